/*
 * Wraps a single timestamp string. It gives a map with one timestamp entry, or an empty map when
 * the value is null, and bases equality and hashing on that value.
 */
package app.model2

import java.util.Objects

class TimestampRequest(var timestamp: String? = null) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map = HashMap<String,Any?>()
        timestamp?.let {map["timestamp"]=it}
        return map
    }


    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is TimestampRequest) {
            // This is plain string equality, so two timestamps in different formats count as
            // different.
            return (timestamp == other.timestamp)
        } else {
            return false
        }
    }

    override fun toString(): String {
        var result = ""
        result += "Timestamp : ${timestamp}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(timestamp)
    }
}
