/*
 * Describes one rating or vote event with an id, type, vote, rating and notified value, tied to an
 * optional user and group. toMap builds a nested map where user and group become their own maps,
 * and serialize writes the same data into a DataBuffer and returns its text; equals, hashCode and
 * toString cover everything except userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class RatingEvent(
    val id: Int,
    var key: String? = null,
    var timestamp: String? = null,
    var eventType: Int,
    var user: UserProfile5? = null,
    var group: GroupProfile? = null,
    var vote: Double,
    var rating: Double,
    val userInfo: HashMap<String, Any> = hashMapOf(),
    val notified: Int
) {
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // id, eventType, vote, rating and notified are non-null and always written; key,
        // timestamp, user and group appear only when set.
        val map: HashMap<String, Any> = HashMap()
        map["id"] = id
        if (key != null) {
            map["key"] = key!!
        }
        if (timestamp != null) {
            map["timestamp"] = timestamp!!
        }
        map["eventType"] = eventType
        if (user != null) {
            // The user profile's map goes under the key userInfo, which is not this class's
            // userInfo field; that field is not included here or in serialize.
            map["userInfo"] = user!!.toMap()
        }
        if (group != null) {
            map["group"] = group!!.toMap()
        }
        map["vote"] = vote
        map["rating"] = rating
        map["notified"] = notified
        return map
    }

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingEvent) return false
        // user and group are compared with their own equals, so equality of two events depends on
        // how those profile types define it.
        return key == other.key &&
            timestamp == other.timestamp &&
            eventType == other.eventType &&
            user == other.user &&
            group == other.group &&
            vote == other.vote &&
            rating == other.rating &&
            id == other.id &&
            notified == other.notified
    }

    override fun hashCode(): Int {
        return Objects.hash(id, key, timestamp, eventType, user, group, vote, rating, notified)
    }

    override fun toString(): String {
        var info = "Id : $id"
        info += ", Key : $key"
        info += ", Timestamp : $timestamp"
        info += ", Type : $eventType"
        info += ", User : $user"
        info += ", Group : $group"
        info += ", Vote : $vote"
        info += ", Rating : $rating"
        info += ", Notified : $notified"
        return "$info\n"
    }

    @Throws(Exception::class)
    fun serialize(buffer: DataBuffer): String {
        buffer.putInt("id", id)
        buffer.putString("key", key)
        buffer.putString("timestamp", timestamp)
        // The event type is written under the key type here, whereas toMap uses eventType, so the
        // two outputs name it differently.
        buffer.putInt("type", eventType)
        if (user != null) {
            buffer.putMap("userInfo", user!!.toMap())
        }
        if (group != null) {
            buffer.putMap("group", group!!.toMap())
        }
        buffer.putDouble("vote", vote)
        buffer.putDouble("rating", rating)
        buffer.putInt("notified", notified)
        return buffer.toString()
    }
}
