/*
 * Stateless helpers that bind comment rows in the mail-comment list: counting attachments by
 * numeric type code, reading a comment's JSON attachment payload, filling two-, three- and
 * four-tile media collages, building a file-attachment list with click callbacks, and formatting
 * dates, padding and profile-picture URLs. The three collage binders share one flow: each tile
 * either loads the full image URL (type 1) or a square thumbnail with a visible play overlay, then
 * gets its image loaded and is resized relative to the description view and the outer box. The
 * placeholder drawable is passed only for thumbnail tiles. Profile-picture URLs read the current
 * user id from the `UserSession` singleton on every call, so their output follows whoever is
 * logged in at that moment.
 */
package com.renlenix.ui.adapters.sbmail.comment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.model2.Message2
import app.messages.SharedFile
import com.google.gson.Gson
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.database.Credentials
import com.renlenix.database.UserSession
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentFourCollageBinding
import com.renlenix.spotbroslib.databinding.AttachmentListBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentThreeCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentTwoCollageBinding
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageFileBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.SizeFormatter
import com.renlenix.utils.ViewUtils
import java.time.Instant
import java.time.ZoneId
import java.util.Date

object SbmailCommentAdapterUtil {
    const val commentType = "8"

    /**
     * Read fresh on each call, not cached, so a logout or user switch is reflected in the next URL
     * built.
     */
    private fun currentUserSbcode(): String? {
        return UserSession.getInstance().userId
    }

    /**
     * Builds a hash-signed URL for the creator's profile picture. When there is no current user id
     * (`TextUtils.isEmpty` is true for both null and ""), the auth parameters are stripped,
     * leaving an unsigned URL.
     */
    private fun buildSignature(creatorSbcode: String, fullName: String, profilePicID: String): String? {
        val mySbcode = currentUserSbcode()
        val url = SignedUrls.buildUrl(mySbcode, creatorSbcode, profilePicID, fullName, creatorSbcode, false, SignedUrls.UrlSignType.hash)
        return if (TextUtils.isEmpty(mySbcode)) SignedUrls.stripAuthParams(url) else url
    }
    /**
     * Compares calendar dates in the device's default time zone, not raw millisecond distance. For
     * example, 23:59 and 00:01 the next local day give false even though they are two minutes
     * apart. A null on either side also gives false.
     */
    private fun isSameDay(date1: Long?, date2: Long?): Boolean {
        if (date1 == null || date2 == null) return false
        val d1 = Instant.ofEpochMilli(date1).atZone(ZoneId.systemDefault()).toLocalDate()
        val d2 = Instant.ofEpochMilli(date2).atZone(ZoneId.systemDefault()).toLocalDate()
        return d1 == d2
    }

    /**
     * Tallies attachments into nine buckets by their numeric type code. Codes not listed in the
     * `when` are silently ignored, so the bucket totals can sum to less than the list size.
     */
    fun countAttachments(attachments: List<SharedFile>): ChatMessageAdapterUtil.NumTypeAttachments {
        var image = 0
        var video = 0
        var map = 0
        var audio = 0
        var file = 0
        var link = 0
        var txt = 0
        var contact = 0
        var normal = 0
        // Example: types [1, 1, 3, 207 tagged LINK, 10 named "a.vcf"] give image=2, video=1,
        // link=1, and nothing for the vCard.
        for (att in attachments) {
            when (att.type.toInt()){
                1 -> image++
                3 -> video++
                2 -> audio++
                4 -> map++
                10 -> {
                    // vCard files are not counted as files
                    if (att.tags?.name?.endsWith(".vcf") != true) {
                        file++
                    }
                }
                // Type 207 is split by the tag's `type` string. A 207 whose tag type is neither
                // "LINK" nor "CONTACT", or has no tags, is counted nowhere.
                207 -> {
                    if ("LINK" == att.tags?.type) link++ else if ("CONTACT" == att.tags?.type) contact++
                }
                5,
                6,
                7 -> txt++
                9 -> normal++

            }
        }
        // Arguments are positional, so their order must match the `NumTypeAttachments` constructor
        // exactly. Swapping, say, map and audio here would silently mislabel the counts.
        return ChatMessageAdapterUtil.NumTypeAttachments(
            image,
            video,
            map,
            audio,
            file,
            link,
            txt,
            contact,
            normal
        )
    }

