/*
 * Holds one chat message with details about its sender and the sender's company, and turns it into
 * a string-keyed map or a single line of text. Every property is mutable except userInfo, a map
 * created fresh for each instance. toMap, equals, hashCode and toString all leave userInfo out.
 * equals and hashCode are written out by hand so that they cover the same twenty properties and
 * stay consistent with each other.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * SBMessageFwd has no default, so every constructor call must pass it; every other property
 * defaults to null or to an empty map.
 */
data class ChatMessage(
    var GSBCode: String? = null,
    var attachments: ArrayList<String>? = null,
    var attachmentsData: ArrayList<String>? = null,
    var userName: String? = null,
    var userLastName: String? = null,
    var userGender: String? = null,
    var userProfilePicMD5: String? = null,
    var userCompanyName: String? = null,
    var userCompanyId: String? = null,
    var companyVisualId: String? = null,
    var SBMessageDate: String? = null,
    var SBMessageType: String? = null,
    var SBMessageId: String? = null,
    var SBMessageText: String? = null,
    var fromSBCode: String? = null,
    var SBMessageUniqueId: String? = null,
    var SBMessageFwd: Boolean,
    var userRating: String? = null,
    var SBMMetadata: String? = null,
    var SBMessageCommentsNum: String? = null,
    val userInfo: java.util.HashMap<String, Any> = java.util.HashMap()
) {
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        // Keys match the property names, except that attachments is stored under
        // SBMessageAttachments.
        val result = HashMap<String, Any?>()
        // Each nullable string is added only when it is non-null. For example, a message with only
        // SBMessageId set maps to four keys: SBMessageId, SBMessageFwd and the two list keys.
        GSBCode?.let { result["GSBCode"] = it }
        // Unlike the string fields, both lists are put unconditionally, so their keys exist even
        // when the value is null. The map holds these same list objects, not copies.
        result["SBMessageAttachments"] = attachments
        result["attachmentsData"] = attachmentsData
        userName?.let { result["userName"] = it }
        userLastName?.let { result["userLastName"] = it }
        userGender?.let { result["userGender"] = it }
        userProfilePicMD5?.let { result["userProfilePicMD5"] = it }
        userCompanyName?.let { result["userCompanyName"] = it }
        userCompanyId?.let { result["userCompanyId"] = it }
        companyVisualId?.let { result["companyVisualId"] = it }
        SBMessageDate?.let { result["SBMessageDate"] = it }
        SBMessageType?.let { result["SBMessageType"] = it }
        SBMessageId?.let { result["SBMessageId"] = it }
        SBMessageText?.let { result["SBMessageText"] = it }
        fromSBCode?.let { result["fromSBCode"] = it }
        SBMessageUniqueId?.let { result["SBMessageUniqueId"] = it }
        // SBMessageFwd is a non-null Boolean, so this key is always present.
        result["SBMessageFwd"] = SBMessageFwd
        userRating?.let { result["userRating"] = it }
        SBMMetadata?.let { result["SBMMetadata"] = it }
        SBMessageCommentsNum?.let { result["SBMessageCommentsNum"] = it }
        return result
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessage) return false
        // Lists compare element by element, so two messages holding separate but equal attachment
        // lists are equal.
        return GSBCode == other.GSBCode &&
            attachments == other.attachments &&
            attachmentsData == other.attachmentsData &&
            userName == other.userName &&
            userLastName == other.userLastName &&
            userGender == other.userGender &&
            userProfilePicMD5 == other.userProfilePicMD5 &&
            userCompanyName == other.userCompanyName &&
            userCompanyId == other.userCompanyId &&
            companyVisualId == other.companyVisualId &&
            SBMessageDate == other.SBMessageDate &&
            SBMessageType == other.SBMessageType &&
            SBMessageId == other.SBMessageId &&
            SBMessageText == other.SBMessageText &&
            fromSBCode == other.fromSBCode &&
            SBMessageUniqueId == other.SBMessageUniqueId &&
            SBMessageFwd == other.SBMessageFwd &&
            userRating == other.userRating &&
            SBMMetadata == other.SBMMetadata &&
            SBMessageCommentsNum == other.SBMessageCommentsNum
    }

    /**
     * Hashes the same twenty values that equals compares, so equal messages get equal hashes.
     * Lists hash by content, so changing any field of a message stored in a HashSet or used as a
     * HashMap key changes its hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            GSBCode, attachments, attachmentsData, userName, userLastName, userGender,
            userProfilePicMD5, userCompanyName, userCompanyId, companyVisualId, SBMessageDate,
            SBMessageType, SBMessageId, SBMessageText, fromSBCode, SBMessageUniqueId,
            SBMessageFwd, userRating, SBMMetadata, SBMessageCommentsNum
        )
    }

    override fun toString(): String {
        // Builds "label : value" pairs separated by commas. Some labels differ from the property
        // names: companyVisualId prints as UserCompanyVisualId and SBMessageUniqueId as UniqueId.
        // Null values print as null.
        var result = ""
        result += "GSBCode : $GSBCode"
        result += ", Attachments : $attachments"
        result += ", AttachmentsData : $attachmentsData"
        result += ", UserName : $userName"
        result += ", UserLastName : $userLastName"
        result += ", UserGender : $userGender"
        result += ", UserProfilePicMD5 : $userProfilePicMD5"
        result += ", UserCompanyName : $userCompanyName"
        result += ", UserCompanyId : $userCompanyId"
        result += ", UserCompanyVisualId : $companyVisualId"
        result += ", MessageDate : $SBMessageDate"
        result += ", MessageType : $SBMessageType"
        result += ", MessageId : $SBMessageId"
        result += ", MessageText : $SBMessageText"
        result += ", FromSBCode : $fromSBCode"
        result += ", UniqueId : $SBMessageUniqueId"
        result += ", MessageFwd : $SBMessageFwd"
        result += ", UserRating : $userRating"
        result += ", SBMMetadata : $SBMMetadata"
        result += ", SBMessageCommentsNum : $SBMessageCommentsNum"

        // Append the \n character
        result += "\n"
        // For example, ChatMessage(SBMessageFwd = true) gives a string that starts "GSBCode :
        // null, Attachments : null", contains "MessageFwd : true" and ends with
        // "SBMessageCommentsNum : null" followed by a newline.
        return result
    }
}
