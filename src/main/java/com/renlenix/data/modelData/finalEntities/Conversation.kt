/*
 * Holds one conversation's state: identity and profile text, message timestamps as Long values,
 * unread and available counts, and last-message preview details.
 */
package com.renlenix.data.modelData.finalEntities

/**
 * Only id is a val, so every other field can be changed in place; equals and copy come from the
 * data class.
 */
data class Conversation(
    val id:Int,
    var sBCode: String? = null,
    var name: String? = null,
    var gender: String? = null,
    var inUse: Int,
    var lastRecvMsgDate: Long,
    var lastMsgDate: Long,
    var unreadMsgNum: Int,
    var getMessages: Int,
    var availableMsgs: Int,
    var previewText: String? = null,
    var convType: String? = null,
    var extraOne: Int,
    var lastReadDate: Long,
    var notOwnUnreadMsgNum: Long,
    var userIsTyping: Boolean? = null,
    var profilePic: String? = "",
    var lastMentionDate: Long?,
    var lastTimeOpenChat: Long?,
    var isOwnMessage:Int?,
    var statusLastMsg: Int= -2,
    var attachmentListLastMsg  :String  = ""
)
