/*
 * Holds one typed payload with its md5 and metadata strings, plus a free-form userInfo map that
 * toMap, equality, hashing and toString all leave out.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class DataEnvelope (
    var type: String? = null,
    var data: String? = null,
    var md5: String? = null,
    var metadata: String? = null,
    val userInfo: HashMap<String, Any> = HashMap()
){
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // Only non-null fields become entries, so an envelope with just type set yields a
        // one-entry map; userInfo is never copied in.
        return HashMap<String, Any>().apply {
            type?.let { put("type", it) }
            data?.let { put("data", it) }
            md5?.let { put("md5", it) }
            metadata?.let { put("metadata", it) }
        }
    }

    // Equality and hash ignore userInfo.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataEnvelope) return false
        return type == other.type &&
            data == other.data &&
            md5 == other.md5 &&
            metadata == other.metadata
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal envelopes always get equal
        // hashes.
        return Objects.hash(type, data, md5, metadata)
    }

    override fun toString(): String {
        return "Type : " + type +
            ", Data : " + data +
            ", Md5 : " + md5 +
            ", Metadata : " + metadata +
            "\n"
    }
}
