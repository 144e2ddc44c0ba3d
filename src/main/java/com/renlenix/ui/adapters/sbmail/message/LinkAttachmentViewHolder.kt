/*
 * Shows a LINK attachment in one of two ways. With a description or link URL in the tags, it shows
 * a preview card with a bold title, a smaller grey description, an image and the link host;
 * without either, it shows a plain title. bind picks the layout and card tint, then hands the rich
 * case to bindLinkText and loadLinkImage, which turn missing values into empty strings or the
 * placeholder image.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageLinkBinding
import com.renlenix.utils.loadDrawable
import com.renlenix.utils.loadUrl
import java.net.URL

/**
 * ViewHolder for LINK attachments
 */
class LinkAttachmentViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemSbmailMessageLinkBinding.bind(itemView)

    /**
     * let is applied without a safe call, so tags may be null inside the block. The rich panel is
     * chosen when description or linkUrl is non-null, even if the title is missing, and each
     * branch sets both panels' visibility and the card tint.
     */
    fun bind(attachment: AttachmentData) {
        // When tagsValue is null, the simple link layout is shown with an empty title.
        attachment.tags.let { tags ->
            if (tags?.description != null || tags?.linkUrl != null) {
                binding.onlyLink.visibility = View.GONE
                binding.panelAreaLink.visibility = View.VISIBLE

                // Set card background color
                binding.cardView.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.onlyLink.context,
                            R.color.sb_sbmail_viewer_file_option_bar
                        )
                    )

                bindLinkText(
                    tags?.title ?: "",
                    tags?.description ?: "",
                    tags?.linkUrl ?: ""
                )

                // Load the image
                loadLinkImage(tags?.imageUrl ?: "")

            } else {
                binding.onlyLink.visibility = View.VISIBLE
                binding.panelAreaLink.visibility = View.GONE

                // Set card background color for simple link
                binding.cardView.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.onlyLink.context,
                            R.color.white
                        )
                    )

                binding.onlyLink.text = tags?.title ?: ""
            }
        }
    }

    /**
     * A null, empty or blank URL skips loadUrl and draws the placeholder drawable directly;
     * otherwise the URL is loaded with that same placeholder resource passed along.
     */
    private fun loadLinkImage(imageUrl: String?) {
        if (imageUrl.isNullOrBlank()) {
            // Use placeholder if no image URL is available
            AppCompatResources.getDrawable(
                binding.imgLink.context,
                R.drawable.sb_profile_pic_placeholder
            )?.let { placeholder ->
                binding.imgLink.loadDrawable(
                    placeholder,
                    null,
                    false,
                    binding.imgLink.context,
                    false
                )
            }
        } else {
            // Load the image from URL
            binding.imgLink.loadUrl(
                imageUrl,
                R.drawable.sb_profile_pic_placeholder,
                false,
                binding.imgLink.context,
                null
            )
        }
    }

    /**
     * Joins title and description with a newline and styles ranges of one string; linkPosition
     * skips the newline so the description range starts right after it. For example, title "Hi"
     * and description "abc" give a string of length 6, with bold on 0..2 and the small grey spans
     * on 3..6. An empty description makes those spans empty.
     */
    private fun bindLinkText(title: String, description: String, linkUrl: String) {
        val builder = SpannableString("$title\n$description")
        val linkPosition = title.length + 1

        // Make link description smaller
        builder.setSpan(
            RelativeSizeSpan(0.8f),
            linkPosition,
            builder.length,
            0
        )

        // Make link description grey
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#575757")),
            linkPosition,
            builder.length,
            0
        )

        // Make title bold
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            title.length,
            0
        )

        binding.titleLink.text = builder
        // Only the host of the link is shown. An empty or malformed linkUrl throws from the URL
        // constructor, the exception is printed, and the host text is left empty.
        binding.baseUrlLink.text = try {
            val url = URL(linkUrl)
            url.host // Host part of the link
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

}
