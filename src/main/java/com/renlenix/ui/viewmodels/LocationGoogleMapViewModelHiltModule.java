/*
 * Registers LocationGoogleMapViewModel with Hilt. KeyModule puts its class name into the ViewModel
 * key set in ActivityRetainedComponent. BindingModule, in ViewModelComponent, maps the same name
 * to the ViewModel binding.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = LocationGoogleMapViewModel.class
)
public final class LocationGoogleMapViewModelHiltModule {
  private LocationGoogleMapViewModelHiltModule() {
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
          // Keep this string equal to the StringKey below. The key-set entry and the map key are
          // separate literals, and nothing ties them together except their equality.
          return "com.renlenix.ui.viewmodels.LocationGoogleMapViewModel";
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
        "com.renlenix.ui.viewmodels.LocationGoogleMapViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        LocationGoogleMapViewModel vm);
  }
}
