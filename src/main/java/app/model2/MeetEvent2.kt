/*
 * Carries an optional event type, user and call id and converts them to a string-keyed map, with
 * equality and hashing over the same three fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MeetEvent2 {

    var meetEventType : String? = null
    var user : UserProfile? = null
    var callId : String? = null

    constructor()

    constructor(meetEventType: String?, user: UserProfile?, callId : String?) {
        this.meetEventType = meetEventType
        this.user = user
        this.callId = callId
    }

    /**
     * Absent fields are skipped. The user is nested via its own toMap under active_subject, while
     * the type and call id strings are stored directly.
     */
    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        meetEventType?.let { output["meet_event_type"] = it }
        user?.let { output["active_subject"] = it.toMap() }
        callId?.let { output["call_id"] = it }
        return output
    }

    override fun toString(): String {
        var output = "Type : $meetEventType"
        output += ", User : $user"
        output += ", CallId : $callId"
        output += "\n"
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is MeetEvent2 -> false
        else -> meetEventType == other.meetEventType &&
                user == other.user &&
                callId == other.callId
    }

    override fun hashCode() : Int{
        return Objects.hash(meetEventType, user, callId)
    }
}
