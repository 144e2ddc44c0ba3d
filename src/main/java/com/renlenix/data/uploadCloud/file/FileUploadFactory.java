package com.renlenix.data.uploadCloud.file;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
public final class FileUploadFactory implements h_2<PrepareFileUploadToCloud> {
  private final Provider<FileUploadTask> sourceProvider;

  public FileUploadFactory(Provider<FileUploadTask> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * No caching: each call yields a distinct PrepareFileUploadToCloud around whatever
   * FileUploadTask the provider returns.
   */
  @Override
  public PrepareFileUploadToCloud get() {
    return newInstance(sourceProvider.get());
  }

  public static FileUploadFactory create(Provider<FileUploadTask> sourceProvider) {
    return new FileUploadFactory(sourceProvider);
  }

  /**
   * Direct construction without a provider, for callers already holding a task.
   */
  public static PrepareFileUploadToCloud newInstance(FileUploadTask source) {
    return new PrepareFileUploadToCloud(source);
  }
}
