package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.spotbroslib.databinding.ItemMessageMetadataPingReceivedBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

/**
 * A ping another user sent; group chats show who sent it.
 */
class ReceivedMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemMessageMetadataPingReceivedBinding.bind(itemView)

    fun bind(
        message: ConversationMessage,
        nextMessage: ConversationMessage?,
        previousMessage: ConversationMessage?,
        chatType: ChatMessageAdapter.ChatType
    ) {
        binding.txtMetadata.text = message.message
        ChatMessageAdapterUtil.setMessageTime(binding.timeMessageTV, message.createdDate)
        val group = chatType == ChatMessageAdapter.ChatType.GROUP_CHAT
        binding.userNameTV.visibility = if (group) View.VISIBLE else View.GONE
        binding.userNameTV.text = message.nameUser
        binding.userPictureProfileIV.visibility = if (group) View.VISIBLE else View.GONE
        if (group) ChatMessageAdapterUtil.loadSenderAvatar(binding.userPictureProfileIV, message, null)
    }
}
