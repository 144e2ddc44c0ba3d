/*
 * Creates SBMailCommentViewModel objects with one dependency, an
 * AddAttachmentToCollectionFromCloudUseCase obtained from a Provider. The factory stores only that
 * Provider. get() resolves it and calls newInstance(), so each ViewModel is built with whatever
 * the Provider returns at creation time.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SBMailCommentViewModelFactory implements Factory<SBMailCommentViewModel> {
  private final Provider<AddAttachmentToCollectionFromCloudUseCase> addAttachmentToCollectionFromCloudUseCaseProvider;

  public SBMailCommentViewModelFactory(
      Provider<AddAttachmentToCollectionFromCloudUseCase> addAttachmentToCollectionFromCloudUseCaseProvider) {
    // No call is made on the Provider here; a null Provider would only surface as a
    // NullPointerException in get().
    this.addAttachmentToCollectionFromCloudUseCaseProvider = addAttachmentToCollectionFromCloudUseCaseProvider;
  }

  @Override
  public SBMailCommentViewModel get() {
    return newInstance(addAttachmentToCollectionFromCloudUseCaseProvider.get());
  }

  public static SBMailCommentViewModelFactory create(
      Provider<AddAttachmentToCollectionFromCloudUseCase> addAttachmentToCollectionFromCloudUseCaseProvider) {
    // Returns a new factory per call rather than a shared one, because it captures the Provider.
    return new SBMailCommentViewModelFactory(addAttachmentToCollectionFromCloudUseCaseProvider);
  }

  public static SBMailCommentViewModel newInstance(
      AddAttachmentToCollectionFromCloudUseCase addAttachmentToCollectionFromCloudUseCase) {
    return new SBMailCommentViewModel(addAttachmentToCollectionFromCloudUseCase);
  }
}
