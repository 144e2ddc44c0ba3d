/*
 * Builds a CallsLinkViewModel from one CallLinkUseCase provider. The constructor or create stores
 * it, and each get resolves it once and passes the result to newInstance.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.call.CallLinkUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CallsLinkViewModelFactory implements Factory<CallsLinkViewModel> {
  private final Provider<CallLinkUseCase> callLinkUseCaseProvider;

  public CallsLinkViewModelFactory(Provider<CallLinkUseCase> callLinkUseCaseProvider) {
    this.callLinkUseCaseProvider = callLinkUseCaseProvider;
  }

  @Override
  public CallsLinkViewModel get() {
    return newInstance(callLinkUseCaseProvider.get());
  }

  public static CallsLinkViewModelFactory create(
      Provider<CallLinkUseCase> callLinkUseCaseProvider) {
    return new CallsLinkViewModelFactory(callLinkUseCaseProvider);
  }

  /**
   * Takes a ready CallLinkUseCase instead of a provider, and get routes through it, so a change to
   * the view-model constructor only needs editing here.
   */
  public static CallsLinkViewModel newInstance(CallLinkUseCase callLinkUseCase) {
    return new CallsLinkViewModel(callLinkUseCase);
  }
}
