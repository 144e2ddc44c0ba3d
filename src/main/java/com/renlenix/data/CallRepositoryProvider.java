package com.renlenix.data;

import api.AccountApi;

/**
 * The AccountApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * AccountApiFactory gives it.
 */
public final class CallRepositoryProvider {
  private CallRepositoryProvider() {
  }

  public static AccountApi provide() {
    return AccountApiFactory.provide();
  }
}
