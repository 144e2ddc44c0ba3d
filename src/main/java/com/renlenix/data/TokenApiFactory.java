/*
 * Provides TokenApi through get(), which forwards to provide() and so calls
 * DataModuleApis.tokenApi on DataModule.module anew each time.
 */
package com.renlenix.data;

import api.TokenApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenApiFactory implements Factory<TokenApi> {
  @Override
  public TokenApi get() {
    return provide();
  }

  public static TokenApiFactory create() {
    // Each create() returns the same stateless factory held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static TokenApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.tokenApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final TokenApiFactory INSTANCE = new TokenApiFactory();
  }
}
