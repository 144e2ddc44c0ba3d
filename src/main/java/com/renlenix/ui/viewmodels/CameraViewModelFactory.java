/*
 * Builds CameraViewModel objects for Dagger with no dependencies. Every get() makes a new one,
 * while create() always returns the same factory.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CameraViewModelFactory implements Factory<CameraViewModel> {
  @Override
  public CameraViewModel get() {
    return newInstance();
  }

  public static CameraViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraViewModel newInstance() {
    return new CameraViewModel();
  }

  /**
   * This is a lazy holder: the JVM creates INSTANCE once, and thread-safely, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final CameraViewModelFactory INSTANCE = new CameraViewModelFactory();
  }
}
