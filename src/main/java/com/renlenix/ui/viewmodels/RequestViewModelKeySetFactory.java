/*
 * Provides RequestViewModel's key-set string as a Dagger String Factory. Both get() and
 * provideKeySet() read RequestViewModelHiltModule.KeyModule.provideKey().
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class RequestViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static RequestViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // A null key would throw NullPointerException here; the constant returned means the check
    // always passes.
    return dagger.internal.Preconditions.checkNotNullFromProvides(RequestViewModelHiltModule.KeyModule.provideKey());
  }

  /**
   * The shared instance is created once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final RequestViewModelKeySetFactory INSTANCE = new RequestViewModelKeySetFactory();
  }
}
