/*
 * Makes ContactUsViewModel available through Hilt's ViewModel factory. KeyModule adds the class
 * name to the key set, and BindingModule enters the ViewModel under that same name in the
 * multibound ViewModel map.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ContactUsViewModel.class
)
public final class ContactUsViewModelHiltModule {
  /**
   * Private constructors here and in KeyModule keep these holder classes from being instantiated;
   * Dagger calls the static provider directly.
   */
  private ContactUsViewModelHiltModule() {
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
          return "com.renlenix.ui.viewmodels.ContactUsViewModel";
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
        "com.renlenix.ui.viewmodels.ContactUsViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        ContactUsViewModel vm);
  }
}
