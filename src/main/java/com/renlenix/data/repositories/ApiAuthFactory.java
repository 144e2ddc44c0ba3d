/*
 * Produces CompanyPolicyRepositoryImpl, whose only dependency is a ServiceApiClient. The provider
 * is stored on construction and read only inside get(), so each get() builds a new repository
 * through newInstance around the client the provider returns at that moment.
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
public final class ApiAuthFactory implements Factory<CompanyPolicyRepositoryImpl> {
  private final Provider<ServiceApiClient> apiProvider;

  public ApiAuthFactory(Provider<ServiceApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CompanyPolicyRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ApiAuthFactory create(Provider<ServiceApiClient> apiProvider) {
    return new ApiAuthFactory(apiProvider);
  }

  public static CompanyPolicyRepositoryImpl newInstance(ServiceApiClient api) {
    return new CompanyPolicyRepositoryImpl(api);
  }
}
