/*
 * Builds SearchChatsViewModel instances for Dagger. A single SearchDataUseCase provider is stored
 * at construction, and each get() call takes one value from it and passes it to the view model
 * constructor through newInstance.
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
public final class SearchChatsViewModelFactory implements Factory<SearchChatsViewModel> {
  private final Provider<SearchDataUseCase> searchChatsUseCaseProvider;

  public SearchChatsViewModelFactory(Provider<SearchDataUseCase> searchChatsUseCaseProvider) {
    this.searchChatsUseCaseProvider = searchChatsUseCaseProvider;
  }

  @Override
  public SearchChatsViewModel get() {
    // The provider is queried on every call, so its scoping decides whether view models share the
    // use case.
    return newInstance(searchChatsUseCaseProvider.get());
  }

  public static SearchChatsViewModelFactory create(
      Provider<SearchDataUseCase> searchChatsUseCaseProvider) {
    return new SearchChatsViewModelFactory(searchChatsUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold a SearchDataUseCase.
   */
  public static SearchChatsViewModel newInstance(SearchDataUseCase searchChatsUseCase) {
    return new SearchChatsViewModel(searchChatsUseCase);
  }
}
