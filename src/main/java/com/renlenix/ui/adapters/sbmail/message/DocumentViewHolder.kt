/*
 * Binds a file attachment row with an icon chosen by extension, a generic uppercase type label,
 * the name and the formatted size. Two click actions go to the listener.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageFileBinding
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.SizeFormatter

class DocumentViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemSbmailMessageFileBinding.bind(itemView)
    private var position: Int = 0

    fun bindDocument(attachment: AttachmentData) {
        val fileNameItem = attachment.tags?.name ?: ""
        // The text after the last dot is used as the extension; a name with no dot passes the
        // whole name to getExtensionIcon.
        val extension = fileNameItem.split(".").lastOrNull()
        val icon = extension?.let {
            CloudUtils.getExtensionIcon(binding.iconTypeItem.context, it)
        }
        binding.iconTypeItem.setImageDrawable(icon)
        binding.nameTypeItem.text = binding.iconTypeItem.context.getString(R.string.generic_cloud_iten_description).uppercase()
        // A missing size is shown as 0 bytes.
        val size = attachment.size ?: 0
        binding.nameItem.text = fileNameItem
        binding.sizeItem.text = SizeFormatter.formatBytes(size.toLong())

        binding.moreDetailsItem.setOnClickListener {
            listener.onAttachmentDownloadClick(attachment)
        }

        binding.llItem.setOnClickListener {
            // Passes the row binding as well, so the listener can work on this row's views.
            listener.onAttachmentBound(attachment, binding)
        }

    }
}
