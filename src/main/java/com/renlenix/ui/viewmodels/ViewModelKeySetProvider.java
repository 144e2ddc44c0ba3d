/*
 * Dagger factory supplying one HiltViewModelMap.KeySet entry, the string returned by
 * ChatV2ViewModel_HiltModules.KeyModule.provideKey().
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
public final class ViewModelKeySetProvider implements Factory<String> {
    public static ViewModelKeySetProvider getInstance() {
        return ViewModelKeySetProvider.InstanceHolder.INSTANCE;
    }

    public static String keySet() {
        // checkNotNullFromProvides throws if provideKey() returns null, so no null entry reaches
        // the set.
        return Preconditions.checkNotNullFromProvides(ChatV2ViewModel_HiltModules.KeyModule.provideKey());
    }

    @Override
    public String get() {
        return keySet();
    }

    /**
     * The holder class creates the single shared instance on first use.
     */
    private static final class InstanceHolder {
        private static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();
    }
}
