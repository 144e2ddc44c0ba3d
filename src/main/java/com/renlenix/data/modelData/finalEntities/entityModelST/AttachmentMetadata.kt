/*
 * Holds optional string fields that describe a message attachment and turns them into a key-value
 * map. toMap copies only the non-null fields, using a mix of snake_case, camelCase and upper-case
 * keys. equals, hashCode and toString all cover the same eleven string fields and leave userInfo
 * out.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Stores message attachment info
 */
data class AttachmentMetadata(
    var origName: String? = null,
    var playtime: String? = null,
    var resolution: String? = null,
    var size: String? = null,
    var format: String? = null,
    var description: String? = null,
    var cloudThumbnailMd5: String? = null,
    var chatThumbnailMd5: String? = null,
    var sessionId: String? = null,
    var attachmentType: String? = null,
    var contentType: String? = null,
    val userInfo: HashMap<String, Any> = hashMapOf()
) {
    /**
     * Null properties are skipped rather than stored, so a default instance gives an empty map and
     * a missing key means unset.
     */
    fun toMap() : HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            this.apply {
                origName?.let { this["orig_name"] = it }
                playtime?.let { this["playtime"] = it }
                resolution?.let { this["resolution"] = it }
                // This is qualified because, inside the apply, a bare size would bind to the map's
                // own Int size property instead of this attachment's string.
                this@AttachmentMetadata.size?.let { this["size"] = it }
                format?.let { this["format"] = it }
                description?.let { this["description"] = it }
                cloudThumbnailMd5?.let { this["cloudThumbnailMd5"] = it }
                chatThumbnailMd5?.let { this["chatThumbnailMd5"] = it }
                sessionId?.let { this["SESSIONID"] = it }
                attachmentType?.let { this["ATTACHMENT_TYPE"] = it }
                contentType?.let { this["CONTENT_TYPE"] = it }
            }
        }
    }

    /**
     * Overrides data-class equality to compare only the eleven string fields, so two instances
     * that differ only in userInfo are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is AttachmentMetadata) {
            return (origName == other.origName && playtime == other.playtime && resolution == other.resolution &&
                    size == other.size && format == other.format && description == other.description &&
                    cloudThumbnailMd5 == other.cloudThumbnailMd5 && chatThumbnailMd5 == other.chatThumbnailMd5 &&
                    sessionId == other.sessionId && attachmentType == other.attachmentType && contentType == other.contentType)
        }
        return false
    }

    /**
     * Null fields print as the text null, and the result ends with a newline.
     */
    override fun toString() : String {
        var output: String = "OrigName : "
        output += origName
        output += ", Playtime : " + playtime
        output += ", Resolution : " + resolution
        output += ", Size : " + size
        output += ", Format : " + format
        output += ", Description : " + description
        output += ", CloudThumbnailMd5 : " + cloudThumbnailMd5
        output += ", ChatThumbnailMd5 : " + chatThumbnailMd5
        output += ", SessionId : " + sessionId
        output += ", AttchmentType : " + attachmentType
        output += ", ContentType : " + contentType
        output += "\n"
        return output
    }

    /**
     * Hashes exactly the fields that equals compares, so equal instances get equal hash codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(origName,playtime, resolution, size, format, description, cloudThumbnailMd5, chatThumbnailMd5, sessionId, attachmentType, contentType)
    }
}
