/*
 * Describes one attachment by its hash, type, owner codes, timestamp and a nested VideoDetails,
 * with a userInfo map carried alongside. equals and hashCode use the same six fields and leave
 * userInfo out, so they stay consistent for hash-based collections. toMap flattens the record for
 * output and turns the metadata into its own map form.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Because this is a data class, copy() passes the same userInfo map reference into the new
 * instance, so the original and the copy share one map.
 */
data class AttachmentRecord3(
        var attachmentMd5: String? = null,

        var attachmentType: String? = null,

        var userSbCode: String? = null,

        var userPassport: String? = null,

        var attachmentMetadata: VideoDetails? = null,

        var attachmentTimestamp: String? = null,
        val userInfo: HashMap<String, Any> = HashMap()
)
{

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is AttachmentRecord3) return false
        // attachmentMetadata is compared with VideoDetails' own equals, so whether two records
        // match depends partly on that class.
        return attachmentMd5 == other.attachmentMd5 &&
                attachmentType == other.attachmentType &&
                userSbCode == other.userSbCode &&
                userPassport == other.userPassport &&
                attachmentMetadata == other.attachmentMetadata &&
                attachmentTimestamp == other.attachmentTimestamp
    }

    override fun toString(): String
    {
        var fullStr = ""

        fullStr += "AttachmentMD5 : $attachmentMd5"
        fullStr += ", AttachmentType : $attachmentType"
        fullStr += ", UserSBCode : $userSbCode"
        fullStr += ", UserPassport : $userPassport"
        fullStr += ", AttachmentMetadata : $attachmentMetadata"
        fullStr += ", AttachmentTimestamp : $attachmentTimestamp"

        fullStr += "\n"

        return fullStr
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any>
    {
        val recMap: HashMap<String, Any> = hashMapOf()
        if (attachmentMd5 != null) recMap["attachmentMD5"] = attachmentMd5!!
        if (attachmentType != null) recMap["attachmentType"] = attachmentType!!
        if (userSbCode != null) recMap["userSBCode"] = userSbCode!!
        if (userPassport != null) recMap["userPassport"] = userPassport!!
        // The metadata is stored as whatever its toMap() returns, not as the object itself. Keys
        // keep the uppercase MD5 and SB spelling also used by toString.
        if (attachmentMetadata != null) recMap["attachmentMetadata"] = attachmentMetadata!!.toMap()
        if (attachmentTimestamp != null) recMap["attachmentTimestamp"] = attachmentTimestamp!!
        return recMap
    }

    override fun hashCode(): Int
    {
        return Objects.hash(attachmentMd5, attachmentType, userSbCode, userPassport, attachmentMetadata, attachmentTimestamp)
    }
}
