package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import qc.d_2;

/**
 * Ties CameraViewModel into the Hilt view model map under its fully qualified class name.
 */
@bc.a_2(
    topLevelClass = CameraViewModel.class
)
public final class CameraViewModelHiltModule {
  private CameraViewModelHiltModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * This string and the one on bind below must equal the class name. Moving or renaming the
     * class means updating both.
     */
    @qc.e_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @rb.i_2
    public static String provideKey() {
          return "com.renlenix.ui.viewmodels.CameraViewModel";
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
        "com.renlenix.ui.viewmodels.CameraViewModel"
    )
    @rb.a_2
    public abstract ViewModel bind(
        CameraViewModel vm);
  }
}
