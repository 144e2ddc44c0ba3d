/*
 * Registers ProfileViewModel with Hilt's view-model lookup in two halves. A key string goes into a
 * set in the activity-retained component, and a map entry in the view-model component binds that
 * same string to the ProfileViewModel instance.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ProfileViewModel.class
)
public final class ProfileViewModelModule {
  private ProfileViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ProfileViewModelKey {
    private ProfileViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must match the StringKey on bind exactly, since the two entries are paired by this text.
      return "com.renlenix.ui.viewmodels.ProfileViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ProfileViewModelBinding {
    private ProfileViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.ProfileViewModel")
    public abstract ViewModel bind(ProfileViewModel vm);
  }
}
