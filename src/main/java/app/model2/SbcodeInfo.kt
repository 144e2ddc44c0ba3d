/*
 * Holds an sbcode string and a timestamp and converts them to a flat map; Notification4 nests it
 * as its data entry.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

class SbcodeInfo(
    var sbcode: String? = null,
    var timestamp: String? = null
) {

    @Throws(Exception::class)
    fun toMap(): MutableMap<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()

        // Keys appear only for non-null fields, so a default instance maps to an empty map.
        sbcode?.let { result["sbcode"] = it }
        timestamp?.let { result["timestamp"] = it }

        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SbcodeInfo) return false

        // Two instances are equal only when both strings match, and null matches null under Kotlin
        // ==.
        return if (sbcode == o.sbcode) {
            if (timestamp == o.timestamp) {
                true
            } else false
        } else false

    }

    override fun hashCode(): Int {
        return Objects.hash(sbcode, timestamp)
    }

    override fun toString(): String {
        return "Sbcode : " + sbcode + ", Timestamp : " + timestamp + "\n"
    }
}
