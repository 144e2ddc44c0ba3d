package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;

/**
 * keyName() and the dagger.multibindings.StringKey value on bindViewModel both repeat GroupListViewModel's fully qualified
 * name as literals. Keep both in step if the class is moved or renamed.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = GroupListViewModel.class)
public final class GroupListViewModelModule {
  private GroupListViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class GroupListViewModelKey {
    private GroupListViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.GroupListViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class GroupListViewModelBinding {
    private GroupListViewModelBinding() {
    }

    @IntoMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.GroupListViewModel")
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(GroupListViewModel viewModel);
  }
}
