/*
 * Produces OtherRepositoryImpl from one ServiceApiClient. create() records the provider. Each
 * get() pulls a client from it and passes it to newInstance, which returns a new repository on
 * every call.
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
public final class ApiStreamFactory implements Factory<OtherRepositoryImpl> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiStreamFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OtherRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ApiStreamFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiStreamFactory(apiProvider);
  }

  public static OtherRepositoryImpl newInstance(ServiceApiClient api) {
    return new OtherRepositoryImpl(api);
  }
}
