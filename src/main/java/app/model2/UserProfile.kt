/*
 * Wraps a single profile of the fully qualified com.renlenix UserProfile type, which shares this
 * class's simple name and so has to be spelled out in full. toMap nests it under "active_subject",
 * or returns an empty map when it is null.
 */
package app.model2

import java.util.Objects

class UserProfile(
    var activeSubject: com.renlenix.data.modelData.finalEntities.UserProfile? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile) return false
        if (this.activeSubject != other.activeSubject) return false
        return true;
    }

    override fun toString(): String {
        var value = "UserProfile : "+this.activeSubject
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            activeSubject
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val parentMap = HashMap<String, Any>()
        this.activeSubject?.let {
            parentMap["active_subject"] = it.toMap()
        }
        return parentMap
    }
}
