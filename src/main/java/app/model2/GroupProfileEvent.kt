/*
 * Wraps a single group profile and exposes it as a map under "group_profile", with equality and
 * hashing keyed on that one property.
 */
package app.model2

import app.messages.GroupInfo

import java.util.Objects

class GroupProfileEvent(var groupProfile: GroupInfo? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is GroupProfileEvent)) {
            return false
        }
        // The null branch gives the same result as comparing with ==, since two null profiles are
        // equal.
        return if (groupProfile == null) {
            other.groupProfile == null
        } else groupProfile == other.groupProfile
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        // With no profile set the map is empty.
        groupProfile?.let { map["group_profile"] = groupProfile?.toMap() }
        return map
    }

    override fun toString(): String {
        var str = "GroupProfile : $groupProfile"
        str = "$str\n"
        return str
    }
    override fun hashCode(): Int {
        return Objects.hash(groupProfile)
    }
}
