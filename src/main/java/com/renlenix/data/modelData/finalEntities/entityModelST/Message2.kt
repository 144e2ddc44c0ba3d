/*
 * Models a message with sender and group codes, text, metadata, attachment references and typed
 * attachment data, plus a userInfo map that equality ignores. toMap builds a nested map: scalar
 * fields are copied when non-null and the forward flag always. Each TypedData in
 * sBMAttachmentsData becomes its own map through its toMap, so the result is a tree of maps and
 * lists.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class Message2(

        // MessageId :
        var messageId: String? = null,
        // messageDate :
        var messageDate: String? = null,

        // MessageFwd :
        var messageFwd: Boolean = false,
        // MessageText :
        var messageText: String? = null,
        // FromSBCode :
        var fromSBCode: String? = null,
        // GSBCode :
        var gSBCode: String? = null,
        // SBMMetadata :
        var sBMMetadata: String? = null,
        // SBMessageAttachments :
        var sBMessageAttachments: ArrayList<String>? = null,
        // SBMAttachmentsData :
        var sBMAttachmentsData: ArrayList<TypedData>? = null,
        val userInfo: HashMap<String, Any?> = HashMap()

) {

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message2) return false
        // Lists compare element by element, so equality of sBMAttachmentsData depends on
        // TypedData's own equals.
        return messageId == other.messageId &&
                messageDate == other.messageDate &&
                messageFwd == other.messageFwd &&
                messageText == other.messageText &&
                fromSBCode == other.fromSBCode &&
                gSBCode == other.gSBCode &&
                sBMMetadata == other.sBMMetadata &&
                sBMessageAttachments == other.sBMessageAttachments &&
                sBMAttachmentsData == other.sBMAttachmentsData
    }

    override fun hashCode(): Int {
        return Objects.hash(messageId, messageDate, messageFwd, messageText, fromSBCode, gSBCode,
                sBMMetadata, sBMessageAttachments, sBMAttachmentsData)
    }

    override fun toString(): String {
        var dumpStr = ""

        dumpStr += "MessageId : $messageId"
        dumpStr += ", messageDate : $messageDate"
        dumpStr += ", MessageFwd : $messageFwd"
        dumpStr += ", MessageText : $messageText"
        dumpStr += ", FromSBCode : $fromSBCode"
        dumpStr += ", GSBCode : $gSBCode"
        dumpStr += ", SBMMetadata : $sBMMetadata"
        dumpStr += ", SBMessageAttachments : $sBMessageAttachments"
        dumpStr += ", SBMAttachmentsData : $sBMAttachmentsData"

        dumpStr += "\n"

        return dumpStr
    }


    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        val childUpdates: HashMap<String, Any?> = HashMap()
        messageId?.let {
            childUpdates.put("messageId", it)
        }
        messageDate?.let {
            childUpdates.put("messageDate", it)
        }

        // messageFwd is a non-null Boolean, so this key is present in every map, false by default.
        childUpdates.put("messageFwd", messageFwd)
        messageText?.let {
            childUpdates.put("messageText", it)
        }

        fromSBCode?.let {
            childUpdates.put("fromSBCode", it)
        }
        gSBCode?.let {
            childUpdates.put("gSBCode", it)
        }

        sBMMetadata?.let {
            childUpdates.put("sBMMetadata", it)
        }

        // Unlike the other fields, this key is written even when the list is null, so the map then
        // holds sBMessageAttachments mapped to null.
        childUpdates.put("sBMessageAttachments", sBMessageAttachments)


        if (sBMAttachmentsData != null) {
            // The anonymous ArrayList subclass fills itself in its init block, producing one map
            // per TypedData in order; an empty list gives an empty list value, and any exception
            // from an item's toMap propagates out of this method.
            childUpdates.put("sBMAttachmentsData", object : ArrayList<Any?>() {
                init {
                    for (item in sBMAttachmentsData ?: ArrayList<TypedData>()) {
                        add(item.toMap())
                    }
                }
            })
        }

        return childUpdates
    }

    companion object {
        const val serialVersionUID = 1L
    }

}
