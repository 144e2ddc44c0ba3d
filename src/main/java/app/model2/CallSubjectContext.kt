/*
 * Pairs the user acting in a call with that call's id, and turns the pair into a map whose keys
 * appear only for non-null fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile

class CallSubjectContext(var activeSubject: UserProfile? = null, var callId: String? = null) {

    /**
     * Equal when both user and call id match; null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        return if (this===other) true else if (other is CallSubjectContext) {
            activeSubject ==other.activeSubject && callId ==other.callId
        } else false
    }


    fun toMap(): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (activeSubject != null) map["active_subject"] = activeSubject!!.toMap()
        if (callId != null) map["call_id"] = callId as String
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "User : $activeSubject"
        result += ", CallId : $callId"
        return "$result\n"
    }

    override fun hashCode(): Int {
        // Same two fields as equals, so equal contexts hash alike.
        return java.util.Objects.hash(activeSubject, callId)
    }
}
