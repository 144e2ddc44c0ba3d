/*
 * Holds who is acting and in which group, and flattens both into a nested string-keyed map. toMap
 * calls each part's own toMap, so a Group ends up as a map under "context" rather than as an
 * object. equals and hashCode use the same two fields, so they agree when instances are put in
 * sets or used as map keys.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.entityModelST.UserProfile2
import java.util.Objects

class ActionContext constructor() {
    companion object {
        const val ACTIVESUBJECT_KEY = "active_subject"
        const val GROUP_KEY = "context"
    }
    var activeSubject: UserProfile2? = null
    var group: Group? = null

    constructor(activeSubject: UserProfile2?, group: Group?) : this() {
        this.activeSubject = activeSubject
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionContext) return false

        return this.activeSubject == other.activeSubject &&
                this.group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(activeSubject, group)
    }

    fun toMap() : MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // Null parts are left out rather than stored, because the map's value type is non-null
        // Any; a context with neither part set yields an empty map.
        activeSubject?.let { map[ACTIVESUBJECT_KEY] = it.toMap() }
        group?.let { map[GROUP_KEY] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "ActionPerformer : $activeSubject"
        buffer += ", Group : $group"

        buffer += "\n"
        return buffer
    }
}
