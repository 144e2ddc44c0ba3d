package mapping

import app.chat.message.ChatEntity
import com.renlenix.data.modelData.finalEntities.Conversation

/**
 * Turns stored rows into the data layer's items.
 */
object ItemMappers {

    /** A conversations row as the chats list shows it; name, gender and picture are filled later. */
    class ConversationConverter {
        fun convert(entity: ChatEntity): Conversation = Conversation(
            id = entity.id,
            sBCode = entity.sbCode,
            inUse = entity.inUse,
            lastRecvMsgDate = entity.lastRecvMsgDate,
            lastMsgDate = entity.lastMsgDate,
            unreadMsgNum = entity.unreadMsgNum,
            getMessages = entity.getMessages,
            availableMsgs = entity.availableMsgs,
            previewText = entity.previewText,
            convType = entity.convType,
            extraOne = entity.extraOne,
            lastReadDate = entity.lastReadDate,
            notOwnUnreadMsgNum = entity.notOwnUnreadMsgNum.toLong(),
            lastMentionDate = entity.lastMentionDate,
            lastTimeOpenChat = entity.lastTimeOpenChat,
            isOwnMessage = entity.isOwnMessage,
            statusLastMsg = entity.statusLastMsg,
            attachmentListLastMsg = entity.attachmentListLastMsg
        )
    }

    @JvmField
    val converter = ConversationConverter()
}
