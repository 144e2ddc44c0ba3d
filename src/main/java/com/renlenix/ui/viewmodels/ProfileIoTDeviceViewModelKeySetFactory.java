/*
 * Supplies the ProfileIoTDeviceViewModel key string as a Factory of String for the
 * HiltViewModelMap key set, using one lazily built instance.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@ScopeMetadata
public final class ProfileIoTDeviceViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ProfileIoTDeviceViewModelKeySetFactory create() {
    // The instance is created the first time InstanceHolder is loaded, which happens on the first
    // call here.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // A null from provideKey causes an exception at this point.
    return Preconditions.checkNotNullFromProvides(ProfileIoTDeviceViewModelModule.ProfileIoTDeviceViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final ProfileIoTDeviceViewModelKeySetFactory INSTANCE = new ProfileIoTDeviceViewModelKeySetFactory();
  }
}
