/*
 * Pairs an address with a port, both kept as strings, and compares, hashes, prints and exports
 * only those two; userInfo takes no part.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class NetworkAddress(
    var address : String? = null ,
    var port : String? = null,
    val userInfo : HashMap<String,  Any> =  hashMapOf()
) {

    override  fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is NetworkAddress) this.address == other.address && this.port == other.port
        else false
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any>  {

        // Only non-null fields become entries, so an address with just a port maps to a single
        // port key.
        val ntwrkAddrss : HashMap<String, Any> = hashMapOf<String, Any>().apply {
            this@NetworkAddress.address?.let { put(key = "address", it) }
            this@NetworkAddress.port?.let { put(key = "port", it) }
        }

        return ntwrkAddrss
    }
    

    override  fun toString(): String {
        return "Address : $address" +
                ", Port : $port" +
                "\n"


    }

    /**
     * Objects.hash accepts nulls, so an address with both fields null still hashes without error.
     */
    override  fun hashCode(): Int {
        return Objects.hash(this.address, port)
    }

}
