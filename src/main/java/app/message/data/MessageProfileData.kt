/*
 * Converts a Comment into a mutable message profile. The creator id is resolved to a UserProfile
 * through UserCache, each attachment goes through AttachmentData.fromDto, and the other fields are
 * copied as they are, with watchers taken from watcherIds. fromMessage reads only its argument, so
 * it can be called on a default instance.
 */
package app.message.data

import app.messages.Comment
import attachments.data.AttachmentData
import com.renlenix.data.modelData.finalEntities.UserProfile
import users.UserCache

data class MessageProfileData(
    var messageId: String? = null,
    var creator: UserProfile? = null,
    var date: String? = null,
    var text: String? = null,
    var attachments: MutableList<AttachmentData>? = mutableListOf(),
    var likers: Map<String, String>? = emptyMap(),
    var watchers: List<String>? = emptyList(),
    var uniqueId: String? = null,
    var commentNum: Int? = 0,
    var deleted: Boolean? = null,
    var isForward: Boolean? = null,
    var mentions: Map<String, String>? = emptyMap()
) {
    fun fromMessage(message: Comment): MessageProfileData {
        // Asks for one creator id and keeps the first profile returned.
        val creator = UserCache.getUserProfiles(listOf(message.creator))[0]
        val attachmentDatas = mutableListOf<AttachmentData>()
        for (sharedFile in message.attachments) {
            // A fresh AttachmentData is needed for each attachment because fromDto is an instance
            // method; the list keeps the input order.
            val attachmentData = AttachmentData()
            attachmentDatas.add(attachmentData.fromDto(sharedFile))
        }

        return MessageProfileData(
            messageId = message.messageId,
            creator = creator,
            date = message.date,
            text = message.text,
            attachments = attachmentDatas,
            likers = message.likers,
            watchers = message.watcherIds,
            uniqueId = message.uniqueId,
            commentNum = message.commentNum,
            deleted = message.isDeleted,
            isForward = message.isForward,
            mentions = message.mentions
        )
    }
}
