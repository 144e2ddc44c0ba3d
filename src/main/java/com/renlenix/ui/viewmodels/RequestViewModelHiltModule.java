package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import qc.d_2;

/**
 * Ties RequestViewModel into the view model map by its fully qualified class name.
 */
@bc.a_2(
    topLevelClass = RequestViewModel.class
)
public final class RequestViewModelHiltModule {
  private RequestViewModelHiltModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    /**
     * Must stay identical to the string on bind below and to the class name.
     */
    @qc.e_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @rb.i_2
    public static String provideKey() {
          return "com.renlenix.ui.viewmodels.RequestViewModel";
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
        "com.renlenix.ui.viewmodels.RequestViewModel"
    )
    @rb.a_2
    public abstract ViewModel bind(
        RequestViewModel vm);
  }
}
