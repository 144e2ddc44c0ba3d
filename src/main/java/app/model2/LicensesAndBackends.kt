/*
 * Pairs a license contact list with a backend server list, comparing and hashing both lists by
 * value. toMap emits each list that is set as a list of maps under "licenses" and "backends", and
 * omits any null list.
 */
package app.model2

import app.messages.BackendServer

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class LicensesAndBackends(var licenses: List<EmailContact>? = null, var backends: List<BackendServer>? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is LicensesAndBackends)
            licenses == other.licenses && backends == other.backends
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(licenses, backends)
    }

    override fun toString(): String {
        var s = ""
        s = s + "Licenses : " + licenses
        s = s + ", Backends : " + backends
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // SerializableModel.toMapList converts every element, so an empty list still produces the
        // key, holding an empty list.
        licenses?.let { licenses ->
            map["licenses"] = SerializableModel.toMapList(licenses)
        }
        backends?.let { backends ->
            map["backends"] = SerializableModel.toMapList(backends)
        }
        return map
    }

}
