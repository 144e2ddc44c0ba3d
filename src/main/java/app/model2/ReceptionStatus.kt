/*
 * Holds two MessageDates values, read and reception, and maps each one to its own nested map under
 * the key of the same name when set.
 */
package app.model2

data class ReceptionStatus(var read: MessageDates? = null, var reception: MessageDates? = null) {

    override fun equals(other: Any?): Boolean {
        return if (this===other) true
        else if (other is ReceptionStatus){
            read ==other.read && reception ==other.reception
        } else false
    }

    fun toMap(): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        // Unset values add no key, so an empty status maps to an empty map.
        if (read != null) map["read"] = read!!.toMap()
        if (reception != null) map["reception"] = reception!!.toMap()
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "Read : $read"
        result += ", Reception : $reception"
        return "$result\n"
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(read, reception)
    }
}
