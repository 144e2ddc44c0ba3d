/*
 * Carries a new name and an old name, turns them into a map under new_name and old_name, and
 * compares instances by both fields.
 */
package app.model2

import java.util.Objects

class RenameRequest(var newName: String? = null, var oldName: String? = null) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // Each key appears only when its name is non-null. For example, RenameRequest(newName =
        // "b") gives a map holding new_name alone.
        newName?.let {
            map["new_name"] = newName
        }
        oldName?.let {
            map["old_name"] = oldName
        }
        return map
    }


    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is RenameRequest) {
            return (newName == other.newName) &&
                    (oldName == other.oldName)
        } else {
            return false
        }
    }

    override fun toString(): String {
        var result = ""
        result += "TheNewName : ${newName}"
        result += ", TheOldName : ${oldName}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(newName, oldName)
    }
}
