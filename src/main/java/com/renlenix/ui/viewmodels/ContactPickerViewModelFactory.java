/*
 * Creates ContactPickerViewModel objects from five injected Providers. The constructor and
 * create() only store the Providers, and nothing is resolved until get(). get() pulls one value
 * from each Provider and passes them to newInstance(), which is the plain constructor call and can
 * also be invoked directly with ready-made arguments.
 */
package com.renlenix.ui.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.renlenix.domain.useCase.group.GetListGroupsMembersUseCase;
import com.renlenix.domain.useCase.group.LoadGroupsUseCase;
import com.renlenix.domain.useCase.message.ForwardMessageUseCase;
import com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContactPickerViewModelFactory implements Factory<ContactPickerViewModel> {
  /**
   * Supplies the SavedStateHandle that becomes the ViewModel's first constructor argument.
   */
  private final Provider<SavedStateHandle> handle;

  private final Provider<ForwardMessageUseCase> forwardMessageUseCaseProvider;

  private final Provider<GetListGroupsMembersUseCase> getListGroupsMembersUseCaseProvider;

  /**
   * Provider of LoadGroupsUseCase, passed as the fourth constructor argument, groupListUseCase2.
   */
  private final Provider<LoadGroupsUseCase> groupListUseCase2Provider;

  private final Provider<MakeAdminFromGroupUseCase> makeAdminFromGroupUseCaseProvider;

  public ContactPickerViewModelFactory(Provider<SavedStateHandle> handle,
      Provider<ForwardMessageUseCase> forwardMessageUseCaseProvider,
      Provider<GetListGroupsMembersUseCase> getListGroupsMembersUseCaseProvider,
      Provider<LoadGroupsUseCase> groupListUseCase2Provider,
      Provider<MakeAdminFromGroupUseCase> makeAdminFromGroupUseCaseProvider) {
    this.handle = handle;
    this.forwardMessageUseCaseProvider = forwardMessageUseCaseProvider;
    this.getListGroupsMembersUseCaseProvider = getListGroupsMembersUseCaseProvider;
    this.groupListUseCase2Provider = groupListUseCase2Provider;
    this.makeAdminFromGroupUseCaseProvider = makeAdminFromGroupUseCaseProvider;
  }

  @Override
  public ContactPickerViewModel get() {
    // Each call queries every Provider once, in constructor order. Each ViewModel therefore gets
    // whatever instances those Providers return at that moment, new or shared according to their
    // own scope.
    return newInstance(handle.get(), forwardMessageUseCaseProvider.get(), getListGroupsMembersUseCaseProvider.get(), groupListUseCase2Provider.get(), makeAdminFromGroupUseCaseProvider.get());
  }

  public static ContactPickerViewModelFactory create(Provider<SavedStateHandle> handle,
      Provider<ForwardMessageUseCase> forwardMessageUseCaseProvider,
      Provider<GetListGroupsMembersUseCase> getListGroupsMembersUseCaseProvider,
      Provider<LoadGroupsUseCase> groupListUseCase2Provider,
      Provider<MakeAdminFromGroupUseCase> makeAdminFromGroupUseCaseProvider) {
    // Returns a new factory on each call, because each one captures its own Providers; there is no
    // shared instance as in the argument-free factories.
    return new ContactPickerViewModelFactory(handle, forwardMessageUseCaseProvider, getListGroupsMembersUseCaseProvider, groupListUseCase2Provider, makeAdminFromGroupUseCaseProvider);
  }

  public static ContactPickerViewModel newInstance(SavedStateHandle handle,
      ForwardMessageUseCase forwardMessageUseCase,
      GetListGroupsMembersUseCase getListGroupsMembersUseCase,
      LoadGroupsUseCase groupListUseCase2, MakeAdminFromGroupUseCase makeAdminFromGroupUseCase) {
    // Argument order must follow the ContactPickerViewModel constructor. All five types differ, so
    // a swap fails to compile rather than mis-wiring.
    return new ContactPickerViewModel(handle, forwardMessageUseCase, getListGroupsMembersUseCase, groupListUseCase2, makeAdminFromGroupUseCase);
  }
}
