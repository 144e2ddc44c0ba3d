/*
 * Produces ApiUpload objects around a ServiceApiClient. The provider is stored by create() or the
 * constructor and resolved only in get(), which hands the client to newInstance, so each call
 * returns a new ApiUpload.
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
public final class ApiUploadFactory implements Factory<ApiUpload> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiUploadFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiUpload get() {
    return newInstance(apiProvider.get());
  }

  public static ApiUploadFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiUploadFactory(apiProvider);
  }

  public static ApiUpload newInstance(ServiceApiClient api) {
    return new ApiUpload(api);
  }
}
