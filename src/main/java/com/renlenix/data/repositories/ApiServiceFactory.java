/*
 * Produces AttachmentRepositoryImpl, whose sole dependency is a ServiceApiClient. get() asks the
 * stored provider for a client on each call and passes it to newInstance, which constructs a new
 * repository every time.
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
public final class ApiServiceFactory implements Factory<AttachmentRepositoryImpl> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiServiceFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AttachmentRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ApiServiceFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiServiceFactory(apiProvider);
  }

  public static AttachmentRepositoryImpl newInstance(ServiceApiClient api) {
    return new AttachmentRepositoryImpl(api);
  }
}
