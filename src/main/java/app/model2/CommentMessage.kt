/*
 * Carries a comment event: a type, an id, a timestamp, a persistence flag stored as "ON" or "OFF",
 * and a MessageComment payload. toMap flattens it into a string-keyed map and nests the payload
 * through the payload's own toMap. equals and hashCode cover the same five fields, so instances
 * behave consistently as map keys or set members.
 */
package app.model2

import app.messages.MessageComment

import java.util.Objects

class CommentMessage {

    var type : String? = null
    var id : String? = null
    var timestamp : String? = null
    /**
     * Compared and hashed as the raw string. An unset flag (null) and false ("OFF") therefore make
     * two messages unequal, even though isPersistent returns false for both.
     */
    private var persistent : String? = null

    var data : MessageComment? = null

    constructor()

    constructor(type: String?, id: String?, timestamp: String?, persistent: Boolean, data: MessageComment?) {
        this.type = type
        this.id = id
        this.timestamp = timestamp
        this.persistent = if (persistent) { "ON" } else { "OFF" }
        this.data = data
    }

    fun isPersistent() : Boolean {
        return persistent == "ON"
    }

    fun setPersistent(x : Boolean) {
        persistent = if (x) { "ON" } else { "OFF" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CommentMessage) {
            return false
        }
        var res = type == other.type
        res = res && id == other.id
        res = res && timestamp == other.timestamp
        res = res && persistent == other.persistent
        res = res && data == other.data
        return res
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            type?.let { this["type"] = it }
            id?.let { this["id"] = it }
            timestamp?.let { this["timestamp"] = it }
            persistent?.let { this["persistent"] = it }
            // The payload goes in as a nested map, not as the object itself. Fields left null are
            // absent from the result, not stored as null.
            data?.let { this["data"] = it.toMap() }
        }
    }

    override fun toString(): String {
        var res = "Type : $type, "
        res += "NotificationId : $id, "
        res += "Timestamp : $timestamp, "
        res += "Persistent : $persistent, "
        res += "Data : $data\n"
        return res
    }

    override fun hashCode(): Int {
        return Objects.hash(type, id, timestamp, persistent, data)
    }

    companion object {
        const val COMMENT_MESSAGE = "COMMENT_MESSAGE"
    }
}
