package app.chat.message

/**
 * One row of the conversations table, in RenleNixContract.Conversations.projection order, as
 * ChatRecordMapper reads it.
 */
data class ChatEntity(
    val id: Int,
    var sbCode: String?,
    var inUse: Int,
    var lastRecvMsgDate: Long,
    var lastMsgDate: Long,
    var unreadMsgNum: Int,
    var getMessages: Int,
    var availableMsgs: Int,
    var previewText: String?,
    var convType: String?,
    var extraOne: Int,
    var lastReadDate: Long,
    var notOwnUnreadMsgNum: Int,
    var lastMentionDate: Long,
    var lastTimeOpenChat: Long,
    var isOwnMessage: Int?,
    var statusLastMsg: Int,
    var attachmentListLastMsg: String
)
