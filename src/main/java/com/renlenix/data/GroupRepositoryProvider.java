package com.renlenix.data;

import api.SettingsApi;

/**
 * The SettingsApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * SettingsApiFactory gives it.
 */
public final class GroupRepositoryProvider {
  private GroupRepositoryProvider() {
  }

  public static SettingsApi provide() {
    return SettingsApiFactory.provide();
  }
}
