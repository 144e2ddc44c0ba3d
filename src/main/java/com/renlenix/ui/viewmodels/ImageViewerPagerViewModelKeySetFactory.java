/*
 * Supplies the ImageViewerPagerViewModel key string as a Factory of String for the
 * HiltViewModelMap key set, through one shared instance.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@ScopeMetadata
public final class ImageViewerPagerViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ImageViewerPagerViewModelKeySetFactory create() {
    // The holder idiom builds the instance on first use without any explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Guards against a null key by throwing before the value is returned.
    return Preconditions.checkNotNullFromProvides(ImageViewerPagerViewModelModule.ImageViewerPagerViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final ImageViewerPagerViewModelKeySetFactory INSTANCE = new ImageViewerPagerViewModelKeySetFactory();
  }
}
