/*
 * Registers ContactPickerViewModel with Hilt. KeyModule, installed in ActivityRetainedComponent,
 * contributes its name to the ViewModel key set. BindingModule, installed in ViewModelComponent,
 * binds that same name in the ViewModel map to the instance Dagger builds.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ContactPickerViewModel.class
)
public final class ContactPickerViewModelHiltModule {
  private ContactPickerViewModelHiltModule() {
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
          return "com.renlenix.ui.viewmodels.ContactPickerViewModel";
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
        "com.renlenix.ui.viewmodels.ContactPickerViewModel"
    )
    @dagger.Binds
    public abstract ViewModel bind(
        ContactPickerViewModel vm);
  }
}
