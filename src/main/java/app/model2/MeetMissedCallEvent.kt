/*
 * Describes a missed meeting call from one profile to another and flattens it into a string-keyed
 * map, with the profiles nested as maps through their toMap. It uses the same id, type, timestamp,
 * active_subject and pasive_subject keys as PingMessage. equals and hashCode use all five fields,
 * and MEET_MISSED_CALL is the type constant for this event.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MeetMissedCallEvent(var identifier:String? = null, var type:String? = null, var timestamp:String? = null, var userFrom:UserProfile? = null, var userTo:UserProfile? = null) {

    override fun equals(other: Any?): Boolean {
        if(this === other)  return true
        if (other is MeetMissedCallEvent) {
            return identifier == other.identifier &&
                    type == other.type &&
                    timestamp == other.timestamp &&
                    userFrom == other.userFrom &&
                    userTo == other.userTo
        }

        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Only non-null fields become entries, and timestamp is stored as the String given, with
        // no parsing or formatting.
        val map = HashMap<String, Any>()
        identifier?.let {
            map["id"] = it
        }
        type?.let {
            map["type"] = it
        }
        timestamp?.let {
            map["timestamp"] = it
        }
        userFrom?.let {
            map["active_subject"] = it.toMap()
        }
        userTo?.let {
            map["pasive_subject"] = it.toMap()
        }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "Identifier : $identifier"
        data += ", Type : $type"
        data += ", Timestamp : $timestamp"
        data += ", UserFrom : $userFrom"
        data += ", UserTo : $userTo"
        // Every toString result ends with a newline, so joined outputs print one event per line.
        data += "\n"
        return data
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, userFrom, userTo)
    }

    companion object {
        const val MEET_MISSED_CALL = "MEET_MISSED_CALL"
    }
}
