/*
 * Registers UpdatePasswordViewModel in two places that must agree. A name string is added to the
 * key set in the activity-retained component, and a map entry in the view-model component binds
 * the same name to the injected view model.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = UpdatePasswordViewModel.class
)
public final class UpdatePasswordViewModelModule {
  private UpdatePasswordViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class UpdatePasswordViewModelKey {
    private UpdatePasswordViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must equal the StringKey on bind exactly, or the key set and the map will no longer point
      // to the same view model.
      return "com.renlenix.ui.viewmodels.UpdatePasswordViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class UpdatePasswordViewModelBinding {
    private UpdatePasswordViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.UpdatePasswordViewModel")
    public abstract ViewModel bind(UpdatePasswordViewModel vm);
  }
}
