/*
 * Registers MainViewModel with Hilt's ViewModel lookup. KeyModule contributes the class name to
 * the KeySet-qualified set in the activity-retained component. BindsModule maps that same name to
 * the injected MainViewModel in the ViewModel component.
 */
package com.renlenix.ui.viewmodels;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = MainViewModel.class
)
public final class MainViewModelHiltModule {
    private MainViewModelHiltModule() {
    }

    @dagger.Module
    @InstallIn(
            dagger.hilt.android.components.ActivityRetainedComponent.class
    )
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Must equal the StringKey on bindViewModel; if the two drift apart, a request for
         * MainViewModel finds its key but no map entry.
         */
        @dagger.multibindings.IntoSet
        @dagger.Provides
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
        public static String provideKey() {
            return "com.renlenix.ui.viewmodels.MainViewModel";
        }
    }

    @dagger.Module
    @InstallIn(
            dagger.hilt.android.components.ViewModelComponent.class
    )
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * The abstract binding exposes the injected MainViewModel as a ViewModel under the shared
         * key.
         */
        @IntoMap
        @dagger.multibindings.StringKey(
                "com.renlenix.ui.viewmodels.MainViewModel"
        )
        @dagger.Binds
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
        public abstract androidx.lifecycle.ViewModel bindViewModel(
                MainViewModel viewModel);
    }
}
