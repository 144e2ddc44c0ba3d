/*
 * Renders a metadata comment row: an icon chosen from the comment's type, a description built from
 * its stored metadata, its creation time and a bottom divider. The adapter calls bind8 with the
 * row's comment and the comment after it. bind8 sets the icon first, then parses the metadata into
 * a Command and asks ChatDatabase for the display text. It then sets that text and the time, and
 * finally the divider. A comment with a null type returns early and leaves the recycled row's
 * views as they were.
 */
package com.renlenix.ui.adapters.sbmail.comment

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.messages.Command
import com.renlenix.database.ChatDatabase
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemMessageMetadataBinding2
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

class MetadataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemMessageMetadataBinding2.bind(itemView)

    /**
     * A null next comment means this row is the last in the list, so it keeps its bottom
     * separator.
     */
    private fun updateDividerVisibility(nextMessage: CommentsData?) {

        // If there IS a next message → hide divider
        if (nextMessage == null) {
            binding.separatorBottom.visibility = View.VISIBLE
        } else {
            binding.separatorBottom.visibility = View.GONE
        }
    }


    private fun getMetadataIcon(type: String): Drawable? {
        val ctx = binding.iconInfo.context
        return when (type) {
            // "8" is the metadata type of a deleted message
            "8" -> ContextCompat.getDrawable(
                ctx,
                R.drawable.ic_icon_metadata_delete_msg
            )

            else -> ContextCompat.getDrawable(
                ctx,
                R.drawable.ic_icon_metadata_generic
            )
        }
    }


    private fun showMetadataIcon(type: String) {
        // A missing drawable leaves whatever icon the recycled view showed before.
        val icon = getMetadataIcon(type) ?: return
        binding.iconInfo.setImageDrawable(icon)
    }

    private fun bindMetadata(type: String, time: Long?) {
        binding.txtMetadata.text = type
        ChatMessageAdapterUtil.setMessageTime(binding.dateMetadata, time)
    }

    fun bind8(data: CommentsData, nextMessage: CommentsData?) {
        val type = data.type ?: return
        showMetadataIcon(type)
        val command = Command(JsonBuffer(data.metadata))

        val desc: String = ChatDatabase.getMetadataMessageText(command)

        bindMetadata(
            "$desc",
            data.createDate
        )
        updateDividerVisibility(nextMessage)
    }
}
