/*
 * Supplies LocationAttachmentPreparer objects, the location collaborator of AttachmentPreparer.
 * They need no dependencies, so get() calls newInstance and every call returns a new preparer.
 */
package com.renlenix.data.prepareAttachmentForMessage.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationAttachmentFactory implements Factory<LocationAttachmentPreparer> {
  @Override
  public LocationAttachmentPreparer get() {
    return newInstance();
  }

  public static LocationAttachmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationAttachmentPreparer newInstance() {
    return new LocationAttachmentPreparer();
  }

  /**
   * The holder defers creation of the single factory until create() first accesses it.
   */
  private static final class InstanceHolder {
    private static final LocationAttachmentFactory INSTANCE = new LocationAttachmentFactory();
  }
}
