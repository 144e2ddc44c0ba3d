/*
 * Supplies SyncApi. get() forwards to provide(), which asks DataModuleApis.syncApi for it from
 * DataModule.module on each call.
 */
package com.renlenix.data;

import api.SyncApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncApiFactory implements Factory<SyncApi> {
  @Override
  public SyncApi get() {
    return provide();
  }

  public static SyncApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncApi provide() {
    // A null SyncApi from the module triggers an exception here.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.syncApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final SyncApiFactory INSTANCE = new SyncApiFactory();
  }
}
