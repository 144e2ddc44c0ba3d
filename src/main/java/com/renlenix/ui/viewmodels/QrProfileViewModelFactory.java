/*
 * Creates QrProfileViewModel objects from one Provider of SearchDataUseCase. The Provider is
 * resolved inside each get() call, so every ViewModel gets the use case supplied at that time.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.other.SearchDataUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QrProfileViewModelFactory implements Factory<QrProfileViewModel> {
  private final Provider<SearchDataUseCase> searchDataUseCaseProvider;

  public QrProfileViewModelFactory(Provider<SearchDataUseCase> searchDataUseCaseProvider) {
    this.searchDataUseCaseProvider = searchDataUseCaseProvider;
  }

  @Override
  public QrProfileViewModel get() {
    return newInstance(searchDataUseCaseProvider.get());
  }

  public static QrProfileViewModelFactory create(
      Provider<SearchDataUseCase> searchDataUseCaseProvider) {
    // Each call returns a distinct factory tied to the given Provider, unlike the shared instances
    // of the argument-free factories.
    return new QrProfileViewModelFactory(searchDataUseCaseProvider);
  }

  public static QrProfileViewModel newInstance(SearchDataUseCase searchDataUseCase) {
    return new QrProfileViewModel(searchDataUseCase);
  }
}
