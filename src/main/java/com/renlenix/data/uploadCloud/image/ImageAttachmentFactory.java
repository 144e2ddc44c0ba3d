package com.renlenix.data.uploadCloud.image;

import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessage;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class ImageAttachmentFactory implements h_2<PreparePictureDriveTask> {
  /**
   * Looked up only inside get(), so construction of this factory never touches the picture source.
   */
  private final Provider<PreparePictureForMessage> sourceProvider;

  public ImageAttachmentFactory(Provider<PreparePictureForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * Despite the class name, this yields a PreparePictureDriveTask, which ImageUploadFactory wraps
   * next; a new instance per call.
   */
  @Override
  public PreparePictureDriveTask get() {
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
