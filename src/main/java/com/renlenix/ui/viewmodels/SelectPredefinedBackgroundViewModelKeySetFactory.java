package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Provides the key string, qualified as HiltViewModelMap.KeySet, that names this ViewModel.
 */
@e_2
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@s_2
public final class SelectPredefinedBackgroundViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static SelectPredefinedBackgroundViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // The literal itself lives in the module's provideKey(). This method only passes it on, so
  // repeated calls return the same value.
  public static String keySet() {
    return Preconditions.f(SelectPredefinedBackgroundViewModelModule.SelectPredefinedBackgroundViewModelKey.provideKey());
  }

  // Created lazily on the first create() call. Class initialization guarantees a single instance.
  private static final class InstanceHolder {
    private static final SelectPredefinedBackgroundViewModelKeySetFactory INSTANCE = new SelectPredefinedBackgroundViewModelKeySetFactory();
  }
}
