package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import qc.d_2;

/**
 * keyName() and the qc.h_2 value on bindViewModel both repeat SearchChatsViewModel's fully
 * qualified name as literals. Keep both in step if the class is moved or renamed.
 */
@bc.a_2(topLevelClass = SearchChatsViewModel.class)
public final class SearchChatsViewModelModule {
  private SearchChatsViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class SearchChatsViewModelKey {
    private SearchChatsViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.SearchChatsViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class SearchChatsViewModelBinding {
    private SearchChatsViewModelBinding() {
    }

    @d_2
    @qc.h_2("com.renlenix.ui.viewmodels.SearchChatsViewModel")
    @rb.a_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SearchChatsViewModel viewModel);
  }
}
