/*
 * Binds an attachment as a rounded thumbnail with a play button. getThumbnailUrls builds a url
 * pair from the 1:1 thumbnail id and the attachment id, using the current API client's session,
 * credentials and key. The first url feeds the image, and the second only decides whether play
 * reports a tap.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renlenix.base.AppContainer
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.SbmailMessageVideoBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.utils.loadUrl

class ThumbnailViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener
): RecyclerView.ViewHolder(itemView) {
    private val binding = SbmailMessageVideoBinding.bind(itemView)

    fun bindThumbnail(attachment: AttachmentData) {

        val apiClient = AppContainer.getInstance().getApiClient()
        val sessionId = apiClient.sessionId
        val hasEventBuffer = apiClient.getEventBuffer() != null
        val credentials = apiClient.credentials
        val apiKey = apiClient.apiKey

        // Uses the same radius rule as the image rows, 2% of screen width: a display 1080 px wide
        // gives 21.6 px.
        var radius = (binding.ivThumbnail.resources.displayMetrics.widthPixels * 0.02f)
        var shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()
        binding.ivThumbnail.shapeAppearanceModel = shapeAppearanceModel

        // first is the thumbnail url, second the url opened on click
        val thumbnailUrls = ChatMessageAdapterUtil.getThumbnailUrls(
            attachment.tags?.thumbnailId1By1AR ?: "",
            attachment.identifier ?: "",
            hasEventBuffer,
            sessionId,
            credentials,
            apiKey
        )

        // Without a thumbnail url the fallback drawable is set directly, replacing any image left
        // from a previous bind.
        if (thumbnailUrls.first.isNotEmpty())
            binding.ivThumbnail.loadUrl(
                thumbnailUrls.first,
                R.drawable.background_popup_layout,
                false,
                binding.ivThumbnail.context,
                null
            )
        else
            binding.ivThumbnail.setImageResource(R.drawable.background_popup_layout)
        binding.moreDetailsPicture.setOnClickListener {
            // Download is offered whether or not any url was built.
            listener.onAttachmentDownloadClick(attachment)
        }
        binding.ivPlayVideo.setOnClickListener {
            // An empty second url makes play do nothing; the pair is captured at bind time.
            if (thumbnailUrls.second.isNotEmpty()) {
                listener.onAttachmentClick(attachment)
            }
        }
    }
}
