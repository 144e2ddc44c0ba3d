/*
 * Holds one attachment's details as nullable strings plus nested AttachmentInfo metadata, and
 * flattens them into a string-keyed map through toMap, which skips null fields. Equality, hashing
 * and the string form are written by hand over the same eight fields, so the userInfo map plays no
 * part in any of them or in toMap.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class Attachment4(var attachmentMd5: String? = null,
                            var attachmentType: String? = null,
                            var userSbCode: String? = null,
                            var userPassport: String? = null,
                            var attachmentMetadata: AttachmentInfo? = null,
                            var attachmentThumbnailMd5: String? = null,
                            var attachmentTimestamp: String? = null,
                            var attachmentSize:String? = null,
                            val userInfo: HashMap<String,Any> = HashMap()) {

    /**
     * Builds a fresh map on each call. A null field gets no key at all rather than a null value,
     * so an instance with every field null yields an empty map. Some keys differ in casing from
     * the properties: attachmentMd5 is written under "attachmentMD5" and userSbCode under
     * "userSBCode".
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        attachmentMd5?.let { result["attachmentMD5"] = it }
        attachmentType?.let { result["attachmentType"] = it }
        userSbCode?.let { result["userSBCode"] = it }
        userPassport?.let { result["userPassport"] = it }
        // The metadata is nested as the map returned by its own toMap, not as the object itself.
        attachmentMetadata?.let { result["attachmentMetadata"] = attachmentMetadata!!.toMap() }
        attachmentThumbnailMd5?.let { result["attachmentThumbnailMD5"] = it }
        attachmentTimestamp?.let { result["attachmentTimestamp"] = it }
        attachmentSize?.let { result["attachmentSize"] = it }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment4) return false
        return attachmentMd5 == other.attachmentMd5 &&
                attachmentType == other.attachmentType &&
                userSbCode == other.userSbCode &&
                userPassport == other.userPassport &&
                attachmentMetadata == other.attachmentMetadata &&
                attachmentThumbnailMd5 == other.attachmentThumbnailMd5 &&
                attachmentTimestamp == other.attachmentTimestamp &&
                attachmentSize == other.attachmentSize
    }

    override fun hashCode(): Int {
        return Objects.hash(attachmentMd5, attachmentType, userSbCode, userPassport, attachmentMetadata,
            attachmentThumbnailMd5, attachmentTimestamp, attachmentSize)
    }

    /**
     * Null fields print as the word null, and the text ends with a newline, so concatenated
     * instances come out one per line.
     */
    override fun toString(): String {
        return "AttachmentMD5 : $attachmentMd5, AttachmentType : $attachmentType, UserSBCode : $userSbCode, UserPassport : $userPassport, AttachmentMetadata : $attachmentMetadata, " +
                "AttachmentThumbnailMD5 : $attachmentThumbnailMd5, AttachmentTimestamp : $attachmentTimestamp, AttachmentSize : $attachmentSize\n"
    }
}
