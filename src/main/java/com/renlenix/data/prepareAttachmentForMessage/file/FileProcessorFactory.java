/*
 * Wraps a PrepareFileForMessage, obtained from the stored provider, in a new PrepareFileTask.
 * create() only records the provider. Each get() pulls one helper from it and passes it to
 * newInstance for construction.
 */
package com.renlenix.data.prepareAttachmentForMessage.file;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileProcessorFactory implements Factory<PrepareFileTask> {
  private final Provider<PrepareFileForMessage> fileAttachmentProvider;

  public FileProcessorFactory(Provider<PrepareFileForMessage> fileAttachmentProvider) {
    this.fileAttachmentProvider = fileAttachmentProvider;
  }

  @Override
  public PrepareFileTask get() {
    // The provider is read on every call, so whether tasks share a helper is decided by that
    // provider, not here.
    return newInstance(fileAttachmentProvider.get());
  }

  public static FileProcessorFactory create(
      Provider<PrepareFileForMessage> fileAttachmentProvider) {
    return new FileProcessorFactory(fileAttachmentProvider);
  }

  public static PrepareFileTask newInstance(PrepareFileForMessage fileAttachment) {
    return new PrepareFileTask(fileAttachment);
  }
}
