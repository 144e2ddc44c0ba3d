package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.spotbroslib.databinding.MessageMetadataPingOwnBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

/**
 * A ping the own user sent.
 */
class SentMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = MessageMetadataPingOwnBinding.bind(itemView)

    fun bind(message: ConversationMessage, nextMessage: ConversationMessage?, previousMessage: ConversationMessage?) {
        binding.txtMetadata.text = message.message
        ChatMessageAdapterUtil.setMessageTime(binding.timeMessageTV, message.createdDate)
    }
}
