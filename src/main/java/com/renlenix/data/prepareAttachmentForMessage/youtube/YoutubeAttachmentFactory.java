/*
 * Supplies PrepareLinkYoutubeTask, the YouTube collaborator passed into AttachmentPreparer. The
 * task has no dependencies, so get() calls newInstance and each call creates a new task.
 */
package com.renlenix.data.prepareAttachmentForMessage.youtube;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YoutubeAttachmentFactory implements Factory<PrepareLinkYoutubeTask> {
  @Override
  public PrepareLinkYoutubeTask get() {
    return newInstance();
  }

  public static YoutubeAttachmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrepareLinkYoutubeTask newInstance() {
    return new PrepareLinkYoutubeTask();
  }

  /**
   * Holds the single factory, which is created when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final YoutubeAttachmentFactory INSTANCE = new YoutubeAttachmentFactory();
  }
}
