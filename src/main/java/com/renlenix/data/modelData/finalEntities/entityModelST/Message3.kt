/*
 * Represents a message with text, sender data, attachments, comments, a like count and a deleted
 * flag, and exports it as a nested HashMap. toMap calls toMap on the sender objects and on each
 * list element, so nested values appear in whatever form their own toMap returns. likes and
 * deleted have no defaults and must be passed at every construction. equals and hashCode cover
 * every constructor property except userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class Message3(
    var messageId: String? = null,
    var messageDate: String? = null,
    var messageText: String? = null,
    var fromUserData: UserProfile5? = null,
    var fromAppData: CompanyProfile? = null,
    var attachments: ArrayList<CloudAttachment>? = null,
    var comments: ArrayList<Comment>? = null,
    var likes: Int,
    var deleted: Boolean,
    val userInfo : HashMap<String, Any> = HashMap()
) {

    companion object {
        const val serialVersionUID = 1L
    }

    /**
     * Converts the object to a Map representation
     * @return HashMap representation of the object
     */
    fun toMap(): HashMap<String, Any> {
        // Unlike the nullable fields, likes and deleted are always written, so the map holds at
        // least two keys; a message built with only likes = 0 and deleted = false gives {likes=0,
        // deleted=false}.
        val map = HashMap<String, Any>()

        // Add non-null fields
        messageId?.let { map["messageId"] = it }
        messageDate?.let { map["messageDate"] = it }
        messageText?.let { map["messageText"] = it }
        // Each profile is stored as the result of its own toMap, not as the object itself.
        fromUserData?.let { map["fromUserData"] = it.toMap() }
        fromAppData?.let { map["fromAppData"] = it.toMap() }

        // Include lists only when they are set
        attachments?.let { list ->
            map["attachments"] = ArrayList<Any>().apply {
                // A null list is left out of the map, while an empty list still puts an empty
                // ArrayList under its key, so a reader can tell a list that was never set from one
                // that is empty.
                list.forEach { add(it.toMap()) }
            }
        }

        comments?.let { list ->
            map["comments"] = ArrayList<Any>().apply {
                list.forEach { add(it.toMap()) }
            }
        }

        // Add primitive fields
        map["likes"] = likes
        map["deleted"] = deleted

        return map
    }

    /**
     * Equals method - compares all properties
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message3) return false

        // Lists are compared element by element in order, and the profiles are compared through
        // their own equals; userInfo is left out.
        return messageId == other.messageId &&
                messageDate == other.messageDate &&
                messageText == other.messageText &&
                fromUserData == other.fromUserData &&
                fromAppData == other.fromAppData &&
                attachments == other.attachments &&
                comments == other.comments &&
                likes == other.likes &&
                deleted == other.deleted
    }

    /**
     * HashCode method
     */
    override fun hashCode(): Int {
        // Hashes the same nine values that equals compares, so equal messages get equal hashes;
        // likes and deleted are boxed for the varargs call.
        return Objects.hash(
            messageId, messageDate, messageText,
            fromUserData, fromAppData, attachments,
            comments, likes, deleted
        )
    }

    /**
     * ToString method
     */
    override fun toString(): String {
        var outstring = ""
        outstring += "MessageId : $messageId"
        outstring += ", MessageDate : $messageDate"
        outstring += ", MessageText : $messageText"
        outstring += ", FromUserData : $fromUserData"
        outstring += ", FromAppData : $fromAppData"
        outstring += ", Attachments : $attachments"
        outstring += ", Comments : $comments"
        outstring += ", Likes : $likes"
        outstring += ", Deleted : $deleted"
        outstring += "\n"
        return outstring
    }
}
