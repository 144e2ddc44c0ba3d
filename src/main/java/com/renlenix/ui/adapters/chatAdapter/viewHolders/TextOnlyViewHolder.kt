package com.renlenix.ui.adapters.chatAdapter.viewHolders

import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.spotbroslib.databinding.ItemMessageNewMessagesBinding

/**
 * The row that marks where the unread messages start.
 */
class TextOnlyViewHolder(
    private val binding: ItemMessageNewMessagesBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: ConversationMessage) {
        binding.root.tag = message.createdDate
    }
}
