/*
 * Provides ShareApi. get() and the static provide() both obtain it from DataModuleApis.shareApi
 * with DataModule.module, call by call.
 */
package com.renlenix.data;

import api.ShareApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareApiFactory implements Factory<ShareApi> {
  @Override
  public ShareApi get() {
    return provide();
  }

  public static ShareApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareApi provide() {
    // Throws rather than returning when the module gives null.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.shareApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final ShareApiFactory INSTANCE = new ShareApiFactory();
  }
}
