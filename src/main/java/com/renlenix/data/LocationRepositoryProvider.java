package com.renlenix.data;

import api.LocationApi;

/**
 * The LocationApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * LocationApiFactory gives it.
 */
public final class LocationRepositoryProvider {
  private LocationRepositoryProvider() {
  }

  public static LocationApi provide() {
    return LocationApiFactory.provide();
  }
}
