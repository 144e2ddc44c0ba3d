/*
 * Wraps ContactPickerViewModelHiltModule.KeyModule.provideKey() as a String Factory qualified as a
 * key-set entry, with a single shared factory returned from create().
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ContactPickerViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static ContactPickerViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // Throws NullPointerException if the provided key is null; the literal that provideKey returns
    // makes that impossible.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ContactPickerViewModelHiltModule.KeyModule.provideKey());
  }

  /**
   * The holder class defers creating the factory until create() first runs.
   */
  private static final class InstanceHolder {
    private static final ContactPickerViewModelKeySetFactory INSTANCE = new ContactPickerViewModelKeySetFactory();
  }
}
