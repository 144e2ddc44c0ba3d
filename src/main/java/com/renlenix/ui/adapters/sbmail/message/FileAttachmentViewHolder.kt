/*
 * Binds one message row: the sender's name, profile picture, a time parsed from the attachment
 * identifier, and the message text, which can be copied with a long press. bind gets the picture
 * URL and the time format from SbmailCommentAdapterUtil, then writes every value through the
 * binding created once per holder.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import clipboard.ClipboardUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.SbmailMessageInfoUserBinding
import com.renlenix.ui.adapters.sbmail.comment.SbmailCommentAdapterUtil
import com.renlenix.utils.loadUrl

/**
 * ViewHolder showing the sender's name, picture, time and message text
 */
class FileAttachmentViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val binding = SbmailMessageInfoUserBinding.bind(itemView)

    fun bind(attachment: AttachmentData, txtMsg: String) {
        // A null user or name part gives an empty part.
        val nameUser = "${attachment.user?.name ?: ""} ${attachment.user?.lastName ?: ""}"

        // Get the profile picture URL
        val profilePicUrl = SbmailCommentAdapterUtil.buildProfilePicUrl(
            attachment.user?.sbcode ?: "",
            nameUser,
            attachment.user?.profilePicId ?: ""
        )

        // Load the profile picture
        profilePicUrl?.let { url ->
            binding.ivProfilePicture.loadUrl(
                url,
                R.drawable.profile_unisex_round,
                true,
                binding.ivProfilePicture.context,
                null
            )
        }

        // A non-numeric identifier throws on toLong; the exception is printed and showTime gets
        // null.
        val time: Long? = try {
            attachment.identifier?.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        binding.tvNameUser.text = nameUser
        SbmailCommentAdapterUtil.showTime(binding.tvCreateComment, time)
        // Visibility is set both ways because a recycled holder may still be hidden from an
        // earlier empty message.
        if (txtMsg.isEmpty()) {
            binding.txtSbmail.visibility = View.GONE
        } else {
            binding.txtSbmail.visibility = View.VISIBLE
        }
        binding.txtSbmail.text = txtMsg
        // Copies the view's text as it is at press time and uses that same text as the clipboard
        // label; returning true consumes the long press.
        binding.txtSbmail.setOnLongClickListener {
            val sampleCopy = binding.txtSbmail.text.toString()
            val context = binding.txtSbmail.context

            ClipboardUtils.prepareCopy(sampleCopy)
            val successMsgCopied = context.getString(R.string.copied_done)
            ClipboardUtils.copyToClipboard(
                label = sampleCopy,
                context = context,
                txtCopied = successMsgCopied
            )
            return@setOnLongClickListener true
        }
    }
}
