/*
 * Builds LocationRealTimeViewModel objects from seven location use-case Providers. The constructor
 * and create() only keep the Providers. get() resolves all seven in field order and hands them to
 * newInstance(), which calls the ViewModel constructor. Because resolution waits until get(), each
 * ViewModel receives the instances current at the moment it is created, and the factory holds no
 * other state.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.location.AddLaceMarkerUseCase;
import com.renlenix.domain.useCase.location.GetUserLLTraceUseCase;
import com.renlenix.domain.useCase.location.GetUsersLLTraceUseCase;
import com.renlenix.domain.useCase.location.GetUsersLLUseCase;
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase;
import com.renlenix.domain.useCase.location.RemoveLaceMarkerUseCase;
import com.renlenix.domain.useCase.location.StopAccessToLLUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LocationRealTimeViewModelFactory implements Factory<LocationRealTimeViewModel> {
  /**
   * The seven Provider fields are read only by get(), in the same order as the newInstance()
   * parameters.
   */
  private final Provider<AddLaceMarkerUseCase> addLaceMarkerUseCaseProvider;

  private final Provider<RemoveLaceMarkerUseCase> removeLaceMarkerUseCaseProvider;

  /**
   * GetUsersLLUseCase and the two trace use cases below have similar type names.
   * GetUserLLTraceUseCase and GetUsersLLTraceUseCase differ by one letter, so check which one is
   * meant when editing.
   */
  private final Provider<GetUsersLLUseCase> getUsersLLUseCaseProvider;

  private final Provider<GetUserLLTraceUseCase> getUserLLTraceUseCaseProvider;

  private final Provider<GetUsersLLTraceUseCase> getUsersLLTraceUseCaseProvider;

  private final Provider<GiveAccessToLLUseCase> giveAccessToLLUseCaseProvider;

  private final Provider<StopAccessToLLUseCase> stopAccessToLLUseCaseProvider;

  /**
   * Stores the Providers without calling them, so building the factory never creates any use case.
   */
  public LocationRealTimeViewModelFactory(
      Provider<AddLaceMarkerUseCase> addLaceMarkerUseCaseProvider,
      Provider<RemoveLaceMarkerUseCase> removeLaceMarkerUseCaseProvider,
      Provider<GetUsersLLUseCase> getUsersLLUseCaseProvider,
      Provider<GetUserLLTraceUseCase> getUserLLTraceUseCaseProvider,
      Provider<GetUsersLLTraceUseCase> getUsersLLTraceUseCaseProvider,
      Provider<GiveAccessToLLUseCase> giveAccessToLLUseCaseProvider,
      Provider<StopAccessToLLUseCase> stopAccessToLLUseCaseProvider) {
    this.addLaceMarkerUseCaseProvider = addLaceMarkerUseCaseProvider;
    this.removeLaceMarkerUseCaseProvider = removeLaceMarkerUseCaseProvider;
    this.getUsersLLUseCaseProvider = getUsersLLUseCaseProvider;
    this.getUserLLTraceUseCaseProvider = getUserLLTraceUseCaseProvider;
    this.getUsersLLTraceUseCaseProvider = getUsersLLTraceUseCaseProvider;
    this.giveAccessToLLUseCaseProvider = giveAccessToLLUseCaseProvider;
    this.stopAccessToLLUseCaseProvider = stopAccessToLLUseCaseProvider;
  }

  @Override
  public LocationRealTimeViewModel get() {
    // Each call makes one get() per Provider: seven lookups, then one new ViewModel. Calling get()
    // twice yields two ViewModels.
    return newInstance(addLaceMarkerUseCaseProvider.get(), removeLaceMarkerUseCaseProvider.get(), getUsersLLUseCaseProvider.get(), getUserLLTraceUseCaseProvider.get(), getUsersLLTraceUseCaseProvider.get(), giveAccessToLLUseCaseProvider.get(), stopAccessToLLUseCaseProvider.get());
  }

  public static LocationRealTimeViewModelFactory create(
      Provider<AddLaceMarkerUseCase> addLaceMarkerUseCaseProvider,
      Provider<RemoveLaceMarkerUseCase> removeLaceMarkerUseCaseProvider,
      Provider<GetUsersLLUseCase> getUsersLLUseCaseProvider,
      Provider<GetUserLLTraceUseCase> getUserLLTraceUseCaseProvider,
      Provider<GetUsersLLTraceUseCase> getUsersLLTraceUseCaseProvider,
      Provider<GiveAccessToLLUseCase> giveAccessToLLUseCaseProvider,
      Provider<StopAccessToLLUseCase> stopAccessToLLUseCaseProvider) {
    // Returns a new factory on each call, bound to the seven Providers passed in.
    return new LocationRealTimeViewModelFactory(addLaceMarkerUseCaseProvider, removeLaceMarkerUseCaseProvider, getUsersLLUseCaseProvider, getUserLLTraceUseCaseProvider, getUsersLLTraceUseCaseProvider, giveAccessToLLUseCaseProvider, stopAccessToLLUseCaseProvider);
  }

  /**
   * Argument order must match the LocationRealTimeViewModel constructor exactly. Each position has
   * a distinct type, so a swap is a compile error.
   */
  public static LocationRealTimeViewModel newInstance(AddLaceMarkerUseCase addLaceMarkerUseCase,
      RemoveLaceMarkerUseCase removeLaceMarkerUseCase, GetUsersLLUseCase getUsersLLUseCase,
      GetUserLLTraceUseCase getUserLLTraceUseCase, GetUsersLLTraceUseCase getUsersLLTraceUseCase,
      GiveAccessToLLUseCase giveAccessToLLUseCase, StopAccessToLLUseCase stopAccessToLLUseCase) {
    // Passes the use cases straight through without checks; any null argument reaches the
    // ViewModel constructor as it is.
    return new LocationRealTimeViewModel(addLaceMarkerUseCase, removeLaceMarkerUseCase, getUsersLLUseCase, getUserLLTraceUseCase, getUsersLLTraceUseCase, giveAccessToLLUseCase, stopAccessToLLUseCase);
  }
}
