/*
 * Supplies AudioUploadTask objects through Dagger's Factory interface, pulling a
 * PrepareAudioForMessage from the held provider and handing it to the task's constructor.
 */
package com.renlenix.data.uploadCloud.audio;

import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioForMessage;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioAttachmentFactory implements Factory<AudioUploadTask> {
  private final Provider<PrepareAudioForMessage> sourceProvider;

  public AudioAttachmentFactory(Provider<PrepareAudioForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AudioUploadTask get() {
    // No instance is cached, so every call asks the provider anew and returns a new task; whether
    // the dependency is shared rests on that provider's scope.
    return newInstance(sourceProvider.get());
  }

  public static AudioAttachmentFactory create(
      Provider<PrepareAudioForMessage> sourceProvider) {
    return new AudioAttachmentFactory(sourceProvider);
  }

  public static AudioUploadTask newInstance(PrepareAudioForMessage source) {
    return new AudioUploadTask(source);
  }
}
