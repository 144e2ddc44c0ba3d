/*
 * Registers CameraViewModel with Hilt in two parts: KeyModule adds its class-name key to the
 * ViewModel key set, and BindingModule maps the same key to the ViewModel binding so Hilt can
 * build it by name.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CameraViewModel.class
)
public final class CameraViewModelHiltModule {
  private CameraViewModelHiltModule() {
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
          // Must stay identical to the StringKey in BindingModule, because the key set and the map
          // are matched by this string.
          return "com.renlenix.ui.viewmodels.CameraViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindingModule {
    private BindingModule() {
    }

    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @dagger.multibindings.StringKey(
        "com.renlenix.ui.viewmodels.CameraViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        CameraViewModel vm);
  }
}
