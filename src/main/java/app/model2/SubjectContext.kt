/*
 * Links an acting user profile to a group and serialises the pair as nested maps under
 * active_subject and context.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile

class SubjectContext(var activeSubject: UserProfile? = null, var context: Group? = null) {

    /**
     * Equal when both profile and group match; null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        return if (this===other) true else if (other is SubjectContext) {
            activeSubject ==other.activeSubject && context ==other.context
        } else false
    }


    fun toMap(): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (activeSubject != null) map["active_subject"] = activeSubject!!.toMap()
        if (context != null) map["context"] = context!!.toMap()
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "UserProfile : $activeSubject"
        result += ", GroupProfile : $context"
        return "$result\n"
    }

    override fun hashCode(): Int {
        // Uses the fields equals compares, keeping the hash contract.
        return java.util.Objects.hash(activeSubject, context)
    }
}
