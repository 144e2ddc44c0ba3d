/*
 * Provides ContentApi. get() forwards to the static provide(), which calls
 * DataModuleApis.contentApi on DataModule.module each time and rejects a null result with an
 * exception.
 */
package com.renlenix.data;

import api.ContentApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentApiFactory implements Factory<ContentApi> {
  @Override
  public ContentApi get() {
    return provide();
  }

  public static ContentApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentApi provide() {
    return Preconditions.checkNotNullFromProvides(DataModuleApis.contentApi(DataModule.module));
  }

  private static final class InstanceHolder {
    /**
     * Created lazily on the first create() call, since the holder class is not initialised before
     * then.
     */
    private static final ContentApiFactory INSTANCE = new ContentApiFactory();
  }
}
