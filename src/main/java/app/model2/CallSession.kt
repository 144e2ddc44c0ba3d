/*
 * Pairs a user profile with a call identifier and exposes it as a map, a string, and an equality
 * and hash over both fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class CallSession {

    var activeSubject : UserProfile? = null
    var callId: String? = null

    constructor() {}

    constructor(activeSubject: UserProfile?, callId: String?) {
        this.activeSubject = activeSubject
        this.callId = callId
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        // A null field adds no key; the profile is stored as its own nested map under
        // active_subject, and the id under call_id.
        val map: MutableMap<String, Any> = hashMapOf()
        if (activeSubject != null) map.put("active_subject", activeSubject!!.toMap())
        if (callId != null) map.put("call_id", callId!!)
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallSession) return false
        return this.activeSubject == other.activeSubject && this.callId == other.callId
    }

    override fun toString(): String {
        var s = "";
        s += "User : " + this.activeSubject
        s += ", CallId : " + this.callId
        s += "\n"
        return s;
    }

    override fun hashCode(): Int {
        return Objects.hash(activeSubject, callId)
    }


}
