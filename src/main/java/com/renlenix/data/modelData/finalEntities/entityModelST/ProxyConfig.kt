/*
 * Pairs a proxy mode string with a NetworkAddress and keeps userInfo out of equality and hashing.
 * toMap emits only the non-null parts, and the address is nested through its own toMap().
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class ProxyConfig(
        var proxyMode: String? = null,

        var proxySsl: NetworkAddress? = null,
        val userInfo: HashMap<String, Any> = HashMap()
)
{

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is ProxyConfig) return false
        return proxyMode == other.proxyMode &&
                proxySsl == other.proxySsl
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any>
    {
        val recMap: HashMap<String, Any> = hashMapOf()
        if (proxyMode != null) recMap["proxyMode"] = proxyMode!!
        // The map key is "proxySSL" while the property is proxySsl, so anything reading the map
        // must use that spelling.
        if (proxySsl != null) recMap["proxySSL"] = proxySsl!!.toMap()
        return recMap
    }

    override fun toString(): String
    {
        var fullStr = ""

        // ProxySSL is printed through NetworkAddress's own toString, so its format is set by that
        // class.
        fullStr += "ProxyMode : $proxyMode"
        fullStr += ", ProxySSL : $proxySsl"


        fullStr += "\n"

        return fullStr
    }

    override fun hashCode(): Int
    {
        return Objects.hash(proxyMode, proxySsl)
    }
}
