/*
 * Holds a backend topology region and the name of the active datacenter, with value equality and
 * hashing over both fields. toMap turns them into a string-keyed map, so unset fields simply leave
 * their keys out.
 */
package app.model2

import java.util.Objects

class BackendTopologyInfo(var backendTopology: Region? = null, var activeDatacenter: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is BackendTopologyInfo)
            backendTopology == other.backendTopology && activeDatacenter == other.activeDatacenter
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(backendTopology, activeDatacenter)
    }

    override fun toString(): String {
        var s = ""
        s = s + "BackendTopology : " + backendTopology
        s = s + ", ActiveDatacenter : " + activeDatacenter
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // The region is nested as its own map, built by its toMap, rather than stored as the
        // object itself.
        backendTopology?.let { backendTopology ->
            map["backend_topology"] = backendTopology.toMap()
        }
        activeDatacenter?.let { activeDatacenter ->
            map["active_datacenter"] = activeDatacenter
        }
        return map
    }

}
