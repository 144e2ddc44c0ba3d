package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import qc.d_2;

@bc.a_2(topLevelClass = MediaPagerViewModel.class)
public final class MediaPagerViewModel_HiltModules {
  private MediaPagerViewModel_HiltModules() {
  }

  /**
   * The class name string on bind and the one returned by provideKey are identical; moving or
   * renaming MediaPagerViewModel means changing both.
   */
  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @d_2
    @qc.h_2("com.renlenix.ui.viewmodels.MediaPagerViewModel")
    @rb.a_2
    @HiltViewModelMap
    public abstract ViewModel bind(MediaPagerViewModel vm);
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Supplies the key of this view model; it has to stay equal to the string on bind and to the
     * class name.
     */
    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "com.renlenix.ui.viewmodels.MediaPagerViewModel";
    }
  }
}
