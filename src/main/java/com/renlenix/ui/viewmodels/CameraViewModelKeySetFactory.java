package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Exposes the CameraViewModel key defined in CameraViewModelHiltModule.KeyModule.
 */
@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@s_2
public final class CameraViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static CameraViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    return dagger.internal.Preconditions.f(CameraViewModelHiltModule.KeyModule.provideKey());
  }

  /**
   * Initialized on the first call to create(), which gives one shared instance.
   */
  private static final class InstanceHolder {
    private static final CameraViewModelKeySetFactory INSTANCE = new CameraViewModelKeySetFactory();
  }
}
