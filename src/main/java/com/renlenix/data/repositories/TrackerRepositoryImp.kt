/*
 * Turns tracker-related callback API calls into typed result objects on a ResultCallback: contact
 * requests, profile lookup, group and admin listing, profile updates and inviting a tracker into
 * several groups. Each public method issues one request, except the invite flow. That flow sends
 * one request per group in turn and chains each next send from the previous callback, using the
 * shared pendingSbCodes and resultLines state. Profile lookups also read membership data from the
 * ChatDatabase through AgendaCacheRepository and merge it with flags from the converted profile in
 * toMember. Most errors are wrapped into the method's own result type with ErrorData attached.
 */
package com.renlenix.data.repositories

import api.TrackerSource
import app.error.ErrorData
import app.messages.ContactsMessage
import app.messages.Coordinates
import app.messages.ErrorResponse
import app.messages.ProfileBundle
import app.messages.TrackerProfileInfo
import app.messages.TrackerProfileMessage
import app.model2.Group
import app.result.InviteUsersToGroupData
import app.result.RequestContact
import app.result.RequestStatus
import com.google.android.gms.maps.model.LatLng
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.data.modelData.finalEntities.TrackerProfile
import com.renlenix.database.ChatDatabase
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import com.renlenix.desktop.comms.v2API.compat.UserProfile2Holder
import com.renlenix.desktop.utils.UserFlagUtils
import javax.inject.Inject
import mappers.GroupMapper
import users.UserCache
import trackers.GetProfileTrackerData
import trackers.GetTrackerAgendaData
import trackers.RemoveTrackerFromGroupData
import trackers.UpdateGPSTrackerProfileData
import callback.ResultCallback

