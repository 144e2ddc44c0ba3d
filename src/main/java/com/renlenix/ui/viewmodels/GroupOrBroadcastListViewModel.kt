/*
 * Runs group and broadcast-list requests through injected use cases and publishes their outcomes
 * as LiveData for a screen to observe. Each action launches a coroutine in viewModelScope,
 * switches to the IO dispatcher, and collects the stream its use case returns. Failures from
 * profile loading, picture updates and creation all go to the shared group stream as
 * RequestErrorApiEvent. Successes go to a stream specific to the action: groupInfo, loading,
 * message or users. The name, description and bitmap fields hold form state that the screen sets
 * and reads, separate from the requests.
 */
package com.renlenix.ui.viewmodels

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import messages.PayloadFormatter
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.AppSettings
import com.renlenix.database.UserSession
import com.renlenix.domain.useCase.group.UpdateGroupProfilePicUseCase
import com.renlenix.domain.useCase.group.CreateGroupUseCase
import com.renlenix.domain.useCase.group.GetGroupProfileUseCase
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class GroupOrBroadcastListViewModel @Inject constructor(
    private val getGroupProfileUseCase: GetGroupProfileUseCase,
    private val updateGroupProfilePicUseCase: UpdateGroupProfilePicUseCase,
    private val createGroupUseCase: CreateGroupUseCase,
    private val inviteUserToGroupUseCase: InviteUserToGroupUseCase
) : ViewModel() {

    /**
     * Carries the name, description and image MD5 hash of a loaded group. Its fields are var, so
     * whoever receives it can change them.
     */
    data class InfoUpdateGroupOrList(var name : String, var description: String, var md5Image: String)

    /**
     * Public and mutable, and also exposed read-only through getGroupInfo.
     */
    val groupInfo = MutableLiveData<InfoUpdateGroupOrList>()

    private val loading = MutableLiveData<Boolean>()

    private val message = MutableLiveData<String>()

    private val users = MutableLiveData<List<String>>()

    /**
     * A single error channel for three different actions, so an observer can only tell failures
     * apart by the event's code and payload.
     */
    private val group = MutableLiveData<RequestErrorApiEvent>()

    private var name = ""

    private var description = ""

    private var profilePic: Bitmap? = null


    /**
     * The work runs inside viewModelScope, so it is cancelled when the ViewModel is cleared. Any
     * apiToCall other than 16 launches a coroutine that does nothing.
     */
    fun callApiFromUseCase(groupOrContactSBCode: String, apiToCall: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only call code 16 is handled here: it loads the group profile
                when (apiToCall) {
                    16 -> getGroupProfile(groupOrContactSBCode)
                }
            }
        }
    }

    private suspend fun getGroupProfile(sbCode: String) {
        val groupResult = getGroupProfileUseCase.getProfile(sbCode)

        // Null items are skipped. An item with errorData posts to group. Otherwise its
        // groupProfile, if present, posts to groupInfo. An item with neither posts nothing.
        groupResult.collect { it ->
            it?.let {
                it.errorData?.let { error ->
                    group.postValue(RequestErrorApiEvent(
                        error.codeValue,
                        error.messageText ?: "",
                        error.payloadData
                    ))
                } ?: run {
                    it.groupProfile?.let { profileGroup ->
                        groupInfo.postValue(InfoUpdateGroupOrList(
                            name = profileGroup.nameGroup!!,
                            description = profileGroup.descrGroup!!,
                            md5Image = profileGroup.imageProfile!!
                        ))
                    }
                }
            }
        }
    }

    /**
     * Signs the URL with the logged-in user's id and a hash signature, combining the requested
     * size with the picture hash, the name and the group code.
     */
    fun buildGroupPictureUrl(name: String, picMd5Hash: String, sbCodeGroupOrList: String): String {
        val profilePicSize = ImageSizes.getProfilePicSize()

        val uNameLogged = UserSession.getInstance().userId

        var url = SignedUrls.buildUrl(
            profilePicSize,
            uNameLogged,
            picMd5Hash,
            name,
            sbCodeGroupOrList,
            true,
            SignedUrls.UrlSignType.hash
        )

        // TextUtils.isEmpty is true for both null and "", so a missing size from ImageSizes yields
        // a URL without auth parameters. Otherwise the signed URL is returned as built.
        if (TextUtils.isEmpty(profilePicSize)) {
            url = SignedUrls.stripAuthParams(url)
        }

        return url
    }

    fun getGroupInfo(): LiveData<InfoUpdateGroupOrList> {
        return groupInfo
    }

    /**
     * Returns whatever policy AppSettings holds, which may be null.
     */
    fun getDatabaseRef(): PayloadFormatter? {
        return AppSettings.getCompanyPolicy()
    }

    fun getUsers(): LiveData<List<String>> {
        return users
    }

    fun getGroup(): LiveData<RequestErrorApiEvent> {
        return group
    }

    fun updateGroupOrListPic(imageBytes: ByteArray?, sbcodeGroupOrList: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = updateGroupProfilePicUseCase.updateGroupProfilePic(sbcodeGroupOrList, imageBytes)

                result.collect { it ->
                    it?.let {
                        // Success is reported only by posting true to loading. Nothing in this
                        // class posts false.
                        if (it.isSuccess) {
                            loading.postValue(true)
                        } else {
                            // A non-success result becomes a RequestErrorApiEvent, with a null
                            // messageText replaced by an empty string.
                            val error = it.errorData!!

                                group.postValue(RequestErrorApiEvent(
                                        error.codeValue,
                                        error.messageText ?: "", error.payloadData
                                ))
                        }
                    }
                }
            }
        }
    }

    fun createGroupOrList(
        nameGroupOrList: String,
        descriptionGroupOrList: String,
        modeGroupOrList: String,
        useSBCodeLogin: Boolean
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = createGroupUseCase.createGroup(
                        nameGroupOrList,
                        descriptionGroupOrList,
                        modeGroupOrList,
                        useSBCodeLogin
                    )

                // The lambda parameter is named group and shadows the field, so the error post
                // below must qualify the field with this@GroupOrBroadcastListViewModel.
                result.collect { group ->
                    group?.let { data ->
                        data.errorData?.let {
                            this@GroupOrBroadcastListViewModel.group.postValue(RequestErrorApiEvent(
                                    it.codeValue,
                                    it.messageText ?: "", it.payloadData
                            ))
                        } ?: run {
                            // On success, message carries the new group's sbcode rather than
                            // human-readable text.
                            message.postValue(data.sbcodeGroup)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every non-null result posts its errorContactsNotInvited list to users. There is no separate
     * error branch, so an empty list is how the observer learns that everyone was invited.
     */
    fun inviteUserToGroupOrList(users: ArrayList<String>, sbCodeGroupOrList: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val addUser = inviteUserToGroupUseCase.inviteUserToGroup(users, sbCodeGroupOrList)

                addUser.collect { it ->
                    it?.let {
                        this@GroupOrBroadcastListViewModel.users.postValue(it.errorContactsNotInvited)
                    }
                }
            }
        }
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * These setters only keep values in memory. They survive configuration changes with the
     * ViewModel but are not persisted anywhere else.
     */
    fun setDescription(newValue: String) {
        description = newValue
    }

    fun setName(newValue: String) {
        name = newValue
    }

    fun setProfilePic(newValue: Bitmap?) {
        profilePic = newValue
    }

    fun getMessage(): LiveData<String> {
        return message
    }

    fun getDescription(): String {
        return description
    }

    fun getName(): String {
        return name
    }

    fun getProfilePic(): Bitmap? {
        return profilePic
    }
}
