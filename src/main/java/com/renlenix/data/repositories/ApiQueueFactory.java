/*
 * Produces CommentRepositoryImp around a ServiceApiClient. create() stores the provider without
 * resolving it. Each get() fetches a client and hands it to newInstance, which returns a new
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
public final class ApiQueueFactory implements Factory<CommentRepositoryImp> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiQueueFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CommentRepositoryImp get() {
    return newInstance(apiProvider.get());
  }

  public static ApiQueueFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiQueueFactory(apiProvider);
  }

  public static CommentRepositoryImp newInstance(ServiceApiClient api) {
    return new CommentRepositoryImp(api);
  }
}
