/*
 * get() forwards to the static provide(), which calls entityApi() anew on each request and turns a
 * null result into an exception. create() always hands back the one shared factory instance.
 */
package com.renlenix.data;

import api.EntityApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped Dagger factory for EntityApi. Unlike the others, it draws from PrepareAttachmentModule.module
 * rather than DataModule.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EntityApiFactory implements Factory<EntityApi> {
  @Override
  public EntityApi get() {
    return provide();
  }

  public static EntityApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntityApi provide() {
    return Preconditions.checkNotNullFromProvides(PrepareAttachmentModule.module.entityApi());
  }

  private static final class InstanceHolder {
    /**
     * Built when the holder class first loads, on the first create() call.
     */
    private static final EntityApiFactory INSTANCE = new EntityApiFactory();
  }
}
