/*
 * Supplies PlaylistApi for injection. get() and provide() both go to DataModuleApis.playlistApi
 * with DataModule.module, so each request repeats that call.
 */
package com.renlenix.data;

import api.PlaylistApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlaylistApiFactory implements Factory<PlaylistApi> {
  @Override
  public PlaylistApi get() {
    return provide();
  }

  public static PlaylistApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaylistApi provide() {
    // A null result from the module raises an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.playlistApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final PlaylistApiFactory INSTANCE = new PlaylistApiFactory();
  }
}
