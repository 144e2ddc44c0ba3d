/*
 * Offers UserListViewModel's key-set string as a Dagger String Factory. Every get() returns the
 * KeyModule constant, and create() always hands out one shared factory.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class UserListViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static UserListViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKeySet() {
    // Throws NullPointerException only if provideKey returns null, which its constant makes
    // impossible.
    return dagger.internal.Preconditions.checkNotNullFromProvides(UserListViewModelHiltModule.KeyModule.provideKey());
  }

  private static final class InstanceHolder {
    private static final UserListViewModelKeySetFactory INSTANCE = new UserListViewModelKeySetFactory();
  }
}
