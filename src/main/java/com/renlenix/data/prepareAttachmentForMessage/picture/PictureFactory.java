/*
 * Supplies PreparePictureForMessage objects, which take no dependencies, so each get() returns a
 * new one built by newInstance.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PictureFactory implements Factory<PreparePictureForMessage> {
  @Override
  public PreparePictureForMessage get() {
    return newInstance();
  }

  public static PictureFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreparePictureForMessage newInstance() {
    return new PreparePictureForMessage();
  }

  /**
   * The sole factory is created on the first create() call, through class initialization of this
   * holder.
   */
  private static final class InstanceHolder {
    private static final PictureFactory INSTANCE = new PictureFactory();
  }
}
