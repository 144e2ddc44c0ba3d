/*
 * Adds QrProfileViewModel to Hilt's ViewModel lookup. KeyModule provides its fully qualified class
 * name into the key set, and BindingModule binds the ViewModel into the ViewModel map under that
 * name.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = QrProfileViewModel.class
)
public final class QrProfileViewModelHiltModule {
  private QrProfileViewModelHiltModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    @dagger.multibindings.IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @dagger.Provides
    public static String provideKey() {
          return "com.renlenix.ui.viewmodels.QrProfileViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindingModule {
    private BindingModule() {
    }

    /**
     * The map key repeats the key-set string, so renaming or moving the ViewModel class means
     * updating both literals together.
     */
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @dagger.multibindings.StringKey(
        "com.renlenix.ui.viewmodels.QrProfileViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        QrProfileViewModel vm);
  }
}
