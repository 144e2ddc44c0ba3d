/*
 * Builds an ImageViewerPagerViewModel from a GetMessageDataUseCase provider. The provider is only
 * stored at construction, and each get resolves it afresh and passes the value through newInstance
 * to the view-model constructor.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.message.GetMessageDataUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImageViewerPagerViewModelFactory implements Factory<ImageViewerPagerViewModel> {
  private final Provider<GetMessageDataUseCase> getMessageDataUseCaseProvider;

  public ImageViewerPagerViewModelFactory(
      Provider<GetMessageDataUseCase> getMessageDataUseCaseProvider) {
    this.getMessageDataUseCaseProvider = getMessageDataUseCaseProvider;
  }

  @Override
  public ImageViewerPagerViewModel get() {
    // A fresh provider lookup happens on each call, so the factory itself caches nothing between
    // view models.
    return newInstance(getMessageDataUseCaseProvider.get());
  }

  public static ImageViewerPagerViewModelFactory create(
      Provider<GetMessageDataUseCase> getMessageDataUseCaseProvider) {
    return new ImageViewerPagerViewModelFactory(getMessageDataUseCaseProvider);
  }

  /**
   * Shared by get and by any direct caller, so this is the only place that calls the view-model
   * constructor.
   */
  public static ImageViewerPagerViewModel newInstance(
      GetMessageDataUseCase getMessageDataUseCase) {
    return new ImageViewerPagerViewModel(getMessageDataUseCase);
  }
}
