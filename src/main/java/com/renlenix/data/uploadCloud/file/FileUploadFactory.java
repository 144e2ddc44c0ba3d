/*
 * Supplies PrepareFileUploadToCloud objects, each wrapping a FileUploadTask from the held
 * provider; FileAttachmentFactory produces that task type and, being a Factory, can fill that
 * provider.
 */
package com.renlenix.data.uploadCloud.file;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FileUploadFactory implements Factory<PrepareFileUploadToCloud> {
  private final Provider<FileUploadTask> sourceProvider;

  public FileUploadFactory(Provider<FileUploadTask> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PrepareFileUploadToCloud get() {
    return newInstance(sourceProvider.get());
  }

  public static FileUploadFactory create(Provider<FileUploadTask> sourceProvider) {
    return new FileUploadFactory(sourceProvider);
  }

  /**
   * Builds the wrapper directly, for callers that already hold a FileUploadTask and need no
   * provider.
   */
  public static PrepareFileUploadToCloud newInstance(FileUploadTask source) {
    return new PrepareFileUploadToCloud(source);
  }
}
