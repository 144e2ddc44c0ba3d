package com.renlenix.api.core

import app.messages.ErrorResponse
import com.google.common.eventbus.EventBus
import com.google.common.eventbus.Subscribe
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.service.BackendService
import java.util.concurrent.ConcurrentHashMap

/**
 * The repositories' way to the server: each callbackApi call sends its request through the comms
 * ServiceApi and keeps the two handlers under the request id it returns. The reply posted on the
 * comms bus with that id goes to onResponse (its data) or, when it is an error, to onError.
 */
class ServiceApiClient(private val service: BackendService, private val eventBus: EventBus) {

    private class Pending(val onResponse: (Any) -> Unit, val onError: (ErrorResponse) -> Unit)

    private val pending = ConcurrentHashMap<Int, Pending>()

    val callbackApi = CallbackApi()

    /** Requests whose replies nobody waits for go straight to the backend. */
    val syncApi: BackendService
        get() = service

    init {
        eventBus.register(this)
    }

    private fun track(requestId: Long, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
        // -1 means the request was never sent.
        if (requestId == -1L) {
            onError(ErrorResponse(-1, "Request not sent", null))
            return
        }
        pending[requestId.toInt()] = Pending(onResponse, onError)
    }

    /** The listener's @Subscribe methods receive the events the backend posts. */
    fun registerListener(listener: Any) {
        eventBus.register(listener)
    }

    @Subscribe
    fun onEvent(event: BaseEvent) {
        val name = event.javaClass.simpleName
        val failed = event is InternalFailedEvent && event.errno != 0
        if (!failed && !name.endsWith("OkDefaultR") && !name.endsWith("ErrorDefaultR")) {
            return
        }
        val call = pending.remove(event.requestId) ?: return
        val data = try {
            event.javaClass.getMethod("getData").invoke(event)
        } catch (e: NoSuchMethodException) {
            null
        }
        when {
            data is ErrorResponse -> call.onError(data)
            failed -> {
                val f = event as InternalFailedEvent
                call.onError(ErrorResponse(f.errno, f.description, f.detail1))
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
         * reads them. Returns the request id.
         */
        fun sendMessage(
            sbcode: String, text: String, attachments: List<AttachmentRecord>, uniqueId: String, date: Long,
            mentionIds: List<String>, metadata: SerializableModel?, userInfo: Map<String, Any>?, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit
        ): Long {
            val requestId = service.sendMessageWithMentions(sbcode, text, uniqueId, date, attachments, mentionIds, metadata, userInfo)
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

        fun setPreferenceFlag(flag: Boolean, key: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.setOutOfTheOffice(flag, key, null), onResponse, onError)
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

        fun auditMessage(message: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getMessageAudit(message, null), onResponse, onError)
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

        fun fetchLastCheck(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.checkOnNewsFeed(null), onResponse, onError)
        }

        fun fetchPhoneLog(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getPhoneLog(null), onResponse, onError)
        }

        fun checkOnPhoneLog(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.checkOnPhoneLog(null), onResponse, onError)
        }
    }
}
