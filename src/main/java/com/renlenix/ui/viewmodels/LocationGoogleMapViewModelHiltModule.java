package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import qc.d_2;

/**
 * Registers LocationGoogleMapViewModel by its fully qualified class name. The strings in KeyModule
 * and BindingModule must both equal that name.
 */
@bc.a_2(
    topLevelClass = LocationGoogleMapViewModel.class
)
public final class LocationGoogleMapViewModelHiltModule {
  /**
   * Holds only nested modules and is never instantiated.
   */
  private LocationGoogleMapViewModelHiltModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    @qc.e_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @rb.i_2
    public static String provideKey() {
          return "com.renlenix.ui.viewmodels.LocationGoogleMapViewModel";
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
        "com.renlenix.ui.viewmodels.LocationGoogleMapViewModel"
    )
    @rb.a_2
    public abstract ViewModel bind(
        LocationGoogleMapViewModel vm);
  }
}
