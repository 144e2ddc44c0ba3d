package com.renlenix.data;

import api.PlaylistApi;

/**
 * The PlaylistApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * PlaylistApiFactory gives it.
 */
public final class CommentRepositoryProvider {
  private CommentRepositoryProvider() {
  }

  public static PlaylistApi provide() {
    return PlaylistApiFactory.provide();
  }
}
