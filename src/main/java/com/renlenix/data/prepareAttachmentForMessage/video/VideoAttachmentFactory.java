/*
 * Supplies PrepareVideoForMessage objects, which need no dependencies, so get() delegates to
 * newInstance and returns a new object per call.
 */
package com.renlenix.data.prepareAttachmentForMessage.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoAttachmentFactory implements Factory<PrepareVideoForMessage> {
  @Override
  public PrepareVideoForMessage get() {
    return newInstance();
  }

  public static VideoAttachmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrepareVideoForMessage newInstance() {
    return new PrepareVideoForMessage();
  }

  /**
   * Creates the one factory instance lazily, when create() first references this class.
   */
  private static final class InstanceHolder {
    private static final VideoAttachmentFactory INSTANCE = new VideoAttachmentFactory();
  }
}
