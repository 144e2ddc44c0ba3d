/*
 * Supplies the MainViewModel key string as a Factory. get() and provideKeySet() both forward to
 * KeyModule.provideKey, and one stateless instance is shared through a holder class.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata(
        "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@ScopeMetadata
public final class MainViewModelKeySetProvider implements Factory<String> {
    public static MainViewModelKeySetProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static String provideKeySet() {
        // The null check can only trip if provideKey returns null, which its string literal
        // prevents.
        return Preconditions.checkNotNullFromProvides(MainViewModelHiltModule.KeyModule.provideKey());
    }

    @Override
    public String get() {
        return provideKeySet();
    }

    /**
     * Loaded only on the first getInstance call, so INSTANCE is created once and thread-safely by
     * class initialisation.
     */
    private static final class SingletonHolder {
        private static final MainViewModelKeySetProvider INSTANCE = new MainViewModelKeySetProvider();
    }
}
