package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = CallsLinkViewModel.class
)
public final class CallsLinkViewModelModule {
  /**
   * Container only, so it has no instances.
   */
  private CallsLinkViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class CallsLinkViewModelKey {
    private CallsLinkViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Identical to the fully qualified class name and to the string on bind() below. A mismatch
      // separates key from binding.
      return "com.renlenix.ui.viewmodels.CallsLinkViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class CallsLinkViewModelBinding {
    private CallsLinkViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.CallsLinkViewModel")
    public abstract ViewModel bind(CallsLinkViewModel vm);
  }
}
