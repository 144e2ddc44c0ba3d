package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Supplies ProfileIoTDeviceViewModel's key under the KeySet qualifier shown.
 */
@e_2
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@s_2
public final class ProfileIoTDeviceViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ProfileIoTDeviceViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // The key literal is owned by the module's provideKey(). This method only relays it.
    return Preconditions.f(ProfileIoTDeviceViewModelModule.ProfileIoTDeviceViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final ProfileIoTDeviceViewModelKeySetFactory INSTANCE = new ProfileIoTDeviceViewModelKeySetFactory();
  }
}
