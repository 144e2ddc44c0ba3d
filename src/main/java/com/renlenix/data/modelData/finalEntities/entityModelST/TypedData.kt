/*
 * Carries a typed payload as four nullable strings and turns it into a flat map holding only the
 * non-null ones. For example, type = "png" with the rest null yields a one-entry map keyed by
 * type.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class TypedData(var type: String? = null,
                 var data: String? = null, var md5: String? = null,
                 var metadata: String? = null,
                 val userInfo: HashMap<String, Any> = hashMapOf()
) {

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        type?.let { hashMap["type"] = it }
        data?.let { hashMap["data"] = it }
        md5?.let { hashMap["md5"] = it }
        metadata?.let { hashMap["metadata"] = it }

        return hashMap
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypedData) return false
        return type == other.type &&
            data == other.data &&
            md5 == other.md5 &&
            metadata == other.metadata
    }

    override fun hashCode(): Int {
        return Objects.hash(type, data, md5, metadata)
    }

    override fun toString() : String {
        var returnString = ""
        returnString += "Type : $type"
        returnString += ", Data : $data"
        returnString += ", Md5 : $md5"
        returnString += ", Metadata : $metadata"

        // Every field is printed, with a null one shown as the text null, and the result ends with
        // a newline, e.g. "Type : null, Data : null, Md5 : null, Metadata : null".
        return "$returnString\n"
    }
}
