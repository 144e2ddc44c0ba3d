/*
 * Describes a server entry by identifier, host list, TCP and HTTP port lists, HTTP protocol and an
 * active flag. It gives value equality over all six fields and a map form of them.
 */
package app.model2

import java.util.Objects

class ServerEndpoint(
    var identifier: String? = null,
    var hosts: List<String>? = null,
    var tcpPorts: List<Int>? = null,
    var httpPorts: List<Int>? = null,
    var httpProtocol: String? = null,
    var active: Boolean = false,
) {

    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is ServerEndpoint) {
            // Port lists compare in order, so [80, 443] and [443, 80] are unequal.
            return (identifier == other.identifier) &&
                    (hosts == other.hosts) &&
                    (tcpPorts == other.tcpPorts) &&
                    (httpPorts == other.httpPorts) &&
                    (httpProtocol == other.httpProtocol) &&
                    (active == other.active)
        } else {
            return false
        }
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        var map = HashMap<String, Any?>()
        // Only identifier is written under a key that differs from its property name: it becomes
        // id. The lists are stored as the same references and are not copied.
        identifier?.let { map["id"] = it }
        hosts?.let { map["hosts"] = it }
        tcpPorts?.let { map["tcpPorts"] = it }
        httpPorts?.let { map["httpPorts"] = it }
        httpProtocol?.let { map["httpProtocol"] = it }
        // Unlike the nullable fields, active is written on every call. ServerEndpoint() therefore
        // gives the one-entry map {active=false}.
        map["active"] = active
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "Identifier : ${identifier}"
        result += ", Hosts : ${hosts}"
        result += ", TcpPorts : ${tcpPorts}"
        result += ", HttpPorts : ${httpPorts}"
        result += ", HttpProtocol : ${httpProtocol}"
        result += ", Active : ${active}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, hosts, tcpPorts, httpPorts, httpProtocol, active)
    }
}
