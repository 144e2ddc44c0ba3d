/*
 * Produces NotificationRepositoryImpl from a single ServiceApiClient dependency. get() reads the
 * stored provider each time it runs and hands the client to newInstance, so callers receive a new
 * repository per call unless an outer scope caches it.
 */
package com.renlenix.data.repositories;

import com.renlenix.api.core.ServiceApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiClientFactory implements Factory<NotificationRepositoryImpl> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiClientFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ApiClientFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiClientFactory(apiProvider);
  }

  public static NotificationRepositoryImpl newInstance(ServiceApiClient api) {
    return new NotificationRepositoryImpl(api);
  }
}
