/*
 * Produces RequestViewModel objects that take no constructor arguments. Every get() builds a new
 * one through newInstance(), and create() returns one shared factory.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RequestViewModelFactory implements Factory<RequestViewModel> {
  @Override
  public RequestViewModel get() {
    return newInstance();
  }

  public static RequestViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RequestViewModel newInstance() {
    return new RequestViewModel();
  }

  /**
   * The nested holder delays building INSTANCE until create() first reads it, and class
   * initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final RequestViewModelFactory INSTANCE = new RequestViewModelFactory();
  }
}
