/*
 * Supplies PrepareAudioForMessage objects, which take no dependencies, so get() simply calls
 * newInstance and each call yields a new object.
 */
package com.renlenix.data.prepareAttachmentForMessage.audio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioAttachmentFactory implements Factory<PrepareAudioForMessage> {
  @Override
  public PrepareAudioForMessage get() {
    return newInstance();
  }

  public static AudioAttachmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrepareAudioForMessage newInstance() {
    return new PrepareAudioForMessage();
  }

  /**
   * The single factory is created the first time create() touches this holder class, and Java
   * class initialization allows only one to exist.
   */
  private static final class InstanceHolder {
    private static final AudioAttachmentFactory INSTANCE = new AudioAttachmentFactory();
  }
}
