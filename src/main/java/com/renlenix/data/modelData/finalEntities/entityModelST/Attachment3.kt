/*
 * Holds one attachment record as nullable strings plus a nested AttachmentDetails, and converts it
 * into a string-keyed map that leaves out absent fields. Equality and hashing are hand-written to
 * cover every field except userInfo. Explicit overrides replace the equals, hashCode and toString
 * that a data class would generate, but copy and the component functions still include userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * The userInfo default is evaluated on each construction, so every instance gets its own map
 * unless one is passed in.
 */
data class Attachment3(var attachmentMD5: String? = null,
                   var attachmentType: String? = null, var userSBCode: String? = null,
                   var userPassport: String? = null, var attachmentMetadata: AttachmentDetails? = null,
                   var attachmentTimestamp: String? = null, var attachmentSize: String? = null,
                   val userInfo: HashMap<String, Any> = hashMapOf()
){
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        attachmentMD5?.let { hashMap["attachmentMD5"] = it }
        attachmentType?.let { hashMap["attachmentType"] = it }
        userSBCode?.let { hashMap["userSBCode"] = it }
        userPassport?.let { hashMap["userPassport"] = it }
        // Metadata is stored as its own toMap result rather than as the object, so the map holds
        // strings plus one nested map.
        attachmentMetadata?.let { hashMap["attachmentMetadata"] = it.toMap() }
        attachmentTimestamp?.let { hashMap["attachmentTimestamp"] = it }
        attachmentSize?.let { hashMap["attachmentSize"] = it }

        return hashMap
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment3) return false
        return attachmentMD5 == other.attachmentMD5 &&
            attachmentType == other.attachmentType &&
            userSBCode == other.userSBCode &&
            userPassport == other.userPassport &&
            attachmentMetadata == other.attachmentMetadata &&
            attachmentTimestamp == other.attachmentTimestamp &&
            attachmentSize == other.attachmentSize
    }

    override fun hashCode(): Int {
        // This must list exactly the fields that equals compares. Objects that differ only in
        // userInfo then stay equal and hash alike, and Objects.hash accepts null fields.
        return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport,
            attachmentMetadata, attachmentTimestamp, attachmentSize)
    }

    override fun toString() : String {
        var returnString = ""
        returnString += "AttachmentMD5 : $attachmentMD5"
        returnString += ", AttachmentType : $attachmentType"
        returnString += ", UserSBCode : $userSBCode"
        returnString += ", UserPassport : $userPassport"
        returnString += ", AttachmentMetadata : $attachmentMetadata"
        returnString += ", AttachmentTimestamp : $attachmentTimestamp"
        returnString += ", AttachmentSize : $attachmentSize"

        return "$returnString\n"
    }
}
