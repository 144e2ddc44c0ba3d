/*
 * Wraps one Group so it can be sent as a single entry: toMap nests the group's own map under
 * "group_profile", and equality and hashing depend only on the wrapped group.
 */
package app.model2

import java.util.Objects

class GroupProfile constructor() {
    companion object {
        const val GROUPPROFILE_KEY = "group_profile"
    }

    var group: Group? = null

    constructor(group: Group?) : this() {
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupProfile) return false

        return this.group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(group)
    }

    fun toMap() : MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // A null group gives an empty map.
        group?.let { map[GROUPPROFILE_KEY] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "GroupProfile : $group"
        buffer += "\n"
        return buffer
    }
}
