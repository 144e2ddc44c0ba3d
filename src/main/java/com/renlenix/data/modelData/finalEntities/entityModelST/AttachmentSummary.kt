/*
 * Carries a short attachment summary as four nullable strings and a free userInfo map that equals
 * and hashCode ignore. Unlike AttachmentDetails, toMap keys match the camelCase property names,
 * and null fields are skipped, so the map holds between zero and four entries.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class AttachmentSummary(
        // AttachmentDate
        var attachmentDate: String? = null,
        // AttachmentSize
        var attachmentSize: String? = null,
        // AttachmentType
        var attachmentType: String? = null,
        // UserSBCode
        var userSBCode: String? = null,
        val userInfo: HashMap<String, Any?> = HashMap()) {

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentSummary) return false
        return attachmentDate == other.attachmentDate &&
                attachmentSize == other.attachmentSize &&
                attachmentType == other.attachmentType &&
                userSBCode == other.userSBCode
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares; null fields contribute 0.
        return Objects.hash(attachmentDate, attachmentSize, attachmentType, userSBCode)
    }

    override fun toString(): String {
        var dumpStr = ""

        // Produces one line such as "AttachmentDate : x, AttachmentSize : null, ...", ending in a
        // newline; userInfo is not printed.
        dumpStr += "AttachmentDate : $attachmentDate"
        dumpStr += ", AttachmentSize : $attachmentSize"
        dumpStr += ", AttachmentType : $attachmentType"
        dumpStr += ", UserSBCode : $userSBCode"

        dumpStr += "\n"

        return dumpStr
    }


    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        val childUpdates: HashMap<String, Any?> = HashMap()
        attachmentDate?.let {
            childUpdates.put("attachmentDate", it)
        }
        attachmentSize?.let {
            childUpdates.put("attachmentSize", it)
        }
        attachmentType?.let {
            childUpdates.put("attachmentType", it)
        }
        userSBCode?.let {
            childUpdates.put("userSBCode", it)
        }

        return childUpdates
    }
}
