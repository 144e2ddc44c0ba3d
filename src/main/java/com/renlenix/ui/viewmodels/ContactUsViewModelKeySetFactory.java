/*
 * Serves the ContactUsViewModel key string to Dagger as a Factory of String. Both get() and
 * provideKeySet() delegate to KeyModule.provideKey().
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ContactUsViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static ContactUsViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // Null-checks the key and throws NullPointerException if it is null. The literal key always
    // passes.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ContactUsViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final ContactUsViewModelKeySetFactory INSTANCE = new ContactUsViewModelKeySetFactory();
  }
}
