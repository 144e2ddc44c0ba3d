/*
 * Holds up to three optional participants of an action (a performer, a target and a group) and
 * turns them into a string-keyed map by delegating to each one's own toMap. Equality and hashing
 * both use all three fields, so two relations with the same participants match in hash-based
 * collections.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class ActionRelation {

    var actionPerformer : UserProfile? = null
    var actionTarget : UserProfile?= null
    var group : Group?= null

    constructor()

    constructor(
        actionPerformer: UserProfile?,
        actionTarget: UserProfile?,
        group: Group?
    ) {
        this.actionPerformer = actionPerformer
        this.actionTarget = actionTarget
        this.group = group
    }

    /**
     * Null fields are left out rather than stored as null, so an empty relation yields an empty
     * map. The performer maps under active_subject, the target under pasive_subject and the group
     * under context.
     */
    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        actionPerformer?.let { output["active_subject"] = it.toMap() }
        actionTarget?.let { output["pasive_subject"] = it.toMap() }
        group?.let { output["context"] = it.toMap() }
        return output
    }

    override fun toString(): String {
        var output = "ActionPerformer : $actionPerformer"
        output += ", ActionTarget : $actionTarget"
        output += ", Group : $group"
        output += "\n"
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ActionRelation -> false
        else -> actionPerformer == other.actionPerformer &&
                actionTarget == other.actionTarget &&
                group == other.group
    }

    override fun hashCode() : Int{
        return Objects.hash(actionPerformer, actionTarget, group)
    }

}
