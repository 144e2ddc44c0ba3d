/*
 * Supplies ProfileApi. get() forwards to provide(), which calls DataModuleApis.profileApi on
 * DataModule.module afresh for each request.
 */
package com.renlenix.data;

import api.ProfileApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileApiFactory implements Factory<ProfileApi> {
  @Override
  public ProfileApi get() {
    return provide();
  }

  public static ProfileApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileApi provide() {
    // checkNotNullFromProvides throws when the module yields null, so a null ProfileApi is never
    // handed out.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.profileApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final ProfileApiFactory INSTANCE = new ProfileApiFactory();
  }
}
