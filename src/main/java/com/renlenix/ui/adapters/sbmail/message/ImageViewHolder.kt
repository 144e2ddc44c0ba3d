/*
 * Binds an image attachment into a rounded image view. Revoked attachments show a fixed
 * placeholder image and ignore both taps. Other attachments load from a url built with the current
 * API client's session, credentials and key. Taps go to the listener as view or download actions.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renlenix.base.AppContainer
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.SbmailMessageImageBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.utils.loadUrl

class ImageViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener
): RecyclerView.ViewHolder(itemView) {

    private val binding = SbmailMessageImageBinding.bind(itemView)

    fun bindImage(attachment: AttachmentData) {

        val apiClient = AppContainer.getInstance().getApiClient()
        val sessionId = apiClient.sessionId
        val hasEventBuffer = apiClient.getEventBuffer() != null
        val credentials = apiClient.credentials
        val apiKey = apiClient.apiKey

        // The corner radius is 2% of screen width, e.g. 21.6 px on a display 1080 px wide.
        val radius = binding.imageView.resources.displayMetrics.widthPixels * 0.02f
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()

        binding.imageView.shapeAppearanceModel = shapeAppearanceModel

        // Read once at bind time; both click lambdas capture this value.
        val isRevokedByOwner = attachment.revokedByOwner ?: false
        if(isRevokedByOwner) {
                binding.imageView.loadUrl(
                    "https://files.example/images/attachments/deleted_document.png",
                    R.drawable.sb_profile_pic_placeholder,
                    false,
                    binding.imageView.context,
                    null
                )
        } else {
            val attachmentUrl = ChatMessageAdapterUtil.getAttachmentUrl(
                attachment.identifier ?: "",
                hasEventBuffer,
                sessionId,
                credentials,
                apiKey
            )
            // An empty url loads nothing and leaves the view as it was.
            if (attachmentUrl.isNotEmpty())
                binding.imageView.loadUrl(
                    attachmentUrl,
                    R.drawable.sb_profile_pic_placeholder,
                    false,
                    binding.imageView.context,
                    null
                )
        }

        binding.moreDetailsImageView.setOnClickListener {
            // Both taps are ignored for revoked attachments, so the listener never receives one
            // for them.
            if(!isRevokedByOwner){
                listener.onAttachmentDownloadClick(attachment)
            }
        }
        binding.imageView.setOnClickListener {
            if(!isRevokedByOwner){
                listener.onAttachmentClick(attachment)
            }
        }

    }
}
