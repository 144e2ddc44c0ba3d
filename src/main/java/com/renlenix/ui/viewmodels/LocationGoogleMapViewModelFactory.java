/*
 * Builds a LocationGoogleMapViewModel from three location use-case providers: address-to-geo,
 * coordinate-to-geo and GiveAccessToLLUseCase. The constructor and create only store the
 * providers. Each get resolves all three in field order and passes them through newInstance, whose
 * parameter order matches the view-model constructor.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.location.GeoFromAddressUseCase;
import com.renlenix.domain.useCase.location.GeoFromCoordinateUseCase;
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LocationGoogleMapViewModelFactory implements Factory<LocationGoogleMapViewModel> {
  /**
   * Supplies the use case that goes first in the view-model constructor.
   */
  private final Provider<GeoFromAddressUseCase> geoFromAddressUseCaseProvider;

  /**
   * GeoFromCoordinateUseCase is also taken by ProfileIoTDeviceViewModelFactory, so a change to how
   * it is bound affects both view models.
   */
  private final Provider<GeoFromCoordinateUseCase> geoFromCoordinateUseCaseProvider;

  /**
   * Supplies the last constructor argument.
   */
  private final Provider<GiveAccessToLLUseCase> giveAccessToLLUseCaseProvider;

  public LocationGoogleMapViewModelFactory(
      Provider<GeoFromAddressUseCase> geoFromAddressUseCaseProvider,
      Provider<GeoFromCoordinateUseCase> geoFromCoordinateUseCaseProvider,
      Provider<GiveAccessToLLUseCase> giveAccessToLLUseCaseProvider) {
    this.geoFromAddressUseCaseProvider = geoFromAddressUseCaseProvider;
    this.geoFromCoordinateUseCaseProvider = geoFromCoordinateUseCaseProvider;
    this.giveAccessToLLUseCaseProvider = giveAccessToLLUseCaseProvider;
  }

  @Override
  public LocationGoogleMapViewModel get() {
    // The providers are called left to right, so if one of them fails, the ones after it are never
    // resolved and no view model is built.
    return newInstance(geoFromAddressUseCaseProvider.get(), geoFromCoordinateUseCaseProvider.get(), giveAccessToLLUseCaseProvider.get());
  }

  public static LocationGoogleMapViewModelFactory create(
      Provider<GeoFromAddressUseCase> geoFromAddressUseCaseProvider,
      Provider<GeoFromCoordinateUseCase> geoFromCoordinateUseCaseProvider,
      Provider<GiveAccessToLLUseCase> giveAccessToLLUseCaseProvider) {
    return new LocationGoogleMapViewModelFactory(geoFromAddressUseCaseProvider, geoFromCoordinateUseCaseProvider, giveAccessToLLUseCaseProvider);
  }

  public static LocationGoogleMapViewModel newInstance(GeoFromAddressUseCase geoFromAddressUseCase,
      GeoFromCoordinateUseCase geoFromCoordinateUseCase,
      GiveAccessToLLUseCase giveAccessToLLUseCase) {
    // The three parameters have distinct types, so passing them in the wrong order would not
    // compile.
    return new LocationGoogleMapViewModel(geoFromAddressUseCase, geoFromCoordinateUseCase, giveAccessToLLUseCase);
  }
}
