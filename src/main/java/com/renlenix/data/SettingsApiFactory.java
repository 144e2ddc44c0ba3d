/*
 * Supplies SettingsApi by forwarding get() to provide(), which asks DataModuleApis.settingsApi on
 * DataModule.module every time it runs.
 */
package com.renlenix.data;

import api.SettingsApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsApiFactory implements Factory<SettingsApi> {
  @Override
  public SettingsApi get() {
    return provide();
  }

  public static SettingsApiFactory create() {
    // Returns the one shared factory, created lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.settingsApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final SettingsApiFactory INSTANCE = new SettingsApiFactory();
  }
}
