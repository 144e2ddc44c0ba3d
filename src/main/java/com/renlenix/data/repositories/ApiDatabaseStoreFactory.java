/*
 * Builds GroupRepositoryImp from a ServiceApiClient and a ChatDatabase, kept behind separate
 * providers. create() only stores them. get() resolves the client first and the database second,
 * then hands both to newInstance to construct a new repository.
 */
package com.renlenix.data.repositories;

import com.renlenix.api.core.ServiceApiClient;
import com.renlenix.database.ChatDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiDatabaseStoreFactory implements Factory<GroupRepositoryImp> {
  private final Provider<ServiceApiClient> apiProvider;

  private final Provider<ChatDatabase> databaseProvider;

  public ApiDatabaseStoreFactory(Provider<ServiceApiClient> apiProvider,
      Provider<ChatDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupRepositoryImp get() {
    // Each call resolves both dependencies again, so successive repositories share a client or
    // database only if the providers return the same ones.
    return newInstance(apiProvider.get(), databaseProvider.get());
  }

  public static ApiDatabaseStoreFactory create(Provider<ServiceApiClient> apiProvider,
      Provider<ChatDatabase> databaseProvider) {
    return new ApiDatabaseStoreFactory(apiProvider, databaseProvider);
  }

  public static GroupRepositoryImp newInstance(ServiceApiClient api, ChatDatabase database) {
    return new GroupRepositoryImp(api, database);
  }
}
