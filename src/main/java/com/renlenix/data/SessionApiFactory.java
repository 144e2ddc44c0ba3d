/*
 * Provides SessionApi. get() calls provide(), which fetches it from DataModuleApis.sessionApi
 * using DataModule.module on each request, with no caching.
 */
package com.renlenix.data;

import api.SessionApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionApiFactory implements Factory<SessionApi> {
  @Override
  public SessionApi get() {
    return provide();
  }

  public static SessionApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionApi provide() {
    // Preconditions rejects a null from the module with an exception.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.sessionApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final SessionApiFactory INSTANCE = new SessionApiFactory();
  }
}
