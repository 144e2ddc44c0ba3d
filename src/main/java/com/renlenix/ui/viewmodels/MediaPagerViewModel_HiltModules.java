/*
 * Wires MediaPagerViewModel into Hilt. The abstract BindsModule adds it to a string-keyed
 * ViewModel map in ViewModelComponent. KeyModule publishes the same key string into a set in
 * ActivityRetainedComponent so that the two halves can be matched.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = MediaPagerViewModel.class)
public final class MediaPagerViewModel_HiltModules {
  private MediaPagerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the ViewModel as a plain ViewModel map value; the key below and the one in provideKey
     * must be the same text.
     */
    @IntoMap
    @dagger.multibindings.StringKey("com.renlenix.ui.viewmodels.MediaPagerViewModel")
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bind(MediaPagerViewModel vm);
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Each module that contributes this way adds one string to a shared set; this method adds the
     * MediaPagerViewModel name.
     */
    @dagger.multibindings.IntoSet
    @dagger.Provides
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "com.renlenix.ui.viewmodels.MediaPagerViewModel";
    }
  }
}
