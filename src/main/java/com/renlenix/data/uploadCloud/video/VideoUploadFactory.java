/*
 * Supplies VideoUploadBatch objects, each wrapping a CloudVideoUploader from the held provider;
 * VideoAttachmentFactory produces that type and can serve as the provider.
 */
package com.renlenix.data.uploadCloud.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class VideoUploadFactory implements Factory<VideoUploadBatch> {
  private final Provider<CloudVideoUploader> sourceProvider;

  public VideoUploadFactory(Provider<CloudVideoUploader> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public VideoUploadBatch get() {
    // Every call yields a new batch around whatever uploader the provider returns at that moment.
    return newInstance(sourceProvider.get());
  }

  public static VideoUploadFactory create(Provider<CloudVideoUploader> sourceProvider) {
    return new VideoUploadFactory(sourceProvider);
  }

  /**
   * Direct construction for callers that already hold an uploader.
   */
  public static VideoUploadBatch newInstance(CloudVideoUploader source) {
    return new VideoUploadBatch(source);
  }
}
