/*
 * Turns callback-style server calls into typed result objects and hands each one to
 * ResultCallback.onResult. The calls cover blocking, contacts, profile edits, passwords, group
 * bans, admin changes, invites and profile lookups. Each public method builds a success lambda and
 * an error lambda and passes both to api.callbackApi; the private handler that runs converts the
 * reply or ErrorResponse for the caller. The three batch methods share the pendingSbcodes queue
 * and the userLines failure list: they send a request for the head of the queue, and each reply
 * removes that head, then sends the next request or, once the queue is empty, reports the
 * collected failure lines. Profile lookups combine the server's ProfileBundle with a membership
 * status from AgendaCacheRepository and flag bits from UserFlagUtils, then build a ContactProfile
 * or GroupProfile.
 */
package com.renlenix.data.repositories

import app.messages.ContactsMessage
import app.messages.ErrorResponse
import app.messages.ProfileBundle
import app.messages.ProfilesMessage
import api.UserRepository
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.ContactProfile
import com.renlenix.data.modelData.finalEntities.GroupProfile
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.ChatDatabase
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.desktop.comms.generated.structs.ChannelSettings
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import com.renlenix.desktop.comms.v2API.compat.UserProfile2Holder
import com.renlenix.desktop.utils.UserFlagUtils
import com.renlenix.utils.ErrorTextUtils
import com.renlenix.utils.ListSortFilter
import app.result.BanOrUnBanUserToGroupData
import app.result.BlockOrUnBlockUserData
import app.result.GetProfileData
import app.result.GetProfileUserData
import app.result.InviteUsersToGroupData
import app.result.ListUserContactData
import app.result.MakeOrDeleteAdminFromGroupData
import app.result.RequestContact
import app.result.RequestStatus
import app.result.UpdatePasswordData
import app.result.UpdateProfilePicData
import app.result.UpdateUserProfileData
import org.bouncycastle.util.encoders.Base64
import users.UserCache
import callback.ResultCallback
import app.error.ErrorData
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import javax.inject.Inject

/**
 * Wraps the callback-style calls on api.callbackApi: each handler turns a reply or an
 * ErrorResponse into the result type the caller expects and passes it to ResultCallback.onResult.
 */
