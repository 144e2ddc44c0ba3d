/*
 * Builds the combined PrepareVideoAndPictureTaskV2 that AttachmentPreparer receives as its first
 * collaborator. The picture task and the video task each come from a separate stored provider.
 * get() reads both and passes them, picture first and then video, to newInstance, which constructs
 * the combined task.
 */
package com.renlenix.data.prepareAttachmentForMessage.videoPicture;

import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureTaskV3;
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoTask;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoPictureFactory implements Factory<PrepareVideoAndPictureTaskV2> {
  private final Provider<PreparePictureTaskV3> pictureProvider;

  private final Provider<PrepareVideoTask> videoProvider;

  public VideoPictureFactory(Provider<PreparePictureTaskV3> pictureProvider,
      Provider<PrepareVideoTask> videoProvider) {
    this.pictureProvider = pictureProvider;
    this.videoProvider = videoProvider;
  }

  @Override
  public PrepareVideoAndPictureTaskV2 get() {
    // The picture provider is evaluated before the video provider. Both are queried on every call,
    // so each get() may build new picture and video tasks.
    return newInstance(pictureProvider.get(), videoProvider.get());
  }

  public static VideoPictureFactory create(Provider<PreparePictureTaskV3> pictureProvider,
      Provider<PrepareVideoTask> videoProvider) {
    return new VideoPictureFactory(pictureProvider, videoProvider);
  }

  /**
   * The argument order, picture then video, must match the PrepareVideoAndPictureTaskV2
   * constructor.
   */
  public static PrepareVideoAndPictureTaskV2 newInstance(PreparePictureTaskV3 picture,
      PrepareVideoTask video) {
    return new PrepareVideoAndPictureTaskV2(picture, video);
  }
}
