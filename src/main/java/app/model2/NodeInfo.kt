/*
 * Describes one node by identifier, datacenter, key, group, three addresses and three ports, all
 * kept as nullable strings. Nothing parses or range-checks the addresses or ports, so any text is
 * stored unchanged. equals and hashCode cover all ten fields. toMap renames each field to a fixed
 * snake_case key and leaves out null fields.
 */
package app.model2

import java.util.Objects

class NodeInfo {
    private var nodeId : String? = null
    private var datacenter : String? = null
    private var nodeKey : String? = null
    /**
     * Group of the node; toString labels it "Type", and toMap writes it under "sysnode_group".
     */
    private var group: String? = null
    /**
     * Three separate addresses are kept; none falls back to another when it is null.
     */
    private var localInternalAddress : String? = null
    private var localExternalAddress : String? = null
    private var internetAddress : String? = null
    /**
     * Ports are strings, so "08080" and "8080" are stored as different values and count as unequal
     * in equals.
     */
    private var tcpPort : String? = null
    private var httpPort : String? = null
    private var httpsPort : String? = null

    constructor()
    constructor(
        nodeId: String?,
        datacenter: String?,
        nodeKey: String?,
        group: String?,
        localInternalAddress: String?,
        localExternalAddress: String?,
        internetAddress: String?,
        tcpPort: String?,
        httpPort: String?,
        httpsPort: String?
    ) {
        this.nodeId = nodeId
        this.datacenter = datacenter
        this.nodeKey = nodeKey
        this.group = group
        this.localInternalAddress = localInternalAddress
        this.localExternalAddress = localExternalAddress
        this.internetAddress = internetAddress
        this.tcpPort = tcpPort
        this.httpPort = httpPort
        this.httpsPort = httpsPort
    }

    fun getNodeId(): String? {
        return nodeId
    }

    fun setNodeId(nodeId: String?) {
        this.nodeId = nodeId
    }

    fun getDatacenter(): String? {
        return datacenter
    }

    fun setDatacenter(datacenter: String?) {
        this.datacenter = datacenter
    }

    fun getNodeKey(): String? {
        return nodeKey
    }

    fun setNodeKey(nodeKey: String?) {
        this.nodeKey = nodeKey
    }

    fun getGroup(): String? {
        return group
    }

    fun setGroup(group: String?) {
        this.group = group
    }

    fun getLocalInternalAddress(): String? {
        return localInternalAddress
    }

    fun setLocalInternalAddress(localInternalAddress: String?) {
        this.localInternalAddress = localInternalAddress
    }

    fun getLocalExternalAddress(): String? {
        return localExternalAddress
    }

    fun setLocalExternalAddress(localExternalAddress: String?) {
        this.localExternalAddress = localExternalAddress
    }

    fun getInternetAddress(): String? {
        return internetAddress
    }

    fun setInternetAddress(internetAddress: String?) {
        this.internetAddress = internetAddress
    }

    fun getTcpPort(): String? {
        return tcpPort
    }

    fun setTcpPort(tcpPort: String?) {
        this.tcpPort = tcpPort
    }

    fun getHttpPort(): String? {
        return httpPort
    }

    fun setHttpPort(httpPort: String?) {
        this.httpPort = httpPort
    }

    fun getHttpsPort(): String? {
        return httpsPort
    }

    fun setHttpsPort(httpsPort: String?) {
        this.httpsPort = httpsPort
    }

    /**
     * Compares all ten fields in turn with ==, and the && chain stops at the first mismatch.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NodeInfo) return false
        return nodeId == o.nodeId && datacenter == o.datacenter && nodeKey == o.nodeKey && group == o.group && localInternalAddress == o.localInternalAddress && localExternalAddress == o.localExternalAddress && internetAddress == o.internetAddress && tcpPort == o.tcpPort && httpPort == o.httpPort && httpsPort == o.httpsPort
    }

    /**
     * Hashes the ten fields in one fixed order, matching the fields equals reads.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            nodeId,
            datacenter,
            nodeKey,
            group,
            localInternalAddress,
            localExternalAddress,
            internetAddress,
            tcpPort,
            httpPort,
            httpsPort
        )
    }

    /**
     * Labels do not always match property names: nodeId prints as Identifier, nodeKey as Key and
     * group as Type.
     */
    override fun toString(): String {
        var nodeInfoStr = ""
        nodeInfoStr += "Identifier : $nodeId"
        nodeInfoStr += ", Datacenter : $datacenter"
        nodeInfoStr += ", Key : $nodeKey"
        nodeInfoStr += ", Type : $group"
        nodeInfoStr += ", LocalInternalAddress : $localInternalAddress"
        nodeInfoStr += ", LocalExternalAddress : $localExternalAddress"
        nodeInfoStr += ", InternetAddress : $internetAddress"
        nodeInfoStr += ", TcpPort : $tcpPort"
        nodeInfoStr += ", HttpPort : $httpPort"
        nodeInfoStr += ", HttpsPort : $httpsPort"
        nodeInfoStr += "\n"
        return nodeInfoStr
    }

    /**
     * Fills a fresh HashMap, one key per non-null field. Example: nodeId "n1" and httpPort "8080"
     * with all else null give {"this_node_id"="n1", "sysnode_internet_http_port"="8080"}.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val nodeInfo = hashMapOf<String, Any>()
        nodeId?.let {
            // The identifier, datacenter and key use a "this_node_" prefix, and every other field
            // uses "sysnode_".
            nodeInfo["this_node_id"] = it
        }
        datacenter?.let {
            nodeInfo["this_node_dc"] = it
        }
        nodeKey?.let {
            nodeInfo["this_node_key"] = it
        }
        group?.let {
            // The key is "sysnode_group" and not "type", even though toString labels this field
            // Type.
            nodeInfo["sysnode_group"] = it
        }
        localInternalAddress?.let {
            nodeInfo["sysnode_internal_local_ip"] = it
        }
        localExternalAddress?.let {
            nodeInfo["sysnode_external_local_ip"] = it
        }
        internetAddress?.let {
            nodeInfo["sysnode_internet_ip"] = it
        }
        tcpPort?.let {
            // The TCP port is written under this key, so readers must use exactly this name to
            // find it.
            nodeInfo["sysnode_internet_imnot_port"] = it
        }
        httpPort?.let {
            nodeInfo["sysnode_internet_http_port"] = it
        }
        // Fields are checked one by one, so a node with no fields set gives an empty map, not an
        // error.
        httpsPort?.let {
            nodeInfo["sysnode_internet_https_port"] = it
        }
        return nodeInfo
    }

}
