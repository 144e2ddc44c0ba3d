/*
 * Supplies FileUploadTask objects through Dagger's Factory interface, taking a
 * PrepareFileForMessage from the held provider and passing it to the task's constructor.
 */
package com.renlenix.data.uploadCloud.file;

import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileForMessage;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FileAttachmentFactory implements Factory<FileUploadTask> {
  private final Provider<PrepareFileForMessage> sourceProvider;

  public FileAttachmentFactory(Provider<PrepareFileForMessage> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FileUploadTask get() {
    // The provider is queried on every call and nothing is kept here, so two calls yield two
    // distinct FileUploadTask objects.
    return newInstance(sourceProvider.get());
  }

  public static FileAttachmentFactory create(
      Provider<PrepareFileForMessage> sourceProvider) {
    return new FileAttachmentFactory(sourceProvider);
  }

  public static FileUploadTask newInstance(PrepareFileForMessage source) {
    return new FileUploadTask(source);
  }
}
