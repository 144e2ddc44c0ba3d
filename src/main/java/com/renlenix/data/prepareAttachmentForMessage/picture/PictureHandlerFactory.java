/*
 * Builds a PreparePictureTaskV3 around a PreparePictureForMessage drawn from the stored provider.
 * create() keeps the provider unused until get(), which fetches one helper and hands it to
 * newInstance to construct the task.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PictureHandlerFactory implements Factory<PreparePictureTaskV3> {
  private final Provider<PreparePictureForMessage> pictureProvider;

  public PictureHandlerFactory(Provider<PreparePictureForMessage> pictureProvider) {
    this.pictureProvider = pictureProvider;
  }

  @Override
  public PreparePictureTaskV3 get() {
    // A new task is built on every call, and the helper comes from a fresh provider lookup each
    // time.
    return newInstance(pictureProvider.get());
  }

  public static PictureHandlerFactory create(Provider<PreparePictureForMessage> pictureProvider) {
    return new PictureHandlerFactory(pictureProvider);
  }

  public static PreparePictureTaskV3 newInstance(PreparePictureForMessage picture) {
    return new PreparePictureTaskV3(picture);
  }
}
