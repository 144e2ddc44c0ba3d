package com.renlenix.ui.viewmodels

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.data.modelData.finalEntities.MapEntriesParcelable
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.domain.useCase.group.GetListGroupsMembersUseCase
import com.renlenix.domain.useCase.group.LoadGroupsUseCase
import com.renlenix.domain.useCase.message.ForwardMessageUseCase
import com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.SortedMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The contacts of ContactPickerActivity for each of its actions (pick sbcodes, forward, share,
 * create a group, invite to a group, pick admins, invite a tracker), and what is done with the
 * picked ones. The checked contacts live in the saved state, so they survive a process restart.
 */
@HiltViewModel
class ContactPickerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val forwardMessageUseCase: ForwardMessageUseCase,
    private val getListGroupsMembersUseCase: GetListGroupsMembersUseCase,
    private val loadGroupsUseCase: LoadGroupsUseCase,
    private val makeAdminFromGroupUseCase: MakeAdminFromGroupUseCase
) : ViewModel() {

    private var returnType = RETURN_MODE_SINGLE
    private var mode = CHECKED_MODE_SINGLE
    private var async = false

    private val resultMap = MutableLiveData<HashMap<String, Int>>()
    private val intentToStart = MutableLiveData<Intent?>()
    private val finishEvent = MutableLiveData<Boolean>()
    private val forwardResult = MutableLiveData<Boolean>()
    private val changedUsers = MutableLiveData<List<UserProfile>>()
    private val confirmSelection = MutableLiveData<Boolean>()
    private val aclModes = MutableLiveData<List<Any>>()
    private val actionLists = MutableLiveData<ArrayList<Any>>()
    private val reloadGroupEvent = MutableLiveData<Boolean>()
    private val errorCode = MutableLiveData<Int>()
    private val requestError = MutableLiveData<RequestErrorApiEvent>()
    private val contacts = MutableLiveData<List<UserProfile>>()

    fun getResultMap(): LiveData<HashMap<String, Int>> = resultMap
    fun getIntentToStart(): LiveData<Intent?> = intentToStart
    fun getFinishEvent(): LiveData<Boolean> = finishEvent
    fun getForwardResult(): LiveData<Boolean> = forwardResult
    fun getChangedUsers(): LiveData<List<UserProfile>> = changedUsers
    fun getConfirmSelection(): LiveData<Boolean> = confirmSelection
    fun getAclModes(): LiveData<List<Any>> = aclModes
    fun getActionLists(): LiveData<ArrayList<Any>> = actionLists
    fun getReloadGroupEvent(): LiveData<Boolean> = reloadGroupEvent
    fun getErrorCode(): LiveData<Int> = errorCode
    fun getRequestError(): LiveData<RequestErrorApiEvent> = requestError
    fun getContacts(): LiveData<List<UserProfile>> = contacts

    fun getCheckedContacts(): MutableLiveData<ArrayList<UserProfile>> =
        savedStateHandle.getLiveData(KEY_CHECKED, ArrayList())

    fun setCheckedContacts(items: List<UserProfile>) {
        savedStateHandle[KEY_CHECKED] = ArrayList(items)
    }

    fun setReturnType(type: Int) {
        returnType = type
    }

    fun setMode(newMode: Int) {
        mode = newMode
    }

    /** An async start: the picker shows the contacts without a fixed pick mode. */
    fun startAsync() {
        async = true
    }

    fun isConnected(): Boolean = ActivityOrFragmentsUtils.hasNetworkConnection(RenleNixApplication.getAppContext())

    private fun session(): UserSession = UserSession.getInstance()

    private fun agenda() = AgendaCacheRepository(AppContainer.getInstance().database.dataSource!!)

    /**
     * The contacts to pick from. Forward, share and sbcode-list pickers also offer the chats, the
     * recent ones (with messages) first; the other actions offer the contacts only.
     */
    fun loadContacts(sourceGroupSbCode: String?, myCompanyOnly: Boolean, forward: Boolean, sbCodeList: Boolean, share: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = RenleNixApplication.getAppContext()
            val own = session().userId
            // The chats these pickers offer hold the stored groups and lists too, as the picker's group rows (gender "G").
            val groups = if (forward || sbCodeList || share) {
                context.contentResolver.query(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.projection,
                    null, null, null)?.use { agenda().agenda.refreshGroups(it) }
                agenda().getGroupCacheMap().values.map { group ->
                    UserProfile().apply { sbcode = group.sbCode; name = group.name; gender = "G"; profilePicId = group.picMd5; about = group.description }
                }
            } else emptyList()
            val all = (agenda().getAgendaItems("", context) + groups)
                .filter { it.sbcode != null && it.sbcode != own && it.sbcode != sourceGroupSbCode }
                .filter { !myCompanyOnly || it.companyId == null || it.companyId == session().companyId }
                // An agenda row carries one name; the picker's rows show name and last name.
                .onEach { it.lastName = it.lastName ?: "" }
            val lists = ArrayList<Any>()
            if (forward || sbCodeList || share) {
                val recentCodes = ConversationMsgsRepository(context).getDistinctChatSBCodes().toSet()
                lists.add(sortContacts(all.filter { it.sbcode in recentCodes }))
                lists.add(sortContacts(all.filter { it.sbcode !in recentCodes }))
            } else {
                lists.add(sortContacts(all))
            }
            actionLists.postValue(lists)
        }
    }

    /** The contacts a tracker can be shared with: every contact. */
    fun loadInviteTrackerContacts() {
        loadContacts(null, false, false, false, false)
    }

    /** Recent chats under one header, the others under the second. */
    fun buildSectionedList(actions: ArrayList<*>, recentsTitle: String, othersTitle: String): ArrayList<UserProfile> {
        val result = ArrayList<UserProfile>()
        @Suppress("UNCHECKED_CAST")
        val recents = actions.getOrNull(0) as? List<UserProfile> ?: emptyList()
        @Suppress("UNCHECKED_CAST")
        val others = actions.getOrNull(1) as? List<UserProfile> ?: emptyList()
        if (recents.isNotEmpty()) {
            result.add(header(recentsTitle))
            result.addAll(recents)
        }
        if (others.isNotEmpty()) {
            result.add(header(othersTitle))
            result.addAll(others)
        }
        return result
    }

    /** The picker's adapter draws a row whose gender holds a section title as that section's header. */
    private fun header(title: String) = UserProfile().apply { gender = title }

    fun sortContacts(list: List<UserProfile>): ArrayList<UserProfile> =
        ArrayList(list.sortedBy { listOfNotNull(it.name, it.lastName).joinToString(" ").lowercase() })

    @Suppress("UNCHECKED_CAST")
    fun toUserProfiles(changed: List<*>): List<UserProfile> = changed.filterIsInstance<UserProfile>()

    /** Rows that changed replace their old copies in the shown list. */
    fun updateChangedUsers(changed: List<*>, filtered: MutableList<UserProfile>) {
        toUserProfiles(changed).forEach { user ->
            val index = filtered.indexOfFirst { it.sbcode == user.sbcode }
            if (index >= 0) filtered[index] = user
        }
        contacts.postValue(filtered)
    }

    /** Contacts the tracker already shares its groups with are left out. */
    fun markExistingMembers(existing: List<String>, list: MutableList<UserProfile>) {
        list.removeAll { it.sbcode in existing }
    }

    /** With an ACL (filter mode 1) only the listed domains may be picked; the list follows the mode. */
    fun buildDomainList(value: List<*>, filterMode: Int): ArrayList<String> =
        if (filterMode == 0) ArrayList() else ArrayList(value.drop(1).filterIsInstance<String>())

    /** The group's members, for picking admins among them or leaving them out of an invitation. */
    fun loadGroupMembers(groupSbCode: String?) {
        if (groupSbCode == null) return
        viewModelScope.launch(Dispatchers.IO) {
            getListGroupsMembersUseCase.listGroupMembers(groupSbCode).collect { data ->
                val error = data.errorData
                if (error != null) {
                    requestError.postValue(
                        RequestErrorApiEvent(error.codeValue, error.messageText ?: "", error.payloadData, LIST_GROUP_MEMBERS_ERROR)
                    )
                } else {
                    changedUsers.postValue(data.members.orEmpty().filter { it.sbcode != session().userId })
                }
            }
        }
    }

    /** The group is read again after an admin change. */
    fun reloadGroup(groupSbCode: String?) {
        loadGroupMembers(groupSbCode)
    }

    fun assignAdmins(checked: List<*>, groupSbCode: String?) {
        if (groupSbCode == null) return
        val ids = toUserProfiles(checked).mapNotNull { it.sbcode }
        viewModelScope.launch(Dispatchers.IO) {
            makeAdminFromGroupUseCase.makeAdminFromGroup(ids, groupSbCode).collect { data ->
                if (data.errorContactsNotMakeOrDeleteAdmin.isEmpty()) {
                    // The last admin can now leave the group.
                    loadGroupsUseCase.groupAction(groupSbCode, ACTION_LEAVE_GROUP).collect { finishEvent.postValue(true) }
                } else {
                    requestError.postValue(RequestErrorApiEvent(0, "", null, MAKE_GROUP_ADMIN_ERROR))
                }
            }
        }
    }

    /**
     * Hands the picked contacts back. When the caller asked to confirm contacts of other companies
     * and one is picked, the activity asks first (false); otherwise it returns them (true).
     */
    fun submitContacts(confirmOtherCompanies: Boolean, checked: List<*>) {
        val ownCompany = session().companyId
        val hasOther = toUserProfiles(checked).any { it.companyId != null && it.companyId != ownCompany }
        confirmSelection.value = !(confirmOtherCompanies && hasOther)
    }

    fun getSbCodes(list: List<*>): ArrayList<String> = ArrayList(toUserProfiles(list).mapNotNull { it.sbcode })

    fun getEmails(list: List<*>): ArrayList<String> = ArrayList(toUserProfiles(list).mapNotNull { it.email })

    fun buildSbCodeNameMap(list: List<*>): HashMap<String, String> {
        val map = HashMap<String, String>()
        toUserProfiles(list).forEach { user ->
            user.sbcode?.let { map[it] = listOfNotNull(user.name, user.lastName).joinToString(" ") }
        }
        return map
    }

    /** Each (sbcode, name) as an intent extra the caller reads. */
    fun toSbCodeNameList(map: HashMap<String, String>): ArrayList<Parcelable> =
        ArrayList(map.map { (code, name) -> MapEntriesParcelable(code, name) })

    /** The picked chats as (sbcode, chat type) pairs; chats already in the list are kept once. */
    fun buildForwardTargets(current: List<Pair<String, Int>>, checked: List<UserProfile>): MutableList<Pair<String, Int>> {
        val targets = current.toMutableList()
        checked.forEach { user ->
            val code = user.sbcode ?: return@forEach
            if (targets.none { it.first == code }) targets.add(Pair(code, getChatType(code)))
        }
        return targets
    }

    /** 1 for a contact, 2 for a group, 3 for a spot, by the local group data. */
    fun getChatType(sbCode: String): Int {
        val group = agenda().getGroupCache(sbCode) ?: return CHAT_TYPE_USER
        return if (group.isGroup) CHAT_TYPE_LIST else CHAT_TYPE_GROUP
    }

    fun forwardMessages(targets: List<Pair<String, Int>>, messageIds: SortedMap<Long, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The answer names the chats the messages went to; a failure reaches no callback.
            forwardMessageUseCase.forwardMessage(targets, messageIds).collect {
                forwardResult.postValue(true)
            }
        }
    }

    /** Shared texts and files go to the chat picked: the chat opens with them. */
    fun shareContent(sbCode: String?, texts: ArrayList<String>?, streams: ArrayList<Uri>?) {
        if (sbCode == null) {
            intentToStart.value = null
            return
        }
        val intent = Intent(RenleNixApplication.getAppContext(), com.renlenix.ui.activities.ChatActivityV2::class.java)
        intent.action = com.renlenix.data.common.ChatActions.OPEN_CHAT_AND_ATTACH
        intent.putExtra("sbcode", sbCode)
        intent.putExtra("chatType", CHAT_TYPE_CODES[getChatType(sbCode)])
        texts?.let { intent.putStringArrayListExtra(Intent.EXTRA_TEXT, it) }
        streams?.let { intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, it) }
        intentToStart.value = intent
    }

    companion object {
        private const val KEY_CHECKED = "checkedContacts"
        private const val RETURN_MODE_SINGLE = 1
        private const val CHECKED_MODE_SINGLE = 1
        private const val ACTION_LEAVE_GROUP = 26
        private const val CHAT_TYPE_USER = 1
        private const val CHAT_TYPE_GROUP = 2
        private const val CHAT_TYPE_LIST = 3

        private val CHAT_TYPE_CODES = mapOf(CHAT_TYPE_USER to "C", CHAT_TYPE_GROUP to "G", CHAT_TYPE_LIST to "S")

        const val LIST_GROUP_MEMBERS_ERROR = 536870994
        const val MAKE_GROUP_ADMIN_ERROR = 536871000
    }
}
