package com.renlenix.api.core

import app.messages.ErrorResponse
import app.messages.FileInfo
import app.messages.MediaDetails
import com.google.common.eventbus.EventBus
import com.google.common.eventbus.Subscribe
import com.renlenix.database.Credentials
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.base.EventWithRequest
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.comms.v2API.generated.events.SendMessage
import com.renlenix.desktop.service.BackendService
import com.renlenix.desktop.service.CommsService
import java.util.concurrent.ConcurrentHashMap

/**
 * The repositories' way to the server: each callbackApi call sends its request through the comms
 * ServiceApi and keeps the two handlers under the request id it returns. The reply posted on the
 * comms bus with that id goes to onResponse (its data) or, when it is an error, to onError.
 */
class ServiceApiClient(private val service: BackendService, private val eventBus: EventBus) {

    private class Pending(val onResponse: (Any) -> Unit, val onError: (ErrorResponse) -> Unit)

    private val pending = ConcurrentHashMap<Int, Pending>()

    private val observers = ConcurrentHashMap<Int, BackendListener>()

    /** The latest replies that came before their request was tracked: the server may answer before the send returns. */
    private val early = object : LinkedHashMap<Int, BaseEvent>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, BaseEvent>?) = size > 32
    }

    val callbackApi = CallbackApi()

    /** Requests whose replies nobody waits for go straight to the backend. */
    val syncApi: BackendService
        get() = service

    /*
     * What SignedUrls signs file and picture addresses with: the backend's session id and API key
     * and the account's credentials. Kotlin callers read them as properties or call the getters.
     */
    @get:JvmName("sessionIdValue")
    val sessionId: String?
        get() = service.sessionId

    @get:JvmName("apiKeyValue")
    val apiKey: String?
        get() = service.apiKey

    /** Where the account's credentials come from; the app's container sets it. */
    var credentialsSource: () -> Credentials? = { null }

    @get:JvmName("credentialsValue")
    val credentials: Credentials?
        get() = credentialsSource()

    fun getSessionId(): String? = sessionId

    fun getApiKey(): String? = apiKey

    fun getCredentials(): Credentials? = credentials

    /** The event session whose values sign attachment URLs; null while there is none. */
    fun getEventBuffer(): Any? = service.connectionState

    init {
        eventBus.register(this)
    }

    private fun track(requestId: Long, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
        // -1 means the request was never sent.
        if (requestId == -1L) {
            onError(ErrorResponse(-1, "Request not sent", null))
            return
        }
        val call = Pending(onResponse, onError)
        val reply = synchronized(early) {
            early.remove(requestId.toInt()) ?: run { pending[requestId.toInt()] = call; null }
        }
        if (reply != null) deliver(call, reply)
    }

    /** The listener's @Subscribe methods receive the events the backend posts. */
    fun registerListener(listener: Any) {
        eventBus.register(listener)
    }

    /**
     * Uploads the attachments; the listener receives the events that carry this request's id
     * (the upload list response, or the failure) and is dropped after the first.
     */
    fun uploadAttachments(attachments: List<AttachmentRecord>, listener: BackendListener): Long {
        val requestId = service.uploadAttachments(attachments)
        if (requestId == -1L) {
            listener.onRequestFailed(null, -1, null)
        } else {
            val reply = synchronized(early) {
                early.remove(requestId.toInt()) ?: run { observers[requestId.toInt()] = listener; null }
            }
            if (reply != null) {
                if (reply is InternalFailedEvent && reply.errno != 0) {
                    listener.onRequestFailed(null, reply.errno, reply as? EventWithRequest)
                } else {
                    listener.onApiEvent(reply)
                }
            }
        }
        return requestId
    }

    @Subscribe
    fun onEvent(event: BaseEvent) {
        val name = event.javaClass.simpleName
        val failed = event is InternalFailedEvent && event.errno != 0
        val reply = failed || name.endsWith("OkDefaultR") || name.endsWith("ErrorDefaultR")
        var call: Pending? = null
        val observer = synchronized(early) {
            observers.remove(event.requestId) ?: run {
                call = if (reply) pending.remove(event.requestId) else null
                if (call == null && (reply || !pending.containsKey(event.requestId))) early[event.requestId] = event
                null
            }
        }
        if (observer != null) {
            if (failed) {
                observer.onRequestFailed(null, event.errno, event as? EventWithRequest)
            } else {
                observer.onApiEvent(event)
            }
            return
        }
        call?.let { deliver(it, event) }
    }

    private fun deliver(call: Pending, event: BaseEvent) {
        val name = event.javaClass.simpleName
        val failed = event is InternalFailedEvent && event.errno != 0
        val data = try {
            event.javaClass.getMethod("getData").invoke(event)
        } catch (e: NoSuchMethodException) {
            null
        }
        when {
            data is ErrorResponse -> call.onError(data)
            failed -> {
                call.onError(ErrorResponse(event.errno, event.description, event.detail1))
            }
            name.endsWith("ErrorDefaultR") -> call.onError(ErrorResponse(-1, name, null))
            // A reply without data is passed on itself.
            else -> call.onResponse(data ?: event)
        }
    }

    /**
     * The callback-style operations the repositories call, one request each.
     */
    inner class CallbackApi {

        /**
         * The attachments travel serialized under "attachments" in userInfo, where the backend
         * reads them, or as the ids of records already uploaded. The request goes out through the
         * bridge's sender, which RenleNixService points into its session: the service stores the
         * message, then sends it. Returns the request id.
         */
        fun sendMessage(
            sbcode: String, text: String, attachments: List<AttachmentRecord>, uniqueId: String, date: Long,
            mentionIds: List<String>, metadata: SerializableModel?, userInfo: Map<String, Any>?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ): Long {
            val request = SendMessage(sbcode, text, ArrayList(attachments.map { it.attachmentMd5 }), uniqueId, date, mentionIds, metadata)
            userInfo?.let { request.setUserInfo(it) }
            request.setRequestId(CommsService.nextRequestId())
            val requestId = LegacyApiBridge.getInstance().dispatchEvent(request)
            track(requestId, onResponse, onError)
            return requestId
        }

        fun getNotifications(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getNotifications(null), onResponse, onError)
        }

        fun registerPushToken(fcmToken: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.setChannelToken(fcmToken, "REGULAR_PUSH", null), onResponse, onError)
        }

        fun getPreferences(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getSettings(null), onResponse, onError)
        }

        fun setOutOfTheOffice(status: Boolean, reply: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.setOutOfTheOffice(status, reply, null), onResponse, onError)
        }

        fun blockOrUnblockUser(sbcode: String, unblock: Boolean, userInfo: Map<String, Any>?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.blockUser(sbcode, !unblock, userInfo), onResponse, onError)
        }

        fun updateUserProfile(name: String, lastName: String, about: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.updateUserProfile(name, lastName, about, null), onResponse, onError)
        }

        fun requestOrDeleteContact(sbcode: String, contact: Boolean, password: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.requestContact(sbcode, contact, password, null), onResponse, onError)
        }

        fun banOrUnbanUserToGroup(user: String, group: String, unban: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.setUserBanned(user, group, !unban, null), onResponse, onError)
        }

        fun updatePassword(password: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.updatePassword(password, null), onResponse, onError)
        }

        fun updateProfilePic(profilePic: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.updateProfilePic(profilePic, null), onResponse, onError)
        }

        fun listUserContacts(user: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.listUserContacts(user, null), onResponse, onError)
        }

        fun requestProfile(sbcode: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getProfile(sbcode, null), onResponse, onError)
        }

        fun makeOrDeleteAdmin(user: String, group: String, admin: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.makeGroupAdmin(user, group, admin, null), onResponse, onError)
        }

        fun inviteUserToGroup(user: String, group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.inviteUserToGroup(user, group, null), onResponse, onError)
        }

        fun joinGroup(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.joinGroup(group, null), onResponse, onError)
        }

        fun leaveGroup(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.leaveGroup(group, null), onResponse, onError)
        }

        fun getCollectionItems(group: String, category: String, collection: String, timestamp: String?, sortMode: String, pageSize: Int, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.readGroupCloud(group, category, collection, timestamp, sortMode, pageSize, null), onResponse, onError)
        }

        /** action is the drive's attachment action, e.g. "ADD_ITEM". */
        fun cloudAttachmentAction(attachment: String, action: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.cloudAttachmentAction(attachment, null, action, null, null), onResponse, onError)
        }

        fun getGroupAdmins(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.listGroupAdmins(group, null), onResponse, onError)
        }

        fun getGroupBannedUsers(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.listGroupBanned(group, null), onResponse, onError)
        }

        fun getGroupMembers(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.listGroupMembers(group, null), onResponse, onError)
        }

        fun getGroupProfile(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getProfile(group, null), onResponse, onError)
        }

        fun getMentionables(sbcode: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMentionables(sbcode, null), onResponse, onError)
        }

        fun createGroup(name: String, description: String, type: String, isPublic: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.createGroup(name, description, type, isPublic, null), onResponse, onError)
        }

        fun updateGroupProfile(group: String, name: String, description: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.updateGroupProfile(group, name, description, null), onResponse, onError)
        }

        fun updateGroupProfilePic(sbcode: String, profilePic: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.updateGroupProfilePic(sbcode, profilePic, null), onResponse, onError)
        }

        /** The message with its read, reception and send statuses: the message's audit. */
        fun getMessageInfo(message: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMessageAudit(message, null), onResponse, onError)
        }

        fun getMessage(message: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMessage(message, null), onResponse, onError)
        }

        fun getMessageReactions(message: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMessageReactions(message, null), onResponse, onError)
        }

        fun getMessageWatchers(message: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMessageWatchers(message, null), onResponse, onError)
        }

        fun pingUser(user: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.pingUser(user, null), onResponse, onError)
        }

        fun sendTypingStatus(sbcode: String, value: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.reportTyping(sbcode, value, null), onResponse, onError)
        }

        /** Deletes the message for everyone; the server notifies the chat's participants of it. */
        fun deleteMessage(message: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.deleteMessage(message, null as Map<String, Any>?), onResponse, onError)
        }

        fun markMessagesAs(messageIds: List<String>, actions: List<String>, offsets: List<String>, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.markMessageAs(messageIds, actions, offsets, null), onResponse, onError)
        }

        fun setMessageWatched(message: String, watch: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.watchMessage(message, watch, null), onResponse, onError)
        }

        fun likeOrDislikeMessage(message: String, value: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.likeMessage(message, value, null), onResponse, onError)
        }

        fun getMessages(sbcode: String, direction: String, timestampFrom: String?, timestampTo: String?, messageNumber: Int, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.readMessages(sbcode, direction, timestampFrom, timestampTo, messageNumber, null), onResponse, onError)
        }

        fun getMessagesWithParams(sbcode: String, direction: String, timestampFrom: String?, timestampTo: String?, messageNumber: Int, params: Map<String, String>, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.readMessages(sbcode, direction, timestampFrom, timestampTo, messageNumber, HashMap<String, Any>(params)), onResponse, onError)
        }

        fun loadAllGroups(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getAgenda(HashMap(), HashMap(), null), onResponse, onError)
        }

        fun getComments(message: String, direction: String, timestampFrom: String?, timestampTo: String?, commentNumber: Int, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.readComments(message, direction, timestampFrom, timestampTo, commentNumber, null), onResponse, onError)
        }

        fun checkOnNewsFeed(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.checkOnNewsFeed(null), onResponse, onError)
        }

        fun fetchPhoneLog(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getPhoneLog(null), onResponse, onError)
        }

        fun checkOnPhoneLog(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.checkOnPhoneLog(null), onResponse, onError)
        }

        fun addComment(
            message: String, text: String, attachments: List<String>, uniqueId: String, date: Long, mentionIds: List<String>,
            metadata: SerializableModel?, userInfo: Map<String, Any>?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ) {
            track(service.commentMessage(message, text, attachments, uniqueId, date, mentionIds, metadata, userInfo?.let { HashMap(it) }), onResponse, onError)
        }

        /** Adds the current user to the group (a join by the group's code). */
        fun addUserToGroup(group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.joinGroup(group, null), onResponse, onError)
        }

        fun getGroupProfilePic(group: String, largeVersion: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getProfilePic(group, largeVersion, null), onResponse, onError)
        }

        fun getProfilePic(sbcode: String, largeVersion: Boolean, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getProfilePic(sbcode, largeVersion, null), onResponse, onError)
        }

        fun reportAppIssue(type: String, description: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.reportAppIssue(type, description, null), onResponse, onError)
        }

        fun updateNotificationPrefs(
            groupNotifs: Boolean, contactNotifs: Boolean, commentNotifs: Boolean, campaignNotifs: Boolean, mutedChats: List<String>,
            otherUserSettings: String, groupSound: String, contactSound: String, otherChannelSettings: String, listContacts: String,
            onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ) {
            track(
                service.setSettings(groupNotifs, contactNotifs, commentNotifs, campaignNotifs, mutedChats, otherUserSettings, groupSound, contactSound, otherChannelSettings, listContacts, null),
                onResponse, onError
            )
        }

        // Channel: the channel of this device on the server (free, token, activation, suspension).

        fun freeChannel(successResponse: (Any) -> Unit, errorResponse: (ErrorResponse) -> Unit) {
            track(service.freeChannel(null), successResponse, errorResponse)
        }

        fun updateChannelByToken(oldToken: String, newToken: String, successResponse: (Any) -> Unit, errorResponse: (ErrorResponse) -> Unit) {
            track(service.updateChannelByToken(oldToken, newToken, null), successResponse, errorResponse)
        }

        fun activateChannel(
            channelId: String?, user: String?, serverIp: String?, serverPort: Int, type: String?, version: String?, sinceDate: String?,
            language: String?, token: String?, activationCode: String?, activationFlag: Boolean, legacyChannelId: String?, clientIp: String?,
            deviceDescription: String?, twoFactorAuthCode: String?, voipToken: String?,
            successResponse: (Any) -> Unit, errorResponse: (ErrorResponse) -> Unit
        ) {
            track(
                service.activateChannel(
                    channelId, user, serverIp, serverPort, type, version, sinceDate, language, token, activationCode, activationFlag,
                    legacyChannelId, clientIp, deviceDescription, twoFactorAuthCode, voipToken, null
                ),
                successResponse, errorResponse
            )
        }

        fun suspendChannel(timestamp: Long, successResponse: (Any) -> Unit, errorResponse: (ErrorResponse) -> Unit) {
            track(service.suspendChannel(timestamp, null), successResponse, errorResponse)
        }

        fun activateQRAuthToken(token: String, successResponse: (Any) -> Unit, errorResponse: (ErrorResponse) -> Unit) {
            track(service.activateQrAuthToken(token, null), successResponse, errorResponse)
        }

        fun setChannelToken(newToken: String, type: String, successResponse: (Any) -> Unit, errorResponse: (ErrorResponse) -> Unit) {
            track(service.setChannelToken(newToken, type, null), successResponse, errorResponse)
        }

        // Calls and meetings.

        fun fetchRoomInfo(locator: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMultiConferenceDetails(locator, null), onResponse, onError)
        }

        fun updateCallStatus(callId: String, status: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.callUpdateStatus(callId, status, null), onResponse, onError)
        }

        fun validatePhone(phoneKey: String, channelType: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.phoneValidationPull(phoneKey, channelType, null), onResponse, onError)
        }

        fun phoneValidationPush(phoneKey: String, phoneToken: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.phoneValidationPush(phoneKey, phoneToken, null), onResponse, onError)
        }

        /** Rings the receiver; the reply carries the phone call. */
        fun callRing(receiver: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.callRing(receiver, null), onResponse, onError)
        }

        fun fetchPhoneCall(callId: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getPhoneCall(callId, null), onResponse, onError)
        }

        fun createMeetWebRoom(name: String, description: String, ttl: String?, locator: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.createMeetWebRoom(name, description, ttl, locator, null), onResponse, onError)
        }

        // Locations and places.

        fun shareLocation(
            sbcode: String, ttl: Int, mode: Boolean, latitude: String?, longitude: String?, notify: Boolean,
            onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ) {
            track(service.giveAccessToLl(sbcode, ttl, mode, latitude, longitude, notify, null), onResponse, onError)
        }

        fun saveLocation(
            sbcode: String, identifier: String, name: String, collection: String, markerId: String, latitude: String, longitude: String,
            onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ) {
            track(service.addLaceMarker(sbcode, identifier, name, collection, markerId, latitude, longitude, null), onResponse, onError)
        }

        fun removeMarker(sbcode: String, identifier: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.removeLaceMarker(sbcode, identifier, null), onResponse, onError)
        }

        fun getLocationTrace(lace: String, user: String, limit: Int, from: Long, to: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getUserLlTrace(lace, user, limit, from, to, null), onResponse, onError)
        }

        fun getLocation(gpsTracker: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getTrackerLocation(gpsTracker, null), onResponse, onError)
        }

        fun geoFromAddress(address: String, language: String, bounds: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.geoFromAddress(address, language, bounds, null), onResponse, onError)
        }

        fun getAddress(latitude: String, longitude: String, language: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.geoFromCoordinates(latitude, longitude, language, null), onResponse, onError)
        }

        fun searchNearby(sbcode: String, latitude: String, longitude: String, radius: Int, limit: Int, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getUsersLl(sbcode, latitude, longitude, radius, limit, null), onResponse, onError)
        }

        fun reportUserLocation(latitude: String, longitude: String, battery: String, altitude: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.reportUserLocation(latitude, longitude, battery, altitude, null), onResponse, onError)
        }

        // GPS trackers.

        fun requestContact(sbcode: String, contact: Boolean, password: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.requestContact(sbcode, contact, password, null), onResponse, onError)
        }

        fun getUserProfile(sbcode: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getProfile(sbcode, null), onResponse, onError)
        }

        fun getTrackerInfo(gpsTracker: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getTrackerAgenda(gpsTracker, null), onResponse, onError)
        }

        fun removeTrackerFromGroup(gpsTracker: String, group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.removeTrackerFromGroup(gpsTracker, group, null), onResponse, onError)
        }

        fun updateTrackerProfile(sbcode: String, name: String, description: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.updateGpsTrackerProfile(sbcode, name, description, null), onResponse, onError)
        }

        fun inviteToChat(user: String, group: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.inviteUserToGroup(user, group, null), onResponse, onError)
        }

        // Attachments.

        fun registerAttachment(type: String, s3Id: String, tags: MediaDetails, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.registerAttachment(type, s3Id, tags, null), onResponse, onError)
        }

        // Drive: collections, the items in them, and the sync of the drive.

        fun cloudCollectionAction(collection: String, action: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.cloudCollectionAction(collection, action, null), onResponse, onError)
        }

        fun cloudAttachmentAction(attachment: String, collection: String?, action: String, newName: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.cloudAttachmentAction(attachment, collection, action, newName, null), onResponse, onError)
        }

        fun syncCloud(lastSyncTime: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.syncCloud(lastSyncTime, null), onResponse, onError)
        }

        // Invitations and the company policy.

        fun requestSBInvitation(email: String, token: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.requestSBInvitation(email, token, null), onResponse, onError)
        }

        fun acceptInvitation(
            email: String, name: String, lastName: String, oldPassword: String, newPassword: String, about: String,
            onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ) {
            track(service.acceptInvitation(email, name, lastName, oldPassword, newPassword, about, null), onResponse, onError)
        }

        fun getCompanyPolicy(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getCompanyPolicy(null), onResponse, onError)
        }

        // Content: security token, search, audits, uploads' credentials, link previews, topology, licence.

        fun getSecurityToken(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getSecurityToken(null), onResponse, onError)
        }

        fun search(term: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.search(term, null), onResponse, onError)
        }

        fun getContactChatAudit(user: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getContactChatAudit(user, null), onResponse, onError)
        }

        fun checkOnIxnoLin(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.checkOnIxnoLin(null), onResponse, onError)
        }

        fun getLinkPreview(url: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getLinkPreview(url, null), onResponse, onError)
        }

        fun markChatAsOpen(sbcode: String, offset: String?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.markChatAsOpen(sbcode, offset, null), onResponse, onError)
        }

        fun validateLicense(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.validateLicense(null), onResponse, onError)
        }

        fun getTopology(emailHash: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getTopology(emailHash, null), onResponse, onError)
        }

        /** The upload credentials live on the comms client itself, which is the backend service. */
        fun getS3Credentials(size: Int, mimeType: String, md5: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track((service as GeneratedApiClient).getS3Credentials(size, mimeType, md5, null), onResponse, onError)
        }

        fun getMultipleS3Credentials(files: List<FileInfo>, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track((service as GeneratedApiClient).getMultipleS3Credentials(files, null), onResponse, onError)
        }
    }
}
