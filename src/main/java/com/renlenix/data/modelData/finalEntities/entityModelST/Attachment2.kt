/*
 * Holds one attachment's descriptive fields as nullable strings plus a nested link object, and
 * turns them into a key-value map. Equality, hashing and the text form use the same six fields and
 * leave userInfo out, so instances that differ only in userInfo compare equal and hash alike.
 * toMap skips null fields and nests the link as the map returned by its own toMap.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class Attachment2(

    var attachmentMD5 : String? = null ,
    var attachmentType : String? = null,
    var userSBCode : String? = null,
    var userPassport : String? = null,
    var attachmentMetadata : AttachmentLink? = null,
    var attachmentTimestamp : String? = null,
    val userInfo : HashMap<String,  Any> =  hashMapOf()
) {

    /**
     * Overrides the generated equality so that userInfo is ignored. equals and hashCode must keep
     * listing the same fields, or hash-based sets and maps will misbehave.
     */
    override  fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is Attachment2) this.attachmentMD5 == other.attachmentMD5
                && this.attachmentType == other.attachmentType
                && this.userSBCode == other.userSBCode
                && this.userPassport == other.userPassport
                && this.attachmentMetadata == other.attachmentMetadata
                && this.attachmentTimestamp == other.attachmentTimestamp
        else false
    }

    override  fun toString(): String {
        return "AttachmentMD5 : $attachmentMD5" +
                ", AttachmentType : $attachmentType" +
                ", UserSBCode : $userSBCode" +
                ", UserPassport : $userPassport" +
                ", AttachmentMetadata : $attachmentMetadata" +
                ", AttachmentTimestamp : $attachmentTimestamp" +
                "\n"
    }
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
       // A missing value drops the key rather than storing null, since the map's values are
       // non-null Any. With only attachmentMD5 set, the result has one entry.
       return hashMapOf<String, Any>().apply {
            this@Attachment2.attachmentMD5?.let{ put(key = "attachmentMD5", it) }
            this@Attachment2.attachmentType?.let { put(key = "attachmentType", it) }
            this@Attachment2.userSBCode?.let { put(key = "userSBCode", it) }
            this@Attachment2.userPassport?.let { put(key = "userPassport", it) }
            this@Attachment2.attachmentMetadata?.let { put(key = "attachmentMetadata", it.toMap()) }
            this@Attachment2.attachmentTimestamp?.let { put(key = "attachmentTimestamp", it) }
        }
    }

    override  fun hashCode(): Int {
        return Objects.hash(
            this.attachmentMD5,
            this.attachmentType,
            this.userSBCode,
            this.userPassport,
            this.attachmentMetadata,
            this.attachmentTimestamp
        )
    }

}
