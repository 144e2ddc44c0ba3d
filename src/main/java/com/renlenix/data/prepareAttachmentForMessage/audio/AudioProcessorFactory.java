/*
 * Builds a PrepareAudioTask around a PrepareAudioForMessage taken from the stored provider.
 * create() wraps the provider without calling it. Each get() pulls one PrepareAudioForMessage and
 * hands it to newInstance, which constructs a new task.
 */
package com.renlenix.data.prepareAttachmentForMessage.audio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioProcessorFactory implements Factory<PrepareAudioTask> {
  private final Provider<PrepareAudioForMessage> audioAttachmentProvider;

  public AudioProcessorFactory(Provider<PrepareAudioForMessage> audioAttachmentProvider) {
    this.audioAttachmentProvider = audioAttachmentProvider;
  }

  @Override
  public PrepareAudioTask get() {
    // The provider is consulted on every call, so its own scoping decides whether successive tasks
    // share one audio helper.
    return newInstance(audioAttachmentProvider.get());
  }

  public static AudioProcessorFactory create(
      Provider<PrepareAudioForMessage> audioAttachmentProvider) {
    return new AudioProcessorFactory(audioAttachmentProvider);
  }

  public static PrepareAudioTask newInstance(PrepareAudioForMessage audioAttachment) {
    return new PrepareAudioTask(audioAttachment);
  }
}
