/*
 * Makes CallsLinkViewModel findable through Hilt's view-model machinery. Its name goes into a key
 * set in the activity-retained component, and the view-model component gets a map entry under that
 * same name that resolves to the injected view model.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CallsLinkViewModel.class
)
public final class CallsLinkViewModelModule {
  private CallsLinkViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CallsLinkViewModelKey {
    private CallsLinkViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Keep this string identical to the StringKey on bind, because the set entry and the map
      // entry are matched only by this text.
      return "com.renlenix.ui.viewmodels.CallsLinkViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class CallsLinkViewModelBinding {
    private CallsLinkViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.CallsLinkViewModel")
    public abstract ViewModel bind(CallsLinkViewModel vm);
  }
}
