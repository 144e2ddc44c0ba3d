/*
 * Supplies the ProfileViewModel key string as a Factory of String for the HiltViewModelMap key
 * set, through a single shared instance.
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
public final class ProfileViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ProfileViewModelKeySetFactory create() {
    // The instance is built on the first call, when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Throws if provideKey yields null, so the key set never gets a null entry.
    return Preconditions.checkNotNullFromProvides(ProfileViewModelModule.ProfileViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final ProfileViewModelKeySetFactory INSTANCE = new ProfileViewModelKeySetFactory();
  }
}
