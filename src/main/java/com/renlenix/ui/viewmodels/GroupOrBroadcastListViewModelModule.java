package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = GroupOrBroadcastListViewModel.class
)
public final class GroupOrBroadcastListViewModelModule {
  /**
   * Never instantiated. The module only groups the nested key and binding classes.
   */
  private GroupOrBroadcastListViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class GroupOrBroadcastListViewModelKey {
    private GroupOrBroadcastListViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must equal the ViewModel's fully qualified name and the string on bind() below. After a
      // rename or a package move, update all three together.
      return "com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel";
    }
  }

  /**
   * Installed in a different component from the key class above.
   */
  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class GroupOrBroadcastListViewModelBinding {
    private GroupOrBroadcastListViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel")
    public abstract ViewModel bind(GroupOrBroadcastListViewModel vm);
  }
}