class TrackerRepositoryImp @Inject constructor(
    private val api: ServiceApiClient,
    private val db: ChatDatabase,
) : TrackerSource {

    //region Status
    override suspend fun addTracker(sbCode: String, password: String?, trackerResponseApi: ResultCallback) {
        // The same requestContact call both adds and removes; contact = true with an optional
        // password asks to add.
        api.callbackApi.requestContact(
            sbcode = sbCode,
            contact = true,
            password = password,
            onResponse = { response ->
                when (response) {
                    is ContactsMessage -> {
                        // isContacts true maps to Success and false to Pending; a reply of another
                        // type becomes an Error without errorData.
                        val status = if (response.isContacts) RequestStatus.Success
                        else RequestStatus.Pending
                        trackerResponseApi.onResult(RequestContact(status))
                    }
                    else -> trackerResponseApi.onResult(RequestContact(RequestStatus.Error))
                }
            },
            onError = { err ->
                trackerResponseApi.onResult(
                    RequestContact(
                        RequestStatus.Error,
                        errorData = ErrorData(err.code, err.message, err.payload)
                    )
                )
            }
        )
    }

    override suspend fun deleteTracker(sbCode: String, trackerResponseApi: ResultCallback) {
        // contact = false removes; the reply content is never read, so any success reports
        // RequestStatus.Delete.
        api.callbackApi.requestContact(
            sbcode = sbCode,
            contact = false,
            password = null,
            onResponse = {
                trackerResponseApi.onResult(
                    RequestContact(RequestStatus.Delete)
                )
            },
            onError = { err ->
                trackerResponseApi.onResult(
                    RequestContact(
                        RequestStatus.Error,
                        errorData = ErrorData(err.code, err.message, err.payload)
                    )
                )
            }
        )
    }
    //endregion

    //region Profile
    override suspend fun getProfileTracker(sbcodeTracker: String, trackerResponseApi: ResultCallback) {
        api.callbackApi.getUserProfile(
            sbcodeTracker,
            onResponse = { response ->
                if (response is ProfileBundle && response.userProfile != null) {
                    val ctx = createDbContext()
                    // Membership status for role 2 is read from the local database; its first
                    // element decides isLeftMember in toMember.
                    val adminResult = queryRoleFlags(sbcodeTracker, 2)
                    // userType is passed through as the status string; the else branch and the
                    // error branch send an empty string instead.
                    val status = response.userProfile.userType
                    val holder =
                        LegacyApiCompat.convertUserWithSettings(response.userProfile, response.userContext)!!
                    val member = toMember(holder, ctx, adminResult)
                    trackerResponseApi.onResult(GetProfileTrackerData(member, status))
                } else {
                    trackerResponseApi.onResult(GetProfileTrackerData(null, ""))
                }
            },
            onError = { err ->
                trackerResponseApi.onResult(
                    GetProfileTrackerData(
                        null,
                        "",
                        errorData = ErrorData(err.code, err.message, err.payload)
                    )
                )
            }
        )
    }
    //endregion

    //region Groups
    override suspend fun getTrackerGroups(sbCode: String, trackerResponseApi: ResultCallback) {
        api.callbackApi.getTrackerInfo(
            sbCode,
            onResponse = { response ->
                if (response is TrackerProfileInfo) {
                    val mapper = GroupMapper.GroupMapperCompanion
                    val groups = mapper.mapGroups(response.groups)
                    trackerResponseApi.onResult(groups)
                } else {
                    // A reply of another type yields an empty list, while an error yields a bare
                    // ErrorData, so the callback can receive three different shapes.
                    trackerResponseApi.onResult(emptyList<Group>())
                }
            },
            onError = { err ->
                trackerResponseApi.onResult(ErrorData(err.code, err.message, err.payload))
            }
        )
    }

    override suspend fun removeTrackerFromGroup(sbCode: String, sbcodeGroup: String, trackerResponseApi: ResultCallback) {
        // sbcodeGroup is echoed back in both outcomes so the caller can tell which group the
        // result belongs to.
        api.callbackApi.removeTrackerFromGroup(
            sbCode,
            sbcodeGroup,
            onResponse = {
                trackerResponseApi.onResult(RemoveTrackerFromGroupData(true, sbcodeGroup))
            },
            onError = { err ->
                trackerResponseApi.onResult(
                    RemoveTrackerFromGroupData(
                        false,
                        sbcodeGroup,
                        errorData = ErrorData(err.code, err.message, err.payload)
                    )
                )
            }
        )
    }
    //endregion

    //region Admins
    override suspend fun getTrackerAdmins(sbCode: String, trackerResponseApi: ResultCallback) {
        api.callbackApi.getTrackerInfo(
            sbCode,
            onResponse = { response ->
                if (response is TrackerProfileInfo) {
                    val mapper = UserCache
                    // Admin entries are resolved to profiles through UserCache; as in
                    // getTrackerGroups, the error path sends ErrorData instead of a list.
                    val admins = mapper.getUserProfiles(response.admins)
                    trackerResponseApi.onResult(admins)
                } else {
                    trackerResponseApi.onResult(emptyList<Any>())
                }
            },
            onError = { err ->
                trackerResponseApi.onResult(ErrorData(err.code, err.message, err.payload))
            }
        )
    }

    override suspend fun getTrackerAgenda(sbCode: String, trackerResponseApi: ResultCallback) {
        api.callbackApi.getTrackerInfo(
            sbCode,
            onResponse = { response ->
                if (response is TrackerProfileInfo) {
                    // Combines the getTrackerGroups and getTrackerAdmins mappings from one
                    // request, so both lists come from the same reply.
                    val groups = GroupMapper.GroupMapperCompanion.mapGroups(response.groups)
                    val admins = UserCache.getUserProfiles(response.admins)
                    trackerResponseApi.onResult(GetTrackerAgendaData(groups, admins))
                } else {
                    // Both lists are null for an unexpected reply type; only the error branch adds
                    // errorData.
                    trackerResponseApi.onResult(GetTrackerAgendaData(null, null))
                }
            },
            onError = { err ->
                trackerResponseApi.onResult(
                    GetTrackerAgendaData(
                        null,
                        null,
                        errorData = ErrorData(err.code, err.message, err.payload)
                    )
                )
            }
        )
    }

    override suspend fun updateGPSTrackerProfile(
        sbCode: String,
        name: String,
        description: String,
        trackerResponseApi: ResultCallback
    ) {
        api.callbackApi.updateTrackerProfile(
            sbcode = sbCode,
            name = name,
            description = description,
            onResponse = { response ->
                if (response is TrackerProfileMessage) {
                    val mapper = UserCache
                    // The single returned tracker profile is resolved as a one-element list, and
                    // its first entry becomes the result.
                    val admins = mapper.getUserProfiles(listOf(response.trackerProfile))
                    trackerResponseApi.onResult(UpdateGPSTrackerProfileData(admins[0]))
                } else {
                    trackerResponseApi.onResult(UpdateGPSTrackerProfileData(null))
                }
            },
            onError = { err ->
                trackerResponseApi.onResult(
                    UpdateGPSTrackerProfileData(
                        null,
                        errorData = ErrorData(err.code, err.message, err.payload)
                    )
                )
            }
        )
    }
    //endregion

    //region Send To Multiple Group
    private val pendingSbCodes: MutableList<String> = ArrayList()
    /**
     * Shared by the whole invite run. pendingSbCodes holds the groups not yet sent, head first,
     * and resultLines collects one line per failed invite. LinkedHashSet keeps failures in order
     * and drops identical lines.
     */
    private val resultLines: MutableSet<String> = LinkedHashSet()

    /**
     * Resets both shared collections and starts with the first group. groups must be non-empty,
     * because pendingSbCodes[0] is read at once. Each later send starts only from the previous
     * reply's callback, so invites run one at a time in list order.
     */
    override suspend fun inviteTrackerFromGroup(sbcodeTracker: String, groups: List<String>, trackerResponseApi: ResultCallback) {
        pendingSbCodes.clear()
        pendingSbCodes.addAll(groups)
        resultLines.clear()
        sendNext(sbcodeTracker, pendingSbCodes[0], trackerResponseApi)
    }
    /**
     * Success and failure both remove the head of pendingSbCodes before moving on. The list
     * shrinks by one per reply, so one failure does not stop the remaining invites, and the loop
     * ends when the list is empty.
     */
    private fun sendNext(sbcodeTracker: String, sbcodeChat: String, trackerResponseApi: ResultCallback) {
        api.callbackApi.inviteToChat(
            sbcodeTracker,
            sbcodeChat,
            onResponse = onSendResponse(sbcodeTracker, trackerResponseApi),
            onError = { err -> onChatNameResolved(sbcodeChat, sbcodeTracker, trackerResponseApi, err) }
        )
    }
    private fun onChatNameResolved(sbcodeChat: String, sbcodeTracker: String, trackerResponseApi: ResultCallback, err: ErrorResponse) {
        // Only failures are described. The group name is looked up locally and falls back to the
        // raw code when it is empty: group G1 with no stored name and message denied gives the
        // line - G1 (denied).
        val chatName = db.getGroupDisplayName(sbcodeChat)
        val chatDesc = if (chatName.isNotEmpty()) chatName else sbcodeChat
        val line  = "- $chatDesc (${err.message})"
        resultLines.add(line)
        pendingSbCodes.removeAt(0)
        if (pendingSbCodes.isNotEmpty()) {
            sendNext(sbcodeTracker, pendingSbCodes[0], trackerResponseApi)
        } else {
            // The final result lists only failure lines; a run with no failures sends an empty
            // list.
            trackerResponseApi.onResult(
                InviteUsersToGroupData(resultLines.toList())
            )
        }
    }
    /**
     * Returns a closure so the tracker code and callback are captured for the next step; the reply
     * value itself is ignored.
     */
    private fun onSendResponse(sbcodeTracker: String, trackerResponseApi: ResultCallback): (Any) -> Unit {
        return {
            pendingSbCodes.removeAt(0)
            if (pendingSbCodes.isNotEmpty()) {
                sendNext(sbcodeTracker, pendingSbCodes[0], trackerResponseApi)
            } else {
                trackerResponseApi.onResult(
                    InviteUsersToGroupData(resultLines.toList())
                )
            }
        }
    }
    //endregion

    //region SQL
    private fun queryRoleFlags(sbCode: String, role: Int): Triple<Int, Boolean, Boolean> {
        // Builds a fresh repository over db.dataSource on every call; getMembershipStatus returns
        // a triple whose first value is compared to 3 in toMember.
        val ctx = createDbContext()
        val repo = AgendaCacheRepository(db.dataSource!!)
        return repo.getMembershipStatus(sbCode, role, ctx)
    }

    private fun createDbContext(): UserSession {
        return UserSession(null)
    }

    /**
     * Combines the converted profile with the local membership triple into one TrackerProfile;
     * only the first element of statusInfo is used.
     */
    private fun toMember(
        holder: UserProfile2Holder,
        ctx: UserSession,
        statusInfo: Triple<Int, Boolean, Boolean>
    ): TrackerProfile{
        // Status 3 is the only value of the triple's first element that marks the member as left.
        val isLeftMember = statusInfo.first == 3
        // convertUserWithSettings keeps "SUSPENDED" in tags and the five relationship flags
        // (incoming, blocked, outgoing, blocking, reachable) in relationshipMasks.
        val isTracker    = holder.profile.tags?.contains("SUSPENDED") ?: false
        val isContact    = UserFlagUtils.isFullyEnabled(holder.profile)
        val isAdmin      = UserFlagUtils.isFlag1Set(holder.profile)
        val isTeamAdmin  = UserFlagUtils.isFlag3Set(holder.profile)
        val isTeamMember  = UserFlagUtils.isFlag2Set(holder.profile)
        val isGroupMember  = UserFlagUtils.isFlag0Set(holder.profile)
        val isLocalUser  = ctx.companyId == holder.profile.companyId
        // isMute is the inverse of flag 4, and only when LegacyApiBridge reports the feature
        // enabled; otherwise it is always false.
        val isMute       = if (LegacyApiBridge.isFeatureEnabled()) !UserFlagUtils.isFlag4Set(holder.profile) else false
        // toString on a missing entry gives the text null, whereas location and userType below use
        // a safe call and stay null.
        val aliasKey     = holder.profile.userInfo["alt_key"].toString()
        val locationStr  = holder.profile.userInfo["ext_metadata"]
        // ext_metadata must hold a Coordinates when present, and its values are converted to
        // doubles; an absent entry gives LatLng(0.0, 0.0).
        val coords       = if (locationStr != null)
            (locationStr as Coordinates).let {
                LatLng(it.latitude.toDouble(), it.longitude.toDouble())
            }
        else LatLng(0.0, 0.0)
        val sbCode =  holder.profile.sbCode
        // First and last name are joined by one space, so Ana and Ruiz give Ana Ruiz; an empty
        // last name leaves a trailing space.
        val displayName = holder.profile.name + " " + holder.profile.lastName
        val pictureMd5 = holder.profile.profilePicMd5
        val intro = holder.profile.about
        val company = holder.profile.companyId
        val companyType = holder.profile.companyName
        val location = holder.profile.userInfo["last_phone_login"]?.toString()
        val userType = holder.profile.userInfo["user_type"]?.toString()

        return TrackerProfile(
            sbCode,
            displayName,
            pictureMd5,
            intro,
            company,
            companyType,
            isLeftMember,
            location,
            isContact,
            isTracker,
            isGroupMember,
            isAdmin,
            isLocalUser,
            userType,
            isMute,
            isTeamAdmin,
            isTeamMember,
            aliasKey,
            coords
        )
    }
    //endregion
}
