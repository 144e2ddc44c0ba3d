package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorData
import messages.PayloadFormatter
import app.result.InviteUsersToGroupData
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.AppSettings
import com.renlenix.database.GroupCacheData
import com.renlenix.database.UserCacheData
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.domain.useCase.group.GetListGroupBannedUseCase
import com.renlenix.domain.useCase.group.GetListGroupsAdminsUseCase
import com.renlenix.domain.useCase.group.GetListGroupsMembersUseCase
import com.renlenix.domain.useCase.tracker.GetTrackerAgendaUseCase
import com.renlenix.domain.useCase.tracker.RemoveTrackerFromGroupUseCase
import com.renlenix.domain.useCase.user.BanUserFromGroupUseCase
import com.renlenix.domain.useCase.user.DeleteAdminFromGroupUseCase
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase
import com.renlenix.domain.useCase.user.ListUserContactsUseCase
import com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase
import com.renlenix.domain.useCase.user.UnBanUserToGroupUseCase
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The user lists of UserListActivity: a user's contacts, a group's members, admins and banned
 * users, the members to pick an admin or a ban from, and a tracker's admins; and the admin actions
 * on them. The list shown is chosen by the activity's request code (UserListActivity.TYPE_* and
 * ACTION_*).
 */
@HiltViewModel
class UserListViewModel @Inject constructor(
    private val listUserContactsUseCase: ListUserContactsUseCase,
    private val getListGroupsMembersUseCase: GetListGroupsMembersUseCase,
    private val getListGroupsAdminsUseCase: GetListGroupsAdminsUseCase,
    private val getListGroupBannedUseCase: GetListGroupBannedUseCase,
    private val banUserFromGroupUseCase: BanUserFromGroupUseCase,
    private val unBanUserToGroupUseCase: UnBanUserToGroupUseCase,
    private val makeAdminFromGroupUseCase: MakeAdminFromGroupUseCase,
    private val deleteAdminFromGroupUseCase: DeleteAdminFromGroupUseCase,
    private val getTrackerAgendaUseCase: GetTrackerAgendaUseCase,
    private val removeTrackerFromGroupUseCase: RemoveTrackerFromGroupUseCase,
    private val inviteUserToGroupUseCase: InviteUserToGroupUseCase
) : ViewModel() {

    private var requestCode = TYPE_CONTACTS
    private var sourceSBCode = ""
    private var firstLoad = true
    private var loadedUsers: List<UserProfile> = emptyList()

    private val adminGranted = MutableLiveData<Boolean>()
    private val adminsMap = MutableLiveData<HashMap<String, Int>>()
    private val removeUserResult = MutableLiveData<HashMap<String, Any>>()
    private val users = MutableLiveData<MutableList<UserProfile>>()
    private val userCount = MutableLiveData<Int>()
    private val searchResult = MutableLiveData<Pair<String, Boolean>>()
    private val requestError = MutableLiveData<RequestErrorApiEvent>()
    private val loading = MutableLiveData<Boolean>()
    private val connectionError = MutableLiveData<Boolean>()
    private val inviteResult = MutableLiveData<InviteUsersToGroupData?>()
    // The screen reads the result's list as soon as it arrives and clears it after, so the clearing
    // (null) is not passed on to it.
    private val shownInviteResult = MediatorLiveData<InviteUsersToGroupData?>().apply {
        addSource(inviteResult) { if (it != null) value = it }
    }

    fun getAdminGranted(): LiveData<Boolean> = adminGranted
    fun getAdminsMap(): LiveData<HashMap<String, Int>> = adminsMap
    fun getRemoveUserResult(): LiveData<HashMap<String, Any>> = removeUserResult
    fun getUsers(): LiveData<MutableList<UserProfile>> = users
    fun getUserCount(): LiveData<Int> = userCount
    fun getSearchResult(): LiveData<Pair<String, Boolean>> = searchResult
    fun getRequestError(): LiveData<RequestErrorApiEvent> = requestError
    fun getLoading(): LiveData<Boolean> = loading
    fun getConnectionError(): LiveData<Boolean> = connectionError
    fun getInviteResult(): LiveData<InviteUsersToGroupData?> = shownInviteResult

    fun setRequestCode(code: Int) {
        requestCode = code
    }

    fun setSourceSBCode(sbCode: String) {
        sourceSBCode = sbCode
    }

    /** True until the first list has arrived. */
    fun isFirstLoad(): Boolean = firstLoad

    fun getUserSession(): UserSession = UserSession.getInstance()

    fun getUserSettings(): PayloadFormatter? = AppSettings.getCompanyPolicy()

    private fun agenda() = AgendaCacheRepository(AppContainer.getInstance().database.dataSource!!)

    fun getUserCache(sbCode: String): UserCacheData? = agenda().getUserCache(sbCode)

    fun getGroupCache(sbCode: String): GroupCacheData? = agenda().getGroupCache(sbCode)

    /** Whether the session user manages the group, by the local group data. */
    fun isAdmin(groupSbCode: String): Boolean =
        agenda().getMembershipStatus(groupSbCode, 0, getUserSession()).second

    /** The invite row is offered to the group's admins only. */
    fun canInvite(list: List<UserProfile>): Boolean = isAdmin(sourceSBCode)

    fun loadUsers() {
        if (!ActivityOrFragmentsUtils.hasNetworkConnection(RenleNixApplication.getAppContext())) {
            connectionError.value = true
            return
        }
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // The admins are read first for every group list, so the rows can tell admins apart.
            if (requestCode != TYPE_CONTACTS && requestCode != ACTION_VIEW_PROFILE) loadAdmins()
            when (requestCode) {
                TYPE_CONTACTS -> listUserContactsUseCase.listUserContacts(sourceSBCode).collect {
                    onLoaded(it.users, it.errorData, LIST_USER_CONTACTS_ERROR)
                }
                TYPE_MEMBERS, ACTION_ADD_ADMIN, ACTION_ADD_BAN, REQUEST_ADD_MEMBERS ->
                    getListGroupsMembersUseCase.listGroupMembers(sourceSBCode).collect {
                        onLoaded(it.members.orEmpty(), it.errorData, LIST_GROUP_MEMBERS_ERROR)
                    }
                TYPE_ADMINS -> onLoaded(adminsLoaded, null, LIST_GROUP_ADMINS_ERROR)
                TYPE_BANS -> getListGroupBannedUseCase.listGroupBanned(sourceSBCode).collect {
                    onLoaded(it.banned.orEmpty(), it.errorData, LIST_GROUP_BANNED_ERROR)
                }
                ACTION_VIEW_PROFILE -> getTrackerAgendaUseCase.getTrackerAgenda(sourceSBCode).collect {
                    onLoaded(it.admins.orEmpty(), it.errorData, GET_TRACKER_AGENDA_ERROR)
                }
            }
        }
    }

    private var adminsLoaded: List<UserProfile> = emptyList()

    private suspend fun loadAdmins() {
        // The use case's flow stays open after its one answer, so only that answer is taken and the
        // list's own load goes on.
        getListGroupsAdminsUseCase.listGroupAdmins(sourceSBCode).first().let { data ->
            val error = data.errorData
            if (error != null) {
                postError(error, LIST_GROUP_ADMINS_ERROR)
                return@let
            }
            adminsLoaded = data.admins.orEmpty()
            val map = HashMap<String, Int>()
            adminsLoaded.forEachIndexed { index, admin -> admin.sbcode?.let { map[it] = index } }
            adminsMap.postValue(map)
        }
    }

    private fun onLoaded(list: List<UserProfile>, error: ErrorData?, requestEvent: Int) {
        loading.postValue(false)
        if (error != null) {
            postError(error, requestEvent)
            return
        }
        firstLoad = false
        loadedUsers = list
        userCount.postValue(list.size)
        users.postValue(list.toMutableList())
    }

    /**
     * One admin action on a user of the group sourceSBCode (action as UserListActivity.ACTION_*):
     * make or remove an admin, ban or lift a ban, or take a tracker out of the group.
     */
    fun performAdminAction(groupSbCode: String, userSbCode: String, action: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            when (action) {
                ACTION_MAKE_ADMIN -> makeAdminFromGroupUseCase.makeAdminFromGroup(listOf(userSbCode), groupSbCode).collect {
                    val granted = userSbCode !in it.errorContactsNotMakeOrDeleteAdmin
                    if (!granted) postError(ErrorData(0), MAKE_GROUP_ADMIN_ERROR)
                    adminGranted.postValue(granted)
                }
                ACTION_REMOVE_ADMIN -> deleteAdminFromGroupUseCase.deleteAdminFromGroup(listOf(userSbCode), groupSbCode).collect {
                    val removed = userSbCode !in it.errorContactsNotMakeOrDeleteAdmin
                    if (removed) searchResult.postValue(Pair(userSbCode, true))
                    else postError(ErrorData(0), MAKE_GROUP_ADMIN_ERROR)
                }
                ACTION_BAN -> banUserFromGroupUseCase.banUserFromGroup(groupSbCode, userSbCode).collect {
                    val error = it.errorData
                    if (it.isSuccess) postRemoved(userSbCode, true)
                    else postError(error ?: ErrorData(0), SET_USER_BANNED_ERROR)
                }
                ACTION_REMOVE_BAN -> unBanUserToGroupUseCase.unBanUserFromGroup(userSbCode, groupSbCode).collect {
                    val error = it.errorData
                    if (it.isSuccess) searchResult.postValue(Pair(userSbCode, true))
                    else postError(error ?: ErrorData(0), SET_USER_BANNED_ERROR)
                }
                ACTION_BAN_ADMIN -> removeTrackerFromGroupUseCase.removeTrackerFromGroup(groupSbCode, userSbCode).collect {
                    val error = it.errorData
                    if (it.isRemove) postRemoved(userSbCode, false)
                    else postError(error ?: ErrorData(0), REMOVE_TRACKER_FROM_GROUP)
                }
            }
        }
    }

    /** The row of userSbCode leaves the list (its position and name go with the result). */
    private fun postRemoved(userSbCode: String, isBan: Boolean) {
        val position = loadedUsers.indexOfFirst { it.sbcode == userSbCode }
        if (position < 0) return
        val user = loadedUsers[position]
        loadedUsers = loadedUsers.filterIndexed { index, _ -> index != position }
        removeUserResult.postValue(
            hashMapOf(
                EXTRA_POS_USER_REMOVE to position,
                EXTRA_USER_REMOVE to listOfNotNull(user.name, user.lastName).joinToString(" "),
                EXTRA_IS_USER_BAN to isBan
            )
        )
    }

    fun inviteUsers(contactIds: List<String>, groupSbCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            inviteUserToGroupUseCase.inviteUserToGroup(contactIds, groupSbCode).collect {
                inviteResult.postValue(it)
                viewModelScope.launch { loadUsers() }
            }
        }
    }

    fun clearInviteResult() {
        inviteResult.value = null
    }

    private fun postError(error: ErrorData, requestEvent: Int) {
        loading.postValue(false)
        requestError.postValue(
            RequestErrorApiEvent(error.codeValue, error.messageText ?: "", error.payloadData, requestEvent)
        )
    }

    companion object {
        // UserListActivity's request codes and extras.
        private const val TYPE_CONTACTS = 0
        private const val TYPE_MEMBERS = 1
        private const val TYPE_BANS = 2
        private const val TYPE_ADMINS = 3
        private const val ACTION_ADD_ADMIN = 4
        private const val ACTION_ADD_BAN = 5
        private const val REQUEST_ADD_MEMBERS = 6
        private const val ACTION_BAN = 7
        private const val ACTION_REMOVE_BAN = 8
        private const val ACTION_MAKE_ADMIN = 9
        private const val ACTION_REMOVE_ADMIN = 10
        private const val ACTION_VIEW_PROFILE = 11
        private const val ACTION_BAN_ADMIN = 12
        private const val EXTRA_POS_USER_REMOVE = "posUserRemove"
        private const val EXTRA_USER_REMOVE = "userRemove"
        private const val EXTRA_IS_USER_BAN = "isUserBan"

        // The requests whose errors UserListActivity shows.
        const val SET_USER_BANNED_ERROR = 536870940
        const val LIST_GROUP_ADMINS_ERROR = 536870988
        const val LIST_GROUP_BANNED_ERROR = 536870991
        const val LIST_GROUP_MEMBERS_ERROR = 536870994
        const val LIST_USER_CONTACTS_ERROR = 536870997
        const val MAKE_GROUP_ADMIN_ERROR = 536871000
        const val GET_TRACKER_AGENDA_ERROR = 536871278
        const val REMOVE_TRACKER_FROM_GROUP = 536871283
    }
}
