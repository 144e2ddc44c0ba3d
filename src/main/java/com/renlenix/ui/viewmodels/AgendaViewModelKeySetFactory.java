/*
 * Supplies the Agenda view-model key string as a Factory of String, under the
 * HiltViewModelMap.KeySet qualifier.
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
public final class AgendaViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static AgendaViewModelKeySetFactory create() {
    // Every caller gets the same instance, which is built when InstanceHolder is first loaded, on
    // the first call.
    return InstanceHolder.INSTANCE;
  }

  public static String keySet() {
    // A null from provideKey throws here rather than reaching the key set.
    return Preconditions.checkNotNullFromProvides(AgendaViewModelModule.AgendaViewModelKey.provideKey());
  }

  private static final class InstanceHolder {
    private static final AgendaViewModelKeySetFactory INSTANCE = new AgendaViewModelKeySetFactory();
  }
}
