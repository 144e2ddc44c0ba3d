package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Exposes the key string from LocationGoogleMapViewModelHiltModule.KeyModule, so the name is
 * written in only one place.
 */
@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@s_2
public final class LocationGoogleMapViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static LocationGoogleMapViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Reads the key through KeyModule.provideKey() instead of repeating the literal.
   */
  public static String provideKeySet() {
    return dagger.internal.Preconditions.f(LocationGoogleMapViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final LocationGoogleMapViewModelKeySetFactory INSTANCE = new LocationGoogleMapViewModelKeySetFactory();
  }
}
