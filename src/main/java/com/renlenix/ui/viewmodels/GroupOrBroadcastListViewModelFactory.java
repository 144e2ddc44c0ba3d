/*
 * Builds GroupOrBroadcastListViewModel instances for Dagger. Four providers are stored at
 * construction, either directly or through create(). Each get() call takes one value from every
 * provider and hands them to newInstance, which passes them to the view model constructor in the
 * order listed here.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.group.UpdateGroupProfilePicUseCase;
import com.renlenix.domain.useCase.group.CreateGroupUseCase;
import com.renlenix.domain.useCase.group.GetGroupProfileUseCase;
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GroupOrBroadcastListViewModelFactory implements Factory<GroupOrBroadcastListViewModel> {
  /**
   * Holds the GetGroupProfileUseCase provider, passed first.
   */
  private final Provider<GetGroupProfileUseCase> groupListUseCaseProvider;

  /**
   * Holds the UpdateGroupProfilePicUseCase provider, passed second.
   */
  private final Provider<UpdateGroupProfilePicUseCase> broadcastUseCaseProvider;

  /**
   * Holds the CreateGroupUseCase provider, passed third.
   */
  private final Provider<CreateGroupUseCase> groupRoleUseCaseProvider;

  /**
   * Holds the InviteUserToGroupUseCase provider, passed fourth.
   */
  private final Provider<InviteUserToGroupUseCase> userUseCaseProvider;

  public GroupOrBroadcastListViewModelFactory(
      Provider<GetGroupProfileUseCase> groupListUseCaseProvider,
      Provider<UpdateGroupProfilePicUseCase> broadcastUseCaseProvider,
      Provider<CreateGroupUseCase> groupRoleUseCaseProvider,
      Provider<InviteUserToGroupUseCase> userUseCaseProvider) {
    this.groupListUseCaseProvider = groupListUseCaseProvider;
    this.broadcastUseCaseProvider = broadcastUseCaseProvider;
    this.groupRoleUseCaseProvider = groupRoleUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public GroupOrBroadcastListViewModel get() {
    // Every call asks each provider again, so sharing of use cases between view models depends on
    // the providers' own scoping.
    return newInstance(groupListUseCaseProvider.get(), broadcastUseCaseProvider.get(), groupRoleUseCaseProvider.get(), userUseCaseProvider.get());
  }

  public static GroupOrBroadcastListViewModelFactory create(
      Provider<GetGroupProfileUseCase> groupListUseCaseProvider,
      Provider<UpdateGroupProfilePicUseCase> broadcastUseCaseProvider,
      Provider<CreateGroupUseCase> groupRoleUseCaseProvider,
      Provider<InviteUserToGroupUseCase> userUseCaseProvider) {
    return new GroupOrBroadcastListViewModelFactory(groupListUseCaseProvider, broadcastUseCaseProvider, groupRoleUseCaseProvider, userUseCaseProvider);
  }

  /**
   * Lets callers build the view model from ready values; the parameter order must stay aligned
   * with the view model constructor.
   */
  public static GroupOrBroadcastListViewModel newInstance(
      GetGroupProfileUseCase groupListUseCase, UpdateGroupProfilePicUseCase broadcastUseCase,
      CreateGroupUseCase groupRoleUseCase, InviteUserToGroupUseCase userUseCase) {
    return new GroupOrBroadcastListViewModel(groupListUseCase, broadcastUseCase, groupRoleUseCase, userUseCase);
  }
}
