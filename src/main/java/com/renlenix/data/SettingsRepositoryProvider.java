package com.renlenix.data;

import api.PreferenceApi;

/**
 * The PreferenceApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * PreferenceApiFactory gives it.
 */
public final class SettingsRepositoryProvider {
  private SettingsRepositoryProvider() {
  }

  public static PreferenceApi provide() {
    return PreferenceApiFactory.provide();
  }
}
