/*
 * Exposes the CameraViewModel key from CameraViewModelHiltModule.KeyModule as a Dagger Factory of
 * String, reused through one shared factory instance.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class CameraViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static CameraViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws NullPointerException on a null key. provideKey returns a
    // string literal, so this check never fails here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(CameraViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final CameraViewModelKeySetFactory INSTANCE = new CameraViewModelKeySetFactory();
  }
}
