package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = AgendaViewModel.class
)
public final class AgendaViewModelModule {
  /**
   * Has no instances. The module exists only for its nested key and binding classes.
   */
  private AgendaViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class AgendaViewModelKey {
    private AgendaViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must match AgendaViewModel's fully qualified name and the string on bind() below. A rename
      // that updates only one leaves key and binding out of step.
      return "com.renlenix.ui.viewmodels.AgendaViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class AgendaViewModelBinding {
    private AgendaViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.AgendaViewModel")
    public abstract ViewModel bind(AgendaViewModel vm);
  }
}
