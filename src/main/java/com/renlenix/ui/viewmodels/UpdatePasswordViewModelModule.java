package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = UpdatePasswordViewModel.class
)
public final class UpdatePasswordViewModelModule {
  /**
   * Never instantiated. It only hosts the key and binding classes.
   */
  private UpdatePasswordViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class UpdatePasswordViewModelKey {
    private UpdatePasswordViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must stay equal to the fully qualified class name and to the string on bind() below.
      // Update all three together.
      return "com.renlenix.ui.viewmodels.UpdatePasswordViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class UpdatePasswordViewModelBinding {
    private UpdatePasswordViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.UpdatePasswordViewModel")
    public abstract ViewModel bind(UpdatePasswordViewModel vm);
  }
}
