/*
 * Supplies ServiceApiClient straight from DataModule.module.serviceApiClient() rather than through
 * DataModuleApis. It carries Singleton scope metadata, but this class keeps nothing: each
 * provide() calls the module again.
 */
package com.renlenix.data;

import com.renlenix.api.core.ServiceApiClient;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServiceApiClientFactory implements Factory<ServiceApiClient> {
  @Override
  public ServiceApiClient get() {
    return provide();
  }

  public static ServiceApiClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServiceApiClient provide() {
    // A null client causes an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(DataModule.module.serviceApiClient());
  }

  private static final class InstanceHolder {
    private static final ServiceApiClientFactory INSTANCE = new ServiceApiClientFactory();
  }
}
