package com.renlenix.ui.viewmodels;

import dagger.hilt.InstallIn;

import qc.d_2;

/**
 * Holds the two nested modules for SBMailViewModel; the private constructor keeps it from being
 * instantiated.
 */
@bc.a_2(
    topLevelClass = SBMailViewModel.class
)
public final class SBMailViewModelHiltModule {
    private SBMailViewModelHiltModule() {
    }

    @rb.h_2
    @InstallIn(
            tb.b_2.class
    )
    public static final class KeyModule {
        private KeyModule() {
        }

        @qc.e_2
        @rb.i_2
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
        public static String provideKey() {
            return "com.renlenix.ui.viewmodels.SBMailViewModel";
        }
    }

    @rb.h_2
    @InstallIn(
            tb.f_2.class
    )
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @d_2
        @qc.h_2(
                "com.renlenix.ui.viewmodels.SBMailViewModel"
        )
        @rb.a_2
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
        public abstract androidx.lifecycle.ViewModel bindViewModel(
                SBMailViewModel viewModel);
    }
}
