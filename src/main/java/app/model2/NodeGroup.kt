/*
 * Pairs an identifier with a list of NodeInfo entries, giving value equality over both fields and
 * a toMap that writes "id" and "nodes" only when each is set.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class NodeGroup {

    var identifier: String? = null
        set(value) { field = value }

    var nodes: List<NodeInfo>? = null
        set(value) { field = value }

    constructor() {
        identifier = null
        nodes = null
    }

    constructor(
        identifier: String?,
        nodes: List<NodeInfo>?
    ) {
        this.identifier = identifier
        this.nodes = nodes
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NodeGroup) return false
        val nodeGroup = o
        return identifier == nodeGroup.identifier &&
                nodes == nodeGroup.nodes
    }

    override fun toString(): String {
        var res = ""
        res += "Identifier : $identifier"
        res += ", Nodes : $nodes"
        return "$res\n"
    }

    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // The !! is needed because identifier is a mutable property and cannot be smart-cast after
        // the null check.
        if (identifier != null) map["id"] = identifier!!
        if (nodes != null) map["nodes"] = SerializableModel.toMapList(nodes)
        return map
    }

    /**
     * Uses the same two fields as equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(identifier, nodes)
    }
}
