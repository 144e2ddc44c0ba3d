/*
 * Holds five nullable text settings plus a free-form userInfo map, and renders the five settings
 * as a DataBuffer, a one-line string or a HashMap. Equality and hashing cover only the five
 * settings, so two instances that differ only in userInfo are equal and hash alike.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class AppSettings(
        var termsUrl: String? = null,

        var logoUrl: String? = null,

        var contactPhone: String? = null,

        var contactEmail: String? = null,

        var flags: String? = null,
        val userInfo: HashMap<String, Any> = HashMap()
)
{

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is AppSettings) return false
        return termsUrl == other.termsUrl &&
                logoUrl == other.logoUrl &&
                contactPhone == other.contactPhone &&
                contactEmail == other.contactEmail &&
                flags == other.flags
    }

    override fun hashCode(): Int
    {
        return Objects.hash(termsUrl, logoUrl, contactPhone, contactEmail, flags)
    }

    /**
     * Writes the five fields into the caller's buffer under camelCase keys, passing null values to
     * putString unchanged, and returns the buffer's string form.
     */
    @Throws(Exception::class)
    fun serialize(buffer: DataBuffer): String
    {
        buffer.putString("termsUrl", termsUrl)
        buffer.putString("logoUrl", logoUrl)
        buffer.putString("contactPhone", contactPhone)
        buffer.putString("contactEmail", contactEmail)
        buffer.putString("flags", flags)

        return buffer.toString()
    }

    override fun toString(): String
    {
        // With every field null the result is "TermsUrl : null, LogoUrl : null, ContactPhone :
        // null, ContactEmail : null, Flags : null" followed by a newline.
        var fullStr = ""

        fullStr += "TermsUrl : $termsUrl"
        fullStr += ", LogoUrl : $logoUrl"
        fullStr += ", ContactPhone : $contactPhone"
        fullStr += ", ContactEmail : $contactEmail"
        fullStr += ", Flags : $flags"

        fullStr += "\n"

        return fullStr
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any>
    {
        val recMap: HashMap<String, Any> = hashMapOf()
        // Null fields are left out of the map, and keys here are all lowercase, unlike the
        // camelCase keys serialize writes. The !! is needed because a mutable property cannot be
        // smart-cast after its null check.
        if (termsUrl != null) recMap["termsurl"] = termsUrl!!
        if (logoUrl != null) recMap["logourl"] = logoUrl!!
        if (contactPhone != null) recMap["contactphone"] = contactPhone!!
        if (contactEmail != null) recMap["contactemail"] = contactEmail!!
        if (flags != null) recMap["flags"] = flags!!
        return recMap
    }
}
