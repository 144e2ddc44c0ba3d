/*
 * Supplies PreparePictureDriveTask objects through Dagger's Factory interface; get pulls a
 * PreparePictureForMessage from the held provider and hands it to the task's constructor through
 * newInstance.
 */
package com.renlenix.data.uploadCloud.image;

import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessage;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImageAttachmentFactory implements Factory<PreparePictureDriveTask> {
  private final Provider<PreparePictureForMessage> sourceProvider;

  public ImageAttachmentFactory(Provider<PreparePictureForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PreparePictureDriveTask get() {
    // A new task is built on each call, and any reuse of the picture dependency comes from the
    // provider's own scope, not from this factory.
    return newInstance(sourceProvider.get());
  }

  public static ImageAttachmentFactory create(
      Provider<PreparePictureForMessage> sourceProvider) {
    return new ImageAttachmentFactory(sourceProvider);
  }

  public static PreparePictureDriveTask newInstance(PreparePictureForMessage source) {
    return new PreparePictureDriveTask(source);
  }
}
