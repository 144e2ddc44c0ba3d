package com.renlenix.data;

import api.EntityApi;

/**
 * The EntityApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * EntityApiFactory gives it.
 */
public final class PrepareAttachmentRepositoryProvider {
  private PrepareAttachmentRepositoryProvider() {
  }

  public static EntityApi provide() {
    return EntityApiFactory.provide();
  }
}
