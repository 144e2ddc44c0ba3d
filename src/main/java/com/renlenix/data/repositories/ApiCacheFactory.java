/*
 * Produces ChannelRepository around a ServiceApiClient. create() stores the provider without
 * calling it. Each get() fetches a client and passes it to newInstance, which returns a new
 * repository on every call.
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
public final class ApiCacheFactory implements Factory<ChannelRepository> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiCacheFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChannelRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ApiCacheFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiCacheFactory(apiProvider);
  }

  public static ChannelRepository newInstance(ServiceApiClient api) {
    return new ChannelRepository(api);
  }
}
