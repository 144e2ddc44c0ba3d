/*
 * Shows an attachment's title as a quote by inserting it as the argument of the txt_quote string
 * resource. A missing title is inserted as empty text.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageQuoteBinding

class QuotedTextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val binding = ItemSbmailMessageQuoteBinding.bind(itemView)

    fun bindAttachment(attachment: AttachmentData) {
        binding.txtQuote.text = binding.txtQuote.context.getString(
            R.string.txt_quote,
            attachment.tags?.title ?: ""
        )

    }
}
