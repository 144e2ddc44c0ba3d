package com.renlenix.data.uploadCloud.video;

import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class VideoAttachmentFactory implements h_2<CloudVideoUploader> {
  /**
   * Not resolved until get(); each call requests the source again.
   */
  private final Provider<PrepareVideoForMessage> sourceProvider;

  public VideoAttachmentFactory(Provider<PrepareVideoForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * Produces a fresh CloudVideoUploader per call, which VideoUploadFactory in turn wraps into a
   * VideoUploadBatch.
   */
  @Override
  public CloudVideoUploader get() {
    return newInstance(sourceProvider.get());
  }

  public static VideoAttachmentFactory create(
      Provider<PrepareVideoForMessage> sourceProvider) {
    return new VideoAttachmentFactory(sourceProvider);
  }

  public static CloudVideoUploader newInstance(PrepareVideoForMessage source) {
    return new CloudVideoUploader(source);
  }
}
