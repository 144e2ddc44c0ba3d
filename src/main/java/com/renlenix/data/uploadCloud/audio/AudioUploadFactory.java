/*
 * Supplies PrepareAudioUploadToCloud objects by wrapping an AudioUploadTask taken from the held
 * provider; AudioAttachmentFactory produces that task type and can act as the provider, since
 * Dagger's Factory extends Provider.
 */
package com.renlenix.data.uploadCloud.audio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioUploadFactory implements Factory<PrepareAudioUploadToCloud> {
  private final Provider<AudioUploadTask> sourceProvider;

  public AudioUploadFactory(Provider<AudioUploadTask> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PrepareAudioUploadToCloud get() {
    // Each call builds a new wrapper around whatever task the provider yields at that moment.
    return newInstance(sourceProvider.get());
  }

  public static AudioUploadFactory create(Provider<AudioUploadTask> sourceProvider) {
    return new AudioUploadFactory(sourceProvider);
  }

  public static PrepareAudioUploadToCloud newInstance(AudioUploadTask source) {
    return new PrepareAudioUploadToCloud(source);
  }
}
