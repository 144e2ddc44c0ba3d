/*
 * Builds an UpdatePasswordViewModel from a single UpdatePasswordUseCase provider. The constructor
 * and create only keep the provider, and each get resolves it once and forwards the value through
 * newInstance to the view-model constructor.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.user.UpdatePasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UpdatePasswordViewModelFactory implements Factory<UpdatePasswordViewModel> {
  private final Provider<UpdatePasswordUseCase> updatePasswordUseCaseProvider;

  public UpdatePasswordViewModelFactory(
      Provider<UpdatePasswordUseCase> updatePasswordUseCaseProvider) {
    this.updatePasswordUseCaseProvider = updatePasswordUseCaseProvider;
  }

  @Override
  public UpdatePasswordViewModel get() {
    // The provider is consulted on every call, so whether the use case is shared is decided by its
    // own binding.
    return newInstance(updatePasswordUseCaseProvider.get());
  }

  public static UpdatePasswordViewModelFactory create(
      Provider<UpdatePasswordUseCase> updatePasswordUseCaseProvider) {
    return new UpdatePasswordViewModelFactory(updatePasswordUseCaseProvider);
  }

  /**
   * The only place that calls the view-model constructor, and get goes through it as well.
   */
  public static UpdatePasswordViewModel newInstance(UpdatePasswordUseCase updatePasswordUseCase) {
    return new UpdatePasswordViewModel(updatePasswordUseCase);
  }
}
