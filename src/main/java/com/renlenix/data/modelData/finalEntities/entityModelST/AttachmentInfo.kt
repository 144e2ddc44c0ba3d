/*
 * Holds an attachment's metadata as optional strings plus a free-form userInfo map, and turns the
 * fields that are set into a key-value map for callers that expect named entries. Equality,
 * hashing and the text form all use the same ten string fields, so two instances that differ only
 * in userInfo compare and hash as equal.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Every property is optional with a default, so AttachmentInfo() with no arguments is valid.
 * Because equals, hashCode and toString are overridden, only copy and the componentN functions
 * still come from the data class, and copy gives the new instance the same userInfo map reference
 * rather than a new one.
 */
data class AttachmentInfo(
    var origName:String? = null,
    var resolution:String? = null,
    var size:String? = null,
    var format:String? = null,
    var description:String? = null,
    var cloudThumbnailMd5:String? = null,
    var chatThumbnailMd5:String? = null,
    var sessionId:String? = null,
    var attachmentType:String? = null,
    var contentType:String? = null,
    val userInfo:HashMap<String,Any> = hashMapOf()
){
    @Throws(Exception::class)
    fun toMap(): HashMap<String,Any>{
        val map = hashMapOf<String,Any>()
        origName?.let { map["orig_name"] = it }
        resolution?.let { map["resolution"] = it }
        size?.let { map["size"] = it }
        format?.let { map["format"] = it}
        description?.let { map["description"] = it }
        cloudThumbnailMd5?.let { map["cloudThumbnailMd5"] = it }
        chatThumbnailMd5?.let { map["chatThumbnailMd5"] = it }
        sessionId?.let { map["SESSIONID"] = it }
        attachmentType?.let { map["ATTACHMENT_TYPE"] = it }
        contentType?.let { map["CONTENT_TYPE"] = it }
        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentInfo) return false
        return origName == other.origName &&
            resolution == other.resolution &&
            size == other.size &&
            format == other.format &&
            description == other.description &&
            cloudThumbnailMd5 == other.cloudThumbnailMd5 &&
            chatThumbnailMd5 == other.chatThumbnailMd5 &&
            sessionId == other.sessionId &&
            attachmentType == other.attachmentType &&
            contentType == other.contentType
    }

    /**
     * Hashes exactly the fields compared in equals, so equal objects get equal hashes. Since those
     * fields are var, changing one while the instance is in a hash-based set or map key leaves it
     * filed under its old hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(origName,
            resolution,
            size,
            format,
            description,
            cloudThumbnailMd5,
            chatThumbnailMd5,
            sessionId,
            attachmentType,
            contentType)
    }

    /**
     * Null fields print as the text null rather than being skipped, and the result always ends
     * with a newline.
     */
    override fun toString(): String {
        var string = ""
        string += "OrigName : $origName"
        string += ", Resolution : $resolution"
        string += ", Size : $size"
        string += ", Format : $format"
        string += ", Description : $description"
        string += ", CloudThumbnailMd5 : $cloudThumbnailMd5"
        string += ", ChatThumbnailMd5 : $chatThumbnailMd5"
        string += ", SessionId : $sessionId"
        string += ", AttchmentType : $attachmentType"
        string += ", ContentType : $contentType"
        string += "\n"
        return string
    }
}
