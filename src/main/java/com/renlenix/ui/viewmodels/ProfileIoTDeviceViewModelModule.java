package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = ProfileIoTDeviceViewModel.class
)
public final class ProfileIoTDeviceViewModelModule {
  /**
   * Holds only nested classes and is never instantiated.
   */
  private ProfileIoTDeviceViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class ProfileIoTDeviceViewModelKey {
    private ProfileIoTDeviceViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Same text as the fully qualified class name and the string on bind() below. Edit all three
      // together after a rename or move.
      return "com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class ProfileIoTDeviceViewModelBinding {
    private ProfileIoTDeviceViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel")
    public abstract ViewModel bind(ProfileIoTDeviceViewModel vm);
  }
}
