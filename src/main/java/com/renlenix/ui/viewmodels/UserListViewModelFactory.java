/*
 * Builds UserListViewModel objects from eleven Providers covering contact lists, group members,
 * admins and bans, tracker handling and invitations. The constructor and create() only store the
 * Providers. get() resolves all eleven and passes them to newInstance(), which calls the ViewModel
 * constructor. The order of the fields, the constructor assignments, get(), create() and
 * newInstance() all line up one to one with the ViewModel constructor, so adding or removing a
 * dependency means editing every one of those lists together. The factory keeps no ViewModel of
 * its own, so each get() returns a new one.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.group.GetListGroupBannedUseCase;
import com.renlenix.domain.useCase.group.GetListGroupsAdminsUseCase;
import com.renlenix.domain.useCase.group.GetListGroupsMembersUseCase;
import com.renlenix.domain.useCase.tracker.GetTrackerAgendaUseCase;
import com.renlenix.domain.useCase.tracker.RemoveTrackerFromGroupUseCase;
import com.renlenix.domain.useCase.user.BanUserFromGroupUseCase;
import com.renlenix.domain.useCase.user.ListUserContactsUseCase;
import com.renlenix.domain.useCase.user.DeleteAdminFromGroupUseCase;
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase;
import com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase;
import com.renlenix.domain.useCase.user.UnBanUserToGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserListViewModelFactory implements Factory<UserListViewModel> {
  /**
   * Holds a Provider of ListUserContactsUseCase; its value becomes the first argument,
   * billingUseCase, of newInstance().
   */
  private final Provider<ListUserContactsUseCase> billingUseCaseProvider;

  /**
   * GetListGroupsMembersUseCase, GetListGroupsAdminsUseCase and GetListGroupBannedUseCase follow
   * in that order as the second to fourth arguments.
   */
  private final Provider<GetListGroupsMembersUseCase> getListGroupsMembersUseCaseProvider;

  private final Provider<GetListGroupsAdminsUseCase> getListGroupsAdminsUseCaseProvider;

  private final Provider<GetListGroupBannedUseCase> getListGroupBannedUseCaseProvider;

  private final Provider<BanUserFromGroupUseCase> banUserFromGroupUseCaseProvider;

  /**
   * This field is typed UnBanUserToGroupUseCase but named unBanUserFromGroup; the type decides
   * what Dagger injects.
   */
  private final Provider<UnBanUserToGroupUseCase> unBanUserFromGroupUseCaseProvider;

  /**
   * MakeAdminFromGroupUseCase is also a dependency of ContactPickerViewModelFactory. Whether both
   * factories receive one shared instance depends on how that use case is bound.
   */
  private final Provider<MakeAdminFromGroupUseCase> makeAdminFromGroupUseCaseProvider;

  /**
   * DeleteAdminFromGroupUseCase pairs with the make-admin provider above as the eighth argument.
   */
  private final Provider<DeleteAdminFromGroupUseCase> deleteAdminFromGroupUseCaseProvider;

  /**
   * GetTrackerAgendaUseCase and RemoveTrackerFromGroupUseCase supply the ninth and tenth
   * arguments, and InviteUserToGroupUseCase supplies the eleventh.
   */
  private final Provider<GetTrackerAgendaUseCase> getTrackerAgendaUseCaseProvider;

  private final Provider<RemoveTrackerFromGroupUseCase> removeTrackerFromGroupUseCaseProvider;

  private final Provider<InviteUserToGroupUseCase> inviteUserToGroupUseCaseProvider;

  /**
   * Only assigns the fields; no Provider is called, so no use case is built when the factory is
   * created.
   */
  public UserListViewModelFactory(Provider<ListUserContactsUseCase> billingUseCaseProvider,
      Provider<GetListGroupsMembersUseCase> getListGroupsMembersUseCaseProvider,
      Provider<GetListGroupsAdminsUseCase> getListGroupsAdminsUseCaseProvider,
      Provider<GetListGroupBannedUseCase> getListGroupBannedUseCaseProvider,
      Provider<BanUserFromGroupUseCase> banUserFromGroupUseCaseProvider,
      Provider<UnBanUserToGroupUseCase> unBanUserFromGroupUseCaseProvider,
      Provider<MakeAdminFromGroupUseCase> makeAdminFromGroupUseCaseProvider,
      Provider<DeleteAdminFromGroupUseCase> deleteAdminFromGroupUseCaseProvider,
      Provider<GetTrackerAgendaUseCase> getTrackerAgendaUseCaseProvider,
      Provider<RemoveTrackerFromGroupUseCase> removeTrackerFromGroupUseCaseProvider,
      Provider<InviteUserToGroupUseCase> inviteUserToGroupUseCaseProvider) {
    this.billingUseCaseProvider = billingUseCaseProvider;
    this.getListGroupsMembersUseCaseProvider = getListGroupsMembersUseCaseProvider;
    this.getListGroupsAdminsUseCaseProvider = getListGroupsAdminsUseCaseProvider;
    this.getListGroupBannedUseCaseProvider = getListGroupBannedUseCaseProvider;
    this.banUserFromGroupUseCaseProvider = banUserFromGroupUseCaseProvider;
    this.unBanUserFromGroupUseCaseProvider = unBanUserFromGroupUseCaseProvider;
    this.makeAdminFromGroupUseCaseProvider = makeAdminFromGroupUseCaseProvider;
    this.deleteAdminFromGroupUseCaseProvider = deleteAdminFromGroupUseCaseProvider;
    this.getTrackerAgendaUseCaseProvider = getTrackerAgendaUseCaseProvider;
    this.removeTrackerFromGroupUseCaseProvider = removeTrackerFromGroupUseCaseProvider;
    this.inviteUserToGroupUseCaseProvider = inviteUserToGroupUseCaseProvider;
  }

  @Override
  public UserListViewModel get() {
    // Calls get() on each Provider exactly once per ViewModel, in parameter order, so one
    // UserListViewModel costs eleven lookups. Any Provider that throws aborts creation before the
    // ViewModel constructor runs.
    return newInstance(billingUseCaseProvider.get(), getListGroupsMembersUseCaseProvider.get(), getListGroupsAdminsUseCaseProvider.get(), getListGroupBannedUseCaseProvider.get(), banUserFromGroupUseCaseProvider.get(), unBanUserFromGroupUseCaseProvider.get(), makeAdminFromGroupUseCaseProvider.get(), deleteAdminFromGroupUseCaseProvider.get(), getTrackerAgendaUseCaseProvider.get(), removeTrackerFromGroupUseCaseProvider.get(), inviteUserToGroupUseCaseProvider.get());
  }

  public static UserListViewModelFactory create(Provider<ListUserContactsUseCase> billingUseCaseProvider,
      Provider<GetListGroupsMembersUseCase> getListGroupsMembersUseCaseProvider,
      Provider<GetListGroupsAdminsUseCase> getListGroupsAdminsUseCaseProvider,
      Provider<GetListGroupBannedUseCase> getListGroupBannedUseCaseProvider,
      Provider<BanUserFromGroupUseCase> banUserFromGroupUseCaseProvider,
      Provider<UnBanUserToGroupUseCase> unBanUserFromGroupUseCaseProvider,
      Provider<MakeAdminFromGroupUseCase> makeAdminFromGroupUseCaseProvider,
      Provider<DeleteAdminFromGroupUseCase> deleteAdminFromGroupUseCaseProvider,
      Provider<GetTrackerAgendaUseCase> getTrackerAgendaUseCaseProvider,
      Provider<RemoveTrackerFromGroupUseCase> removeTrackerFromGroupUseCaseProvider,
      Provider<InviteUserToGroupUseCase> inviteUserToGroupUseCaseProvider) {
    // Returns a new factory on each call; the Providers are captured, not resolved.
    return new UserListViewModelFactory(billingUseCaseProvider, getListGroupsMembersUseCaseProvider, getListGroupsAdminsUseCaseProvider, getListGroupBannedUseCaseProvider, banUserFromGroupUseCaseProvider, unBanUserFromGroupUseCaseProvider, makeAdminFromGroupUseCaseProvider, deleteAdminFromGroupUseCaseProvider, getTrackerAgendaUseCaseProvider, removeTrackerFromGroupUseCaseProvider, inviteUserToGroupUseCaseProvider);
  }

  /**
   * A static entry point that skips the Providers and builds the ViewModel from ready instances.
   * They are passed straight to the constructor in the same order, without checks.
   */
  public static UserListViewModel newInstance(ListUserContactsUseCase billingUseCase,
      GetListGroupsMembersUseCase getListGroupsMembersUseCase,
      GetListGroupsAdminsUseCase getListGroupsAdminsUseCase,
      GetListGroupBannedUseCase getListGroupBannedUseCase,
      BanUserFromGroupUseCase banUserFromGroupUseCase,
      UnBanUserToGroupUseCase unBanUserFromGroupUseCase,
      MakeAdminFromGroupUseCase makeAdminFromGroupUseCase,
      DeleteAdminFromGroupUseCase deleteAdminFromGroupUseCase,
      GetTrackerAgendaUseCase getTrackerAgendaUseCase,
      RemoveTrackerFromGroupUseCase removeTrackerFromGroupUseCase,
      InviteUserToGroupUseCase inviteUserToGroupUseCase) {
    // Every position has its own type, so reordering these arguments against the constructor would
    // fail to compile rather than swap dependencies.
    return new UserListViewModel(billingUseCase, getListGroupsMembersUseCase, getListGroupsAdminsUseCase, getListGroupBannedUseCase, banUserFromGroupUseCase, unBanUserFromGroupUseCase, makeAdminFromGroupUseCase, deleteAdminFromGroupUseCase, getTrackerAgendaUseCase, removeTrackerFromGroupUseCase, inviteUserToGroupUseCase);
  }
}
