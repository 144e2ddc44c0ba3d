package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Supplies ProfileViewModel's key under the KeySet qualifier.
 */
@e_2
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@s_2
public final class ProfileViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ProfileViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Delegates to the module's provideKey(), the single source of the key literal.
    return Preconditions.f(ProfileViewModelModule.ProfileViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final ProfileViewModelKeySetFactory INSTANCE = new ProfileViewModelKeySetFactory();
  }
}
