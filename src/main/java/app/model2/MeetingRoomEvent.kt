/*
 * Describes a typed, timestamped event that links an acting UserProfile, an affected UserProfile
 * and a GroupRelation context; JOIN_MEETING_ROOM_TYPE is the one type value it names. toMap writes
 * the scalar fields directly and nests each related object's own map, dropping any null field.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MeetingRoomEvent(
    var id: String? = null,
    var type: String? = null,
    var timestamp: String? = null,
    var activeSubject: UserProfile? = null,
    var passiveSubject: UserProfile? = null,
    var context: GroupRelation? = null,
) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is MeetingRoomEvent) {

            // Equality checks all six properties in turn and relies on the equals of UserProfile
            // and GroupRelation for the nested ones.
            equals = id == other.id
                    && type == other.type
                    && timestamp == other.timestamp
                    && activeSubject == other.activeSubject
                    && passiveSubject == other.passiveSubject
                    && context == other.context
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
        activeSubject?.let { map["active_subject"] = it.toMap() }
        // The passive subject is written under the key "pasive_subject", and readers of the map
        // must match this exact string.
        passiveSubject?.let { map["pasive_subject"] = it.toMap() }
        context?.let { map["context"] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "Identifier : $id"
        str += ", Type : $type"
        str += ", Timestamp : $timestamp"
        str += ", ActiveUser : $activeSubject"
        str += ", PassiveUser : $passiveSubject"
        str += ", Context : $context"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(id, type, timestamp, activeSubject, passiveSubject, context)
    }


    companion object {
        /**
         * The type property is compared against this value; nothing here enforces that type holds
         * it.
         */
        const val JOIN_MEETING_ROOM_TYPE: String = "JOINS_MEETING_ROOM"
    }
}
