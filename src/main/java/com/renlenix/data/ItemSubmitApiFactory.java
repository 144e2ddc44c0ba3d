/*
 * Supplies ItemSubmitApi. Both get() and the static provide() read it from
 * DataModuleApis.itemSubmitApi with DataModule.module, repeating the call on every request.
 */
package com.renlenix.data;

import api.ItemSubmitApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ItemSubmitApiFactory implements Factory<ItemSubmitApi> {
  @Override
  public ItemSubmitApi get() {
    return provide();
  }

  public static ItemSubmitApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemSubmitApi provide() {
    // Preconditions rejects a null from the module with an exception, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.itemSubmitApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final ItemSubmitApiFactory INSTANCE = new ItemSubmitApiFactory();
  }
}
