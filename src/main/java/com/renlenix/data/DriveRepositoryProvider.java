package com.renlenix.data;

import api.SearchApi;

/**
 * The SearchApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * SearchApiFactory gives it.
 */
public final class DriveRepositoryProvider {
  private DriveRepositoryProvider() {
  }

  public static SearchApi provide() {
    return SearchApiFactory.provide();
  }
}
