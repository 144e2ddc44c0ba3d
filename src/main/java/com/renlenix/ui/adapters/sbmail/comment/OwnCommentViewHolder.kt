package com.renlenix.ui.adapters.sbmail.comment

import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.database.Credentials
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.AttachmentContactItemBinding
import com.renlenix.spotbroslib.databinding.AttachmentFourCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentLinkBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentThreeCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentTwoCollageBinding
import com.renlenix.spotbroslib.databinding.ItemCommentMsgOwnBinding
import com.renlenix.spotbroslib.databinding.ListAttachmentMessageViewBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.message.SbmailAttachmentCallback
import com.renlenix.utils.ContactPhoneReader
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.loadDrawable
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.emojiInformation

import java.net.URL

/**
 * The row of a comment written by the current user (item_comment_msg_own): the same payload,
 * text and attachment binding as the received row, in the own bubble and without the avatar.
 */
class OwnCommentViewHolder(
    itemView: View,
    private val listener: SbmailCommentAdapter.CommentActionListener,
    private val attachmentCallback: SbmailAttachmentCallback
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemCommentMsgOwnBinding.bind(itemView)

    /**
     * These stay null until their stub is first needed. Each stub can be inflated only once, so
     * every inflate call is guarded by a null check on its field, and the binding is kept and
     * reused across binds.
     */
    private var collageBinding: ItemAttachmentCollageBinding? = null
    private var twoCollageBinding: ItemAttachmentTwoCollageBinding? = null
    private var threeCollageBinding: ItemAttachmentThreeCollageBinding? = null
    private var fourCollageBinding: AttachmentFourCollageBinding? = null
    /**
     * Readable from outside because showAudioLoading hands this holder to the attachment callback.
     */
    var audioBinding: AttachmentAudioBinding? = null
        private set
    private var linkBinding: ItemAttachmentLinkBinding? = null
    private var contactBinding: AttachmentContactItemBinding? = null
    private var listAttachmentBinding: ListAttachmentMessageViewBinding? = null

    /**
     * 0 means unset. The single-attachment and collage paths set 260, or 224 for portrait images.
     */
    private var attachmentWidth = 0f

    private var currentComment: CommentsData? = null
    private var messageSpannable: Spannable? = null
    private var plainDescription: String = ""
    private var linkVisible = false
    private var position = 0
    private var commentPayload: CommentPayload? = null

    /**
     * First half of the audio cache key, paired with the attachment identifier.
     */
    private var uniqueId: String = ""

    /**
     * Positions clicked in a collage. The list passed in must hold at least as many items as the
     * collage shows.
     */
    companion object {
        private const val FIRST_IMAGE_INDEX = 0
        private const val SECOND_IMAGE_INDEX = 1
        private const val THIRD_IMAGE_INDEX = 2
        private const val FOURTH_IMAGE_INDEX = 3
    }

    // ── Layout helpers ────────────────────────────────────────────

    private fun hideAll() {
        with(binding) {
            collageBinding?.root?.visibility = View.GONE
            twoCollageBinding?.root?.visibility = View.GONE
            fourCollageBinding?.root?.visibility = View.GONE
            audioBinding?.root?.visibility = View.GONE
            linkBinding?.root?.visibility = View.GONE
            contactBinding?.root?.visibility = View.GONE
            listAttachmentBinding?.root?.visibility = View.GONE
            threeCollageBinding?.root?.visibility = View.GONE
            boxListAttachment.visibility = View.GONE
            boxComment.visibility = View.GONE
            boxReadMore.visibility = View.GONE
            ChatMessageAdapterUtil.setMessagePadding(true, descriptionMessageLTV.context, descriptionMessageLTV)
        }
    }

    private fun inflateCollage(): ItemAttachmentCollageBinding {
        return ItemAttachmentCollageBinding.bind(binding.boxCollage.inflate())
    }

    private fun inflateTwoCollage(): ItemAttachmentTwoCollageBinding {
        return ItemAttachmentTwoCollageBinding.bind(binding.boxTwoCollage.inflate())
    }

    private fun inflateThreeCollage(): ItemAttachmentThreeCollageBinding {
        return ItemAttachmentThreeCollageBinding.bind(binding.boxThreeCollage.inflate())
    }

    private fun inflateFourCollage(): AttachmentFourCollageBinding {
        return AttachmentFourCollageBinding.bind(binding.boxFourCollage.inflate())
    }

    private fun inflateAudio(): AttachmentAudioBinding {
        return AttachmentAudioBinding.bind(binding.boxAudio.inflate())
    }

    private fun inflateLink(): ItemAttachmentLinkBinding {
        return ItemAttachmentLinkBinding.bind(binding.boxLink.inflate())
    }

    private fun inflateContact(): AttachmentContactItemBinding {
        return AttachmentContactItemBinding.bind(binding.boxContact.inflate())
    }

    private fun inflateListAttachment(): ListAttachmentMessageViewBinding {
        return ListAttachmentMessageViewBinding.bind(binding.listAttachment.inflate())
    }

    // ── Bubble / separators ───────────────────────────────────────

    private fun showOwnBubble() {
        with(binding.bubbleMessageOwn) {
            background = ContextCompat.getDrawable(context, R.drawable.bubble_own_v2)
        }
        binding.separatorMessageOwn.visibility = View.VISIBLE
        binding.separatorMessageNormal.visibility = View.GONE
        binding.separatorGenericPictureBubble.visibility = View.GONE
    }

    private fun showGenericBubble() {
        with(binding.bubbleMessageOwn) {
            background = ContextCompat.getDrawable(context, R.drawable.bubble_generic_v2)
        }
        binding.separatorMessageOwn.visibility = View.GONE
        binding.separatorMessageNormal.visibility = View.VISIBLE
        binding.separatorGenericPictureBubble.visibility = View.VISIBLE
    }

    /**
     * Final state: no comment above shows the full own bubble plus the last-message
     * separator, and a same-creator comment above shows the generic bubble. A different creator
     * below, or nothing below, shows the own separator; a same-creator comment below shows the
     * normal one. The below checks must come after the bubble helpers, which also set these two
     * separators. Example: for A, A, B, the middle A gets the generic bubble and the own
     * separator.
     */
    private fun updateSeparators(mine: CommentsData, above: CommentsData?, below: CommentsData?) {
        if (above != null) {
            binding.separatorMessageLastMessage.visibility = View.GONE
            if (above.sbcodeCreator == mine.sbcodeCreator) showGenericBubble() else showOwnBubble()
        } else {
            showOwnBubble()
            binding.separatorMessageLastMessage.visibility = View.VISIBLE
        }

        if (below == null) {
            binding.separatorMessageNormal.visibility = View.GONE
            binding.separatorMessageOwn.visibility = View.VISIBLE
        } else {
            binding.separatorMessageOwn.visibility = View.GONE
            binding.separatorMessageNormal.visibility = View.VISIBLE
        }

        if (below != null) {
            if (below.sbcodeCreator == mine.sbcodeCreator) {
                binding.separatorMessageOwn.visibility = View.GONE
                binding.separatorMessageNormal.visibility = View.VISIBLE
            } else {
                binding.separatorMessageOwn.visibility = View.VISIBLE
                binding.separatorMessageNormal.visibility = View.GONE
            }
        }
    }

    // ── Comment payload → attachments ─────────────────────────────

    private fun bindCommentPayload(comment: CommentsData) {
        // An empty attachment string means a text-only comment. A parse failure, or a null result
        // turned into an exception by !!, falls back to a default CommentPayload instead of
        // aborting the bind.
        val rawList = comment.attachmentList
        if (rawList.isNotEmpty()) {
            val payload = try {
                Gson().fromJson(rawList, CommentPayload::class.java)!!
            } catch (e: Exception) {
                e.printStackTrace()
                CommentPayload()
            }
            if (payload.attachments.isNotEmpty()) {
                commentPayload = payload
                // With auto-download off, the payload is kept but no attachment views are bound.
                if (AppContainer.getInstance().getSettings().isPreviewChatAttachments) {
                    bindAttachments(payload.attachments)
                }
            } else {
                // Without attachments, the text wraps its content while the outer box fills the
                // row.
                binding.descriptionMessageLTV.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.boxGeneral.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            binding.descriptionMessageLTV.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.boxGeneral.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    // ── Attachment bindings ──

    private fun bindAttachments(attachments: List<InfoAttachment>) {
        val apiClient = AppContainer.getInstance().getApiClient()
        val sessionId = apiClient.sessionId
        val isCloudEnabled = apiClient.getEventBuffer() != null
        val credentials = apiClient.credentials
        val apiKey = apiClient.apiKey

        val counts = ChatMessageAdapterUtil.countAttachmentsByType(attachments)
        val textCount = counts.typeText + counts.longText

        // When the only attachments are text or long text, just the read-more box is shown and no
        // layout, grid or list is bound. Example: one long text and nothing else.
        if (counts.image == 0 && counts.video == 0 && counts.map == 0
            && counts.audio == 0 && counts.file == 0 && counts.link == 0
            && textCount > 0) {
            ChatMessageAdapterUtil.setReadMoreVisibility(true, binding.boxReadMore, 0)
        } else {
            ChatMessageAdapterUtil.setReadMoreVisibility(false, binding.boxReadMore, 0)

            // 1 and 3 share the image grid; bindSingleAttachment sends 1 to the image path and 3
            // to the video path.
            val images = attachments.filter { it.type.toInt() == 1 || it.type.toInt() == 3 }
            val maps = attachments.filter { it.type.toInt() == 4 }
            val audios = attachments.filter { it.type.toInt() == 2 }
            val files = attachments.filter { it.type.toInt() == 10 && it.metadata?.name?.endsWith(".vcf") != true }
            // Matched by name suffix alone, whatever the type. endsWith is case-sensitive, so a
            // ".VCF" file of type 10 lands in files instead.
            val vcfFiles = attachments.filter { it.metadata?.name?.endsWith(".vcf") == true }
            val contactItem = attachments.filter { it.type.toInt() == 207 && it.metadata?.type == "CONTACT" }
            val linkItem = attachments.filter { it.type.toInt() == 207 && it.metadata?.type == "LINK" }

            // Layout must run before the list. dispatchAttachmentLayout sets attachmentWidth, and
            // bindListAttachment sizes the list box from it, falling back to 260 only while it is
            // still 0.
            dispatchAttachmentLayout(images, maps, audios, contactItem, linkItem, isCloudEnabled, sessionId, credentials, apiKey)
            bindInfoAttachments(images, maps, audios, contactItem, vcfFiles, files)
        }
    }

    /**
     * Only the first non-empty group is drawn in the main area, in the order images, maps, audios,
     * contact, link. Non-image groups are drawn here only when they hold exactly one item.
     */
    private fun dispatchAttachmentLayout(
        images: List<InfoAttachment>,
        maps: List<InfoAttachment>,
        audios: List<InfoAttachment>,
        contactItem: List<InfoAttachment>,
        linkItem: List<InfoAttachment>,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        if (images.isNotEmpty()) {
            // One image or video gets the single layout; two or more get a collage.
            if (images.size == 1) bindSingleAttachment(images[0], isCloudEnabled, sessionId, credentials, apiKey)
            else bindAttachmentsByCount(images, isCloudEnabled, sessionId, credentials, apiKey)
        } else if (maps.isNotEmpty()) {
            if (maps.size == 1) {
                attachmentWidth = 260f
                bindSingleAttachment(maps[0], isCloudEnabled, sessionId, credentials, apiKey)
            }
        } else if (audios.isNotEmpty()) {
            if (audios.size == 1) {
                attachmentWidth = 260f
                bindSingleAttachment(audios[0], isCloudEnabled, sessionId, credentials, apiKey)
            }
        } else if (contactItem.isNotEmpty()) {
            if (contactItem.size == 1) {
                attachmentWidth = 260f
                bindSingleAttachment(contactItem[0], isCloudEnabled, sessionId, credentials, apiKey)
            }
        } else if (linkItem.isNotEmpty() && linkItem.size == 1) {
            attachmentWidth = 260f
            bindSingleAttachment(linkItem[0], isCloudEnabled, sessionId, credentials, apiKey)
        }
    }

    /**
     * Type codes not listed, and 207 items whose metadata type is neither CONTACT nor LINK, bind
     * nothing.
     */
    private fun bindSingleAttachment(
        attachment: InfoAttachment,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        when (attachment.type.toInt()) {
            1 -> bindImageFromUrl(attachment, isCloudEnabled, sessionId, credentials, apiKey)
            2 -> bindAudio(attachment, isCloudEnabled, sessionId, credentials, apiKey)
            3 -> bindVideoPreview(attachment, isCloudEnabled, sessionId, credentials, apiKey)
            4 -> bindMap(attachment)
            207 -> when (attachment.metadata?.type) {
                "CONTACT" -> bindContact(attachment)
                "LINK" -> bindLink(attachment)
            }
        }
    }

    // ── Per-type bind methods ──

    private fun bindAudio(
        attachment: InfoAttachment,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        if (audioBinding == null) audioBinding = inflateAudio()
        val audioViews = audioBinding ?: return

        audioViews.speed.visibility = View.VISIBLE
        audioViews.txtSpeed.visibility = View.VISIBLE
        audioViews.root.visibility = View.VISIBLE
        audioViews.progressBar.visibility = View.GONE
        // Reset so a recycled holder does not show another audio's position.
        audioViews.seekBar.progress = 0f

        val attachmentUrl = ChatMessageAdapter.getCloudAttachmentUrl(
            attachment.identifier, isCloudEnabled, sessionId, credentials, apiKey
        )

        // Playback controls appear only when audio is enabled and a player exists. Otherwise only
        // the download placeholder is shown.
        if (ChatMessageAdapter.audioEnabled && AudioManager2.getInstance() != null) {
            bindAudioDetails(audioViews, attachment, attachmentUrl, uniqueId)
        } else {
            bindAudioPlaceholder(audioViews, attachment, attachmentUrl, uniqueId)
        }

        ChatMessageAdapterUtil.resizeImageLayoutWrapHeight(
            audioViews.root, binding.descriptionMessageLTV, binding.boxGeneral
        )
    }

    private fun bindAudioDetails(
        audioViews: AttachmentAudioBinding,
        v: InfoAttachment,
        attachmentUrl: String?,
        uniqueID: String
    ) {
        audioViews.boxPlayPause.visibility = View.VISIBLE
        audioViews.play.visibility = View.VISIBLE
        audioViews.seekBar.visibility = View.VISIBLE

        listOf(audioViews.progressBar, audioViews.seekProgressBar, audioViews.pause, audioViews.download)
            .forEach { it.visibility = View.GONE }

        // Cached audio is keyed by the pair (uniqueID, identifier2), so the same attachment bound
        // under another uniqueID has its own entry.
        val info = ChatMessageAdapter.audioCacheByIdAndChat[Pair(uniqueID, v.identifier)]
        if (info != null) {
            val duration = info.duration
            ChatMessageAdapterUtil.setAudioDurationText(duration, audioViews.txtDuration)

            val uri = info.uri
            // A cache miss and a uri equal to the text "null" are both treated as not yet
            // downloaded. Both hand off to showAudioLoading.
            if (uri != "null") {
                audioViews.seekBar.setSampleFrom(uri)
                audioViews.seekBar.progress = info.currentPositionPlay.toFloat()

                // Handlers read the holder's position field at click time, not at bind time.
                audioViews.play.setOnClickListener { listener.onAudioPlayRequested(position, info) }
                audioViews.pause.setOnClickListener { listener.onAudioPauseRequested(position, info) }
                audioViews.txtSpeed.setOnClickListener { listener.onAudioSeekRequested(position, info) }
                audioViews.seekBar.onProgressChanged = object : SeekBarOnProgressChanged {
                    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
                        // Only user drags are forwarded. Setting progress from code, as on the
                        // line that restores the play position, reports fromUser false and is
                        // ignored.
                        if (fromUser) listener.onAudioProgressChanged(info, progress)
                    }
                }
            } else {
                showAudioLoading(v, attachmentUrl, uniqueID)
            }
        } else {
            showAudioLoading(v, attachmentUrl, uniqueID)
        }
    }

    private fun bindAudioPlaceholder(
        audioViews: AttachmentAudioBinding,
        v: InfoAttachment,
        attachmentUrl: String?,
        uniqueID: String
    ) {
        audioViews.boxPlayPause.visibility = View.INVISIBLE
        audioViews.play.visibility = View.GONE
        audioViews.pause.visibility = View.GONE
        audioViews.download.visibility = View.VISIBLE
        audioViews.seekBar.visibility = View.GONE
        audioViews.speed.visibility = View.GONE

        audioViews.download.setOnClickListener {
            ChatMessageAdapter.audioCacheByIdAndChat[Pair(uniqueID, v.identifier)]
        }
    }

    /**
     * callableNumbers holds the formatted numbers shown, and the call and save buttons receive
     * exactly this set. A second or third number that formats to one already in the set gets no
     * row. Example: phone1 and phone2 formatting alike show only row one, and the set holds one
     * entry.
     */
    private fun bindContact(attachment: InfoAttachment) {
        if (contactBinding == null) contactBinding = inflateContact()
        val c = contactBinding ?: return
        val callableNumbers = mutableSetOf<String>()

        c.root.visibility = View.VISIBLE
        c.nameContact.text = attachment.metadata?.fullName

        // "34-12345678" and "a@a.com" mark empty contact fields
        attachment.metadata?.let { contact ->
            if (!contact.phone1.isNullOrBlank() && contact.phone1 != "34-12345678") {
                // addPlusPrefix must return non-null for a non-blank number here, or this throws.
                val formatted = ContactPhoneReader.addPlusPrefix(contact.phone1)!!
                callableNumbers.add(formatted)
                c.contactPhoneOne.root.visibility = View.VISIBLE
                c.contactPhoneOne.numberPhone.text = formatted
            } else {
                c.contactPhoneOne.root.visibility = View.GONE
            }

            if (!contact.phone2.isNullOrBlank() && contact.phone2 != "34-12345678") {
                val formatted = ContactPhoneReader.addPlusPrefix(contact.phone2)
                if (!callableNumbers.contains(formatted)) {
                    callableNumbers.add(formatted!!)
                    c.contactPhoneTwo.root.visibility = View.VISIBLE
                    c.contactPhoneTwo.numberPhone.text = formatted
                    // INVISIBLE keeps the icon's space so rows two and three line up with row one.
                    c.contactPhoneTwo.iconPhone.visibility = View.INVISIBLE
                } else {
                    c.contactPhoneTwo.root.visibility = View.GONE
                }
            } else {
                c.contactPhoneTwo.root.visibility = View.GONE
            }

            if (!contact.phone3.isNullOrBlank() && contact.phone3 != "34-12345678") {
                val formatted = ContactPhoneReader.addPlusPrefix(contact.phone3)
                if (!callableNumbers.contains(formatted)) {
                    callableNumbers.add(formatted!!)
                    c.contactPhoneThree.root.visibility = View.VISIBLE
                    c.contactPhoneThree.numberPhone.text = formatted
                    c.contactPhoneThree.iconPhone.visibility = View.INVISIBLE
                } else {
                    c.contactPhoneThree.root.visibility = View.GONE
                }
            } else {
                c.contactPhoneThree.root.visibility = View.GONE
            }

            if (!contact.email.isNullOrBlank() && contact.email != "a@a.com") {
                c.boxEmailContact.root.visibility = View.VISIBLE
                c.boxEmailContact.iconPhone.setImageDrawable(
                    ContextCompat.getDrawable(c.boxEmailContact.iconPhone.context, R.drawable.ic_mail)
                )
                c.boxEmailContact.numberPhone.text = contact.email
            } else {
                c.boxEmailContact.root.visibility = View.GONE
            }
        }

        ChatMessageAdapterUtil.resizeImageLayoutWrapHeightAlt(c.root, binding.descriptionMessageLTV, binding.boxGeneral)

        c.contactCall.setOnClickListener {
            callContact(attachment, callableNumbers)
        }
        c.contactSave.setOnClickListener {
            saveContact(attachment, callableNumbers)
        }
    }

    private fun bindLink(attachment: InfoAttachment) {
        // The card is shown only when metadata exists and neither the link URL nor the image URL
        // equals the sentinel text compared here. Otherwise linkVisible is cleared and nothing is
        // drawn.
        if (attachment.metadata != null && attachment.metadata?.linkUrl != "http://nourl.com" && attachment.metadata?.imageUrl != "http://nourl.com") {
            if (linkBinding == null) linkBinding = inflateLink()
            val link = linkBinding ?: return
            link.root.visibility = View.VISIBLE

            val url = attachment.metadata?.imageUrl ?: ""
            ChatMessageAdapterUtil.loadImageWithPlaceholder(url, link.imageLink, false, null)
            ChatMessageAdapterUtil.resizeImageLayoutWithInfo(
                2.0f,
                link.imageLink, link.infoLink,
                link.descriptionMessageLink, binding.boxGeneral, false
            )

            link.nameWeb.text = runCatching { URL(attachment.metadata?.linkUrl).host }.getOrNull() ?: ""
            link.titleLink.text = attachment.metadata?.title
            link.descriptionLink.text = attachment.metadata?.description
            // The link card carries the message text in its own view, so the plain text view is
            // hidden.
            binding.descriptionMessageLTV.visibility = View.GONE

            if (messageSpannable != null) {
                link.descriptionMessageLink.text = messageSpannable
            } else {
                link.descriptionMessageLink.text = plainDescription
            }
            linkVisible = true
        } else {
            linkVisible = false
        }
    }

    // Resizes the single image once its size is known, when the attachment has no resolution
    private class CollageImageCallback(
        private val resolution: String?,
        private val holder: OwnCommentViewHolder,
        private val collageBinding: ItemAttachmentCollageBinding,
    ) : ImageLoader.ImageLoaderCompanion.LoadCallback {
        override fun onSizeKnown(isLandscape: Boolean, resolution: String) {
            if (this.resolution == null) {
                if (isLandscape) {
                    holder.attachmentWidth = 260f
                    ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                        2.0f, collageBinding.image, holder.binding.descriptionMessageLTV, holder.binding.boxGeneral, false
                    )
                } else {
                    holder.attachmentWidth = 224f
                    ChatMessageAdapterUtil.resizeImageLayoutBounded(collageBinding.image, holder.binding.descriptionMessageLTV, holder.binding.boxGeneral)
                }
            }
        }

        override fun onLoadFailed(url: String, imageView: ImageView, animate: Boolean) {
        }
    }

    private fun bindImageFromUrl(
        attachment: InfoAttachment,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        if (collageBinding == null) collageBinding = inflateCollage()
        val c = collageBinding ?: return

        c.progress.visibility = View.GONE
        c.progressBackground.visibility = View.GONE
        c.playIcon.visibility = View.GONE
        c.root.visibility = View.VISIBLE

        val resolution = attachment.metadata?.resolution
        attachmentWidth = 260f

        if (resolution != null) {
            // Resolution is read as "WxH". Example: "1920x1080" is wider than tall, giving the 2:1
            // layout at width 260. "1080x1920" gives the 224 range. A square image takes the 224
            // path. A non-numeric part skips resizing entirely.
            val parts = resolution.split("x")
            val width = parts.getOrNull(0)?.toIntOrNull()
            val height = parts.getOrNull(1)?.toIntOrNull()

            if (width != null && height != null) {
                if (width > height) {
                    ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                        2.0f, c.image, binding.descriptionMessageLTV, binding.boxGeneral, false
                    )
                } else {
                    attachmentWidth = 224f
                    ChatMessageAdapterUtil.resizeImageLayoutBounded(c.image, binding.descriptionMessageLTV, binding.boxGeneral)
                }
            }
        } else {
            // No resolution yet: the 2:1 layout is provisional until CollageImageCallback learns
            // the real size.
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                2.0f, c.image, binding.descriptionMessageLTV, binding.boxGeneral, false
            )
        }

        val imageUrl = ChatMessageAdapterUtil.getAttachmentUrl(
            attachment.identifier, isCloudEnabled, sessionId, credentials, apiKey
        )

        ChatMessageAdapterUtil.loadAttachmentImage(
            imageUrl, c.image, attachment.revokeOwner, null, CollageImageCallback(resolution, this, c)
        )

        c.image.setOnClickListener {
            openImage(attachment, imageUrl, isCloudEnabled, sessionId, credentials, apiKey)
        }
    }

    private fun bindVideoPreview(
        attachment: InfoAttachment,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        if (collageBinding == null) collageBinding = inflateCollage()
        val c = collageBinding ?: return

        val videoUrls = ChatMessageAdapterUtil.getThumbnailUrls(
            attachment.metadata?.thumbnailId1By1AR ?: "", attachment.identifier, isCloudEnabled, sessionId, credentials, apiKey
        )
        c.root.visibility = View.VISIBLE
        c.playIcon.visibility = View.VISIBLE
        c.progress.visibility = View.GONE
        c.progressBackground.visibility = View.GONE
        attachmentWidth = 260f

        val placeholder = ContextCompat.getDrawable(c.image.context, R.drawable.background_popup_layout)
        // first is the thumbnail URL and second the video URL; the text "null" marks a missing
        // thumbnail. A revoked attachment still goes through loadAttachmentImage with revoked set.
        // Otherwise the popup background is drawn as a static placeholder.
        if (videoUrls.first != "null") {
            ChatMessageAdapterUtil.loadAttachmentImage(videoUrls.first, c.image, attachment.revokeOwner, placeholder, null)
        } else if (attachment.revokeOwner) {
            ChatMessageAdapterUtil.loadAttachmentImage(videoUrls.first, c.image, true, placeholder, null)
        } else if (placeholder != null) {
            c.image.loadDrawable(placeholder, null, false, c.image.context, false)
        }

        ChatMessageAdapterUtil.resizeImageLayoutByRatio(
            2.0f, c.image, binding.descriptionMessageLTV, binding.boxGeneral
        )

        val videoUrl = videoUrls.second
        c.image.setOnClickListener {
            openVideo(attachment, videoUrl, isCloudEnabled, sessionId, credentials, apiKey)
        }
        c.playIcon.setOnClickListener {
            openVideo(attachment, videoUrl, isCloudEnabled, sessionId, credentials, apiKey)
        }
    }

    private fun bindMap(attachment: InfoAttachment) {
        if (collageBinding == null) collageBinding = inflateCollage()
        val c = collageBinding ?: return

        c.progress.visibility = View.GONE
        c.progressBackground.visibility = View.GONE
        c.playIcon.visibility = View.GONE

        val mapUrl = ChatMessageAdapterUtil.getCoordinatesMapUrl(
            attachment.metadata?.thumbnailId1By1AR ?: ""
        )

        c.root.visibility = View.VISIBLE
        ChatMessageAdapterUtil.loadAttachmentImage(mapUrl, c.image, false, null, null)
        ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
            2.0f, c.image, binding.descriptionMessageLTV, binding.boxGeneral, false
        )

        c.image.setOnClickListener {
            openLocation(attachment, mapUrl)
        }
    }

    private fun bindTwoCollage(
        attachments: List<InfoAttachment>,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        // The caller inflates this binding first. The click handlers need at least two items.
        val collage = twoCollageBinding ?: return

        ChatMessageAdapterUtil.bindTwoImageCollage(
            collage,
            binding.descriptionMessageLTV,
            binding.boxGeneral,
            attachments,
            isCloudEnabled,
            sessionId,
            credentials,
            apiKey
        )

        collage.startImage.setOnClickListener {
            openAttachment(attachments[FIRST_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
        collage.endImage.setOnClickListener {
            openAttachment(attachments[SECOND_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
    }

    private fun bindThreeCollage(
        attachments: List<InfoAttachment>,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        val collage = threeCollageBinding ?: return

        ChatMessageAdapterUtil.bindThreeImageCollage(
            collage,
            binding.descriptionMessageLTV,
            binding.boxGeneral,
            attachments,
            isCloudEnabled,
            sessionId,
            credentials,
            apiKey
        )

        collage.imageStart.setOnClickListener {
            openAttachment(attachments[FIRST_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
        collage.imageTopEnd.setOnClickListener {
            openAttachment(attachments[SECOND_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
        collage.imageBottomEnd.setOnClickListener {
            openAttachment(attachments[THIRD_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
    }

    private fun bindFourCollage(
        attachments: List<InfoAttachment>,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        val collage = fourCollageBinding ?: return

        ChatMessageAdapterUtil.bindFourImageCollage(
            collage,
            binding.descriptionMessageLTV,
            binding.boxGeneral,
            attachments,
            isCloudEnabled,
            sessionId,
            credentials,
            apiKey
        )

        collage.imageTopStart.setOnClickListener {
            openAttachment(attachments[FIRST_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
        collage.imageTopEnd.setOnClickListener {
            openAttachment(attachments[SECOND_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
        collage.imageBottomStart.setOnClickListener {
            openAttachment(attachments[THIRD_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
        collage.imageBottomEnd.setOnClickListener {
            openAttachment(attachments[FOURTH_IMAGE_INDEX], attachments, isCloudEnabled, sessionId, credentials, apiKey)
        }
    }

    private fun bindListAttachment(attachments: List<InfoAttachment>, isCloudEnabled: Boolean) {
        if (listAttachmentBinding == null) listAttachmentBinding = inflateListAttachment()
        // Falls back to 260 when no main-area layout set a width.
        if (attachmentWidth == 0f) attachmentWidth = 260f

        ChatMessageAdapterUtil.resizeAttachmentListLayout(
            binding.boxListAttachment,
            binding.descriptionMessageLTV,
            binding.boxGeneral,
            attachmentWidth
        )

        // The list box stays hidden from hideAll when the list is empty, and padding goes back to
        // the default. The padding flag here is hasGrid from bindInfoAttachments.
        if (attachments.isNotEmpty()) {
            binding.boxListAttachment.visibility = View.VISIBLE
            ChatMessageAdapterUtil.bindAttachmentList(
                attachments, listAttachmentBinding, binding.boxListAttachment.context
            )
            ChatMessageAdapterUtil.setMessagePadding(isCloudEnabled, binding.descriptionMessageLTV.context, binding.descriptionMessageLTV)
        } else {
            ChatMessageAdapterUtil.setMessagePadding(true, binding.descriptionMessageLTV.context, binding.descriptionMessageLTV)
        }
    }

    private fun bindAttachmentsByCount(
        attachments: List<InfoAttachment>,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        attachmentWidth = 260f
        when {
            // More than three images use the four-image layout, and only the first four are
            // clickable. openAttachment still passes the whole list so the pager can reach every
            // item.
            attachments.size > 3 -> {
                if (fourCollageBinding == null) fourCollageBinding = inflateFourCollage()
                bindFourCollage(attachments, isCloudEnabled, sessionId, credentials, apiKey)
            }
            attachments.isNotEmpty() -> {
                if (attachments.size == 3) {
                    if (threeCollageBinding == null) threeCollageBinding = inflateThreeCollage()
                    bindThreeCollage(attachments, isCloudEnabled, sessionId, credentials, apiKey)
                } else {
                    if (twoCollageBinding == null) twoCollageBinding = inflateTwoCollage()
                    bindTwoCollage(attachments, isCloudEnabled, sessionId, credentials, apiKey)
                }
            }
        }
    }

    /**
     * The second argument is the maps list, whatever the parameter is called, so hasGrid is true
     * when images or maps fill the main area. Audios go to the list when images or maps took the
     * main area, or when there are several. A single audio with no images or maps is drawn as the
     * player instead. Files always go to the list. Vcf files go there only when there is no contact card.
     * Example: 2 images and 1 audio give a two-image collage plus a one-row list.
     */
    private fun bindInfoAttachments(
        images: List<InfoAttachment>,
        audioInfoAttachments: List<InfoAttachment>,
        audiosList: List<InfoAttachment>,
        contactItem: List<InfoAttachment>,
        vcfList: List<InfoAttachment>,
        filesList: List<InfoAttachment>
    ) {
        val listInfoAttachments = mutableListOf<InfoAttachment>()
        val hasGrid = images.isNotEmpty() || audioInfoAttachments.isNotEmpty()
        if (audioInfoAttachments.isNotEmpty()) audioInfoAttachments.size

        if (audiosList.isNotEmpty()) {
            if (!hasGrid) {
                if (audiosList.size > 1) listInfoAttachments.addAll(audiosList)
            } else listInfoAttachments.addAll(audiosList)
        }

        if (filesList.isNotEmpty()) listInfoAttachments.addAll(filesList)
        if (vcfList.isNotEmpty() && contactItem.isEmpty()) listInfoAttachments.addAll(vcfList)

        bindListAttachment(listInfoAttachments, hasGrid)
    }

    private fun bindText(comment: CommentsData) {
        val emojiPair = comment.text.emojiInformation()
        val containsEmojiOnly = emojiPair.isOnlyEmojis
        val message = comment.text

        val mentionSpan = ChatMessageAdapterUtil.applyMentionSpans(
            message,
            comment.mentions,
            binding.descriptionMessageLTV.context
        )

        // With mentions, the spannable is kept for the link card. Emoji-only text takes the
        // large-emoji path with the raw text instead of the span.
        if (mentionSpan != null) {
            messageSpannable = mentionSpan
            if (containsEmojiOnly) {
                ChatMessageAdapterUtil.setEmojiMessageText(binding.descriptionMessageLTV, comment.text, emojiPair)
            } else {
                binding.descriptionMessageLTV.setEmojiSizeRes(
                    R.dimen.emoji_size_default,
                    false
                )
                binding.descriptionMessageLTV.text = mentionSpan
            }
        } else {
            // Without mentions, the plain text is kept for the link card; null becomes "".
            messageSpannable = null
            plainDescription = message ?: ""
            binding.descriptionMessageLTV.text = message
        }

        if (message.isNullOrEmpty() || linkVisible) {
            binding.descriptionMessageLTV.visibility = View.GONE
        } else {
            binding.descriptionMessageLTV.visibility = View.VISIBLE
        }
    }

    private fun updateLinkText() {
        if (linkBinding != null) {
            if (messageSpannable != null) {
                linkBinding!!.descriptionMessageLink.text = messageSpannable
            } else {
                linkBinding!!.descriptionMessageLink.text = plainDescription
            }
        }
    }

    private fun bindSender(sbcode: String?, fullName: String?, createDate: Long?) {
        val nameTv = binding.userNameTV
        // The name colour comes from the creator code with the group-chat palette, so one sender
        // keeps one colour. A null code is coloured as "".
        nameTv.setTextColor(ChatMessageAdapterUtil.getChatAvatarColor(sbcode ?: "", ChatMessageAdapter.ChatType.GROUP_CHAT))
        nameTv.text = fullName

        val timeTv = binding.timeMessageTV
        ChatMessageAdapterUtil.setMessageTime(timeTv, createDate)
    }

    /**
     * Order matters: hideAll resets the recycled views first, and the payload is bound before the
     * text. Position and uniqueID are stored first because audio and click handlers read them
     * later.
     */
    fun bindMessage(
        message: CommentsData,
        prevMessage: CommentsData?,
        nextMessage: CommentsData?,
        index: Int,
        mySbcode: String
    ) {
        // The adapter passes the comment below as prevMessage and the one above as nextMessage.
        val comment = message
        val commentAbove = nextMessage
        val commentsUnder = prevMessage
        val position = index
        val uniqueID = mySbcode
        this.uniqueId = uniqueID
        this.position = position
        this.currentComment = comment
        this.attachmentWidth = 0f
        this.linkVisible = false

        binding.boxComment.visibility = View.GONE
        binding.iconForwardMessage.visibility = View.GONE

        hideAll()
        bindSender(comment.sbcodeCreator, comment.fullNameCreator, comment.createDate)
        updateSeparators(comment, commentAbove, commentsUnder)
        bindCommentPayload(comment)
        bindText(comment)
        // Runs after bindText because bindLink in bindCommentPayload fills the link card before
        // this comment's text has been parsed. At that point messageSpannable and plainDescription
        // may still hold the previous bind's values. This call rewrites the card with the current
        // text.
        updateLinkText()

        binding.root.setOnLongClickListener { onLongPress(comment); true }
        binding.txtComment.setOnLongClickListener { onLongPress(comment); true }
        binding.root.setOnClickListener { onClick(comment) }
        binding.txtComment.setOnClickListener { onClick(comment) }
    }

    private fun onLongPress(comment: CommentsData) {
        listener.onCommentSelected(comment, true)
    }

    private fun onClick(comment: CommentsData) {
        listener.onCommentLongPressed(comment)
    }

    /**
     * The callback receives this holder and its position to update it once the audio is ready.
     * Until then the seek progress replaces the waveform.
     */
    private fun showAudioLoading(v: InfoAttachment, url: String?, uniqueID: String?) {
        attachmentCallback.onAttachmentUpdated(v, url ?: "", uniqueID ?: "", this, position)
        audioBinding?.seekProgressBar?.visibility = View.VISIBLE
        audioBinding?.seekBar?.visibility = View.GONE
    }

    private fun openImage(
        attachment: InfoAttachment,
        imageUrl: String?,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        val attachments = mutableListOf<InfoAttachment>()
        val downloadAttachments = mutableListOf<String?>()
        attachments.add(attachment)
        downloadAttachments.add(imageUrl)

        currentComment?.let {
            val pagerData = ChatMessageAdapterUtil.buildAttachmentPagerDataWithUrls(
                attachments, attachment, isCloudEnabled, sessionId, credentials, apiKey, it.commentID
            )
            listener.onChatItemClicked(pagerData)
        }
    }

    private fun openVideo(
        attachment: InfoAttachment,
        videoUrl: String?,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        val attachments = mutableListOf<InfoAttachment>()
        val downloadAttachments = mutableListOf<String?>()
        attachments.add(attachment)
        downloadAttachments.add(videoUrl)

        currentComment?.let {
            val pagerData = ChatMessageAdapterUtil.buildAttachmentPagerDataWithUrls(
                attachments, attachment, isCloudEnabled, sessionId, credentials, apiKey, it.commentID
            )
            listener.onChatItemClicked(pagerData)
        }
    }

    private fun openAttachment(
        v: InfoAttachment,
        attachments: List<InfoAttachment>,
        isCloudEnabled: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?
    ) {
        // The pager gets only images and videos, opened at the tapped item.
        val filteredAttachments = attachments.filter {
            it.type.toInt() == 1 || it.type.toInt() == 3
        }

        currentComment?.let {
            val app = ChatMessageAdapterUtil.buildAttachmentPagerDataWithUrls(
                ArrayList(filteredAttachments), v, isCloudEnabled, sessionId, credentials, apiKey, it.commentID
            )

            listener.onChatItemClicked(app)
        }
    }

    private fun openLocation(attachment: InfoAttachment, imageUrl: String?) {
        val attachments = mutableListOf<InfoAttachment>()
        val downloadAttachments = mutableListOf<String?>()
        attachments.add(attachment)
        downloadAttachments.add(imageUrl)
    }

    private fun callContact(attachment: InfoAttachment, callableNumbers: Set<String>) {
        listener.onAttachmentAccessUpdated(attachment, callableNumbers)
    }

    private fun saveContact(attachment: InfoAttachment, callableNumbers: Set<String>) {
        listener.onAttachmentTagsUpdated(attachment, callableNumbers)
    }

}
