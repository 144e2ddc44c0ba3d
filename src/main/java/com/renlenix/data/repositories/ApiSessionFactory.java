/*
 * Produces SettingsRepository around a ServiceApiClient. The provider is captured at construction.
 * Each get() resolves a client and builds a new repository through newInstance.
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
public final class ApiSessionFactory implements Factory<SettingsRepository> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiSessionFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SettingsRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ApiSessionFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiSessionFactory(apiProvider);
  }

  public static SettingsRepository newInstance(ServiceApiClient api) {
    return new SettingsRepository(api);
  }
}
