/*
 * Holds one optional string that is exposed under the key "last_check", and compares two holders
 * by that string alone.
 */
package app.model2

import java.util.Objects

class LastCheck(var lastCheck: String? = null) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is LastCheck) {
            equals = lastCheck == other.lastCheck
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        // A null value is omitted, so LastCheck() maps to an empty map; the snake_case key differs
        // from the property name.
        lastCheck?.let { map["last_check"] = it }

        return map
    }

    override fun toString(): String {
        var str = "LastCheck : $lastCheck"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(lastCheck)
    }
}
