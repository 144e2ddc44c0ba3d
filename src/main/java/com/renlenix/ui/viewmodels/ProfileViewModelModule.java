package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = ProfileViewModel.class
)
public final class ProfileViewModelModule {
  /**
   * Never instantiated. It groups the key and binding only.
   */
  private ProfileViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class ProfileViewModelKey {
    private ProfileViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must match ProfileViewModel's fully qualified name and the string on bind() below. A
      // rename must update all three.
      return "com.renlenix.ui.viewmodels.ProfileViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class ProfileViewModelBinding {
    private ProfileViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.ProfileViewModel")
    public abstract ViewModel bind(ProfileViewModel vm);
  }
}