class GroupUserRepository @Inject constructor(
    private val api: ServiceApiClient,
    private val database: ChatDatabase
) : UserRepository {
    // Users still waiting to be processed by the running batch request
    private var pendingSbcodes = mutableListOf<String>()
    // One line per user whose request in the batch failed
    private var userLines = mutableListOf<String>()

    /**
     * Returns a new UserSession built with null; buildUserDetails compares its companyId with the
     * profile's to set isMe, and queryUserStatus passes one to getMembershipStatus.
     */
    private fun newDatabaseHandle(): UserSession {
        return UserSession(null)
    }

    /**
     * Passes false as the flag to blockOrUnblockUser, with no password; unBlockUser makes the same
     * call with true, so that flag alone tells the two operations apart.
     */
    override suspend fun blockUser(sbcode: String, callback: ResultCallback) {
        val ack = { m: Any? -> onEmptySuccess(callback, m) }
        val err = { error: ErrorResponse -> onEmptyError(callback, error) }
        api.callbackApi.blockOrUnblockUser(sbcode, false, null, ack, err)
    }

    override suspend fun unBlockUser(sbcode: String, callback: ResultCallback) {
        val ack = { m: Any? -> onResultTrue(callback, m) }
        val err = { error: ErrorResponse -> onResultTrueError(callback, error) }
        api.callbackApi.blockOrUnblockUser(sbcode, true, null, ack, err)
    }

    /**
     * On success, onTrueFlagAck may first write the returned profile into the local database and
     * only then reports, so a caller that reads the database after the callback sees the stored
     * values.
     */
    override suspend fun updateUserProfile(name: String, lastName: String, about: String, callback: ResultCallback) {
        val ack = { m: Any? -> onTrueFlagAck(callback, m) }
        val err = { error: ErrorResponse -> onTrueFlagError(callback, error) }
        api.callbackApi.updateUserProfile(name, lastName, about, ack, err)
    }

    /**
     * Calls requestOrDeleteContact with true and the optional password; deleteContact makes the
     * same call with false and no password. In the reply, isContacts chooses between Success and
     * Pending.
     */
    override suspend fun addContact(sbcode: String, password: String?, callback: ResultCallback) {
        val ack = { m: Any? -> onUserStatusLoaded(callback, m) }
        val err = { error: ErrorResponse -> onStatusError(callback, error) }
        api.callbackApi.requestOrDeleteContact(sbcode, true, password, ack, err)
    }

    /**
     * Calls banOrUnbanUserToGroup with false; unBanUserFromGroup passes true. Both report
     * BanOrUnBanUserToGroupData, with true on acknowledgement.
     */
    override suspend fun banUserFromGroup(userId: String, groupId: String, callback: ResultCallback) {
        val ack = { m: Any? -> onTrueFlag(callback, m) }
        val err = { error: ErrorResponse -> onFlagRejected(callback, error) }
        api.callbackApi.banOrUnbanUserToGroup(userId, groupId, false, ack, err)
    }

    /**
     * onBoolError sends errors with code 16 as text built from the payload and other errors as the
     * raw message.
     */
    override suspend fun updatePassword(password: String, callback: ResultCallback) {
        val ack = { m: Any? -> onBoolTrue(callback, m) }
        val err = { error: ErrorResponse -> onBoolError(callback, error) }
        api.callbackApi.updatePassword(password, ack, err)
    }

    /**
     * Calls the false variant of makeOrDeleteAdmin for each code in turn, then reports
     * MakeOrDeleteAdminFromGroupData listing the users whose request failed.
     */
    override suspend fun deleteAdminFromGroup(sbcodeUsers: List<String>, sbcodeGroup: String, callback: ResultCallback) {
        // Only one batch may run at a time. deleteAdminFromGroup, makeAdmin and inviteUserToGroup share
        // this queue and failure set, so starting one clears whatever another still has pending.
        // The list must hold at least one code, because index 0 is read right away.
        pendingSbcodes.clear()
        // The queue holds its own copy of the caller's list, so the handlers can remove entries
        // without touching sbcodeUsers.
        pendingSbcodes.addAll(sbcodeUsers)
        // Clearing the failures before the first request keeps lines from an earlier batch out of
        // this batch's result.
        userLines.clear()
        // Only the head is sent now. With ["a","b"], "a" is sent and its reply removes it, then
        // "b" is sent, and after b's reply the empty queue triggers the callback.
        processNextRemovalGroup(pendingSbcodes[0], sbcodeGroup, callback)
    }

    /**
     * forwardResponse passes the raw reply through unchanged, and an error arrives as a bare
     * ErrorData, so the caller has to check which type it received.
     */
    override suspend fun addUserToGroup(sbcodeChat: String, callback: ResultCallback) {
        val ack = { m: Any? -> forwardResponse(callback, m) }
        val err = { error: ErrorResponse -> forwardError(callback, error) }
        api.callbackApi.addUserToGroup(sbcodeChat, ack, err)
    }

    /**
     * A successful removal is reported as RequestStatus.Delete with no user, and a failure uses
     * the Error status, as addContact does.
     */
    override suspend fun deleteContact(sbcodeUser: String, callback: ResultCallback) {
        val ack = { m: Any? -> onSuccessFlag(callback, m) }
        val err = { error: ErrorResponse -> onDeleteFailed(callback, error) }
        api.callbackApi.requestOrDeleteContact(sbcodeUser, false, null, ack, err)
    }

    override suspend fun updateProfilePic(profilePicture: ByteArray, callback: ResultCallback) {
        try {
            // The Base64 output is ASCII, so decoding it as UTF-8 gives the same characters, and
            // the server receives the picture as text.
            val base64 = String(Base64.encode(profilePicture), StandardCharsets.UTF_8)
            val ack = { m: Any? -> onUpdatePicSuccess(callback, m) }
            val err = { error: ErrorResponse -> onUpdatePicError(callback, error) }
            api.callbackApi.updateProfilePic(base64, ack, err)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // The caller still gets a failed UpdateProfilePicData with code -1 and the exception
            // message when the encoding step throws.
            callback.onResult(UpdateProfilePicData(false, ErrorData(-1, e.message, "")))
        }
    }

    /**
     * forwardResponse returns the reply unconverted, and largeVersion chooses which picture size
     * is requested.
     */
    override suspend fun getProfilePic(sbcode: String, largeVersion: Boolean, callback: ResultCallback) {
        val ack = { m: Any? -> forwardResponse(callback, m) }
        val err = { error: ErrorResponse -> forwardError(callback, error) }
        api.callbackApi.getProfilePic(sbcode, largeVersion, ack, err)
    }

    override suspend fun makeAdmin(sbcodeUsers: List<String>, sbcodeGroup: String, callback: ResultCallback) {
        // Same shared queue as deleteAdminFromGroup; a non-empty list is required for the same reason.
        pendingSbcodes.clear()
        pendingSbcodes.addAll(sbcodeUsers)
        userLines.clear()
        // Starts processNextGroupUser's chain, which passes true to makeOrDeleteAdmin, while the
        // deleteAdminFromGroup chain passes false.
        processNextGroupUser(pendingSbcodes[0], sbcodeGroup, callback)
    }

    /**
     * On success the caller gets contacts sorted by name, and on failure a ListUserContactData
     * that holds only error data.
     */
    override suspend fun listUserContacts(sbcodeUser: String, callback: ResultCallback) {
        val ack = { m: Any? -> onUserListLoaded(callback, m) }
        val err = { error: ErrorResponse -> onUserListError(callback, error) }
        api.callbackApi.listUserContacts(sbcodeUser, ack, err)
    }

    /**
     * onFlagTrue and onFlagFailure give the same result shapes as the ban handlers.
     */
    override suspend fun unBanUserFromGroup(userId: String, groupId: String, callback: ResultCallback) {
        val ack = { m: Any? -> onFlagTrue(callback, m) }
        val err = { error: ErrorResponse -> onFlagFailure(callback, error) }
        api.callbackApi.banOrUnbanUserToGroup(userId, groupId, true, ack, err)
    }

    /**
     * The reply may describe a user or a group. onGroupCodeResolved keeps the requested sbcode to
     * look up the membership status and fills only the matching part of GetProfileData.
     */
    override suspend fun getAllProfileTypes(sbcode: String, callback: ResultCallback) {
        val ack = { m: Any? -> onGroupCodeResolved(sbcode, callback, m) }
        val err = { error: ErrorResponse -> onUnexpectedError(callback, error) }
        api.callbackApi.requestProfile(sbcode, ack, err)
    }

    /**
     * Both outcomes go through the generic forwarders, so no typed result is built here.
     */
    override suspend fun loadAllGroups(callback: ResultCallback) {
        val ack = { m: Any? -> forwardResponse(callback, m) }
        val err = { error: ErrorResponse -> forwardError(callback, error) }
        api.callbackApi.loadAllGroups(ack, err)
    }

    /**
     * Sends the invites one user at a time and ends with InviteUsersToGroupData instead of the
     * admin result type.
     */
    override suspend fun inviteUserToGroup(sbcodeUsers: List<String>, sbcodeGroup: String, callback: ResultCallback) {
        // Same shared queue as deleteAdminFromGroup; a non-empty list is required for the same reason.
        pendingSbcodes.clear()
        pendingSbcodes.addAll(sbcodeUsers)
        userLines.clear()
        // Starts processNextChatAdd's chain, which calls inviteUserToGroup for the current head.
        processNextChatAdd(pendingSbcodes[0], sbcodeGroup, callback)
    }

    /**
     * Sends the same request as getAllProfileTypes but accepts only a user profile;
     * onUserDetailsLoaded turns a group reply or an empty reply into null details.
     */
    override suspend fun getProfile(sbcodeUser: String, callback: ResultCallback) {
        val ack = { msg: Any? -> onUserDetailsLoaded(sbcodeUser, callback, msg) }
        val err = { error: ErrorResponse -> onErrorResponse(callback, error) }
        api.callbackApi.requestProfile(sbcodeUser, ack, err)
    }

    // Batch requests handle one user at a time; each reply moves on to the next pending user.
    private fun processNextGroupUser(current: String, sbcodeGroup: String, callback: ResultCallback) {
        val ack = { m: Any? -> onPendingUserSkipped(sbcodeGroup, callback, m) }
        // The error lambda captures current, the code sent in this request, so the failure line
        // names the right user.
        val err = { error: ErrorResponse -> onPendingUserAdded(current, sbcodeGroup, callback, error) }
        api.callbackApi.makeOrDeleteAdmin(current, sbcodeGroup, true, ack, err)
    }

    private fun processNextChatAdd(current: String, sbcodeChat: String, callback: ResultCallback) {
        val ack = { m: Any? -> onChatUserSkipped(sbcodeChat, callback, m) }
        // As in processNextGroupUser, current is captured so a failure is attributed to the
        // invited user that was sent.
        val err = { error: ErrorResponse -> onChatUserAdded(current, sbcodeChat, callback, error) }
        api.callbackApi.inviteUserToGroup(current, sbcodeChat, ack, err)
    }

    private fun processNextRemovalGroup(current: String, sbcodeGroup: String, callback: ResultCallback) {
        val ack = { m: Any? -> onPendingUserRemoved(sbcodeGroup, callback, m) }
        // Sends false to makeOrDeleteAdmin; onPendingUserRemoveFailed gets the sent code for its
        // failure line.
        val err = { error: ErrorResponse -> onPendingUserRemoveFailed(current, sbcodeGroup, callback, error) }
        api.callbackApi.makeOrDeleteAdmin(current, sbcodeGroup, false, ack, err)
    }

    private fun onUpdatePicSuccess(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(UpdateProfilePicData(true))
    }

    private fun onUpdatePicError(callback: ResultCallback, error: ErrorResponse) {
        // Copies code, message and payload from the ErrorResponse into ErrorData, as most error
        // handlers here do.
        callback.onResult(UpdateProfilePicData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onStatusError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(RequestContact(RequestStatus.Error, null, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onUserStatusLoaded(callback: ResultCallback, msg: Any?) {
        // A null reply, or one that is not a ContactsMessage, is reported as an error with code -1
        // and message "empty", and with no user.
        if (msg == null || msg !is ContactsMessage) {
            callback.onResult(RequestContact(RequestStatus.Error, null, ErrorData(-1, "empty", "")))
            return
        }

        val user: UserProfile? = if (msg.userProfile != null) {
            // UserCache.getUserProfiles works on lists, so the single profile is wrapped and
            // element 0 of the result is taken.
            UserCache.getUserProfiles(listOf(msg.userProfile))[0]
        } else {
            null
        }

        // isContacts true gives Success; otherwise the request is reported as Pending, together
        // with the user if one came back.
        val status = if (msg.isContacts) RequestStatus.Success else RequestStatus.Pending
        callback.onResult(RequestContact(status, user))
    }

    private fun onUnexpectedError(callback: ResultCallback, error: ErrorResponse) {
        // Only errorData is set, so user, group and type keep GetProfileData's defaults.
        callback.onResult(GetProfileData(errorData = ErrorData(error.code, error.message, error.payload)))
    }

    private fun onDeleteFailed(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(RequestContact(RequestStatus.Error, null, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onSuccessFlag(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(RequestContact(RequestStatus.Delete))
    }

    private fun onFlagRejected(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(BanOrUnBanUserToGroupData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onTrueFlag(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(BanOrUnBanUserToGroupData(true))
    }

    private fun onTrueFlagError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(UpdateUserProfileData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onTrueFlagAck(callback: ResultCallback, msg: Any?) {
        // The profile the server took is the app's own profile row, as ChatDataStore.updateUserState stores it.
        if (msg is app.messages.UserProfileWrapper2 && msg.userProfile != null) {
            val p = LegacyApiCompat.toUserWithTags(msg.userProfile, null).profile
            // The local row changes only when the reply is a UserProfileWrapper2 that carries a
            // profile, and the fields are passed in the order updateProfile declares.
            database.updateProfile(p.name, p.lastName, p.gender, p.dob, p.about, p.sbCode, p.ownPhoneKey)
        }
        // Success is reported even when no profile came back and nothing was written locally.
        callback.onResult(UpdateUserProfileData(true))
    }

    private fun onEmptySuccess(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(BlockOrUnBlockUserData(false))
    }

    private fun onEmptyError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(BlockOrUnBlockUserData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onBoolTrue(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(UpdatePasswordData(true))
    }

    private fun onBoolError(callback: ResultCallback, error: ErrorResponse) {
        // Code 16 carries a payload that is turned into a readable message
        if (error.code == 16) {
            // The payload, not the message, goes to getErrorText, and the result carries a plain
            // string instead of ErrorData as in the other handlers.
            callback.onResult(UpdatePasswordData(false, ErrorTextUtils.getErrorText(RenleNixApplication.getAppContext(), error.payload)))
        } else {
            // Any code other than 16 reports the server's message text unchanged.
            callback.onResult(UpdatePasswordData(false, error.message))
        }
    }

    private fun onFlagFailure(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(BanOrUnBanUserToGroupData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onFlagTrue(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(BanOrUnBanUserToGroupData(true))
    }

    private fun onResultTrue(callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        callback.onResult(BlockOrUnBlockUserData(true))
    }

    private fun onResultTrueError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(BlockOrUnBlockUserData(true, ErrorData(error.code, error.message, error.payload)))
    }

    private fun onUserListLoaded(callback: ResultCallback, msg: Any?) {
        if (msg != null && msg is ProfilesMessage) {
            // The profiles are converted to legacy user details, sorted by name and then turned
            // into UserProfile objects; the caller receives them in the sorted order.
            val users = ListSortFilter.sortByNameListUsers(LegacyApiCompat.toUserDetailsList(msg.profiles))
            @Suppress("UNCHECKED_CAST")
            val profiles = UserCache.toUserProfiles(users) as MutableList<UserProfile>
            callback.onResult(ListUserContactData(profiles))
        } else {
            // A reply that is null or not a ProfilesMessage gives an error with code -1, not an
            // empty list.
            callback.onResult(ListUserContactData(errorData = ErrorData(-1, "empty", "")))
        }
    }

    private fun onUserListError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(ListUserContactData(errorData = ErrorData(error.code, error.message, error.payload)))
    }

    private fun forwardResponse(callback: ResultCallback, msg: Any?) {
        // Used by addUserToGroup, getProfilePic and loadAllGroups. msg reaches the caller
        // unconverted and may be null.
        callback.onResult(msg)
    }

    private fun forwardError(callback: ResultCallback, error: ErrorResponse) {
        // The error path for those three methods, which passes the caller a bare ErrorData instead
        // of a typed result.
        callback.onResult(ErrorData(error.code, error.message, error.payload))
    }

    private fun onErrorResponse(callback: ResultCallback, error: ErrorResponse) {
        // Null details and an empty type, as for an empty reply in onUserDetailsLoaded, but with
        // error data attached.
        callback.onResult(
            GetProfileUserData(null, "", ErrorData(error.code, error.message, error.payload))
        )
    }

    /**
     * A successful invite adds no line; only failures are listed, so a batch where every invite
     * succeeds ends with an empty list.
     */
    private fun onChatUserSkipped(sbcodeChat: String, callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        // Drops the user whose request just finished; the new head, if any, is sent with the same
        // chat code and callback.
        pendingSbcodes.removeAt(0)
        if (pendingSbcodes.isNotEmpty()) {
            processNextChatAdd(pendingSbcodes[0], sbcodeChat, callback)
        } else {
            // toList copies the failures, so the delivered result does not change when a later
            // batch clears userLines.
            callback.onResult(InviteUsersToGroupData(userLines.toList()))
        }
    }

    private fun onChatUserAdded(current: String, sbcodeChat: String, callback: ResultCallback, failure: ErrorResponse) {
        // Failure lines read "- <contact name> (<error message>)". Each failed user gets its own
        // line, even when two share a name and message. Insertion order is kept.
        userLines.add("- ${database.getContactName(current)} (${failure.message})")
        // The failed user is still removed so the batch goes on. With ["a","b"] and a failing "a",
        // "b" is sent next and the final list holds one line for "a".
        pendingSbcodes.removeAt(0)
        if (pendingSbcodes.isNotEmpty()) {
            processNextChatAdd(pendingSbcodes[0], sbcodeChat, callback)
        } else {
            callback.onResult(InviteUsersToGroupData(userLines.toList()))
        }
    }

    /**
     * The success path of makeAdmin's chain; it continues with processNextGroupUser and ends with
     * MakeOrDeleteAdminFromGroupData.
     */
    private fun onPendingUserSkipped(sbcodeGroup: String, callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        pendingSbcodes.removeAt(0)
        if (pendingSbcodes.isNotEmpty()) {
            processNextGroupUser(pendingSbcodes[0], sbcodeGroup, callback)
        } else {
            callback.onResult(MakeOrDeleteAdminFromGroupData(userLines.toList()))
        }
    }

    /**
     * Runs on an error reply from makeOrDeleteAdmin(true); it records a line for current and then
     * continues like the success path.
     */
    private fun onPendingUserAdded(current: String, sbcodeGroup: String, callback: ResultCallback, failure: ErrorResponse) {
        userLines.add("- ${database.getContactName(current)} (${failure.message})")
        pendingSbcodes.removeAt(0)
        if (pendingSbcodes.isNotEmpty()) {
            processNextGroupUser(pendingSbcodes[0], sbcodeGroup, callback)
        } else {
            callback.onResult(MakeOrDeleteAdminFromGroupData(userLines.toList()))
        }
    }

    private fun onPendingUserRemoved(sbcodeGroup: String, callback: ResultCallback, @Suppress("UNUSED_PARAMETER") msg: Any?) {
        // Here the head is removed only when the queue is non-empty, so an emptied queue leads
        // straight to the result.
        if (pendingSbcodes.isNotEmpty()) {
            pendingSbcodes.removeAt(0)
        }
        if (pendingSbcodes.isNotEmpty()) {
            processNextRemovalGroup(pendingSbcodes[0], sbcodeGroup, callback)
        } else {
            // Removal and promotion batches both report MakeOrDeleteAdminFromGroupData, so the
            // result type alone does not show which batch finished.
            callback.onResult(MakeOrDeleteAdminFromGroupData(userLines.toList()))
        }
    }

    /**
     * The error path of the removal chain; it records the failure and continues with
     * processNextRemovalGroup.
     */
    private fun onPendingUserRemoveFailed(current: String, sbcodeGroup: String, callback: ResultCallback, failure: ErrorResponse) {
        userLines.add("- ${database.getContactName(current)} (${failure.message})")
        pendingSbcodes.removeAt(0)
        if (pendingSbcodes.isNotEmpty()) {
            processNextRemovalGroup(pendingSbcodes[0], sbcodeGroup, callback)
        } else {
            callback.onResult(MakeOrDeleteAdminFromGroupData(userLines.toList()))
        }
    }

    private fun onGroupCodeResolved(sbcode: String, callback: ResultCallback, msg: Any?) {
        val user: ContactProfile?
        val group: GroupProfile?
        val type: String
        // Three outcomes: a user profile fills user and its userType, a group profile fills group
        // with an empty type, and anything else leaves all three empty. A user profile wins if
        // both are present.
        if (msg != null && msg is ProfileBundle) {
            if (msg.userProfile != null) {
                val db = newDatabaseHandle()
                // Status type 2 is passed for users and 0 for groups; buildUserDetails reads the
                // Triple's first value and buildGroupInfo its third.
                val flags = queryUserStatus(sbcode, 2)
                type = msg.userProfile.userType
                val holder: UserProfile2Holder? = LegacyApiCompat.convertUserWithSettings(msg.userProfile, msg.userContext)
                // convertUserWithSettings has to return a holder here, because !! throws
                // NullPointerException on null before the callback is reached.
                user = buildUserDetails(holder!!, db, flags)
                group = null
            } else {
                if (msg.groupProfile != null) {
                    val flags = queryUserStatus(sbcode, 0)
                    val struct: ChannelSettings? = LegacyApiCompat.toGroupStruct(msg.groupProfile, msg.groupContext)
                    group = buildGroupInfo(struct!!, flags)
                    user = null
                } else {
                    user = null
                    group = null
                }
                // type stays empty both for groups and for a bundle that carries neither profile.
                type = ""
            }
        } else {
            user = null
            group = null
            type = ""
        }
        // Reached from every branch that does not throw, so the caller gets a GetProfileData even
        // when both profiles are null.
        callback.onResult(GetProfileData(user, group, type))
    }

    private fun onUserDetailsLoaded(sbcodeUser: String, callback: ResultCallback, msg: Any?) {
        // A null reply, a non-ProfileBundle, or a bundle without a user profile (a group-only
        // bundle included) gives null details and an empty type, with no error data.
        if (msg == null || msg !is ProfileBundle || msg.userProfile == null) {
            callback.onResult(GetProfileUserData(null, ""))
            return
        }
        val db = newDatabaseHandle()
        // Uses status type 2, as onGroupCodeResolved does for users, so both paths build the same
        // ContactProfile from the same reply.
        val flags = queryUserStatus(sbcodeUser, 2)
        val convType: String = msg.userProfile.userType
        val holder: UserProfile2Holder? = LegacyApiCompat.convertUserWithSettings(msg.userProfile, msg.userContext)
        val details = buildUserDetails(holder!!, db, flags)
        callback.onResult(GetProfileUserData(details, convType))
    }

    /**
     * Builds a new AgendaCacheRepository over the database's data source on every call and passes
     * it a fresh UserSession; !! throws if getDataSource returns null.
     */
    private fun queryUserStatus(sbcode: String, type: Int): Triple<Int, Boolean, Boolean> {
        val dao = database.getDataSource()
        val session = newDatabaseHandle()
        return AgendaCacheRepository(dao!!).getMembershipStatus(sbcode, type, session)
    }

    private fun buildUserDetails(holder: UserProfile2Holder, db: UserSession, flags: Triple<Int, Boolean, Boolean>): ContactProfile {
        // muted is true only when the status Triple's first value equals 3; its two booleans are
        // not read here.
        val muted = flags.first == 3
        // A null tag list counts as not suspended.
        val suspended = holder.profile.tags?.contains("SUSPENDED") ?: false
        val disabled = UserFlagUtils.isFlag1Set(holder.profile)
        val notFound = UserFlagUtils.isFlag3Set(holder.profile)
        val activeState = UserFlagUtils.isFlag2Set(holder.profile)
        val contactState = UserFlagUtils.isFlag0Set(holder.profile)
        val blocked = UserFlagUtils.isFullyEnabled(holder.profile)
        val isMe = db.companyId == holder.profile.companyId
        // The contact flag comes from the profile only while LegacyApiBridge.isFeatureEnabled()
        // returns true; otherwise it is false.
        val contact = if (LegacyApiBridge.isFeatureEnabled()) UserFlagUtils.isFlag4Set(holder.profile) else false

        // The arguments are positional, so their order must match the ContactProfile constructor;
        // the name joins first and last name with one space, so "A" and "B" become "A B".
        return ContactProfile(
            holder.profile.sbCode,
            holder.profile.name + " " + holder.profile.lastName,
            holder.profile.profilePicMd5,
            holder.profile.about,
            holder.profile.companyId,
            holder.profile.companyName,
            muted,
            holder.profile.dateOfBirth,
            disabled,
            suspended,
            blocked,
            notFound,
            isMe,
            holder.profile.email,
            contact,
            activeState,
            contactState
        )
    }

    /**
     * Only flags.third is used, as isAdmin. The creator's name joins first and last name with one
     * space, and isMemberGroup comes from alreadyFollowing, not from flags.
     */
    private fun buildGroupInfo(holder: ChannelSettings, flags: Triple<Int, Boolean, Boolean>): GroupProfile {
        return GroupProfile(
            sbcodeCreator = holder.creatorSbCode,
            fullNameCreator = holder.creatorName + " " + holder.creatorLastName,
            nameGroup = holder.name,
            imageProfile = holder.profilePicMd5,
            sbcodeGroup = holder.sbCode,
            imageProfileXL = holder.profilePicMd5Xl,
            descrGroup = holder.description,
            type = holder.type,
            scope = holder.scope,
            access = holder.access,
            listSbcodeAdmin = holder.adminSbCodeList,
            lang = holder.language,
            numMembers = holder.membersNum,
            isMemberGroup = holder.alreadyFollowing,
            isAdmin = flags.third,
            mode = holder.mode
        )
    }
}
