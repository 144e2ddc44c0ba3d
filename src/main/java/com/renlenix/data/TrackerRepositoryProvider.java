package com.renlenix.data;

import api.TrackerSource;

/**
 * The TrackerSource that the use cases of DaggerAppComponent take; a new one on every call, as
 * TrackerSourceFactory gives it.
 */
public final class TrackerRepositoryProvider {
  private TrackerRepositoryProvider() {
  }

  public static TrackerSource provide() {
    return TrackerSourceFactory.provide();
  }
}
