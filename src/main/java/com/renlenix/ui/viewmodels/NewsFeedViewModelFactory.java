package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Has no dependencies, so create() returns one shared factory, while get() and newInstance() build
 * a new NewsFeedViewModel on every call.
 */
@e_2
@QualifierMetadata
@s_2
public final class NewsFeedViewModelFactory implements Factory<NewsFeedViewModel> {
    @Override
    public NewsFeedViewModel get() {
        return newInstance();
    }

    public static NewsFeedViewModelFactory create() {
        return NewsFeedViewModelFactory.InstanceHolder.INSTANCE;
    }

    public static NewsFeedViewModel newInstance() {
        return new NewsFeedViewModel();
    }

    private static final class InstanceHolder {
        private static final NewsFeedViewModelFactory INSTANCE = new NewsFeedViewModelFactory();
    }
}
