/*
 * Registers CollectionDriveViewModel with Hilt in two parts. CollectionDriveViewModelKey,
 * installed in the activity-retained component, adds the class name to the HiltViewModelMap.KeySet
 * string set. CollectionDriveViewModelBinding, installed in the ViewModel component, puts the view
 * model into the HiltViewModelMap under that same string. CollectionDriveKeySetProvider calls
 * keyName() directly.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;

/**
 * keyName() and the dagger.multibindings.StringKey value on bindViewModel both repeat CollectionDriveViewModel's fully
 * qualified name as literals. Keep both in step if the class is moved or renamed.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = CollectionDriveViewModel.class)
public final class CollectionDriveViewModelModule {
  /**
   * Private constructors here and in both nested classes stop instantiation; Dagger uses only
   * their static and abstract methods.
   */
  private CollectionDriveViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CollectionDriveViewModelKey {
    private CollectionDriveViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.CollectionDriveViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class CollectionDriveViewModelBinding {
    private CollectionDriveViewModelBinding() {
    }

    @IntoMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.CollectionDriveViewModel")
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CollectionDriveViewModel viewModel);
  }
}
