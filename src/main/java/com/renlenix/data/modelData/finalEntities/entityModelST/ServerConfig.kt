/*
 * Holds lists of server and web endpoints, the web protocol and an API version, and compares them
 * by value while ignoring userInfo. toMap keeps a key for each of the four list fields even when
 * it holds null, and it leaves out webServersProtocol when that field is null.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class ServerConfig(
    var servers: ArrayList<String>? = null,
    var ports: ArrayList<String>? = null,
    var webServers: ArrayList<String>? = null,
    var webServersProtocol: String? = null,
    var webPorts: ArrayList<String>? = null,
    var apiVersion: Int = 0,
    val userInfo : HashMap<String, Any> = HashMap()
) {

    /**
     * Equals method
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerConfig) return false

        // Lists are compared by their contents in order, so the same servers listed in a different
        // order make two configs unequal.
        return servers == other.servers &&
                ports == other.ports &&
                webServers == other.webServers &&
                webServersProtocol == other.webServersProtocol &&
                webPorts == other.webPorts &&
                apiVersion == other.apiVersion
    }

    /**
     * HashCode method
     */
    override fun hashCode(): Int {
        return Objects.hash(servers, ports, webServers, webServersProtocol, webPorts, apiVersion)
    }

    /**
     * ToString method
     */
    override fun toString(): String {
        var outstring = ""
        outstring += "Servers : $servers"
        outstring += ", Ports : $ports"
        outstring += ", WebServers : $webServers"
        outstring += ", WebServersProtocol : $webServersProtocol"
        outstring += ", WebPorts : $webPorts"
        outstring += ", ApiVersion : $apiVersion"
        outstring += "\n"
        return outstring
    }

    /**
     * Converts the object to a Map representation
     * @return HashMap representation of the object
     */
    fun toMap(): HashMap<String, Any?> {
        // With all defaults the map has five keys: servers, ports, webServers and webPorts all
        // mapped to null, and apiVersion mapped to 0; webServersProtocol appears only once it has
        // a value.
        val map = HashMap<String, Any?>()

        // Always include lists, even when null
        map["servers"] = servers
        map["ports"] = ports
        map["webServers"] = webServers

        // Add non-null fields
        webServersProtocol?.let { map["webServersProtocol"] = it }
        // webPorts comes after the protocol check, but it is handled like the other lists, so its
        // key is present even when its value is null.
        map["webPorts"] = webPorts

        // Add primitive fields
        map["apiVersion"] = apiVersion

        return map
    }
}
