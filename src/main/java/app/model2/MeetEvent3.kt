/*
 * Records a meeting event as a type string, the user involved and a call id, and flattens them
 * into a map. Its keys are written inline here, and the user key matches ActionContext's
 * "active_subject", with the user nested through its own toMap.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.entityModelST.UserProfile2
import java.util.Objects

class MeetEvent3() {
    var meetEventType: String? = null
    var activeSubject: UserProfile2? = null
    var callId: String? = null

    constructor(eventType: String?, user: UserProfile2?, callId: String?) : this() {
        this.meetEventType = eventType
        this.activeSubject = user
        this.callId = callId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetEvent3) return false

        return this.meetEventType == other.meetEventType &&
                this.activeSubject == other.activeSubject &&
                this.callId == other.callId
    }

    override fun hashCode(): Int {
        return Objects.hash(meetEventType, activeSubject, callId)
    }

    fun toMap() : MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // Each null field is skipped, so a MeetEvent3() with nothing set becomes an empty map.
        meetEventType?.let { map["meet_event_type"] = it }
        activeSubject?.let { map["active_subject"] = it.toMap() }
        callId?.let { map["call_id"] = it }

        return map
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "Type : $meetEventType"
        buffer += ", User : $activeSubject"
        buffer += ", CallId : $callId"

        buffer += "\n"
        return buffer
    }
}
