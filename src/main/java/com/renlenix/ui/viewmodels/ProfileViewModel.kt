package com.renlenix.ui.viewmodels

import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorData
import app.result.RequestContact
import app.result.RequestStatus
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.ContactProfile
import com.renlenix.data.modelData.finalEntities.GroupProfile
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.domain.useCase.group.GetGroupProfileUseCase
import com.renlenix.domain.useCase.group.LoadGroupsUseCase
import com.renlenix.domain.useCase.user.AddContactUseCase
import com.renlenix.domain.useCase.user.BlockUserUseCase
import com.renlenix.domain.useCase.user.DeleteContactUseCase
import com.renlenix.domain.useCase.user.GetProfileUseCase
import com.renlenix.domain.useCase.user.UnBlockUserUseCase
import com.renlenix.utils.loadUrl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The profile of a contact or of a group / broadcast list (ProfileActivity). The activity asks for
 * every server action through requestAction with its state code, and observes the results.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val getProfileUseCase: GetProfileUseCase,
    private val getGroupProfileUseCase: GetGroupProfileUseCase,
    private val loadGroupsUseCase: LoadGroupsUseCase,
    private val blockUserUseCase: BlockUserUseCase,
    private val unBlockUserUseCase: UnBlockUserUseCase,
    private val addContactUseCase: AddContactUseCase,
    private val deleteContactUseCase: DeleteContactUseCase
) : ViewModel() {

    /** What a contact request ended in. */
    class Action {
        enum class ActionState { ADD, DELETE, REQUEST }
    }

    private var profileSbCode: String? = null
    private var contactProfile: ContactProfile? = null

    private val requestError = MutableLiveData<RequestErrorApiEvent>()
    private val actionState = MutableLiveData<Action.ActionState>()
    private val deleteResult = MutableLiveData<Boolean>()
    private val messageEvent = MutableLiveData<Triple<String, String, Boolean>>()
    private val leaveResult = MutableLiveData<Boolean>()
    private val lockState = MutableLiveData<Boolean>()
    private val profile = MutableLiveData<Pair<Any, String?>>()
    private val forwardResult = MutableLiveData<Boolean>()

    fun getRequestError(): LiveData<RequestErrorApiEvent> = requestError
    fun getActionState(): LiveData<Action.ActionState> = actionState
    fun getDeleteResult(): LiveData<Boolean> = deleteResult
    fun getMessageEvent(): LiveData<Triple<String, String, Boolean>> = messageEvent
    fun getLeaveResult(): LiveData<Boolean> = leaveResult
    fun getLockState(): LiveData<Boolean> = lockState
    fun getProfile(): LiveData<Pair<Any, String?>> = profile
    fun getForwardResult(): LiveData<Boolean> = forwardResult

    fun initProfile(sbCode: String?) {
        profileSbCode = sbCode
    }

    fun getProfileSbCode(): String? = profileSbCode

    fun getUserSession(): UserSession = UserSession.getInstance()

    /**
     * From the local contacts and groups, before the profile loads: (kind, manager, member). The
     * kind is 0 or 1 for the two kinds of group, 2 for a contact and 3 for the own profile.
     */
    fun getVisibilityState(sbCode: String?): Triple<Int, Boolean, Boolean> =
        AgendaCacheRepository(AppContainer.getInstance().database.dataSource!!)
            .getMembershipStatus(sbCode, CHAT_TYPE_CONTACT, getUserSession())

    /** The own profile offers no contact actions. */
    fun shouldHideActionButtons(): Boolean =
        contactProfile?.isMySelf == true || profileSbCode == getUserSession().userId

    fun getImageUrl(groupProfile: GroupProfile): String =
        pictureUrl(groupProfile.nameGroup ?: "", groupProfile.imageProfile ?: "", groupProfile.sbcodeGroup)

    fun loadProfileImage(view: ImageView, entity: Any) {
        when (entity) {
            is GroupProfile -> loadOrPlaceholder(view, getImageUrl(entity), ImageSizes.getGroupPlaceholder())
            is ContactProfile -> loadOrPlaceholder(
                view, pictureUrl(entity.fullName, entity.imageProfile, entity.sbcode), ImageSizes.getUserPlaceholder()
            )
        }
    }

    /** A profile without a picture shows the placeholder. */
    private fun loadOrPlaceholder(view: ImageView, url: String, placeholder: Int) {
        if (url.isEmpty()) view.setImageResource(placeholder)
        else view.loadUrl(url, placeholder, false, view.context, null)
    }

    private fun pictureUrl(name: String, picHash: String, sbCode: String): String {
        val size = ImageSizes.getProfilePicSize()
        // No picture hash gives no address: the placeholder shows.
        val url = SignedUrls.buildUrl(
            size, getUserSession().userId, picHash, name, sbCode, true, SignedUrls.UrlSignType.hash
        ) ?: return ""
        return if (TextUtils.isEmpty(size)) SignedUrls.stripAuthParams(url) else url
    }

    /**
     * action is one of ProfileActivity's state codes: 16 loads the profile, 10 adds the contact
     * (or sends the request), 11 deletes the contact (or cancels the request), 12 blocks, 13
     * unblocks, 14 joins the group and 26 leaves it.
     */
    fun requestAction(sbCode: String, action: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            when (action) {
                ACTION_LOAD -> loadProfile(sbCode)
                ACTION_ADD_CONTACT -> addContactUseCase.addContact(sbCode, null).collect { onContactResult(it) }
                ACTION_DELETE_CONTACT -> deleteContactUseCase.deleteContact(sbCode).collect { onContactResult(it) }
                ACTION_BLOCK -> blockUserUseCase.blockUser(sbCode).collect { result ->
                    val error = result.errorData
                    // The repository's flag tells the two requests apart (false for a block); the
                    // item shown follows the state the request leaves.
                    if (error == null) lockState.postValue(true) else postError(error, BLOCK_USER)
                }
                ACTION_UNBLOCK -> unBlockUserUseCase.unBlockUser(sbCode).collect { result ->
                    val error = result.errorData
                    if (error == null) lockState.postValue(false) else postError(error, UNBLOCK_USER)
                }
                ACTION_JOIN -> loadGroupsUseCase.groupAction(sbCode, action).collect { result ->
                    val error = result.errorData
                    if (error == null) loadProfile(sbCode) else postError(error, JOIN_GROUP)
                }
                ACTION_LEAVE -> loadGroupsUseCase.groupAction(sbCode, action).collect { result ->
                    val error = result.errorData
                    if (error == null) {
                        deleteResult.postValue(true)
                        leaveResult.postValue(true)
                    } else postError(error, LEAVE_GROUP)
                }
            }
        }
    }

    private suspend fun loadProfile(sbCode: String) {
        profileSbCode = sbCode
        if (getVisibilityState(sbCode).first <= KIND_LAST_GROUP) {
            getGroupProfileUseCase.getProfile(sbCode).collect { data ->
                val error = data.errorData
                val group = data.groupProfile
                if (error != null) postError(error, GET_PROFILE)
                else if (group != null) profile.postValue(Pair(group, group.type))
            }
        } else {
            getProfileUseCase.getProfile(sbCode).collect { data ->
                val error = data.errorData
                val contact = data.contactProfile
                if (error != null) postError(error, GET_PROFILE)
                else if (contact != null) {
                    contactProfile = contact
                    lockState.postValue(contact.haveBlockUser)
                    profile.postValue(Pair(contact, data.type))
                }
            }
        }
    }

    private fun onContactResult(result: RequestContact) {
        when (result.status) {
            RequestStatus.Success -> actionState.postValue(Action.ActionState.ADD)
            RequestStatus.Pending -> actionState.postValue(Action.ActionState.REQUEST)
            RequestStatus.Delete -> actionState.postValue(Action.ActionState.DELETE)
            RequestStatus.Error -> postError(result.errorData ?: ErrorData(-1), REQUEST_CONTACT)
        }
    }

    /** The contact just added: its profile is read again, then the chat with it opens. */
    fun onContactAdded() {
        val sbCode = profileSbCode ?: return
        viewModelScope.launch(Dispatchers.IO) {
            loadProfile(sbCode)
            forwardResult.postValue(true)
        }
    }

    /** The chat of a group just left goes from the chats list. */
    fun removeConversation(sbCode: String, type: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            ConversationMsgsRepository(RenleNixApplication.getAppContext()).deleteConversationMessagesBySBCode(sbCode)
        }
    }

    private fun postError(error: ErrorData, requestEvent: Int) {
        requestError.postValue(
            RequestErrorApiEvent(error.codeValue, error.messageText ?: "", error.payloadData, requestEvent)
        )
    }

    companion object {
        private const val ACTION_LOAD = 16
        private const val ACTION_ADD_CONTACT = 10
        private const val ACTION_DELETE_CONTACT = 11
        private const val ACTION_BLOCK = 12
        private const val ACTION_UNBLOCK = 13
        private const val ACTION_JOIN = 14
        private const val ACTION_LEAVE = 26

        private const val KIND_LAST_GROUP = 1
        private const val CHAT_TYPE_CONTACT = 28

        /** The requests whose errors ProfileActivity tells apart. */
        const val GET_PROFILE = 536870927
        const val REQUEST_CONTACT = 536870955
        const val BLOCK_USER = 536870943
        const val UNBLOCK_USER = 536870943
        const val JOIN_GROUP = 536870982
        const val LEAVE_GROUP = 536871036
    }
}
