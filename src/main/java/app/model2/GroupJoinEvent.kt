/*
 * Models a join event between a host and a guest profile within a group, and flattens it into a
 * string-keyed map. Each present profile and the group become nested maps through their own toMap.
 * equals and hashCode cover all six fields, and JOIN is the type value for this event.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class GroupJoinEvent(var identifier:String? = null, var type:String? = null, var timestamp:String? = null, var host: UserProfile? = null, var guest: UserProfile? = null, var group: Group? = null) {

    override fun equals(other: Any?): Boolean {
        if(this === other)  return true
        if (other is GroupJoinEvent) {
            return identifier == other.identifier &&
                    type == other.type &&
                    timestamp == other.timestamp &&
                    host == other.host &&
                    guest == other.guest &&
                    group == other.group
        }

        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Null fields are skipped, so the map may be empty; host goes under active_subject, guest
        // under pasive_subject and group under context, and any reader of the map must use these
        // exact keys.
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
        host?.let {
            map["active_subject"] = it.toMap()
        }
        guest?.let {
            map["pasive_subject"] = it.toMap()
        }
        group?.let {
            map["context"] = it.toMap()
        }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "Identifier : $identifier"
        data += ", Type : $type"
        data += ", Timestamp : $timestamp"
        data += ", Host : $host"
        data += ", Guest : $guest"
        data += ", Group : $group"
        data += "\n"
        return data
    }

    override fun hashCode(): Int {
        // Hashes the same six fields that equals checks.
        return Objects.hash(identifier, type, timestamp, host, guest, group)
    }

    companion object {
        const val JOIN = "JOIN"
    }
}
