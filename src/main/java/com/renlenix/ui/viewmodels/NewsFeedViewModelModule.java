package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import qc.d_2;

/**
 * keyName() and the qc.h_2 value on bindViewModel both repeat NewsFeedViewModel's fully qualified
 * name as literals. Keep both in step if the class is moved or renamed.
 */
@bc.a_2(topLevelClass = NewsFeedViewModel.class)
public final class NewsFeedViewModelModule {
  private NewsFeedViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class NewsFeedViewModelKey {
    private NewsFeedViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.NewsFeedViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class NewsFeedViewModelBinding {
    private NewsFeedViewModelBinding() {
    }

    @d_2
    @qc.h_2("com.renlenix.ui.viewmodels.NewsFeedViewModel")
    @rb.a_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(NewsFeedViewModel viewModel);
  }
}
