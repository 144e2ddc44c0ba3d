/*
 * Supplies ConfigApi for injection by delegating get() to provide(), which asks
 * DataModuleApis.configApi for it on DataModule.module every call.
 */
package com.renlenix.data;

import api.ConfigApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConfigApiFactory implements Factory<ConfigApi> {
  @Override
  public ConfigApi get() {
    return provide();
  }

  public static ConfigApiFactory create() {
    // create() returns one shared factory, built when InstanceHolder is first loaded; it holds no
    // state.
    return InstanceHolder.INSTANCE;
  }

  public static ConfigApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.configApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final ConfigApiFactory INSTANCE = new ConfigApiFactory();
  }
}
