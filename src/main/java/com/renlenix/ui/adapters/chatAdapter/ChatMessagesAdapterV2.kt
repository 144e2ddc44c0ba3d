package com.renlenix.ui.adapters.chatAdapter

import android.widget.ImageView
import android.widget.ProgressBar

/**
 * The chat-kind names of the message list. The list's adapter itself is [ChatMessageAdapter]; this
 * class keeps the kind of chat that [com.renlenix.data.modelData.finalEntities.ChatDataInfo] and the
 * chat screen compare against.
 */
class ChatMessagesAdapterV2 {
    /** An own message's holder as the inline video player binds to it: its spinner and preview. */
    interface OwnMessageViewHolder {
        val progressBar: ProgressBar
        val thumbnailView: ImageView
    }

    /** A received message's holder as the inline video player binds to it. */
    interface ReceivedMessageViewHolder {
        val progressBar: ProgressBar
        val previewImageView: ImageView
    }

    companion object {
        enum class ChatKind {
            USER_TO_USER_CHAT,
            GROUP_CHAT,
            SPOT_CHAT
        }
    }
}
