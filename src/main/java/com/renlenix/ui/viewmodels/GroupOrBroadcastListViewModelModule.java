/*
 * Registers GroupOrBroadcastListViewModel in two places that must agree. One is a String added to
 * the key set in the activity-retained component. The other is a map binding in the view-model
 * component, keyed by the same String and pointing at the view model itself.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = GroupOrBroadcastListViewModel.class
)
public final class GroupOrBroadcastListViewModelModule {
  private GroupOrBroadcastListViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class GroupOrBroadcastListViewModelKey {
    private GroupOrBroadcastListViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must equal the StringKey on bind character for character, or the set entry and the map
      // entry will no longer refer to the same view model.
      return "com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class GroupOrBroadcastListViewModelBinding {
    private GroupOrBroadcastListViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel")
    public abstract ViewModel bind(GroupOrBroadcastListViewModel vm);
  }
}
