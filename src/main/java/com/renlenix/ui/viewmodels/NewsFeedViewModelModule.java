package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;

/**
 * keyName() and the dagger.multibindings.StringKey value on bindViewModel both repeat NewsFeedViewModel's fully qualified
 * name as literals. Keep both in step if the class is moved or renamed.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = NewsFeedViewModel.class)
public final class NewsFeedViewModelModule {
  private NewsFeedViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class NewsFeedViewModelKey {
    private NewsFeedViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.NewsFeedViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class NewsFeedViewModelBinding {
    private NewsFeedViewModelBinding() {
    }

    @IntoMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.NewsFeedViewModel")
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(NewsFeedViewModel viewModel);
  }
}
