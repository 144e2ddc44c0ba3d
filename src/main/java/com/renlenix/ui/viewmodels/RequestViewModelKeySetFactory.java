package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Exposes the RequestViewModel key from RequestViewModelHiltModule.KeyModule.
 */
@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@s_2
public final class RequestViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static RequestViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    return dagger.internal.Preconditions.f(RequestViewModelHiltModule.KeyModule.provideKey());
  }

  /**
   * Built on the first call to create(); every later call shares it.
   */
  private static final class InstanceHolder {
    private static final RequestViewModelKeySetFactory INSTANCE = new RequestViewModelKeySetFactory();
  }
}
