/*
 * Builds an AgendaViewModel on demand from two injected providers, one for DeleteTrackerUseCase
 * and one for SearchDataUseCase. The constructor and create only store the providers and resolve
 * nothing. Each get pulls one value from each provider and hands both to newInstance, which calls
 * the view-model constructor with delete-tracker first and search second.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.other.SearchDataUseCase;
import com.renlenix.domain.useCase.tracker.DeleteTrackerUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AgendaViewModelFactory implements Factory<AgendaViewModel> {
  private final Provider<DeleteTrackerUseCase> deleteTrackerUseCaseProvider;

  private final Provider<SearchDataUseCase> searchDataUseCaseProvider;

  public AgendaViewModelFactory(Provider<DeleteTrackerUseCase> deleteTrackerUseCaseProvider,
      Provider<SearchDataUseCase> searchDataUseCaseProvider) {
    this.deleteTrackerUseCaseProvider = deleteTrackerUseCaseProvider;
    this.searchDataUseCaseProvider = searchDataUseCaseProvider;
  }

  @Override
  public AgendaViewModel get() {
    // Both providers are resolved again on every call, so whether two view models share a use case
    // depends on how that use case is bound elsewhere.
    return newInstance(deleteTrackerUseCaseProvider.get(), searchDataUseCaseProvider.get());
  }

  public static AgendaViewModelFactory create(Provider<DeleteTrackerUseCase> deleteTrackerUseCaseProvider,
      Provider<SearchDataUseCase> searchDataUseCaseProvider) {
    return new AgendaViewModelFactory(deleteTrackerUseCaseProvider, searchDataUseCaseProvider);
  }

  public static AgendaViewModel newInstance(DeleteTrackerUseCase deleteTrackerUseCase,
      SearchDataUseCase searchDataUseCase) {
    return new AgendaViewModel(deleteTrackerUseCase, searchDataUseCase);
  }
}
