/*
 * Wraps one Group so it can be sent as a payload: toMap nests the group's own map under
 * group_profile, and equality and hashing follow the wrapped group alone.
 */
package app.model2

import java.util.Objects

class GroupProfilePayload() {

    private var groupProfile: Group? = null

    constructor(groupProfile: Group?) : this() {
        this.groupProfile = groupProfile
    }

    fun getGroupProfile(): Group? {
        return groupProfile
    }

    fun setGroupProfile(groupProfile: Group?) {
        this.groupProfile = groupProfile
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        // With no group set the result is an empty map rather than a null entry.
        groupProfile?.let { map["group_profile"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupProfilePayload) return false
        return groupProfile == other.groupProfile
    }

    override fun hashCode(): Int {
        return Objects.hash(groupProfile)
    }

    override fun toString(): String {
        return "GroupProfile : " + groupProfile + "\n"
    }
}
