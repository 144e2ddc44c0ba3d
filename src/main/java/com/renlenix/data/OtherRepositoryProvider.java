package com.renlenix.data;

import api.ContentApi;

/**
 * The ContentApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * ContentApiFactory gives it.
 */
public final class OtherRepositoryProvider {
  private OtherRepositoryProvider() {
  }

  public static ContentApi provide() {
    return ContentApiFactory.provide();
  }
}
