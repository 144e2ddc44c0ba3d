/*
 * Renders a group-event row, such as a group being created or renamed, a user joining, or an admin
 * or ban change. bind parses the message's msgMetadata JSON into a Command and asks ChatDatabase
 * for the display text. It then sets an icon chosen by the command type, the text with its
 * timestamp, and the bottom separator. Unlike the bubble holders, this row has no avatar or sender
 * grouping and looks only at the previous message.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.messages.Command
import app.chat.message.ConversationMessage
import com.renlenix.database.ChatDatabase
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemMessageMetadataBinding2
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

/**
 * ViewHolder for generic metadata messages (group events).
 */
class GenericMetadataViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemMessageMetadataBinding2.bind(itemView)

    /**
     * The metadata JSON becomes a Command. Its type picks the icon, and ChatDatabase builds the
     * display text from it.
     */
    fun bind(message: ConversationMessage, previousMessage: ConversationMessage?) {
        // No try block surrounds this parse, so any exception thrown while building the Command
        // propagates out of bind.
        val command = Command(JsonBuffer(message.msgMetadata))
        val notificationText = ChatDatabase.getMetadataMessageText(command)

        bindIcon(command)
        bindText(notificationText.toString(), message.createdDate)
        bindSeparatorBottom(previousMessage)
    }

    private fun bindSeparatorBottom(previousMessage: ConversationMessage?) {
        // The bottom separator shows only on the row with no previous message; every other row
        // hides it.
        if (previousMessage == null) {
            binding.separatorBottom.visibility = View.VISIBLE
        } else {
            binding.separatorBottom.visibility = View.GONE
        }
    }

    private fun bindIcon(command: Command) {
        val context = binding.iconInfo.context
        // Unknown types fall back to the generic icon, which GROUP_CREATED and UNBAN also use. The
        // three update types share one icon.
        val drawable: Drawable? = when (command.type) {
            "GROUP_CREATED" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_generic)
            "DESC_UPDATE", "NAME_UPDATE", "PPIC_UPDATE" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_update)
            "MESSAGE_DELETED_ENTRY" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_delete_msg)
            "DEL_ADMIN" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_delete_admin)
            "MAKE_ADMIN" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_make_admin)
            "UNBAN" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_generic)
            "JOIN" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_join)
            "BAN" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_ban)
            "LEAVE" -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_leave)
            else -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_metadata_generic)
        }
        // If the drawable lookup returns null, the image view keeps its previous icon, which on a
        // recycled row belongs to another event.
        if (drawable != null) {
            binding.iconInfo.setImageDrawable(drawable)
        }
    }

    private fun bindText(text: String, createdDate: Long?) {
        binding.txtMetadata.text = text
        ChatMessageAdapterUtil.setMessageTime(binding.dateMetadata, createdDate)
    }
}
