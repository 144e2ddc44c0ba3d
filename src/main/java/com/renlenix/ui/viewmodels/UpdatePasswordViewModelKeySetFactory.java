/*
 * Supplies the UpdatePasswordViewModel key string as a Factory of String for the HiltViewModelMap
 * key set, using one lazily built instance.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@ScopeMetadata
public final class UpdatePasswordViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static UpdatePasswordViewModelKeySetFactory create() {
    // The holder class delays creating the instance until the first call and needs no locking.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Throws rather than return a null key from provideKey.
    return Preconditions.checkNotNullFromProvides(UpdatePasswordViewModelModule.UpdatePasswordViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final UpdatePasswordViewModelKeySetFactory INSTANCE = new UpdatePasswordViewModelKeySetFactory();
  }
}
