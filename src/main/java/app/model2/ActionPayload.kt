/*
 * Holds an action type and its parameter strings, turns them into a key-value map, and compares
 * instances by both fields.
 */
package app.model2

import java.util.Objects

class ActionPayload(var actionType: String? = null, var actionParams: List<String>? = null) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        var map = HashMap<String, Any?>()
        // A null field is left out rather than stored as null, so an empty ActionPayload gives an
        // empty map. The params list goes in as the same reference and is not copied.
        actionType?.let { map["type"] = it }
        actionParams?.let { map["params"] = it }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is ActionPayload) {
            return (actionType == other.actionType) &&
                    (actionParams == other.actionParams)
        } else {
            return false
        }
    }

    override fun toString(): String {
        var result = ""
        result += "Type : ${actionType}"
        result += ", Params : ${actionParams}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(actionType, actionParams)
    }
}
