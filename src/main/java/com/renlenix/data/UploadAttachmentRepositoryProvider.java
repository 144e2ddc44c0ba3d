package com.renlenix.data;

import api.ItemSubmitApi;

/**
 * The ItemSubmitApi that the use cases of DaggerAppComponent take; a new one on every call, as
 * ItemSubmitApiFactory gives it.
 */
public final class UploadAttachmentRepositoryProvider {
  private UploadAttachmentRepositoryProvider() {
  }

  public static ItemSubmitApi provide() {
    return ItemSubmitApiFactory.provide();
  }
}
