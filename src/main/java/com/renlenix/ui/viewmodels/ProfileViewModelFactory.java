/*
 * Builds a ProfileViewModel from seven use-case providers, covering the user profile, group
 * profile and group list, blocking and unblocking, and adding and removing contacts. The
 * constructor and create only store the providers. Each get resolves all of them and passes them
 * through newInstance to the view-model constructor, keeping one fixed order the whole way.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.group.GetGroupProfileUseCase;
import com.renlenix.domain.useCase.group.LoadGroupsUseCase;
import com.renlenix.domain.useCase.user.AddContactUseCase;
import com.renlenix.domain.useCase.user.BlockUserUseCase;
import com.renlenix.domain.useCase.user.DeleteContactUseCase;
import com.renlenix.domain.useCase.user.GetProfileUseCase;
import com.renlenix.domain.useCase.user.UnBlockUserUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Wires seven use cases into ProfileViewModel. GetGroupProfileUseCase and LoadGroupsUseCase are separate
 * types, so they cannot be swapped without a compile error.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  /**
   * Despite its name, this field holds a GetProfileUseCase provider, and its value goes into the
   * first constructor slot.
   */
  private final Provider<GetProfileUseCase> reminderUseCaseProvider;

  /**
   * Holds the GetGroupProfileUseCase provider, and its value goes into the second constructor
   * slot.
   */
  private final Provider<GetGroupProfileUseCase> groupListUseCaseProvider;

  /**
   * Holds the LoadGroupsUseCase provider, and its value goes into the third slot, right after the
   * group profile.
   */
  private final Provider<LoadGroupsUseCase> groupListUseCase2Provider;

  /**
   * Block and unblock come from separate providers, so their two bindings can change
   * independently.
   */
  private final Provider<BlockUserUseCase> blockUserUseCaseProvider;

  private final Provider<UnBlockUserUseCase> unBlockUserUseCaseProvider;

  /**
   * Add-contact and delete-contact are also separate and fill the last two constructor slots, in
   * that order.
   */
  private final Provider<AddContactUseCase> addContactUseCaseProvider;

  private final Provider<DeleteContactUseCase> deleteContactUseCaseProvider;

  public ProfileViewModelFactory(Provider<GetProfileUseCase> reminderUseCaseProvider,
      Provider<GetGroupProfileUseCase> groupListUseCaseProvider,
      Provider<LoadGroupsUseCase> groupListUseCase2Provider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider,
      Provider<UnBlockUserUseCase> unBlockUserUseCaseProvider,
      Provider<AddContactUseCase> addContactUseCaseProvider,
      Provider<DeleteContactUseCase> deleteContactUseCaseProvider) {
    this.reminderUseCaseProvider = reminderUseCaseProvider;
    this.groupListUseCaseProvider = groupListUseCaseProvider;
    this.groupListUseCase2Provider = groupListUseCase2Provider;
    this.blockUserUseCaseProvider = blockUserUseCaseProvider;
    this.unBlockUserUseCaseProvider = unBlockUserUseCaseProvider;
    this.addContactUseCaseProvider = addContactUseCaseProvider;
    this.deleteContactUseCaseProvider = deleteContactUseCaseProvider;
  }

  @Override
  public ProfileViewModel get() {
    // All seven providers are called from left to right on each request. If one throws, the ones
    // after it are skipped and no view model is returned.
    return newInstance(reminderUseCaseProvider.get(), groupListUseCaseProvider.get(), groupListUseCase2Provider.get(), blockUserUseCaseProvider.get(), unBlockUserUseCaseProvider.get(), addContactUseCaseProvider.get(), deleteContactUseCaseProvider.get());
  }

  /**
   * The parameters keep the same order as the constructor and the fields, so the three lists have
   * to change together.
   */
  public static ProfileViewModelFactory create(
      Provider<GetProfileUseCase> reminderUseCaseProvider,
      Provider<GetGroupProfileUseCase> groupListUseCaseProvider,
      Provider<LoadGroupsUseCase> groupListUseCase2Provider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider,
      Provider<UnBlockUserUseCase> unBlockUserUseCaseProvider,
      Provider<AddContactUseCase> addContactUseCaseProvider,
      Provider<DeleteContactUseCase> deleteContactUseCaseProvider) {
    return new ProfileViewModelFactory(reminderUseCaseProvider, groupListUseCaseProvider, groupListUseCase2Provider, blockUserUseCaseProvider, unBlockUserUseCaseProvider, addContactUseCaseProvider, deleteContactUseCaseProvider);
  }

  /**
   * Parameter names follow the fields, so reminderUseCase is the GetProfileUseCase and the two
   * groupList names are the group-profile and load-groups use cases.
   */
  public static ProfileViewModel newInstance(GetProfileUseCase reminderUseCase,
      GetGroupProfileUseCase groupListUseCase, LoadGroupsUseCase groupListUseCase2,
      BlockUserUseCase blockUserUseCase, UnBlockUserUseCase unBlockUserUseCase,
      AddContactUseCase addContactUseCase, DeleteContactUseCase deleteContactUseCase) {
    return new ProfileViewModel(reminderUseCase, groupListUseCase, groupListUseCase2, blockUserUseCase, unBlockUserUseCase, addContactUseCase, deleteContactUseCase);
  }
}
