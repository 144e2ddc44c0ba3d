/*
 * Holds a group-creation event as nullable properties and turns it into a string-keyed map for
 * output, nesting the creator's and the group's own map forms. Equality, hashing and the text form
 * all use the same five properties, so two events match only when every one of them does.
 */
package app.model2

import app.messages.GroupInfo

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class GroupCreatedEvent(
    var id: String? = null,
    var type: String? = null,
    var timestamp: String? = null,
    var creator: UserProfile? = null,
    var group: GroupInfo? = null
) {
    companion object {
        /**
         * Nothing in this class assigns this value; callers put it into type themselves.
         */
        const val GROUP_CREATED_TYPE = "GROUP_CREATED"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is GroupCreatedEvent)) {
            return false
        }
        return id == other.id
                && type == other.type
                && timestamp == other.timestamp
                && creator == other.creator
                && group == other.group
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        // Null properties get no key at all, so an event with nothing set maps to an empty map;
        // creator goes out as "active_subject" and group as "context".
        val map: MutableMap<String, Any?> = HashMap()
        id?.let { map["id"] = id }
        type?.let { map["type"] = type }
        timestamp?.let { map["timestamp"] = timestamp }
        creator?.let { map["active_subject"] = creator?.toMap() }
        group?.let { map["context"] = group?.toMap() }
        return map
    }

    override fun toString(): String {
        var str = "Identifier : $id" + ", Type : $type" + ", Timestamp : $timestamp" + ", Creator : $creator" + ", Group : $group"
        str = "$str\n"
        return str
    }

    override fun hashCode(): Int {
        return Objects.hash(id, type, timestamp, creator, group)
    }

}
