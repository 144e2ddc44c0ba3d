/*
 * Supplies LocationGoogleMapViewModel's key-set entry as a String Factory. Each get() delegates to
 * the KeyModule provider, and one factory instance is shared.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class LocationGoogleMapViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static LocationGoogleMapViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // The null check throws NullPointerException only for a null key. provideKey returns a
    // constant, so the check passes.
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationGoogleMapViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final LocationGoogleMapViewModelKeySetFactory INSTANCE = new LocationGoogleMapViewModelKeySetFactory();
  }
}
