/*
 * Builds NewsFeedViewModel instances for Dagger, each get() returning a new view model from its
 * no-argument constructor.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NewsFeedViewModelFactory implements Factory<NewsFeedViewModel> {
    @Override
    public NewsFeedViewModel get() {
        return newInstance();
    }

    /**
     * With no providers to store, create() returns one shared factory instead of building a new
     * one.
     */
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
