package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Emits UpdatePasswordViewModel's key under the KeySet qualifier.
 */
@e_2
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@s_2
public final class UpdatePasswordViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static UpdatePasswordViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Relays the module's provideKey(), so the literal is kept in one place.
    return Preconditions.f(UpdatePasswordViewModelModule.UpdatePasswordViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final UpdatePasswordViewModelKeySetFactory INSTANCE = new UpdatePasswordViewModelKeySetFactory();
  }
}
