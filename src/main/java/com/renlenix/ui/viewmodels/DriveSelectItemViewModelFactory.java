/*
 * Produces DriveSelectItemViewModel objects with no dependencies. newInstance() calls the
 * no-argument constructor, get() delegates to it, and create() returns one lazily built factory
 * shared by all callers.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DriveSelectItemViewModelFactory implements Factory<DriveSelectItemViewModel> {
  @Override
  public DriveSelectItemViewModel get() {
    // Returns a new ViewModel on every call, since the factory keeps no cached instance.
    return newInstance();
  }

  public static DriveSelectItemViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DriveSelectItemViewModel newInstance() {
    return new DriveSelectItemViewModel();
  }

  private static final class InstanceHolder {
    private static final DriveSelectItemViewModelFactory INSTANCE = new DriveSelectItemViewModelFactory();
  }
}
