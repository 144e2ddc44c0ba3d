/*
 * Makes SelectPredefinedBackgroundViewModel available through Hilt's view-model lookup. Its name
 * is added to a key set in the activity-retained component. The view-model component gets a map
 * binding under that same name, which resolves to the view model built by its factory.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = SelectPredefinedBackgroundViewModel.class
)
public final class SelectPredefinedBackgroundViewModelModule {
  private SelectPredefinedBackgroundViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class SelectPredefinedBackgroundViewModelKey {
    private SelectPredefinedBackgroundViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Keep this string equal to the StringKey on bind, since the set entry and the map entry are
      // matched only by this text and a difference would leave them unpaired.
      return "com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class SelectPredefinedBackgroundViewModelBinding {
    private SelectPredefinedBackgroundViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel")
    public abstract ViewModel bind(SelectPredefinedBackgroundViewModel vm);
  }
}
