/*
 * Dagger factory supplying one HiltViewModelMap.KeySet entry, the string from
 * EditMyProfileViewModel_HiltModules.KeyModule.provideKey().
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeySetProviderB implements Factory<String> {
    public static ViewModelKeySetProviderB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String keySet() {
        // A null from provideKey() makes checkNotNullFromProvides throw instead of returning.
        return Preconditions.checkNotNullFromProvides(EditMyProfileViewModel_HiltModules.KeyModule.provideKey());
    }

    @Override
    public String get() {
        return keySet();
    }

    /**
     * The nested holder gives one lazily created instance for getInstance().
     */
    private static final class InstanceHolder {
        private static final ViewModelKeySetProviderB INSTANCE = new ViewModelKeySetProviderB();
    }
}
