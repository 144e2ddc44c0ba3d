/*
 * Supplies TrackerSource. get() delegates to the static provide(), which reads it from
 * DataModuleApis.trackerSource with DataModule.module on every request.
 */
package com.renlenix.data;

import api.TrackerSource;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TrackerSourceFactory implements Factory<TrackerSource> {
  @Override
  public TrackerSource get() {
    return provide();
  }

  public static TrackerSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrackerSource provide() {
    // A null result is turned into an exception, so no null TrackerSource is handed out.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.trackerSource(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final TrackerSourceFactory INSTANCE = new TrackerSourceFactory();
  }
}
