/*
 * Builds a SelectPredefinedBackgroundViewModel, which has no constructor dependencies. Because
 * there are no providers to store, one shared factory instance serves every caller, and each get
 * returns a new view model.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SelectPredefinedBackgroundViewModelFactory implements Factory<SelectPredefinedBackgroundViewModel> {
  @Override
  public SelectPredefinedBackgroundViewModel get() {
    // Returns a new object on every call. The only thing shared is the factory.
    return newInstance();
  }

  public static SelectPredefinedBackgroundViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectPredefinedBackgroundViewModel newInstance() {
    return new SelectPredefinedBackgroundViewModel();
  }

  private static final class InstanceHolder {
    /**
     * The factory instance is created lazily when this holder class is first loaded.
     */
    private static final SelectPredefinedBackgroundViewModelFactory INSTANCE = new SelectPredefinedBackgroundViewModelFactory();
  }
}
