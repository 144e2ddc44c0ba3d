/*
 * Builds an AttachmentPreparer from five collaborators: the combined video-and-picture task, the
 * file task, the audio task, the location preparer and the YouTube link task. Each collaborator
 * comes from its own Provider, held in a field. get() asks every provider for a value and passes
 * the five results, in that fixed order, to newInstance, which calls the AttachmentPreparer
 * constructor. create() only wraps the given providers, so no collaborator is built until get()
 * runs.
 */
package com.renlenix.data.prepareAttachmentForMessage;

import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioTask;
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileTask;
import com.renlenix.data.prepareAttachmentForMessage.location.LocationAttachmentPreparer;
import com.renlenix.data.prepareAttachmentForMessage.videoPicture.PrepareVideoAndPictureTaskV2;
import com.renlenix.data.prepareAttachmentForMessage.youtube.PrepareLinkYoutubeTask;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttachmentFactory implements Factory<AttachmentPreparer> {
  private final Provider<PrepareVideoAndPictureTaskV2> videoPictureProvider;

  private final Provider<PrepareFileTask> fileProvider;

  private final Provider<PrepareAudioTask> audioProvider;

  private final Provider<LocationAttachmentPreparer> locationProvider;

  private final Provider<PrepareLinkYoutubeTask> youtubeProvider;

  public AttachmentFactory(Provider<PrepareVideoAndPictureTaskV2> videoPictureProvider,
      Provider<PrepareFileTask> fileProvider, Provider<PrepareAudioTask> audioProvider,
      Provider<LocationAttachmentPreparer> locationProvider,
      Provider<PrepareLinkYoutubeTask> youtubeProvider) {
    this.videoPictureProvider = videoPictureProvider;
    this.fileProvider = fileProvider;
    this.audioProvider = audioProvider;
    this.locationProvider = locationProvider;
    this.youtubeProvider = youtubeProvider;
  }

  @Override
  public AttachmentPreparer get() {
    // Each call queries all five providers again, left to right, and returns a new
    // AttachmentPreparer. Whether the collaborators are shared between calls depends on the
    // providers passed in.
    return newInstance(videoPictureProvider.get(), fileProvider.get(), audioProvider.get(), locationProvider.get(), youtubeProvider.get());
  }

  public static AttachmentFactory create(Provider<PrepareVideoAndPictureTaskV2> videoPictureProvider,
      Provider<PrepareFileTask> fileProvider, Provider<PrepareAudioTask> audioProvider,
      Provider<LocationAttachmentPreparer> locationProvider,
      Provider<PrepareLinkYoutubeTask> youtubeProvider) {
    return new AttachmentFactory(videoPictureProvider, fileProvider, audioProvider, locationProvider, youtubeProvider);
  }

  /**
   * Builds the preparer directly without providers. The argument order must stay aligned with the
   * AttachmentPreparer constructor.
   */
  public static AttachmentPreparer newInstance(PrepareVideoAndPictureTaskV2 videoPicture,
      PrepareFileTask file, PrepareAudioTask audio, LocationAttachmentPreparer location,
      PrepareLinkYoutubeTask youtube) {
    return new AttachmentPreparer(videoPicture, file, audio, location, youtube);
  }
}
