/*
 * Hands Dagger the QrProfileViewModel key string as a String Factory. create() returns a single
 * lazily created instance, and get() delegates to provideKeySet().
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class QrProfileViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static QrProfileViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides turns a null key into a NullPointerException; the constant key
    // never triggers it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(QrProfileViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final QrProfileViewModelKeySetFactory INSTANCE = new QrProfileViewModelKeySetFactory();
  }
}
