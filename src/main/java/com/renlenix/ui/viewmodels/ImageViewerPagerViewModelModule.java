package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@bc.a_2(
    topLevelClass = ImageViewerPagerViewModel.class
)
public final class ImageViewerPagerViewModelModule {
  /**
   * Has no instances. It only groups the key and binding.
   */
  private ImageViewerPagerViewModelModule() {
  }

  @rb.h_2
  @InstallIn(tb.b_2.class)
  public static final class ImageViewerPagerViewModelKey {
    private ImageViewerPagerViewModelKey() {
    }

    @qc.e_2
    @rb.i_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must stay identical to the fully qualified class name and to the string on bind() below.
      // Otherwise key and binding no longer correspond.
      return "com.renlenix.ui.viewmodels.ImageViewerPagerViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public abstract static class ImageViewerPagerViewModelBinding {
    private ImageViewerPagerViewModelBinding() {
    }

    @qc.d_2
    @rb.a_2
    @HiltViewModelMap
    @qc.h_2("com.renlenix.ui.viewmodels.ImageViewerPagerViewModel")
    public abstract ViewModel bind(ImageViewerPagerViewModel vm);
  }
}
