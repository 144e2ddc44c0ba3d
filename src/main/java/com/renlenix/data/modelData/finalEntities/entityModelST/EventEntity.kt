/*
 * Holds one event record and turns it into a string-keyed map or writes it into a DataBuffer, with
 * the message, user and creator objects nested as their own maps. Equality, hashing and toString
 * all cover the same nine fields. The userInfo map is left out of all three and of both outputs.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class EventEntity(
    var id: Int,
    var key: String? = null,
    var timestamp: String? = null,
    var eventType: Int,
    var message: Message2? = null,
    var user: UserProfile5? = null,
    var creator: UserProfile5? = null,
    var like: String? = null,
    val userInfo: HashMap<String, Any> = HashMap(),
    var notified: Int
) {
    /**
     * Only non-null fields go into the map, so an event with id 5, eventType 2, notified 0 and
     * nothing else set gives {id=5, eventType=2, notified=0}.
     */
    fun toMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = id
        key?.let { map["key"] = it }
        timestamp?.let { map["timestamp"] = it }
        map["eventType"] = eventType
        message?.let { map["message"] = it.toMap() }
        // The user profile is stored under "userInfo", the same key writeTo uses.
        user?.let { map["userInfo"] = it.toMap() }
        creator?.let { map["creator"] = it.toMap() }
        like?.let { map["like"] = it }
        map["notified"] = notified
        return map
    }

    /**
     * Compares exactly the fields hashCode hashes, so equal events get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventEntity) return false
        return key == other.key &&
            timestamp == other.timestamp &&
            eventType == other.eventType &&
            message == other.message &&
            user == other.user &&
            creator == other.creator &&
            like == other.like &&
            id == other.id &&
            notified == other.notified
    }

    override fun toString(): String {
        var result = "Id : $id"
        result += ", Key : $key"
        result += ", Timestamp : $timestamp"
        result += ", Type : $eventType"
        result += ", Message : $message"
        result += ", User : $user"
        result += ", Creator : $creator"
        result += ", Like : $like"
        result += ", Notified : $notified"
        result += "\n"

        return result
    }

    /**
     * Unlike toMap, this writes the event type under "type" and passes key, timestamp and like to
     * the buffer even when they are null. It returns the buffer's string form.
     */
    fun writeTo(to: DataBuffer): String {
        to.putInt("id", id)
        to.putString("key", key)
        to.putString("timestamp", timestamp)
        to.putInt("type", eventType)
        message?.let { to.putMap("message", it.toMap()) }
        user?.let { to.putMap("userInfo", it.toMap()) }
        creator?.let { to.putMap("creator", it.toMap()) }
        to.putString("like", like)
        to.putInt("notified", notified)
        return to.toString()
    }

    override fun hashCode(): Int {
        return Objects.hash(id, key, timestamp, eventType, message, user, creator, like, notified)
    }
}
