/*
 * Supplies PrepareFileForMessage objects, which have no dependencies, so get() delegates to
 * newInstance and returns a new object each time.
 */
package com.renlenix.data.prepareAttachmentForMessage.file;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileAttachmentFactory implements Factory<PrepareFileForMessage> {
  @Override
  public PrepareFileForMessage get() {
    return newInstance();
  }

  public static FileAttachmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrepareFileForMessage newInstance() {
    return new PrepareFileForMessage();
  }

  /**
   * Lazily holds the one factory instance; it is created when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final FileAttachmentFactory INSTANCE = new FileAttachmentFactory();
  }
}
