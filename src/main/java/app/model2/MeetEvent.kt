/*
 * Describes a call-related event, made of a type, the acting user and a call id, and maps it to
 * snake_case keys for output.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MeetEvent(var type: String? = null, var user: UserProfile? = null, var callId: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is MeetEvent)) {
            return false
        }
        val temp = other
        return this.type == temp.type
                && this.user == temp.user
                && this.callId == temp.callId
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()

        // Keys differ from property names: type goes out as "meet_event_type", user as
        // "active_subject" and callId as "call_id"; absent values get no key.
        type?.let { map["meet_event_type"] = type }
        user?.let { map["active_subject"] = user?.toMap() }
        callId?.let { map["call_id"] = callId }

        return map
    }

    override fun toString(): String {
        var str = "Type : $type" + ", User : $user" + ", CallId : $callId"
        str = "$str\n"
        return str
    }
    override fun hashCode(): Int {
        // Hashes the same three properties equals compares, so equal events hash alike.
        return Objects.hash(type, user, callId)
    }
}
