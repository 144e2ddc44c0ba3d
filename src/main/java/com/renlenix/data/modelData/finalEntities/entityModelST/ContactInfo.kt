/*
 * Pairs an optional phone and email and renders them as a map or a line of text.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

/**
 * ContactFields with some options Phone and Email
 *
 */
data class ContactInfo(
    var phone: String? = null,
    var email: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ContactInfo) return false

        if (phone != other.phone) return false
        if (email != other.email) return false

        return true
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // Null values are kept as map entries here, so the map always holds both keys, which the
        // other entities do not do.
        map["phone"] = phone
        map["email"] = email
        return map
    }

    override fun toString(): String {
        var desc = "phone : $phone"
        desc += ", email : $email"
        desc += "\n"
        return desc
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so with both fields null the hash is 0.
        var result = phone?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }
}