    /**
     * Decides whether a comment should render as a single-audio item. It returns (true, comment
     * text or "", first attachment) only when the decoded payload has exactly one audio and no
     * image, video or file. Every other outcome, including a missing payload, an empty list or
     * malformed JSON, returns (false, "", null).
     */
    fun parseSingleImageMessage(message: CommentsData): Triple<Boolean, String, InfoAttachment?> {
        val mensaje = message.attachmentList ?: return Triple(false, "", null)
        return try {
            // Gson can return null for blank JSON, hence the safe call before `attachments`. Parse
            // failures land in the catch below instead of crashing the bind.
            val payload = Gson().fromJson(mensaje, CommentPayload::class.java)
            val list = payload?.attachments.orEmpty()
            if (list.isEmpty()) {
                Triple(false, "", null)
            } else {
                // The counting uses `ChatMessageAdapterUtil.countAttachmentsByType`, not this
                // object's `countAttachments`. A change to type rules in one does not affect the
                // other.
                val counts = ChatMessageAdapterUtil.countAttachmentsByType(list)
                val singleAudio = counts.image == 0 && counts.video == 0 && counts.file == 0 && counts.audio == 1
                if (singleAudio) {
                    // `list[0]` is returned even if the single audio is not the first element.
                    // Other types that don't affect the check, such as links, may come before it.
                    Triple(true, message.text ?: "", list[0])
                } else {
                    Triple(false, "", null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(false, "", null)
        }
    }

    /**
     * Fills the four-tile collage from the image (1) and video (3) attachments only, keeping their
     * original order. With fewer than four such items the root is made visible but no tile is
     * bound, so stale content from a recycled view can remain.
     */
    fun bindFourCollage(
        bindingFourCollage: AttachmentFourCollageBinding,
        descriptionMessageLTV: View,
        boxGeneral: ConstraintLayout,
        attachments: List<SharedFile>,
        isSbMail: Boolean, urlBase: String?, urlAuth: Credentials?,defaultHost: String?
    ) {
        // Progress indicators are hidden unconditionally because this path only renders already
        // stored comments.
        bindingFourCollage.root.visibility = View.VISIBLE
        bindingFourCollage.progressSending2.visibility = View.GONE
        bindingFourCollage.boxProgressSending2.visibility = View.GONE

        val list = mutableListOf<SharedFile>()
        for (it in attachments) {
            when (it.type.toInt()) {
                1 -> list.add(it)
                3 -> list.add(it)
            }
        }
        if (list.isNotEmpty() && list.size > 3) {
            // When there are more than four media, the fourth tile is covered by a "+N" shade,
            // where N counts the hidden items plus the covered one. For example, six media show
            // "+3".
            val showPlus = list.size > 4
            val attA = list[0]
            val attB = list[1]
            val attC = list[2]
            val attD = list[3]

            // Returns the url to load and whether the attachment is shown as a video thumbnail
            fun applyLayout(
                attachment: SharedFile,
                boxVideo: View
            ): Pair<String, Boolean> {
                return if(attachment.type.toInt() == 1) {
                    boxVideo.visibility = View.GONE
                    val url = ChatMessageAdapterUtil.getAttachmentUrl(attachment.identifier, isSbMail, urlBase, urlAuth, defaultHost)
                    Pair(url, false)
                } else {
                    boxVideo.visibility = View.VISIBLE
                    ChatMessageAdapterUtil.resizeImageLayoutWithRatio(1f, boxVideo, descriptionMessageLTV, boxGeneral, true)
                    // A missing tag falls back to an empty thumbnail id. The attachment identifier
                    // is still passed, so URL building can proceed.
                    val thumb = ChatMessageAdapterUtil.getThumbnailUrls(attachment.tags?.getThumbnailId1By1AR() ?: "", attachment.identifier, isSbMail, urlBase, urlAuth, defaultHost).first
                    Pair(thumb, true)
                }
            }

            val resultA = applyLayout(attA,bindingFourCollage.boxPlayIconVideoImageTopStart)
            val url1A = resultA.first
            val haveRemoved1A = resultA.second
            val resultB = applyLayout(attB,bindingFourCollage.boxPlayIconVideoImageTopEnd)
            val url1B = resultB.first
            val haveRemoved1B = resultB.second
            val resultC =applyLayout(attC,bindingFourCollage.boxPlayIconVideoImageBottomStart)
            val url1C = resultC.first
            val haveRemoved1C = resultC.second
            val resultD =applyLayout(attD,bindingFourCollage.boxPlayIconVideoImageBottomEnd)
            val url1D = resultD.first
            val haveRemoved1D = resultD.second

            if (showPlus) {
                bindingFourCollage.shadowMoreAttachment.visibility = View.VISIBLE
                bindingFourCollage.txtShadow.visibility = View.VISIBLE
                // The play icon of the bottom-end tile is hidden under the "+N" shade even if that
                // attachment is a video, so the shade is the only overlay visible.
                bindingFourCollage.boxPlayIconVideoImageBottomEnd.visibility = View.GONE
                bindingFourCollage.txtShadow.text = "+" + (list.size - 3)
                ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                    1f, bindingFourCollage.shadowMoreAttachment,
                    descriptionMessageLTV, boxGeneral, true
                )
                ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                    1f, bindingFourCollage.txtShadow,
                    descriptionMessageLTV, boxGeneral, true
                )
            } else {
                // Both shade views are reset to GONE explicitly so a recycled row that previously
                // showed "+N" does not keep it.
                bindingFourCollage.shadowMoreAttachment.visibility = View.GONE
                bindingFourCollage.txtShadow.visibility = View.GONE
            }

            // One drawable instance is fetched and shared by all tiles of this collage.
            val resId = R.drawable.background_popup_layout
            val drawable = AppCompatResources.getDrawable(bindingFourCollage.imageTopStart.context, resId)
            ChatMessageAdapterUtil.loadAttachmentImage(url1A, bindingFourCollage.imageTopStart, attA.revokedByOwner, if(haveRemoved1A)drawable else null, null)
            ChatMessageAdapterUtil.loadAttachmentImage(url1B, bindingFourCollage.imageTopEnd, attB.revokedByOwner, if(haveRemoved1B)drawable else null, null)
            ChatMessageAdapterUtil.loadAttachmentImage(url1C, bindingFourCollage.imageBottomStart, attC.revokedByOwner, if(haveRemoved1C)drawable else null, null)
            ChatMessageAdapterUtil.loadAttachmentImage(url1D, bindingFourCollage.imageBottomEnd, attD.revokedByOwner, if(haveRemoved1D)drawable else null, null)


            // Image views are resized after loading is requested, so every tile ends up square
            // regardless of the loaded content.
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                1f,
                bindingFourCollage.imageTopStart,
                descriptionMessageLTV,
                boxGeneral,
                true
            )
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                1f,
                bindingFourCollage.imageTopEnd,
                descriptionMessageLTV,
                boxGeneral,
                true
            )
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                1f,
                bindingFourCollage.imageBottomStart,
                descriptionMessageLTV,
                boxGeneral,
                true
            )
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                1f,
                bindingFourCollage.imageBottomEnd,
                descriptionMessageLTV,
                boxGeneral,
                true
            )
        }
    }


    /**
     * Binds a three-tile collage: one tall start tile and two stacked end tiles sized with a 1.5
     * ratio. It indexes `attachments[0..2]` directly, so callers must supply at least three items
     * or an `IndexOutOfBoundsException` is thrown. Unlike the four-tile version, any type other
     * than 1 is treated as a video-style thumbnail.
     */
    fun bindThreeCollage(
        bindingThreeCollage: ItemAttachmentThreeCollageBinding,
        descriptionMessageLTV: View,
        boxGeneral: ConstraintLayout,
        attachments: List<SharedFile>,
        isSbMail: Boolean,
        urlBase: String?,
        urlAuth: Credentials?,
        authToken:String?
    ) {
        bindingThreeCollage.root.visibility = View.VISIBLE
        bindingThreeCollage.boxProgressSending.visibility = View.GONE
        bindingThreeCollage.progressSending.visibility = View.GONE

        val attachment1 = attachments[0]
        val attachment2 = attachments[1]
        val attachment3 = attachments[2]
        var imageUrl1 = ""
        var imageUrl2 = ""
        var imageUrl3 = ""
        var haveRemoved1 =false
        var haveRemoved2 =false
        var haveRemoved3 =false

        if (attachment1.type.toInt() == 1) {
            bindingThreeCollage.boxImageStart.visibility = View.GONE
            // The final argument here is `authToken`, in the position where the other collage
            // binders pass `defaultHost`.
            imageUrl1 = ChatMessageAdapterUtil.getAttachmentUrl(attachment1.identifier, isSbMail, urlBase, urlAuth, authToken)
            haveRemoved1 =false
        } else {
            bindingThreeCollage.boxImageStart.visibility = View.VISIBLE
            // The trailing flag is true only for the start tile and false for the two end tiles,
            // which distinguishes the tall start column from the half-height end cells in
            // `resizeImageLayoutHalfWidth`.
            ChatMessageAdapterUtil.resizeImageLayoutHalfWidth(1.5f,bindingThreeCollage.boxImageStart,descriptionMessageLTV,boxGeneral, true)
            imageUrl1 = ChatMessageAdapterUtil.getThumbnailUrls(attachment1.tags?.getThumbnailId1By1AR() ?: "",attachment1.identifier,isSbMail,urlBase,urlAuth,authToken).first
            haveRemoved1 =true
        }

        if (attachment2.type.toInt() == 1) {
            bindingThreeCollage.boxImageTopEnd.visibility= View.GONE
            imageUrl2 = ChatMessageAdapterUtil.getAttachmentUrl(attachment2.identifier, isSbMail, urlBase, urlAuth, authToken)
            haveRemoved2 =false
        }else{
            bindingThreeCollage.boxImageTopEnd.visibility= View.VISIBLE
            ChatMessageAdapterUtil.resizeImageLayoutHalfWidth(1.5f,bindingThreeCollage.boxImageTopEnd,descriptionMessageLTV,boxGeneral, false)
            imageUrl2 = ChatMessageAdapterUtil.getThumbnailUrls(attachment2.tags?.getThumbnailId1By1AR() ?: "",attachment2.identifier,isSbMail,urlBase,urlAuth,authToken).first
            haveRemoved2 =true
        }

        if (attachment3.type.toInt() == 1) {
            bindingThreeCollage.boxBottomEnd.visibility= View.GONE
            imageUrl3 = ChatMessageAdapterUtil.getAttachmentUrl(attachment3.identifier, isSbMail, urlBase, urlAuth, authToken)
            haveRemoved3 =false
        }else{
            bindingThreeCollage.boxBottomEnd.visibility= View.VISIBLE
            ChatMessageAdapterUtil.resizeImageLayoutHalfWidth(1.5f,bindingThreeCollage.boxBottomEnd,descriptionMessageLTV,boxGeneral, false)
            imageUrl3 = ChatMessageAdapterUtil.getThumbnailUrls(attachment3.tags?.getThumbnailId1By1AR() ?: "",attachment3.identifier,isSbMail,urlBase,urlAuth,authToken).first
            haveRemoved3 =true
        }



        val resId = R.drawable.background_popup_layout
        val drawable = AppCompatResources.getDrawable(bindingThreeCollage.imageStart.context, resId)
        ChatMessageAdapterUtil.loadAttachmentImage(imageUrl1, bindingThreeCollage.imageStart, attachment1.revokedByOwner, if(haveRemoved1)drawable else null, null)
        ChatMessageAdapterUtil.loadAttachmentImage(imageUrl2, bindingThreeCollage.imageTopEnd, attachment2.revokedByOwner, if(haveRemoved2)drawable else null, null)
        ChatMessageAdapterUtil.loadAttachmentImage(imageUrl3, bindingThreeCollage.imageBottomEnd, attachment3.revokedByOwner, if(haveRemoved3)drawable else null, null)

        // Image views use the same ratio and flags as their overlay boxes above, keeping each
        // overlay aligned with its image.
        ChatMessageAdapterUtil.resizeImageLayoutHalfWidth(1.5f,bindingThreeCollage.imageStart,descriptionMessageLTV,boxGeneral, true)
        ChatMessageAdapterUtil.resizeImageLayoutHalfWidth(1.5f,bindingThreeCollage.imageTopEnd,descriptionMessageLTV,boxGeneral, false)
        ChatMessageAdapterUtil.resizeImageLayoutHalfWidth(1.5f,bindingThreeCollage.imageBottomEnd,descriptionMessageLTV,boxGeneral, false)
    }


    /**
     * Binds a two-tile side-by-side collage from the first two attachments. It requires at least
     * two items. Type 1 loads the full image, and any other type shows a play overlay and a 1:1
     * thumbnail.
     */
    fun bindTwoCollage(
        bindingTwoCollage: ItemAttachmentTwoCollageBinding,
        descriptionMessageLTV: View,
        boxGeneral: ConstraintLayout,
        attachments: List<SharedFile>,
        isSbmail: Boolean,
        urlBase: String?,
        urlAuth: Credentials?,
        defaultHost: String?
    ) {
        bindingTwoCollage.root.visibility = View.VISIBLE
        bindingTwoCollage.sendingProgress.visibility = View.GONE
        bindingTwoCollage.progressSendingBox.visibility = View.GONE

        val attachment1 = attachments[0]
        val attachment2 = attachments[1]
        var url1 = ""
        var url2 = ""
        var haveRemoved1 =false
        var haveRemoved2 =false
        if (attachment1.type.toInt() == 1) {
            bindingTwoCollage.playIconVideoImageStartBox.visibility = View.GONE
            // The overlay for image tiles is set to GONE explicitly, so a recycled row that
            // previously held a video does not keep the play icon.
            url1 = ChatMessageAdapterUtil.getAttachmentUrl(attachment1.identifier, isSbmail, urlBase, urlAuth,defaultHost )
            haveRemoved1 =false
        } else {
            bindingTwoCollage.playIconVideoImageStartBox.visibility = View.VISIBLE
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                1f, bindingTwoCollage.playIconVideoImageStartBox,
                descriptionMessageLTV, boxGeneral, true
            )
            url1 = ChatMessageAdapterUtil.getThumbnailUrls(attachment1.tags?.getThumbnailId1By1AR() ?: "", attachment1.identifier, isSbmail, urlBase, urlAuth,defaultHost).first
            haveRemoved1 =true
        }
        if (attachment2.type.toInt() == 1) {
            bindingTwoCollage.playIconVideoImageEndBox.visibility = View.GONE
            url2 = ChatMessageAdapterUtil.getAttachmentUrl(attachment2.identifier, isSbmail, urlBase, urlAuth,defaultHost)
            haveRemoved2 =false
        } else {
            bindingTwoCollage.playIconVideoImageEndBox.visibility = View.VISIBLE
            ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
                1f, bindingTwoCollage.playIconVideoImageEndBox,
                descriptionMessageLTV, boxGeneral, true
            )
            url2 = ChatMessageAdapterUtil.getThumbnailUrls(attachment2.tags?.getThumbnailId1By1AR() ?: "", attachment2.identifier, isSbmail, urlBase, urlAuth,defaultHost).first
            haveRemoved2 =true
        }

        val resId = R.drawable.background_popup_layout
        val drawable = AppCompatResources.getDrawable(bindingTwoCollage.startImage.context, resId)
        ChatMessageAdapterUtil.loadAttachmentImage(url1, bindingTwoCollage.startImage, attachment1.revokedByOwner, if(haveRemoved1)drawable else null, null)
        ChatMessageAdapterUtil.loadAttachmentImage(url2, bindingTwoCollage.endImage, attachment2.revokedByOwner, if(haveRemoved2)drawable else null, null)

        // Both tiles are forced square with ratio 1, matching the overlay boxes sized above.
        ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
            1f,
            bindingTwoCollage.startImage,
            descriptionMessageLTV,
            boxGeneral,
            true
        )
        ChatMessageAdapterUtil.resizeImageLayoutWithRatio(
            1f,
            bindingTwoCollage.endImage,
            descriptionMessageLTV,
            boxGeneral,
            true
        )
    }

    /**
     * Decides whether a date separator goes before `messageReceived`. It returns (true, header)
     * only when a previous message exists and the two fall on different local days; a null date on
     * either message also counts as a different day. The header is a fresh `Message2` carrying the
     * received message's date.
     */
    fun dateHeaderFor(previous: Message2?, messageReceived: Message2): Pair<Boolean, Message2?> {
        if (previous != null) {
            val appContext = RenleNixApplication.getAppContext()
            // Example: previous at 22:00 on one day and received at 08:00 the next, both in the
            // device zone, give different local dates, so a header is emitted.
            if (!isSameDay(messageReceived.date?.toLong(), previous.date?.toLong())) {
                val h = Message2().apply {
                    appContext.getString(R.string.chat_date_today)
                    date = messageReceived.date
                }
                return Pair(true, h)
            }
        }
        return Pair(false, null)
    }

    /**
     * A null time leaves the view's visibility and text untouched, so callers recycling rows must
     * hide or clear it themselves.
     */
    fun showTime(timeMessage: TextView,time: Long?) {
        time?.let{
            timeMessage.visibility = View.VISIBLE
            timeMessage.text = formatDate(it)
        }
    }
    /**
     * Start and end padding are always applied, and the bottom padding only when the row is
     * selected. Top padding is always reset to 0.
     */
    fun setMessagePadding(isSelect: Boolean, context: Context, containerDescription: View) {
        containerDescription.setPaddingRelative(
            context.resources.getDimensionPixelSize(R.dimen.padding_start_message), 0,
            context.resources.getDimensionPixelSize(R.dimen.padding_end_message),
            if (isSelect) context.resources.getDimensionPixelSize(R.dimen.padding_bottom_message) else 0
        )
    }
    /**
     * Rebuilds the file-attachment list inside `binding.rootView`, inflating one row per
     * `InfoAttachment`. Rows are tinted by the file-extension category from
     * `CloudUtils.extensionTypes`, and each row carries two click targets forwarded to the
     * listener. A null binding is a no-op.
     */
    fun bindAttachments(
        attachments: List<InfoAttachment>,
        binding: AttachmentListBinding?,
        context: Context,
        listener: SbmailCommentAdapter.CommentActionListener?
    ) {
        if (binding == null) return
        // Existing children are removed first. Without this, rebinding a recycled row would append
        // duplicates.
        binding.rootView.removeAllViews()
        binding.root.visibility = View.VISIBLE
        // The extension is the text after the last dot, trimmed and lowercased. For example,
        // "Report.PDF " becomes "pdf". A name without a dot yields the whole name, and a null name
        // yields null, passed to the icon lookup as "".
        attachments.forEach { attachment ->
            val type = attachment.metadata?.name?.split(".")?.last()?.trim()?.lowercase()
            val res = CloudUtils.getExtensionIcon(context, type?:"")
            // Unknown extensions and unknown category codes both fall back to the null-type color.
            // Only codes 0 to 11 map to specific colors.
            val color = CloudUtils.extensionTypes[type]?.let { typeRaw ->
                when (typeRaw.toInt()) {
                    0 -> context.getColor(R.color.color_attachment_type_null)
                    1 -> context.getColor(R.color.color_attachment_type_audio)
                    2 -> context.getColor(R.color.color_attachment_type_compress)
                    3 -> context.getColor(R.color.color_attachment_type_list)
                    4 -> context.getColor(R.color.color_attachment_type_presentation)
                    5 -> context.getColor(R.color.color_attachment_type_no_edit_text)
                    6 -> context.getColor(R.color.color_attachment_type_edit_text)
                    7 -> context.getColor(R.color.color_attachment_type_video)
                    8 -> context.getColor(R.color.color_attachment_type_image)
                    9 -> context.getColor(R.color.color_attachment_type_apk)
                    10 -> context.getColor(R.color.color_attachment_type_logs_information_unfriendly_text)
                    11 -> context.getColor(R.color.color_attachment_type_executable)
                    else -> context.getColor(R.color.color_attachment_type_null)
                }
            } ?: context.getColor(R.color.color_attachment_type_null)
            // Inflated without a parent, so explicit `LinearLayout` params are set below before
            // the view is added.
            val view = LayoutInflater.from(context).inflate(R.layout.item_sbmail_message_file, null)
            val itemView = ItemSbmailMessageFileBinding.bind(view)
            itemView.iconTypeItem.setImageDrawable(res)
            // The type label shows the same generic uppercase string for every file. The extension
            // affects only the icon and the label's color.
            itemView.nameTypeItem.text = itemView.iconTypeItem.context.getString(R.string.generic_cloud_iten_description).uppercase()
            itemView.nameTypeItem.setTextColor(color)
            // A missing size is shown as 0 bytes rather than hidden.
            val size = attachment.size ?: 0
            itemView.nameItem.text = attachment.metadata?.name.orEmpty()
            itemView.sizeItem.text = SizeFormatter.formatBytes(size.toLong())
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Margins are 4dp start, end and bottom, and 0 top, so rows stack with a 4dp gap under
            // each.
            params.setMargins(
                ChatMessageAdapterUtil.dpToPx(context,4f).toInt(),
                ChatMessageAdapterUtil.dpToPx(context,0f).toInt(),
                ChatMessageAdapterUtil.dpToPx(context,4f).toInt(),
                ChatMessageAdapterUtil.dpToPx(context,4f).toInt()
            )
            view.layoutParams = params
            // The details control requests playback, while tapping the whole row sends the
            // attachment together with its row binding. A null listener makes both clicks no-ops.
            itemView.moreDetailsItem.setOnClickListener { onAttachmentClicked(listener, attachment,it) }
            itemView.llItem.setOnClickListener { onAttachmentActionClicked(listener,attachment, itemView,it) }
            binding.rootView.addView(itemView.root)
        }
    }
    /**
     * Uses the shared `ViewUtils.timeFormat` pattern, so every comment timestamp follows the same
     * format.
     */
    private fun formatDate(time: Long): String = ViewUtils.timeFormat.format(Date(time))

    private fun onAttachmentClicked(listener: SbmailCommentAdapter.CommentActionListener?, attachment: InfoAttachment, view: View?) {
        listener?.onAttachmentPlayRequested(attachment)
    }
    private fun onAttachmentActionClicked(
        listener: SbmailCommentAdapter.CommentActionListener?,
        attachment: InfoAttachment,
        itemView: ItemSbmailMessageFileBinding,
        view: View?
    ) {
        // The row binding is passed along so the listener can act on that specific row's views.
        listener?.onAttachmentClicked(attachment, itemView)
    }
    /**
     * Builds the signed profile-picture URL from the comment's creator id, full name and picture
     * hash.
     */
    fun getCommentProfilePicUrl(comment: CommentsData): String? {
        return buildProfilePicUrl(comment.sbcodeCreator, comment.fullNameCreator, comment.profilePicMd5Creator)
    }
    /**
     * Delegates to `buildSignature`, so the result depends on whether a user is currently logged
     * in.
     */
    fun buildProfilePicUrl(creatorSbcode: String, fullName: String, profilePicID: String): String? {
        return buildSignature(creatorSbcode, fullName, profilePicID)
    }

}
