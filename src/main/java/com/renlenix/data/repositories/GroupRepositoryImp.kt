/*
 * Adapts the callback-style service client to the SettingsApi interface for group work: joining
 * and leaving, profile and picture updates, admin, member and banned lists, mentionables,
 * creation, and the group's collection items. Each suspend method passes a success lambda and an
 * error lambda. The success handler narrows the untyped result by type and converts it with
 * LegacyApiCompat, CloudUtils or UserCache. The error handler wraps code, message and payload in
 * ErrorData inside the matching result type. Only the group profile path reads local state: it
 * queries the chat database for membership flags and merges the admin flag into the GroupProfile.
 */
package com.renlenix.data.repositories

import api.SettingsApi
import app.collection.data.GetCollectionItemsData
import app.error.ErrorData
import app.group.data.CreateGroupData
import app.group.data.GetListGroupAdminsData
import app.group.data.GetListGroupBannedData
import app.group.data.GetListGroupMembersData
import app.group.data.GetMentionablesData
import app.group.data.GetProfileGroupData
import app.group.data.JoinGroupData
import app.group.data.LeaveGroupData
import app.group.data.UpdateGroupProfileData
import app.group.data.UpdateGroupProfilePicData
import users.UserCache
import app.messages.BannedUsers
import app.messages.CreateGroupOkPayload
import app.messages.ErrorResponse
import app.messages.GroupAdminInfo
import app.messages.ItemList
import app.messages.MemberList
import app.messages.Mentionables
import app.messages.ProfileBundle
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.data.modelData.finalEntities.GroupProfile
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.ChatDatabase
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.desktop.comms.generated.structs.ChannelSettings
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.ListSortFilter
import org.bouncycastle.util.encoders.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets

/**
 * db is read only by queryGroupFlags. Every other method works only through api.callbackApi.
 */
