/*
 * Produces InvitationRepositoryImpl from a single ServiceApiClient. The provider is held in a
 * field and read only in get(), which passes the client to newInstance. Each call therefore yields
 * a new repository.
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
public final class ApiRetryFactory implements Factory<InvitationRepositoryImpl> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiRetryFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public InvitationRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ApiRetryFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiRetryFactory(apiProvider);
  }

  public static InvitationRepositoryImpl newInstance(ServiceApiClient api) {
    return new InvitationRepositoryImpl(api);
  }
}
