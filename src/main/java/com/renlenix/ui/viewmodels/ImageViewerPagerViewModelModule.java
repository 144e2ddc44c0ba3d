/*
 * Ties ImageViewerPagerViewModel into Hilt's view-model lookup. Its name is contributed to a key
 * set in the activity-retained component, and bound in the view-model component as a map entry
 * under that name.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ImageViewerPagerViewModel.class
)
public final class ImageViewerPagerViewModelModule {
  private ImageViewerPagerViewModelModule() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ImageViewerPagerViewModelKey {
    private ImageViewerPagerViewModelKey() {
    }

    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Has to match the StringKey on bind exactly, since the set entry and the map entry are
      // paired by this text.
      return "com.renlenix.ui.viewmodels.ImageViewerPagerViewModel";
    }
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ImageViewerPagerViewModelBinding {
    private ImageViewerPagerViewModelBinding() {
    }

    @dagger.multibindings.IntoMap
    @dagger.Binds
    @HiltViewModelMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.ImageViewerPagerViewModel")
    public abstract ViewModel bind(ImageViewerPagerViewModel vm);
  }
}
