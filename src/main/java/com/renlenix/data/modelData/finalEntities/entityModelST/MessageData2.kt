/*
 * Represents a chat message with its sender, body and attachments, and turns it into nested maps
 * or writes it into a DataBuffer. Both toMap and writeJson call toMap on the user, the message and
 * each attachment. toMap drops a null key and timestamp, while writeJson passes them to the buffer
 * unchanged and always writes an attachments collection.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class MessageData2(
    var messageId: Int,
    var messageKey: String? = null,
    var timestamp: String? = null,
    var messageType: Int = 0,
    var user: UserProfile5? = null,
    var message: Message2? = null,
    var attachments: ArrayList<TypedData>? = null,
    val userInfo: HashMap<String, Any> = hashMapOf(),
    var notified: Int
) {
    /**
     * id, type and notified are always present, and the other entries appear only when they are
     * non-null.
     */
    fun toMap(): HashMap<String, Any> {

        return hashMapOf<String, Any>(
            "id" to messageId
        ).apply {
            messageKey?.let { this.put("key", it) }
            timestamp?.let { this.put("timestamp", it) }
            this.put("type", messageType)
            // The !! comes after a null check because user is a mutable property, which Kotlin
            // cannot smart-cast.
            if (user != null) this.put("userInfo", user!!.toMap())
            if (message != null) this.put("message", message!!.toMap())
            if (attachments != null) this.put("attachments", object : ArrayList<Any>() {
                // This runs while the anonymous list is being constructed and adds one map per
                // attachment. Here attachments is the outer property, and the elvis fallback gives
                // an empty list if it is null.
                init {
                    (attachments ?: arrayListOf()).forEach {
                        this.add(it.toMap())
                    }
                }
            })
            this.put("notified", notified)
        }

    }
    companion object {
        const val serialVersionUID = 1L
    }

    /**
     * userInfo is left out, and attachments are compared element by element through ArrayList
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is MessageData2) {
            return (messageKey == other.messageKey) &&
                    (timestamp == other.timestamp) && (messageType == other.messageType) && (user == other.user) &&
                    (message == other.message) && (attachments == other.attachments) &&
                    (messageId == other.messageId) && (notified == other.notified)
        }
        return false
    }

    override fun toString() : String {
        var output: String = "Id : "
        output += messageId
        output += ", Key : " + messageKey
        output += ", Timestamp : " + timestamp
        output += ", Type : " + messageType
        output += ", User : " + user
        output += ", Message : " + message
        output += ", Attachments : " + attachments
        output += ", Notified : " + notified
        output += "\n"
        return output
    }

    override fun hashCode(): Int {
        return Objects.hash(
            messageId, messageKey, timestamp, messageType, user, message, attachments,
            notified
        )
    }
    fun writeJson(buffer: DataBuffer): String {
        with(buffer) {
            putInt("id", messageId)
            putString("key", messageKey)
            putString("timestamp", timestamp)
            putInt("type", messageType)
            if (user != null) putMap("userInfo", user!!.toMap())
            if (message != null) putMap("message", message!!.toMap())
            // A null attachments list is written as an empty collection here, whereas toMap omits
            // it.
            putCollection("attachments", object : ArrayList<Map<String, Any>>() {
                init {
                    (attachments ?: arrayListOf()).forEach {
                        this.add(it.toMap())
                    }
                }
            })
            putInt("notified", notified)
            // Inside with(buffer) the innermost receiver is the buffer, so this returns the
            // buffer's toString(), not this message's.
            return toString()
        }
    }
}
