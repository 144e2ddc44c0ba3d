/*
 * Ties UserListViewModel into Hilt's ViewModel creation. KeyModule contributes the class name to
 * the key set for ActivityRetainedComponent, and BindingModule enters the ViewModel into the
 * ViewModel map of ViewModelComponent under the same string.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = UserListViewModel.class
)
public final class UserListViewModelHiltModule {
  private UserListViewModelHiltModule() {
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
          // Must equal the StringKey in BindingModule character for character, or the key-set
          // entry and the map entry refer to different names.
          return "com.renlenix.ui.viewmodels.UserListViewModel";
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
        "com.renlenix.ui.viewmodels.UserListViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        UserListViewModel vm);
  }
}
