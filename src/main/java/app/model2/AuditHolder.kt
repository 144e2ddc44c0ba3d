/*
 * Wraps an optional ReceptionStatus so that it compares by value and serializes as a nested map
 * under "audit".
 */
package app.model2

import java.util.Objects

class AuditHolder(var audit: ReceptionStatus? = null) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is AuditHolder) {
            equals = audit == other.audit
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        // A null audit leaves the map empty rather than storing null; otherwise the status's own
        // map goes in, and any exception from its toMap propagates.
        audit?.let { map["audit"] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "Audit : $audit"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(audit)
    }
}
