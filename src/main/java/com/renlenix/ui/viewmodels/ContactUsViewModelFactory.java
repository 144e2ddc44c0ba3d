/*
 * Builds ContactUsViewModel objects from a single Provider of ReportAppIssueUseCase. get()
 * resolves the Provider on every call, so each ViewModel receives whatever that Provider returns
 * at that time.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.settings.ReportAppIssueUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContactUsViewModelFactory implements Factory<ContactUsViewModel> {
  private final Provider<ReportAppIssueUseCase> reportAppIssueUseCaseProvider;

  public ContactUsViewModelFactory(
      Provider<ReportAppIssueUseCase> reportAppIssueUseCaseProvider) {
    this.reportAppIssueUseCaseProvider = reportAppIssueUseCaseProvider;
  }

  @Override
  public ContactUsViewModel get() {
    return newInstance(reportAppIssueUseCaseProvider.get());
  }

  public static ContactUsViewModelFactory create(
      Provider<ReportAppIssueUseCase> reportAppIssueUseCaseProvider) {
    // Each call makes a new factory bound to the given Provider. A null Provider only fails later,
    // with a NullPointerException in get().
    return new ContactUsViewModelFactory(reportAppIssueUseCaseProvider);
  }

  public static ContactUsViewModel newInstance(ReportAppIssueUseCase reportAppIssueUseCase) {
    return new ContactUsViewModel(reportAppIssueUseCase);
  }
}
