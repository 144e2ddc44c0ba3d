/*
 * Provides PreferenceApi. get() delegates to the static provide(), which obtains it from
 * DataModuleApis.preferenceApi on DataModule.module at every call.
 */
package com.renlenix.data;

import api.PreferenceApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferenceApiFactory implements Factory<PreferenceApi> {
  @Override
  public PreferenceApi get() {
    return provide();
  }

  public static PreferenceApiFactory create() {
    // Every create() returns the single instance held by InstanceHolder, made when that class
    // first loads.
    return InstanceHolder.INSTANCE;
  }

  public static PreferenceApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.preferenceApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final PreferenceApiFactory INSTANCE = new PreferenceApiFactory();
  }
}
