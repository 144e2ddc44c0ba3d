/*
 * Supplies the GroupOrBroadcastListViewModel key string as a Factory of String for the
 * HiltViewModelMap key set. Its get, create and keySet all lead back to the module's provideKey.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@ScopeMetadata
public final class GroupOrBroadcastListViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static GroupOrBroadcastListViewModelKeySetFactory create() {
    // The single instance lives in InstanceHolder, so it is built only when create is first
    // called.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // Fails with an exception if provideKey ever yields null.
    return Preconditions.checkNotNullFromProvides(GroupOrBroadcastListViewModelModule.GroupOrBroadcastListViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final GroupOrBroadcastListViewModelKeySetFactory INSTANCE = new GroupOrBroadcastListViewModelKeySetFactory();
  }
}
