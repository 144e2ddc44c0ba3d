/*
 * Shows a date separator row in the chat list by putting the message's text straight into the date
 * label, with no parsing or formatting.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.spotbroslib.databinding.MessageMetadataDateBinding2

/**
 * ViewHolder for date separator messages.
 */
class DateMetadataViewHolder(
    private val binding: MessageMetadataDateBinding2
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: ConversationMessage) {
        binding.metadataDateView.text = message.message
    }
}
