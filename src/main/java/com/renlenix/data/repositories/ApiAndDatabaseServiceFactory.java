/*
 * Builds TrackerRepositoryImp from two sources: a ServiceApiClient for remote calls and a
 * ChatDatabase for local storage. Each source has its own provider, stored at construction. get()
 * reads the API provider first and the database provider second, then passes both to newInstance.
 * create() only wraps the providers, so nothing is built until get().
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
public final class ApiAndDatabaseServiceFactory implements Factory<TrackerRepositoryImp> {
  private final Provider<ServiceApiClient> apiProvider;

  private final Provider<ChatDatabase> databaseProvider;

  public ApiAndDatabaseServiceFactory(Provider<ServiceApiClient> apiProvider,
      Provider<ChatDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TrackerRepositoryImp get() {
    // Every call queries both providers and returns a new repository; sharing of the client or the
    // database is left to the providers.
    return newInstance(apiProvider.get(), databaseProvider.get());
  }

  public static ApiAndDatabaseServiceFactory create(Provider<ServiceApiClient> apiProvider,
      Provider<ChatDatabase> databaseProvider) {
    return new ApiAndDatabaseServiceFactory(apiProvider, databaseProvider);
  }

  public static TrackerRepositoryImp newInstance(ServiceApiClient api, ChatDatabase database) {
    return new TrackerRepositoryImp(api, database);
  }
}
