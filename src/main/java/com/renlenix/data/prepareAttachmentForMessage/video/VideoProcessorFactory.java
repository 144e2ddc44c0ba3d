/*
 * Builds a PrepareVideoTask around a PrepareVideoForMessage obtained from the stored provider.
 * create() only records the provider. Each get() fetches one helper and passes it to newInstance,
 * which constructs a new task.
 */
package com.renlenix.data.prepareAttachmentForMessage.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoProcessorFactory implements Factory<PrepareVideoTask> {
  private final Provider<PrepareVideoForMessage> videoAttachmentProvider;

  public VideoProcessorFactory(Provider<PrepareVideoForMessage> videoAttachmentProvider) {
    this.videoAttachmentProvider = videoAttachmentProvider;
  }

  @Override
  public PrepareVideoTask get() {
    // The provider is asked again on every call, so its scoping decides whether tasks share one
    // video helper.
    return newInstance(videoAttachmentProvider.get());
  }

  public static VideoProcessorFactory create(
      Provider<PrepareVideoForMessage> videoAttachmentProvider) {
    return new VideoProcessorFactory(videoAttachmentProvider);
  }

  public static PrepareVideoTask newInstance(PrepareVideoForMessage videoAttachment) {
    return new PrepareVideoTask(videoAttachment);
  }
}
