/*
 * Supplies PrepareImageUploadToCloud objects, each wrapping a PreparePictureDriveTask from the
 * held provider; ImageAttachmentFactory produces that task type and, being a Factory, can fill
 * that provider.
 */
package com.renlenix.data.uploadCloud.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImageUploadFactory implements Factory<PrepareImageUploadToCloud> {
  private final Provider<PreparePictureDriveTask> sourceProvider;

  public ImageUploadFactory(Provider<PreparePictureDriveTask> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PrepareImageUploadToCloud get() {
    // Each call asks the provider again and builds a fresh wrapper.
    return newInstance(sourceProvider.get());
  }

  /**
   * Equivalent to calling the constructor; both only bind the provider.
   */
  public static ImageUploadFactory create(Provider<PreparePictureDriveTask> sourceProvider) {
    return new ImageUploadFactory(sourceProvider);
  }

  public static PrepareImageUploadToCloud newInstance(PreparePictureDriveTask source) {
    return new PrepareImageUploadToCloud(source);
  }
}
