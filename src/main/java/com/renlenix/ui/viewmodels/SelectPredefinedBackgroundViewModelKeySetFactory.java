/*
 * Supplies the SelectPredefinedBackgroundViewModel key string as a Factory of String for the
 * HiltViewModelMap key set. Both get and the static keySet read it from the module's provideKey.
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
public final class SelectPredefinedBackgroundViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static SelectPredefinedBackgroundViewModelKeySetFactory create() {
    // Returns one instance for the whole process, built on first use through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Converts a null from provideKey into an exception instead of returning it.
    return Preconditions.checkNotNullFromProvides(SelectPredefinedBackgroundViewModelModule.SelectPredefinedBackgroundViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final SelectPredefinedBackgroundViewModelKeySetFactory INSTANCE = new SelectPredefinedBackgroundViewModelKeySetFactory();
  }
}
