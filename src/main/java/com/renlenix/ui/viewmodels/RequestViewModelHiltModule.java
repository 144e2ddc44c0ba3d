/*
 * Registers RequestViewModel for Hilt. KeyModule adds the name to the ViewModel key set installed
 * in ActivityRetainedComponent. BindingModule, installed in ViewModelComponent, places the
 * ViewModel in the ViewModel map under the same name.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = RequestViewModel.class
)
public final class RequestViewModelHiltModule {
  private RequestViewModelHiltModule() {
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
          return "com.renlenix.ui.viewmodels.RequestViewModel";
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
        "com.renlenix.ui.viewmodels.RequestViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        RequestViewModel vm);
  }
}
