/*
 * Builds CollectionDriveViewModel instances for Dagger. The constructor or create() stores eleven
 * providers. Each get() call then takes one value from every provider and passes them, in a fixed
 * order, to newInstance, which calls the view model constructor. newInstance can also be called
 * directly with ready-made dependencies. The stored providers are the only state, and none of them
 * is reassigned after construction.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.data.uploadCloud.audio.PrepareAudioUploadToCloud;
import com.renlenix.data.uploadCloud.file.PrepareFileUploadToCloud;
import com.renlenix.data.uploadCloud.image.PrepareImageUploadToCloud;
import com.renlenix.data.uploadCloud.video.VideoUploadBatch;
import com.renlenix.domain.useCase.attachment.UploadAttachmentUseCase;
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.DeleteCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.RemoveAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.RenameAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.group.GetGroupCloudBySbcodeAndCategoryUseCase;
import com.renlenix.domain.useCase.group.GetGroupCloudBySbcodeUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CollectionDriveViewModelFactory implements Factory<CollectionDriveViewModel> {
  /**
   * Image uploader provider, first view model argument; every field's position in get() must match
   * the view model constructor's parameter order.
   */
  private final Provider<PrepareImageUploadToCloud> imageUploaderProvider;

  private final Provider<VideoUploadBatch> videoUploaderProvider;

  private final Provider<PrepareAudioUploadToCloud> audioUploaderProvider;

  private final Provider<PrepareFileUploadToCloud> fileUploaderProvider;

  private final Provider<UploadAttachmentUseCase> attachmentUseCaseProvider;

  /**
   * Holds the AddAttachmentToCollectionFromCloudUseCase provider, the sixth argument.
   */
  private final Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCaseProvider;

  /**
   * Holds the GetGroupCloudBySbcodeUseCase provider, the seventh argument.
   */
  private final Provider<GetGroupCloudBySbcodeUseCase> groupUseCaseProvider;

  /**
   * Holds the GetGroupCloudBySbcodeAndCategoryUseCase provider, the eighth argument.
   */
  private final Provider<GetGroupCloudBySbcodeAndCategoryUseCase> groupLookupUseCaseProvider;

  /**
   * Holds the RenameAttachmentToCollectionFromCloudUseCase provider, the ninth argument.
   */
  private final Provider<RenameAttachmentToCollectionFromCloudUseCase> driveQueryUseCaseProvider;

  /**
   * Holds the RemoveAttachmentToCollectionFromCloudUseCase provider, the tenth argument.
   */
  private final Provider<RemoveAttachmentToCollectionFromCloudUseCase> driveFolderUseCaseProvider;

  /**
   * Holds the DeleteCollectionFromCloudUseCase provider, the eleventh and last argument.
   */
  private final Provider<DeleteCollectionFromCloudUseCase> driveFileUseCaseProvider;

  public CollectionDriveViewModelFactory(Provider<PrepareImageUploadToCloud> imageUploaderProvider,
      Provider<VideoUploadBatch> videoUploaderProvider,
      Provider<PrepareAudioUploadToCloud> audioUploaderProvider,
      Provider<PrepareFileUploadToCloud> fileUploaderProvider,
      Provider<UploadAttachmentUseCase> attachmentUseCaseProvider,
      Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCaseProvider,
      Provider<GetGroupCloudBySbcodeUseCase> groupUseCaseProvider,
      Provider<GetGroupCloudBySbcodeAndCategoryUseCase> groupLookupUseCaseProvider,
      Provider<RenameAttachmentToCollectionFromCloudUseCase> driveQueryUseCaseProvider,
      Provider<RemoveAttachmentToCollectionFromCloudUseCase> driveFolderUseCaseProvider,
      Provider<DeleteCollectionFromCloudUseCase> driveFileUseCaseProvider) {
    this.imageUploaderProvider = imageUploaderProvider;
    this.videoUploaderProvider = videoUploaderProvider;
    this.audioUploaderProvider = audioUploaderProvider;
    this.fileUploaderProvider = fileUploaderProvider;
    this.attachmentUseCaseProvider = attachmentUseCaseProvider;
    this.driveUseCaseProvider = driveUseCaseProvider;
    this.groupUseCaseProvider = groupUseCaseProvider;
    this.groupLookupUseCaseProvider = groupLookupUseCaseProvider;
    this.driveQueryUseCaseProvider = driveQueryUseCaseProvider;
    this.driveFolderUseCaseProvider = driveFolderUseCaseProvider;
    this.driveFileUseCaseProvider = driveFileUseCaseProvider;
  }

  @Override
  public CollectionDriveViewModel get() {
    // Every call asks all eleven providers again, so whether two view models share a dependency is
    // decided by each provider's own scoping, not by this factory.
    return newInstance(imageUploaderProvider.get(), videoUploaderProvider.get(), audioUploaderProvider.get(), fileUploaderProvider.get(), attachmentUseCaseProvider.get(), driveUseCaseProvider.get(), groupUseCaseProvider.get(), groupLookupUseCaseProvider.get(), driveQueryUseCaseProvider.get(), driveFolderUseCaseProvider.get(), driveFileUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eleven providers in the same order.
   */
  public static CollectionDriveViewModelFactory create(
      Provider<PrepareImageUploadToCloud> imageUploaderProvider,
      Provider<VideoUploadBatch> videoUploaderProvider,
      Provider<PrepareAudioUploadToCloud> audioUploaderProvider,
      Provider<PrepareFileUploadToCloud> fileUploaderProvider,
      Provider<UploadAttachmentUseCase> attachmentUseCaseProvider,
      Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCaseProvider,
      Provider<GetGroupCloudBySbcodeUseCase> groupUseCaseProvider,
      Provider<GetGroupCloudBySbcodeAndCategoryUseCase> groupLookupUseCaseProvider,
      Provider<RenameAttachmentToCollectionFromCloudUseCase> driveQueryUseCaseProvider,
      Provider<RemoveAttachmentToCollectionFromCloudUseCase> driveFolderUseCaseProvider,
      Provider<DeleteCollectionFromCloudUseCase> driveFileUseCaseProvider) {
    return new CollectionDriveViewModelFactory(imageUploaderProvider, videoUploaderProvider, audioUploaderProvider, fileUploaderProvider, attachmentUseCaseProvider, driveUseCaseProvider, groupUseCaseProvider, groupLookupUseCaseProvider, driveQueryUseCaseProvider, driveFolderUseCaseProvider, driveFileUseCaseProvider);
  }

  /**
   * Builds the view model from values instead of providers, keeping the constructor's argument
   * order; swapping two arguments of the same type would still compile.
   */
  public static CollectionDriveViewModel newInstance(PrepareImageUploadToCloud imageUploader,
      VideoUploadBatch videoUploader, PrepareAudioUploadToCloud audioUploader,
      PrepareFileUploadToCloud fileUploader, UploadAttachmentUseCase attachmentUseCase,
      AddAttachmentToCollectionFromCloudUseCase driveUseCase, GetGroupCloudBySbcodeUseCase groupUseCase,
      GetGroupCloudBySbcodeAndCategoryUseCase groupLookupUseCase,
      RenameAttachmentToCollectionFromCloudUseCase driveQueryUseCase,
      RemoveAttachmentToCollectionFromCloudUseCase driveFolderUseCase,
      DeleteCollectionFromCloudUseCase driveFileUseCase) {
    return new CollectionDriveViewModel(imageUploader, videoUploader, audioUploader, fileUploader, attachmentUseCase, driveUseCase, groupUseCase, groupLookupUseCase, driveQueryUseCase, driveFolderUseCase, driveFileUseCase);
  }
}
