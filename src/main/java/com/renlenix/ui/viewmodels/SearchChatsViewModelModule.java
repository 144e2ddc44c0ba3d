package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;

/**
 * keyName() and the dagger.multibindings.StringKey value on bindViewModel both repeat SearchChatsViewModel's fully
 * qualified name as literals. Keep both in step if the class is moved or renamed.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SearchChatsViewModel.class)
public final class SearchChatsViewModelModule {
  private SearchChatsViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class SearchChatsViewModelKey {
    private SearchChatsViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.SearchChatsViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class SearchChatsViewModelBinding {
    private SearchChatsViewModelBinding() {
    }

    @IntoMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.SearchChatsViewModel")
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SearchChatsViewModel viewModel);
  }
}
