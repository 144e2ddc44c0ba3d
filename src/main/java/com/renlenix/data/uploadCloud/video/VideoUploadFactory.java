package com.renlenix.data.uploadCloud.video;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class VideoUploadFactory implements h_2<VideoUploadBatch> {
  private final Provider<CloudVideoUploader> sourceProvider;

  public VideoUploadFactory(Provider<CloudVideoUploader> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * A new VideoUploadBatch every call; sharing of the uploader depends solely on the provider.
   */
  @Override
  public VideoUploadBatch get() {
    return newInstance(sourceProvider.get());
  }

  public static VideoUploadFactory create(Provider<CloudVideoUploader> sourceProvider) {
    return new VideoUploadFactory(sourceProvider);
  }

  /**
   * Builds directly from an uploader the caller already has.
   */
  public static VideoUploadBatch newInstance(CloudVideoUploader source) {
    return new VideoUploadBatch(source);
  }
}
