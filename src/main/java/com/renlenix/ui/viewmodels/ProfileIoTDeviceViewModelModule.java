/*
 * Registers ProfileIoTDeviceViewModel with Hilt's view-model lookup. A name string goes into a key
 * set in the activity-retained component, and a map entry in the view-model component binds the
 * same name to the injected view model.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ProfileIoTDeviceViewModel.class
)
public final class ProfileIoTDeviceViewModelModule {
  private ProfileIoTDeviceViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ProfileIoTDeviceViewModelKey {
    private ProfileIoTDeviceViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must stay identical to the StringKey on bind, since the set entry and the map entry are
      // matched by this text alone.
      return "com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ProfileIoTDeviceViewModelBinding {
    private ProfileIoTDeviceViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel")
    public abstract ViewModel bind(ProfileIoTDeviceViewModel vm);
  }
}
