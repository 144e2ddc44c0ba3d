/*
 * Registers AgendaViewModel with Hilt's view-model lookup in two halves. A key string goes into a
 * set in the activity-retained component, and a map entry in the view-model component binds the
 * same string to the AgendaViewModel instance.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AgendaViewModel.class
)
public final class AgendaViewModelModule {
  private AgendaViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class AgendaViewModelKey {
    private AgendaViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must match the StringKey on bind exactly, since the set entry and the map entry are paired
      // by this text.
      return "com.renlenix.ui.viewmodels.AgendaViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class AgendaViewModelBinding {
    private AgendaViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.AgendaViewModel")
    public abstract ViewModel bind(AgendaViewModel vm);
  }
}
