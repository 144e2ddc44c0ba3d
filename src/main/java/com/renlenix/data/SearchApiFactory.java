/*
 * Provides SearchApi by routing get() to the static provide(), which asks DataModuleApis.searchApi
 * for it from DataModule.module each time.
 */
package com.renlenix.data;

import api.SearchApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchApiFactory implements Factory<SearchApi> {
  @Override
  public SearchApi get() {
    return provide();
  }

  public static SearchApiFactory create() {
    // One stateless factory serves every create() call; it is built when InstanceHolder first
    // loads.
    return InstanceHolder.INSTANCE;
  }

  public static SearchApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.searchApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final SearchApiFactory INSTANCE = new SearchApiFactory();
  }
}
