/*
 * Holds one spot's code, name, description and picture digest, plus a required defaultSelected
 * value and a free-form userInfo map. equals and hashCode use the five named fields and skip
 * userInfo, while toMap and toString render the same five.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class SpotInfo(
    var sbCode: String? = null,
    var spotName: String? = null,
    var spotDescription: String? = null,
    var spotProfilePicMd5: String? = null,
    var defaultSelected: Int,
    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    // userInfo is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        // Objects of any other type, including a MediaItem, are never equal.
        if (other !is SpotInfo) return false
        return (
                sbCode == other.sbCode &&
                        spotName == other.spotName &&
                        spotDescription == other.spotDescription &&
                        spotProfilePicMd5 == other.spotProfilePicMd5 &&
                        defaultSelected == other.defaultSelected
                )
    }

    override fun hashCode(): Int {

        return Objects.hash(
            sbCode, spotName, spotDescription,
            spotProfilePicMd5, defaultSelected
        )
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val resu = hashMapOf<String, Any>()
        // The keys sbcode and spotProfilePicMD5 are cased differently from the property names, so
        // readers of the map need these exact spellings.
        sbCode?.let { resu.put("sbcode", it) }
        spotName?.let { resu.put("spotName", it) }
        spotDescription?.let { resu.put("spotDescription", it) }
        spotProfilePicMd5?.let { resu.put("spotProfilePicMD5", it) }
        // defaultSelected is non-null, so the default key is always present, unlike string keys,
        // which are dropped when null.
        resu.put("default", defaultSelected)
        return resu
    }

    override fun toString(): String {

        var aux = ""
        aux += "Sbcode : $sbCode"
        aux += ", SpotName : $spotName"
        aux += ", SpotDescription : $spotDescription"
        aux += ", SpotProfilePicMD5 : $spotProfilePicMd5"
        aux += ", DefaultSelected : $defaultSelected"
        aux += "\n"

        return aux
    }

}
