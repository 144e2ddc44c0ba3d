package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = SelectPredefinedBackgroundViewModel.class
)
public final class SelectPredefinedBackgroundViewModelModule {
  /**
   * Only a container for the nested classes, so it has no instances.
   */
  private SelectPredefinedBackgroundViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class SelectPredefinedBackgroundViewModelKey {
    private SelectPredefinedBackgroundViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Kept identical to the fully qualified class name and to the string on bind() below.
      // Changing one of the three without the others splits the key from its binding.
      return "com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel";
    }
  }

  /**
   * This binding goes into a different component than the key does. The two InstallIn arguments
   * differ on purpose and are not interchangeable.
   */
  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class SelectPredefinedBackgroundViewModelBinding {
    private SelectPredefinedBackgroundViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel")
    public abstract ViewModel bind(SelectPredefinedBackgroundViewModel vm);
  }
}
