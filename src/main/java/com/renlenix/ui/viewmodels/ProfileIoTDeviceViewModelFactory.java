/*
 * Builds a ProfileIoTDeviceViewModel from five use-case providers covering tracker location,
 * adding and deleting a tracker, coordinate-to-geo lookup and tracker profile loading.
 * Construction only stores the providers. Each get resolves all five in declaration order and
 * passes them to newInstance, which forwards them unchanged to the view-model constructor in that
 * same order.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.location.GeoFromCoordinateUseCase;
import com.renlenix.domain.useCase.location.GetTrackerLocationUseCase;
import com.renlenix.domain.useCase.tracker.AddTrackerUseCase;
import com.renlenix.domain.useCase.tracker.DeleteTrackerUseCase;
import com.renlenix.domain.useCase.tracker.GetProfileTrackerUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileIoTDeviceViewModelFactory implements Factory<ProfileIoTDeviceViewModel> {
  /**
   * Supplies the first constructor argument, the tracker location use case.
   */
  private final Provider<GetTrackerLocationUseCase> getTrackerLocationUseCaseProvider;

  /**
   * AddTrackerUseCase and DeleteTrackerUseCase are both injected, so one view model can add a
   * tracker and remove one.
   */
  private final Provider<AddTrackerUseCase> addTrackerUseCaseProvider;

  /**
   * The same DeleteTrackerUseCase type is also taken by AgendaViewModelFactory, so a change to its
   * binding reaches both screens.
   */
  private final Provider<DeleteTrackerUseCase> deleteTrackerUseCaseProvider;

  /**
   * The coordinate-to-geo use case is also injected into LocationGoogleMapViewModelFactory.
   */
  private final Provider<GeoFromCoordinateUseCase> geoFromCoordinateUseCaseProvider;

  private final Provider<GetProfileTrackerUseCase> getProfileTrackerUseCaseProvider;

  public ProfileIoTDeviceViewModelFactory(
      Provider<GetTrackerLocationUseCase> getTrackerLocationUseCaseProvider,
      Provider<AddTrackerUseCase> addTrackerUseCaseProvider,
      Provider<DeleteTrackerUseCase> deleteTrackerUseCaseProvider,
      Provider<GeoFromCoordinateUseCase> geoFromCoordinateUseCaseProvider,
      Provider<GetProfileTrackerUseCase> getProfileTrackerUseCaseProvider) {
    this.getTrackerLocationUseCaseProvider = getTrackerLocationUseCaseProvider;
    this.addTrackerUseCaseProvider = addTrackerUseCaseProvider;
    this.deleteTrackerUseCaseProvider = deleteTrackerUseCaseProvider;
    this.geoFromCoordinateUseCaseProvider = geoFromCoordinateUseCaseProvider;
    this.getProfileTrackerUseCaseProvider = getProfileTrackerUseCaseProvider;
  }

  @Override
  public ProfileIoTDeviceViewModel get() {
    // All five providers are resolved on every call, from left to right. An exception from any one
    // of them stops the build before the view model exists.
    return newInstance(getTrackerLocationUseCaseProvider.get(), addTrackerUseCaseProvider.get(), deleteTrackerUseCaseProvider.get(), geoFromCoordinateUseCaseProvider.get(), getProfileTrackerUseCaseProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor, which is the order the Dagger
   * component passes them in.
   */
  public static ProfileIoTDeviceViewModelFactory create(
      Provider<GetTrackerLocationUseCase> getTrackerLocationUseCaseProvider,
      Provider<AddTrackerUseCase> addTrackerUseCaseProvider,
      Provider<DeleteTrackerUseCase> deleteTrackerUseCaseProvider,
      Provider<GeoFromCoordinateUseCase> geoFromCoordinateUseCaseProvider,
      Provider<GetProfileTrackerUseCase> getProfileTrackerUseCaseProvider) {
    return new ProfileIoTDeviceViewModelFactory(getTrackerLocationUseCaseProvider, addTrackerUseCaseProvider, deleteTrackerUseCaseProvider, geoFromCoordinateUseCaseProvider, getProfileTrackerUseCaseProvider);
  }

  /**
   * Each parameter has its own type, so reordering these without matching the view-model
   * constructor is a compile error, not a silent swap.
   */
  public static ProfileIoTDeviceViewModel newInstance(GetTrackerLocationUseCase getTrackerLocationUseCase,
      AddTrackerUseCase addTrackerUseCase, DeleteTrackerUseCase deleteTrackerUseCase,
      GeoFromCoordinateUseCase geoFromCoordinateUseCase,
      GetProfileTrackerUseCase getProfileTrackerUseCase) {
    return new ProfileIoTDeviceViewModel(getTrackerLocationUseCase, addTrackerUseCase, deleteTrackerUseCase, geoFromCoordinateUseCase, getProfileTrackerUseCase);
  }
}
