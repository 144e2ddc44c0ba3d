/*
 * Shows an attachment's title, not its name, as a paragraph of text; a missing tags or title shows
 * as empty.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.renlenix.spotbroslib.databinding.SbmailMessageParagraphBinding

class FileNameViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val binding = SbmailMessageParagraphBinding.bind(itemView)

    fun bindAttachment(attachment: AttachmentData) {
        binding.txtParagraph.text = attachment.tags?.title ?: ""
    }
}
