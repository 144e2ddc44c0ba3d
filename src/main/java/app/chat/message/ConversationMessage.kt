/*
 * Holds one chat message as a flat record of nullable fields, with most numbers defaulting to -1
 * and most text to null; chatSbCode is the only non-null constructor field. Equality, hashing and
 * text output are each written by hand over the same constructor fields, so all three must be
 * updated together when a field is added or removed. The body field backgroundTag sits outside all
 * three, so setting it never changes whether two messages are equal.
 */
package app.chat.message

import com.renlenix.data.modelData.finalEntities.AttachmentType

/**
 * Many fields are var and feed hashCode, so changing one while the message is in a HashSet or is a
 * HashMap key leaves it filed under its old hash; copy() with new values avoids that.
 */
data class ConversationMessage(
    var recordId: Int? = -1,
    var chatId: Int? = -1,
    var sbCode: String? = null,
    var chatSbCode: String = "",

    var message: String? = null,
    var createdDate: Long? = -1,
    var status: Int? = -1,
    var read: Int? = -1,
    var messageType: Int? = -1,
    var messageId: String? = null,
    var uniqueId: String? = null,
    var ownMessage: String? = null,

    var attachNum: Int? = -1,
    var attachStatus: Int? = -1,
    var messageSubType: Int? = -1,
    var reshoutBsl: String? = null,
    var reshoutReshouter: String? = null,

    var isForwarded: Int? = -1,
    var msgMetadata: String? = null,
    var isPending: Int? = -1,
    var attachmentPreviewData: String? = null,
    var commentNumber: Int? = -1,
    var hasUnreadComments: Int? = -1,
    var rawMessageId: String? = null,
    var imageProfile: String? = null,
    var nameUser: String? = "",

    val typeAttachment: AttachmentType? = null,
    var mentions: Map<String, String>? = null,

    val userTypeCreator: String? = null,
    var attachmentList: String?=null,

    val likers: String? =null,
    val watchers: String? =null,

    val listDataImageSending: List<Pair<Int,String>> = emptyList()

) {

    /**
     * Set on the row the chat search has selected, so the list can draw it apart; not part of
     * equality.
     */
    var backgroundTag: String = ""

    /**
     * Compares every constructor field with == except typeAttachment, so two messages that differ
     * only in backgroundTag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ConversationMessage) return false

        // typeAttachment is compared with ===, so two distinct AttachmentType instances count as
        // different even if their own equals matches. mentions is compared as a map, so key order
        // does not matter, while listDataImageSending compares its pairs in list order.
        return recordId == other.recordId &&
                chatId == other.chatId &&
                sbCode == other.sbCode &&
                chatSbCode == other.chatSbCode &&
                message == other.message &&
                createdDate == other.createdDate &&
                status == other.status &&
                read == other.read &&
                messageType == other.messageType &&
                messageId == other.messageId &&
                uniqueId == other.uniqueId &&
                ownMessage == other.ownMessage &&
                attachNum == other.attachNum &&
                attachStatus == other.attachStatus &&
                messageSubType == other.messageSubType &&
                reshoutBsl == other.reshoutBsl &&
                reshoutReshouter == other.reshoutReshouter &&
                isForwarded == other.isForwarded &&
                msgMetadata == other.msgMetadata &&
                isPending == other.isPending &&
                attachmentPreviewData == other.attachmentPreviewData &&
                commentNumber == other.commentNumber &&
                hasUnreadComments == other.hasUnreadComments &&
                rawMessageId == other.rawMessageId &&
                imageProfile == other.imageProfile &&
                nameUser == other.nameUser &&
                typeAttachment === other.typeAttachment &&
                mentions == other.mentions &&
                userTypeCreator == other.userTypeCreator &&
                attachmentList == other.attachmentList &&
                likers == other.likers &&
                watchers == other.watchers &&
                listDataImageSending == other.listDataImageSending
    }

    /**
     * Folds the same fields as equals, in the same order, multiplying the running value by 31
     * before adding each one; Int arithmetic wraps on overflow without error.
     */
    override fun hashCode(): Int {
        // A null field adds 0, since hashCode on a nullable Kotlin value returns 0 for null; the
        // default recordId of -1 starts result at -1.
        var result = recordId.hashCode()
        // With chatId also at its default -1, result becomes 31 * -1 + -1 = -32.
        result = 31 * result + chatId.hashCode()
        result = 31 * result + sbCode.hashCode()
        result = 31 * result + chatSbCode.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + uniqueId.hashCode()
        result = 31 * result + ownMessage.hashCode()
        result = 31 * result + attachNum.hashCode()
        result = 31 * result + attachStatus.hashCode()
        result = 31 * result + messageSubType.hashCode()
        result = 31 * result + reshoutBsl.hashCode()
        result = 31 * result + reshoutReshouter.hashCode()
        result = 31 * result + isForwarded.hashCode()
        result = 31 * result + msgMetadata.hashCode()
        result = 31 * result + isPending.hashCode()
        result = 31 * result + attachmentPreviewData.hashCode()
        result = 31 * result + commentNumber.hashCode()
        result = 31 * result + hasUnreadComments.hashCode()
        result = 31 * result + rawMessageId.hashCode()
        result = 31 * result + imageProfile.hashCode()
        result = 31 * result + nameUser.hashCode()
        // Uses AttachmentType's own hashCode; objects equal under === are the same object, so the
        // hash still agrees with equals.
        result = 31 * result + typeAttachment.hashCode()
        result = 31 * result + mentions.hashCode()
        result = 31 * result + userTypeCreator.hashCode()
        result = 31 * result + attachmentList.hashCode()
        result = 31 * result + likers.hashCode()
        result = 31 * result + watchers.hashCode()
        // The list hash depends on element order, matching the ordered comparison in equals.
        result = 31 * result + listDataImageSending.hashCode()
        return result
    }


    /**
     * Leaves out backgroundTag, as equals does.
     */
    override fun toString(): String {
        // The printed label is ConversationMsgsTableDefinitions, and recordId, sbCode and
        // chatSbCode print as id, sBCode and chatSBCode, so log searches must use these printed
        // names.
        return "ConversationMsgsTableDefinitions(id=$recordId, chatId=$chatId, sBCode=$sbCode, chatSBCode=$chatSbCode," +
                " message=$message, createdDate=$createdDate, status=$status, read=$read, messageType=$messageType," +
                " messageId=$messageId, uniqueId=$uniqueId, ownMessage=$ownMessage, attachNum=$attachNum, attachStatus=$attachStatus," +
                " messageSubType=$messageSubType, reshoutBsl=$reshoutBsl, reshoutReshouter=$reshoutReshouter, isForwarded=$isForwarded," +
                " msgMetadata=$msgMetadata, isPending=$isPending, attachmentPreviewData=$attachmentPreviewData, commentNumber=$commentNumber," +
                " hasUnreadComments=$hasUnreadComments, rawMessageId=$rawMessageId, imageProfile=$imageProfile," +
                " nameUser=$nameUser, typeAttachment=$typeAttachment, mentions=$mentions, userTypeCreator=$userTypeCreator," +
                " attachmentList=$attachmentList, likers=$likers, watchers=$watchers, listDataImageSending=$listDataImageSending)"
    }

}
