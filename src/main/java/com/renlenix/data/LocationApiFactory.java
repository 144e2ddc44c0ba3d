/*
 * Provides LocationApi by having get() call provide(), which asks DataModuleApis.locationApi for
 * it from DataModule.module on each call, without caching.
 */
package com.renlenix.data;

import api.LocationApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationApiFactory implements Factory<LocationApi> {
  @Override
  public LocationApi get() {
    return provide();
  }

  public static LocationApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.locationApi(DataModule.module));
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating this stateless factory until create() first runs.
     */
    private static final LocationApiFactory INSTANCE = new LocationApiFactory();
  }
}
