/*
 * Models a country by an id, a name and two code strings, with equality, hashing, text and map
 * output all built from those four fields. userInfo is carried along but never compared, hashed,
 * printed or exported, and toMap leaves out any field that is null.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class Country constructor(
    var countryId: String? = null,
    var countryName: String? = null,
    var countryIntlCode: String? = null,
    var countryISOCode: String? = null,
    val userInfo: HashMap<String, Any> = hashMapOf(),
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is Country) this.countryId == other.countryId
                && this.countryName == other.countryName
                && this.countryIntlCode == other.countryIntlCode
                && this.countryISOCode == other.countryISOCode
        else false
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // An instance with every field null yields an empty map, not one holding null values.
        return hashMapOf<String, Any>().apply {
            this@Country.countryId?.let { put(key = "countryId", it) }
            this@Country.countryName?.let { put(key = "countryName", it) }
            this@Country.countryIntlCode?.let { put(key = "countryIntlCode", it) }
            this@Country.countryISOCode?.let { put(key = "countryISOCode", it) }
        }
    }

    override fun toString(): String {
        return "CountryId : ${countryId}" +
                ", CountryName : $countryName" +
                ", CountryIntlCode : $countryIntlCode" +
                ", CountryISOCode : $countryISOCode" +
                "\n"
    }

    /**
     * Hashes exactly the fields that equals compares, so equal countries always share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            countryId,
            countryName,
            countryIntlCode,
            countryISOCode
        )
    }

}
