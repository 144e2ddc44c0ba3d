package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Emits CallsLinkViewModel's key under the KeySet qualifier.
 */
@e_2
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@s_2
public final class CallsLinkViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static CallsLinkViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Returns the module's key unchanged. Every call gives the same string.
    return Preconditions.f(CallsLinkViewModelModule.CallsLinkViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final CallsLinkViewModelKeySetFactory INSTANCE = new CallsLinkViewModelKeySetFactory();
  }
}
