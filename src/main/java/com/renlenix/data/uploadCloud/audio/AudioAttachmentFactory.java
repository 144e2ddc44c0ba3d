package com.renlenix.data.uploadCloud.audio;

import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioForMessage;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class AudioAttachmentFactory implements h_2<AudioUploadTask> {
  /**
   * Resolved lazily: nothing is requested from this provider until get() runs, and it is asked
   * again on every call.
   */
  private final Provider<PrepareAudioForMessage> sourceProvider;

  public AudioAttachmentFactory(Provider<PrepareAudioForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * Always returns a new AudioUploadTask, the type AudioUploadFactory consumes.
   */
  @Override
  public AudioUploadTask get() {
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
