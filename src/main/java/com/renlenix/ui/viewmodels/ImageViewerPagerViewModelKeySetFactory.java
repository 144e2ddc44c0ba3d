package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

/**
 * Supplies ImageViewerPagerViewModel's key under the KeySet qualifier.
 */
@e_2
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@s_2
public final class ImageViewerPagerViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ImageViewerPagerViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Relays the module's provideKey(), so the literal exists only there.
    return Preconditions.f(ImageViewerPagerViewModelModule.ImageViewerPagerViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final ImageViewerPagerViewModelKeySetFactory INSTANCE = new ImageViewerPagerViewModelKeySetFactory();
  }
}
