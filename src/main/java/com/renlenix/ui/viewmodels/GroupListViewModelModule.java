package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import qc.d_2;

/**
 * keyName() and the qc.h_2 value on bindViewModel both repeat GroupListViewModel's fully qualified
 * name as literals. Keep both in step if the class is moved or renamed.
 */
@bc.a_2(topLevelClass = GroupListViewModel.class)
public final class GroupListViewModelModule {
  private GroupListViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class GroupListViewModelKey {
    private GroupListViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String keyName() {
      return "com.renlenix.ui.viewmodels.GroupListViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class GroupListViewModelBinding {
    private GroupListViewModelBinding() {
    }

    @d_2
    @qc.h_2("com.renlenix.ui.viewmodels.GroupListViewModel")
    @rb.a_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(GroupListViewModel viewModel);
  }
}
