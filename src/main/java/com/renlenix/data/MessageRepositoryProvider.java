package com.renlenix.data;

import api.SyncApi;

/**
 * The SyncApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * SyncApiFactory gives it.
 */
public final class MessageRepositoryProvider {
  private MessageRepositoryProvider() {
  }

  public static SyncApi provide() {
    return SyncApiFactory.provide();
  }
}
