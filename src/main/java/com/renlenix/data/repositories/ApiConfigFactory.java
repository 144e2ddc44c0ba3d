/*
 * Produces CallRepositoryImp around a ServiceApiClient. The provider is captured by create() or
 * the constructor, and each get() pulls a client from it and builds a new repository through
 * newInstance.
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
public final class ApiConfigFactory implements Factory<CallRepositoryImp> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiConfigFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CallRepositoryImp get() {
    return newInstance(apiProvider.get());
  }

  public static ApiConfigFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiConfigFactory(apiProvider);
  }

  public static CallRepositoryImp newInstance(ServiceApiClient api) {
    return new CallRepositoryImp(api);
  }
}
