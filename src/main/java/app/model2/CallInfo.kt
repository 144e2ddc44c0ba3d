/*
 * Pairs a user profile with a call identifier and flattens them into a map, with value equality
 * and hashing over both fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.HashMap
import java.util.Objects

class CallInfo(
    var activeSubject: UserProfile? = null,
    var callId: String? = null
) {

    @Throws(Exception::class)
    fun toMap(): MutableMap<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()

        // The profile is stored as its own nested map, so any exception from UserProfile.toMap
        // passes out of this method; a null profile leaves the key out.
        activeSubject?.let { result["active_subject"] = it.toMap() }
        callId?.let { result["call_id"] = it }

        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CallInfo) return false

        return if (activeSubject == o.activeSubject) {
            if (callId == o.callId) {
                true
            } else false
        } else false

    }

    override fun hashCode(): Int {
        return Objects.hash(activeSubject, callId)
    }

    override fun toString(): String {
        return "User : " + activeSubject + ", CallId : " + callId + "\n"
    }
}
