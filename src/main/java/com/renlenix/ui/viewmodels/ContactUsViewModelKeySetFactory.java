package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Exposes the ContactUsViewModel key from ContactUsViewModelHiltModule.KeyModule.
 */
@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@s_2
public final class ContactUsViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static ContactUsViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to provideKey() instead of repeating the string.
   */
  public static String provideKeySet() {
    return dagger.internal.Preconditions.f(ContactUsViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final ContactUsViewModelKeySetFactory INSTANCE = new ContactUsViewModelKeySetFactory();
  }
}
