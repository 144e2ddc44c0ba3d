/*
 * Holds one attachment's fields and turns them into a string-keyed map through toMap, with
 * equality, hashing and text output built over the same ten fields. The userInfo map is left out
 * of all four, so it never affects comparison, hashing, the map or the text.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.HashMap
import java.util.Objects

data class Attachment (
    var attachmentMd5 : String?= null,
    var attachmentData : String?= null,
    var attachmentType : Int,
    var attachmentSent : Int,
    var attachmentMetadata : String?= null,
    var attachmentMimetype : String?= null,
    var attachmentSize : Int,
    var attachmentId : String?= null,
    var ready : Boolean = false,
    var attachmentPreviewData : Any? = null,
    val userInfo : HashMap<String, Any> = HashMap())  {

    /**
     * Builds a new map on each call: nullable strings get a key only when set, while the Int and
     * Boolean fields are always written. For an attachment with no md5, type 2, sent 0 and size
     * 1024, the map holds attachmentType=2, attachmentSent=0, attachmentSize=1024 and ready=false,
     * with no attachmentMd5 key.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {

        val entityMap: HashMap<String, Any?> = hashMapOf()

        attachmentMd5?.let {
            entityMap["attachmentMd5"] = attachmentMd5!!
        }

        attachmentData?.let {
            entityMap["attachmentData"] = attachmentData!!
        }

        entityMap["attachmentType"] = attachmentType

        entityMap["attachmentSent"] = attachmentSent

        attachmentMetadata?.let {
            entityMap["attachmentMetadata"] = attachmentMetadata!!
        }

        attachmentMimetype?.let {
            entityMap["attachmentMimetype"] = attachmentMimetype!!
        }

        entityMap["attachmentSize"] = attachmentSize

        attachmentId?.let {
            entityMap["attachmentId"] = attachmentId!!
        }

        entityMap["ready"] = ready

        // Written even when null, so this key is always present, and the cast on return leaves
        // that null value in the map.
        entityMap["attachmentPreviewData"] = attachmentPreviewData

        return entityMap as HashMap<String, Any>
    }

    /**
     * Preview data is matched by reference, not by content, so two attachments holding equal but
     * separate preview objects are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Attachment)
            return false

        return (attachmentMd5 == other.attachmentMd5 &&
                attachmentData == other.attachmentData &&
                attachmentType == other.attachmentType &&
                attachmentSent == other.attachmentSent &&
                attachmentMetadata == other.attachmentMetadata &&
                attachmentMimetype == other.attachmentMimetype &&
                attachmentSize == other.attachmentSize &&
                attachmentId == other.attachmentId &&
                ready == other.ready &&
                attachmentPreviewData === other.attachmentPreviewData)
    }

    override fun toString(): String {
        var string = ""
        string += "AttachmentMd5 : $attachmentMd5"
        string += ", AttachmentData : $attachmentData"
        string += ", AttachmentType : $attachmentType"
        string += ", AttachmentSent : $attachmentSent"
        string += ", AttachmentMetadata : $attachmentMetadata"
        string += ", AttachmentMimetype : $attachmentMimetype"
        string += ", AttachmentSize : $attachmentSize"
        string += ", AttachmentId : $attachmentId"
        string += ", Ready : $ready"
        string += ", AttachmentPreviewData : $attachmentPreviewData"

        return "$string\n"
    }

    /**
     * Hashes the same fields that equals compares; since equal attachments share the very same
     * preview object, they also get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(attachmentMd5,
            attachmentData,
            attachmentType,
            attachmentSent,
            attachmentMetadata,
            attachmentMimetype,
            attachmentSize,
            attachmentId,
            ready,
            attachmentPreviewData)
    }
}
