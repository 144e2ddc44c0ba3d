package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import qc.d_2;

/**
 * Registers QrProfileViewModel under its fully qualified class name in the view model map.
 */
@bc.a_2(
    topLevelClass = QrProfileViewModel.class
)
public final class QrProfileViewModelHiltModule {
  private QrProfileViewModelHiltModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * Must stay identical to the string on bind below and to the class name. A mismatch separates
     * the key from its binding.
     */
    @qc.e_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @rb.i_2
    public static String provideKey() {
          return "com.renlenix.ui.viewmodels.QrProfileViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public static abstract class BindingModule {
    private BindingModule() {
    }

    @d_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @qc.h_2(
        "com.renlenix.ui.viewmodels.QrProfileViewModel"
    )
    @rb.a_2
    public abstract ViewModel bind(
        QrProfileViewModel vm);
  }
}
