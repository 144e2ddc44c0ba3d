/*
 * Records a typed, timestamped update involving a UserProfile and a Group, with PPIC_UPDATE_TYPE
 * as its named type value. Its map form uses the same keys as MeetingRoomEvent for the user and
 * group entries, so both events share that shape.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class PpicUpdateEvent(
    var id: String? = null,
    var type: String? = null,
    var timestamp: String? = null,
    var user: UserProfile? = null,
    var group: Group? = null,
) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is PpicUpdateEvent) {

            // All five fields take part, the same fields that hashCode hashes.
            equals = id == other.id
                    && type == other.type
                    && timestamp == other.timestamp
                    && user == other.user
                    && group == other.group
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        id?.let { map["id"] = it }
        type?.let { map["type"] = it }
        timestamp?.let { map["timestamp"] = it }
        // The user goes under "active_subject" and the group under "context" rather than under
        // their property names, and null fields are skipped.
        user?.let { map["active_subject"] = it.toMap() }
        group?.let { map["context"] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "Identifier : $id"
        str += ", Type : $type"
        str += ", Timestamp : $timestamp"
        str += ", User : $user"
        str += ", Group : $group"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(id, type, timestamp, user, group)
    }


    companion object {
        const val PPIC_UPDATE_TYPE: String = "PPIC_UPDATE"
    }
}
