/*
 * Builds DriveRepositoryImp from a ServiceApiClient and a DriveRepository from the database
 * package. Unlike the ChatDatabase-based factories, it receives a repository object rather than
 * the database itself. get() resolves the API client first and the database repository second,
 * then passes both to newInstance. create() only stores the providers.
 */
package com.renlenix.data.repositories;

import com.renlenix.api.core.ServiceApiClient;
import com.renlenix.database.reposositories.DriveRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiDatabaseSyncFactory implements Factory<DriveRepositoryImp> {
  private final Provider<ServiceApiClient> apiProvider;

  private final Provider<DriveRepository> databaseRepositoryProvider;

  public ApiDatabaseSyncFactory(Provider<ServiceApiClient> apiProvider,
      Provider<DriveRepository> databaseRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public DriveRepositoryImp get() {
    // Both providers are queried on every call, and a new DriveRepositoryImp is returned each
    // time.
    return newInstance(apiProvider.get(), databaseRepositoryProvider.get());
  }

  public static ApiDatabaseSyncFactory create(Provider<ServiceApiClient> apiProvider,
      Provider<DriveRepository> databaseRepositoryProvider) {
    return new ApiDatabaseSyncFactory(apiProvider, databaseRepositoryProvider);
  }

  public static DriveRepositoryImp newInstance(ServiceApiClient api,
      DriveRepository databaseRepository) {
    return new DriveRepositoryImp(api, databaseRepository);
  }
}
