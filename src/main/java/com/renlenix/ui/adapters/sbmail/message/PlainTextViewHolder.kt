/*
 * Shows an attachment's title as the message title text; a missing tags or title shows as empty.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageTitleBinding

class PlainTextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val binding = ItemSbmailMessageTitleBinding.bind(itemView)

    fun bindAttachment(attachment: AttachmentData) {
        binding.txtTitle.text = attachment.tags?.title ?: ""
    }
}