class GroupRepositoryImp @javax.inject.Inject constructor(
    private val api: ServiceApiClient,
    private val db: ChatDatabase
) : SettingsApi {
    /**
     * A success reports JoinGroupData(true) without inspecting the result, and a failure reports
     * false with ErrorData. leaveGroup follows the same pattern with LeaveGroupData.
     */
    override suspend fun joinGroup(group: String, callback: ResultCallback) {
        api.callbackApi.joinGroup(group, { r -> emitJoinedGroup(callback, r) }, { e -> emitJoinError(callback, e) })
    }

    override suspend fun leaveGroup(group: String, callback: ResultCallback) {
        api.callbackApi.leaveGroup(group, { r -> emitLeftGroup(callback, r) }, { e -> emitLeaveError(callback, e) })
    }

    /**
     * The success result reaches the callback untyped and unconverted, and a failure arrives as
     * bare ErrorData rather than inside a wrapper type.
     */
    override suspend fun getGroupProfilePic(group: String, largeVersion: Boolean, callback: ResultCallback) {
        api.callbackApi.getGroupProfilePic(group, largeVersion, { r -> emitPassthrough(callback, r) }, { e -> emitError(callback, e) })
    }

    /**
     * Items come back through emitGroupMembers as GetCollectionItemsData, and errors come back
     * through emitMembersError. A non-null timestamp is sent unchanged as the paging key.
     */
    override suspend fun getGroupCloudBySbcodeAndCategory(group: String, category: Int, timestamp: String?, callback: ResultCallback) {
        // Without a paging key the current time in seconds is used.
        val order = (timestamp ?: (System.currentTimeMillis() / 1000)).toString()
        // The category is converted by categoryV1ToV2 before the call. getGroupCloudBySbcode
        // always passes 0 here.
        val cat = LegacyApiCompat.categoryV1ToV2(category)
        // The sort is always "default", descending, with at most 100 items, and order is the
        // paging key. For example, with no timestamp at 5123 ms the key is "5".
        api.callbackApi.getCollectionItems(group, cat, "default", order, "DESC", 100, { d -> emitGroupMembers(callback, d) }, { e -> emitMembersError(callback, e) })
    }

    override suspend fun listGroupAdmins(group: String, callback: ResultCallback) {
        api.callbackApi.getGroupAdmins(group, { d -> emitRoleUsers(callback, d) }, { e -> emitRoleUsersError(callback, e) })
    }

    /**
     * Banned users are handled by emitMutedUsers, which reads BannedUsers.banned and reports
     * GetListGroupBannedData.
     */
    override suspend fun listGroupBanned(group: String, callback: ResultCallback) {
        api.callbackApi.getGroupBannedUsers(group, { d -> emitMutedUsers(callback, d) }, { e -> emitMutedUsersError(callback, e) })
    }

    /**
     * Members are handled by emitBannedUsers, which reads MemberList.members and reports
     * GetListGroupMembersData.
     */
    override suspend fun listGroupMembers(group: String, callback: ResultCallback) {
        api.callbackApi.getGroupMembers(group, { d -> emitBannedUsers(callback, d) }, { e -> emitBannedUsersError(callback, e) })
    }

    /**
     * The group code is captured so that the success handler can look up the local membership
     * flags for this same group.
     */
    override suspend fun getGroupProfile(group: String, callback: ResultCallback) {
        api.callbackApi.getGroupProfile(group, { d -> onGroupInfoLoaded(this, group, callback, d) }, { e -> emitGroupInfoError(callback, e) })
    }

    override suspend fun getMentionables(sbCode: String, callback: ResultCallback) {
        api.callbackApi.getMentionables(sbCode, { d -> emitMentionables(callback, d) }, { e -> emitMentionablesError(callback, e) })
    }

    /**
     * groupMode is converted by toGroupTypeV2 before the call. A success carries the new group's
     * sbcode back through emitGroupCode.
     */
    override suspend fun createGroup(groupName: String, description: String, groupMode: String, isPublic: Boolean, callback: ResultCallback) {
        val type = LegacyApiCompat.toGroupTypeV2(groupMode)
        api.callbackApi.createGroup(groupName, description, type, isPublic, { d -> emitGroupCode(callback, d) }, { e -> emitGroupCodeError(callback, e) })
    }

    override suspend fun getGroupCloudBySbcode(group: String, timestamp: String?, callback: ResultCallback) {
        // Reuses getGroupCloudBySbcodeAndCategory with category 0 and timestamp as the paging key, so a null
        // timestamp falls back to the current time.
        getGroupCloudBySbcodeAndCategory(group, 0, timestamp, callback)
    }

    override suspend fun updateGroupProfile(sbcode: String, name: String, description: String, callback: ResultCallback) {
        api.callbackApi.updateGroupProfile(sbcode, name, description, { d -> emitSettingsUpdated(callback, d) }, { e -> emitSettingsError(callback, e) })
    }

    /**
     * The image bytes are Base64-encoded and sent as a string. Both success and failure are
     * reported as UpdateGroupProfilePicData, with true or false as the first argument.
     */
    override suspend fun updateGroupProfilePic(sbCode: String, imageBytes: ByteArray?, callback: ResultCallback) {
        try {
            // The Base64 bytes are read as UTF-8 before being sent as the picture value.
            val enc = String(Base64.encode(imageBytes), StandardCharsets.UTF_8)
            api.callbackApi.updateGroupProfilePic(sbCode, enc, { d -> emitAvatarUpdated(callback, d) }, { e -> emitAvatarError(callback, e) })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            callback.onResult(UpdateGroupProfilePicData(false, ErrorData(-1, e.message, "")))
        }
    }

    /**
     * Builds a new UserSession with a null argument on each call. It is passed to
     * getMembershipStatus.
     */
    private fun buildQueryFilter(): UserSession = UserSession(null)

    /**
     * A ProfileBundle without a groupProfile, or a result of any other type, still reaches the
     * callback as GetProfileGroupData holding a null profile. Only a present groupProfile triggers
     * the database lookup, which runs directly inside the success callback.
     */
    private fun onGroupInfoLoaded(
        repo: GroupRepositoryImp,
        groupJid: String,
        callback: ResultCallback,
        result: Any?,
    ) {
        var info: GroupProfile? = null
        if (result is ProfileBundle && result.groupProfile != null) {
            // The second argument to getMembershipStatus is always 0 on this path.
            val flags = repo.queryGroupFlags(groupJid, 0)
            // toGroupStruct merges the profile with the group context into a ChannelSettings,
            // which mapGroupInfo then flattens.
            info = repo.mapGroupInfo(LegacyApiCompat.toGroupStruct(result.groupProfile, result.groupContext), flags)
        }
        callback.onResult(GetProfileGroupData(info))
    }

    private fun emitPassthrough(callback: ResultCallback, result: Any?) { callback.onResult(result) }

    private fun emitJoinedGroup(callback: ResultCallback, result: Any?) {
        callback.onResult(JoinGroupData(true))
    }

    private fun emitLeftGroup(callback: ResultCallback, result: Any?) {
        callback.onResult(LeaveGroupData(true))
    }

    /**
     * The items returned by the service are converted to cloud file entries by CloudUtils before
     * they are wrapped.
     */
    private fun emitGroupMembers(callback: ResultCallback, result: Any?) {
        if (result is ItemList) {
            val v1Items = result.getItems()
            val cloudFiles = CloudUtils.toCloudFiles(v1Items)
            callback.onResult(GetCollectionItemsData(cloudFiles))
        }
    }

    /**
     * Admins are converted to user details, sorted by name, then mapped to UserProfile. A result
     * of another type gives an empty list, never null.
     */
    private fun emitRoleUsers(callback: ResultCallback, result: Any?) {
        var users: List<UserProfile> = emptyList()
        if (result is GroupAdminInfo) {
            users = UserCache.toUserProfiles(
                ListSortFilter.sortByNameListUsers(LegacyApiCompat.toUserDetailsList(result.admins))
            )
        }
        callback.onResult(GetListGroupAdminsData(users))
    }

    /**
     * Follows the same convert, sort and map steps as emitRoleUsers, applied to
     * MemberList.members.
     */
    private fun emitBannedUsers(callback: ResultCallback, result: Any?) {
        var users: List<UserProfile> = emptyList()
        if (result is MemberList) {
            users = UserCache.toUserProfiles(
                ListSortFilter.sortByNameListUsers(LegacyApiCompat.toUserDetailsList(result.members))
            )
        }
        callback.onResult(GetListGroupMembersData(users))
    }

    /**
     * Follows the same convert, sort and map steps as emitRoleUsers, applied to
     * BannedUsers.banned.
     */
    private fun emitMutedUsers(callback: ResultCallback, result: Any?) {
        var users: List<UserProfile> = emptyList()
        if (result is BannedUsers) {
            users = UserCache.toUserProfiles(
                ListSortFilter.sortByNameListUsers(LegacyApiCompat.toUserDetailsList(result.banned))
            )
        }
        callback.onResult(GetListGroupBannedData(users))
    }

    /**
     * Unlike the admin, member and banned lists, mentionables are mapped to UserProfile directly,
     * with no conversion to user details and no sorting.
     */
    private fun emitMentionables(callback: ResultCallback, result: Any?) {
        if (result is Mentionables) {
            val users = UserCache.toUserProfiles(result.mentionables) as MutableList<UserProfile>
            callback.onResult(GetMentionablesData(users))
        }
    }

    /**
     * A CreateGroupOkPayload gives CreateGroupData with the new sbcode, and any other result sends
     * null. On failure, emitGroupCodeError instead sends an empty sbcode together with ErrorData.
     */
    private fun emitGroupCode(callback: ResultCallback, result: Any?) {
        val data = if (result is CreateGroupOkPayload) CreateGroupData(result.result.sbcode) else null
        callback.onResult(data)
    }

    private fun emitSettingsUpdated(callback: ResultCallback, result: Any?) {
        callback.onResult(UpdateGroupProfileData(true))
    }

    private fun emitAvatarUpdated(callback: ResultCallback, result: Any?) {
        callback.onResult(UpdateGroupProfilePicData(true))
    }

    private fun emitJoinError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(JoinGroupData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitLeaveError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(LeaveGroupData(false, ErrorData(error.code, error.message, error.payload)))
    }

    /**
     * Sends bare ErrorData. Only getGroupProfilePic uses this handler.
     */
    private fun emitError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(ErrorData(error.code, error.message, error.payload))
    }

    private fun emitGroupInfoError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(GetProfileGroupData(null, ErrorData(error.code, error.message, error.payload)))
    }

    /**
     * The list error handlers pass an empty list together with ErrorData, so the list field is not
     * null on failure.
     */
    private fun emitRoleUsersError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(GetListGroupAdminsData(emptyList(), ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitBannedUsersError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(GetListGroupMembersData(emptyList(), ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitMutedUsersError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(GetListGroupBannedData(emptyList(), ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitMentionablesError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(GetMentionablesData(emptyList(), ErrorData(error.code, error.message, error.payload)))
    }

    /**
     * Only errorData is set here, leaving the other GetCollectionItemsData fields at their
     * defaults.
     */
    private fun emitMembersError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(GetCollectionItemsData(errorData = ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitGroupCodeError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(CreateGroupData("", ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitSettingsError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(UpdateGroupProfileData(false, ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitAvatarError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(UpdateGroupProfilePicData(false, ErrorData(error.code, error.message, error.payload)))
    }

    /**
     * Creates an AgendaCacheRepository over the database's data source on each call and returns
     * the membership triple for the group. Of that triple, only the third element is read, by
     * mapGroupInfo, where it becomes isAdmin.
     */
    private fun queryGroupFlags(sbcodeGroup: String, i: Int): Triple<Int, Boolean, Boolean> {
        val agendaCache = AgendaCacheRepository(db.dataSource!!)
        val userSession = buildQueryFilter()
        return agendaCache.getMembershipStatus(sbcodeGroup, i, userSession)
    }

    /**
     * Copies the ChannelSettings fields one to one, with two exceptions. fullNameCreator joins the
     * first and last names with one space, so "X" and "Y" give "X Y", and an empty last name
     * leaves a trailing space. isAdmin comes from the local flags, while isMemberGroup comes from
     * the struct's alreadyFollowing.
     */
    private fun mapGroupInfo(
        groupStruct: ChannelSettings,
        queryGroupFlags: Triple<Int, Boolean, Boolean>,
    ): GroupProfile {
        return GroupProfile(
            sbcodeCreator = groupStruct.creatorSbCode,
            fullNameCreator = "${groupStruct.creatorName} ${groupStruct.creatorLastName}",
            nameGroup = groupStruct.name,
            imageProfile = groupStruct.profilePicMd5,
            sbcodeGroup = groupStruct.sbCode,
            imageProfileXL = groupStruct.profilePicMd5Xl,
            descrGroup = groupStruct.description,
            type = groupStruct.type,
            scope = groupStruct.scope,
            access = groupStruct.access,
            listSbcodeAdmin = groupStruct.adminSbCodeList,
            lang = groupStruct.language,
            numMembers = groupStruct.membersNum,
            isMemberGroup = groupStruct.alreadyFollowing,
            isAdmin = queryGroupFlags.third,
            mode = groupStruct.mode
        )
    }

}
