/*
 * Supplies the CallsLinkViewModel key string as a Factory of String, qualified for the
 * HiltViewModelMap key set.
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
public final class CallsLinkViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static CallsLinkViewModelKeySetFactory create() {
    // Returns one shared instance, created lazily when the holder class is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Rejects a null key from provideKey with an exception instead of adding it to the set.
    return Preconditions.checkNotNullFromProvides(CallsLinkViewModelModule.CallsLinkViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final CallsLinkViewModelKeySetFactory INSTANCE = new CallsLinkViewModelKeySetFactory();
  }
}
