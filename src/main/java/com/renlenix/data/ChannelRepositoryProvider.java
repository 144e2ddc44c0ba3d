package com.renlenix.data;

import api.ProfileApi;

/**
 * The ProfileApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * ProfileApiFactory gives it.
 */
public final class ChannelRepositoryProvider {
  private ChannelRepositoryProvider() {
  }

  public static ProfileApi provide() {
    return ProfileApiFactory.provide();
  }
}
