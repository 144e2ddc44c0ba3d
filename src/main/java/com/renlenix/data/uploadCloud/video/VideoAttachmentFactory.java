/*
 * Supplies CloudVideoUploader objects through Dagger's Factory interface by taking a
 * PrepareVideoForMessage from the held provider and passing it to the uploader's constructor.
 */
package com.renlenix.data.uploadCloud.video;

import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class VideoAttachmentFactory implements Factory<CloudVideoUploader> {
  private final Provider<PrepareVideoForMessage> sourceProvider;

  public VideoAttachmentFactory(Provider<PrepareVideoForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CloudVideoUploader get() {
    // The dependency is fetched on every call rather than once at construction, so the provider
    // decides whether uploaders share one PrepareVideoForMessage.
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
