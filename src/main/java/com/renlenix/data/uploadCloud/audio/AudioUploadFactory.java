package com.renlenix.data.uploadCloud.audio;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class AudioUploadFactory implements h_2<PrepareAudioUploadToCloud> {
  private final Provider<AudioUploadTask> sourceProvider;

  public AudioUploadFactory(Provider<AudioUploadTask> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * Each call asks sourceProvider for an AudioUploadTask and wraps it in a new
   * PrepareAudioUploadToCloud; nothing is cached here.
   */
  @Override
  public PrepareAudioUploadToCloud get() {
    return newInstance(sourceProvider.get());
  }

  public static AudioUploadFactory create(Provider<AudioUploadTask> sourceProvider) {
    return new AudioUploadFactory(sourceProvider);
  }

  /**
   * Skips the provider, for callers that already hold a task.
   */
  public static PrepareAudioUploadToCloud newInstance(AudioUploadTask source) {
    return new PrepareAudioUploadToCloud(source);
  }
}
