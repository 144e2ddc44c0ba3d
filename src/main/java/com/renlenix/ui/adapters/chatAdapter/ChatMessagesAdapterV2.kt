package com.renlenix.ui.adapters.chatAdapter

/**
 * The chat-kind names of the message list. The list's adapter itself is [ChatMessageAdapter]; this
 * class keeps the kind of chat that [com.renlenix.data.modelData.finalEntities.ChatDataInfo] and the
 * chat screen compare against.
 */
class ChatMessagesAdapterV2 {
    companion object {
        enum class ChatKind {
            USER_TO_USER_CHAT,
            GROUP_CHAT,
            SPOT_CHAT
        }
    }
}
