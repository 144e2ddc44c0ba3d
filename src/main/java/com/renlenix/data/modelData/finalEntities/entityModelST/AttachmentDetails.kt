/*
 * Holds one attachment's metadata as nullable strings, plus a free userInfo map. Equality and
 * hashing use exactly the seven string fields, so two instances that differ only in userInfo
 * compare equal and share a hash. toString gives a one-line dump, and toMap builds a key/value map
 * keyed by the upper- or snake-case names in the field comments, skipping null fields.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class AttachmentDetails(
        // orig_name
        var origName: String? = null,
        // size
        var size: String? = null,
        // format
        var format: String? = null,
        // description
        var description: String? = null,
        // SESSIONID
        var sessionId: String? = null,
        // ATTACHMENT_TYPE
        var attachmentType: String? = null,
        // CONTENT_TYPE
        var contentType: String? = null,
        val userInfo: HashMap<String, Any?> = HashMap()) {

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentDetails) return false
        return origName == other.origName &&
                size == other.size &&
                format == other.format &&
                description == other.description &&
                sessionId == other.sessionId &&
                attachmentType == other.attachmentType &&
                contentType == other.contentType
    }

    override fun hashCode(): Int {
        // Uses the same seven fields as equals, which keeps the equals/hashCode contract; null
        // fields hash as 0 inside Objects.hash.
        return Objects.hash(origName, size, format, description, sessionId, attachmentType, contentType)
    }

    override fun toString(): String {
        var dumpStr = ""

        // Null fields print as the word null, as in "OrigName : a.pdf, Size : null, ...", and the
        // whole dump ends with a newline.
        dumpStr += "OrigName : $origName"
        dumpStr += ", Size : $size"
        dumpStr += ", Format : $format"
        dumpStr += ", Description : $description"
        dumpStr += ", SessionId : $sessionId"
        dumpStr += ", AttachmentType : $attachmentType"
        dumpStr += ", ContentType : $contentType"

        dumpStr += "\n"

        return dumpStr
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        // A null field is left out rather than stored with a null value, so a fully empty object
        // yields an empty map.
        val childMap: HashMap<String, Any?> = HashMap()

        origName?.let {
            childMap.put("orig_name", origName)
        }
        size?.let {
            childMap.put("size", size)
        }

        format?.let {
            childMap.put("format", format)
        }

        description?.let {
            childMap.put("description", description)
        }

        sessionId?.let {
            childMap.put("SESSIONID", sessionId)
        }

        attachmentType?.let {
            childMap.put("ATTACHMENT_TYPE", attachmentType)
        }

        contentType?.let {
            childMap.put("CONTENT_TYPE", contentType)
        }

        return childMap

    }
}
