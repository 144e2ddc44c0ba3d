/*
 * Builds GroupListViewModel instances for Dagger from three stored providers. get() draws one
 * value from each provider on every call and passes them to newInstance, which calls the view
 * model constructor in the same order.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.tracker.GetTrackerAgendaUseCase;
import com.renlenix.domain.useCase.tracker.InviteTrackerFromGroupUseCase;
import com.renlenix.domain.useCase.tracker.RemoveTrackerFromGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GroupListViewModelFactory implements Factory<GroupListViewModel> {
  /**
   * Holds the InviteTrackerFromGroupUseCase provider, the first constructor argument.
   */
  private final Provider<InviteTrackerFromGroupUseCase> locationTrackerUseCaseProvider;

  /**
   * Holds the GetTrackerAgendaUseCase provider, the second constructor argument.
   */
  private final Provider<GetTrackerAgendaUseCase> trackerStartUseCaseProvider;

  /**
   * Holds the RemoveTrackerFromGroupUseCase provider, the third constructor argument.
   */
  private final Provider<RemoveTrackerFromGroupUseCase> trackerStopUseCaseProvider;

  public GroupListViewModelFactory(
      Provider<InviteTrackerFromGroupUseCase> locationTrackerUseCaseProvider,
      Provider<GetTrackerAgendaUseCase> trackerStartUseCaseProvider,
      Provider<RemoveTrackerFromGroupUseCase> trackerStopUseCaseProvider) {
    this.locationTrackerUseCaseProvider = locationTrackerUseCaseProvider;
    this.trackerStartUseCaseProvider = trackerStartUseCaseProvider;
    this.trackerStopUseCaseProvider = trackerStopUseCaseProvider;
  }

  @Override
  public GroupListViewModel get() {
    // Each call requests fresh values from the providers; whether they repeat depends on the
    // providers' scoping.
    return newInstance(locationTrackerUseCaseProvider.get(), trackerStartUseCaseProvider.get(), trackerStopUseCaseProvider.get());
  }

  public static GroupListViewModelFactory create(
      Provider<InviteTrackerFromGroupUseCase> locationTrackerUseCaseProvider,
      Provider<GetTrackerAgendaUseCase> trackerStartUseCaseProvider,
      Provider<RemoveTrackerFromGroupUseCase> trackerStopUseCaseProvider) {
    return new GroupListViewModelFactory(locationTrackerUseCaseProvider, trackerStartUseCaseProvider, trackerStopUseCaseProvider);
  }

  /**
   * Argument order must match GroupListViewModel's constructor, since the three parameters are
   * passed through unchanged.
   */
  public static GroupListViewModel newInstance(
      InviteTrackerFromGroupUseCase locationTrackerUseCase,
      GetTrackerAgendaUseCase trackerStartUseCase,
      RemoveTrackerFromGroupUseCase trackerStopUseCase) {
    return new GroupListViewModel(locationTrackerUseCase, trackerStartUseCase, trackerStopUseCase);
  }
}
