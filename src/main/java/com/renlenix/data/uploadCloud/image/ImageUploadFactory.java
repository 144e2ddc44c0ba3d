package com.renlenix.data.uploadCloud.image;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class ImageUploadFactory implements h_2<PrepareImageUploadToCloud> {
  private final Provider<PreparePictureDriveTask> sourceProvider;

  public ImageUploadFactory(Provider<PreparePictureDriveTask> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * Each call builds a new PrepareImageUploadToCloud; the PreparePictureDriveTask comes from
   * ImageAttachmentFactory's output type.
   */
  @Override
  public PrepareImageUploadToCloud get() {
    return newInstance(sourceProvider.get());
  }

  public static ImageUploadFactory create(Provider<PreparePictureDriveTask> sourceProvider) {
    return new ImageUploadFactory(sourceProvider);
  }

  /**
   * Bypasses the provider when a task is already at hand.
   */
  public static PrepareImageUploadToCloud newInstance(PreparePictureDriveTask source) {
    return new PrepareImageUploadToCloud(source);
  }
}
