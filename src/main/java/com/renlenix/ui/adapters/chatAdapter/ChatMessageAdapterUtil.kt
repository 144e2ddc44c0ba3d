/*
 * Helpers for the rows of a chat list. They count a message's attachments by type, build the data
 * for the media pager, and fill the two-, three- and four-tile collages, the file list, the audio
 * controls and the avatar. The layout helpers all follow one path: screen width in dp, minus 93,
 * optionally halved, capped, then turned into pixels by toPixels. Image loads go through
 * loadAttachmentImage and its siblings, which swap in a fixed image when the owner revoked the
 * attachment. bindAudioControls shares ChatMessageAdapter.audioCacheByMessage, keyed by
 * (chatSbcode, uniqueId), with the adapter, and bindMediaPreview returns a binding that the caller
 * must pass back on the next bind.
 */
package com.renlenix.ui.adapters.chatAdapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.chat.message.ConversationMessage
import app.messages.Command
import app.messages.MeetMissedCall
import app.messages.MeetingRoomJoin
import app.messages.SharingState

import com.google.gson.Gson
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.Credentials
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.AttachmentFourCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentThreeCollageBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentTwoCollageBinding
import com.renlenix.spotbroslib.databinding.ItemListAttachmentMessageBinding
import com.renlenix.spotbroslib.databinding.ListAttachmentMessageViewBinding
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.ui.adapters.ChatsAdapter
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2
import com.renlenix.ui.views.AccurateWidthTextView
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.ViewUtils
import com.renlenix.utils.loadBitmap
import com.renlenix.utils.loadUrl

import com.vanniktech.emoji.EmojiInformation

import commands.ParsedCommand

import viewer.data.MediaInfoData

import java.time.Instant
import java.time.ZoneId
import java.util.GregorianCalendar
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlin.Pair
import kotlin.Triple
import kotlin.math.abs

object ChatMessageAdapterUtil {

    /** Builds the sender's profile picture URL used by [loadSenderAvatar] */
    private fun resolveSenderName(message: ConversationMessage): String? {

        // The token is the user's sbcode when logged in, the session hash when not, and null when
        // there is no container. It goes into SignedUrls.buildUrl together with the message's
        // sbCode, imageProfile and nameUser and the hash sign type.
        val accessToken = getCurrentUserName()
        val getProfilePicFilePath = SignedUrls.buildUrl(accessToken, message.sbCode, message.imageProfile, message.nameUser, message.sbCode, false, SignedUrls.UrlSignType.hash)
        // With a null or empty token, stripAuthParams is applied to the built URL. With a token,
        // the URL is returned as built.
        return if (TextUtils.isEmpty(accessToken)) {
            SignedUrls.stripAuthParams(getProfilePicFilePath)
        } else {
            getProfilePicFilePath
        }
    }

    /**
     * A new Random is made on each call, and each of the three channels is drawn from 0 to 255, so
     * the colour is always opaque and changes from call to call.
     */
    private fun randomColor(): Int {
        val random = Random()
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
    }

    /** Java-style string hash with overflow-checked multiplication */
    private fun javaHash(s: String): Int {
        // For example, "ab" gives 31*0+97 = 97 and then 31*97+98 = 3105. Math.multiplyExact throws
        // ArithmeticException as soon as 31*h leaves the Int range, so long strings throw instead
        // of wrapping.
        var h = 0
        for (ch in s) h = Math.multiplyExact(31, h) + ch.code
        return h
    }

    /**
     * Both instants are turned into calendar dates in the device's default zone before they are
     * compared. Two times three hours apart can count as different days near local midnight. A
     * null on either side counts as not the same day.
     */
    private fun isSameDay(date1: Long?, date2: Long?): Boolean {
        if (date1 != null && date2 != null) {
            val firstDate = Instant.ofEpochMilli(date1).atZone(ZoneId.systemDefault()).toLocalDate()
            val refreshDate = Instant.ofEpochMilli(date2).atZone(ZoneId.systemDefault()).toLocalDate()
            return firstDate.equals(refreshDate)
        } else {
            return false
        }
    }

    private fun getCurrentUserName(): String? {
        // This is null when no container is available. Otherwise it is the user's sbcode when
        // logged in and the session hash when not (the signing token of the avatar URL).
        val container = AppContainer.current() ?: return null
        return if (LegacyApiBridge.isLoggedIn()) {
            container.session.sbCode
        } else {
            container.session.hash
        }
    }

    /**
     * The epoch milliseconds are wrapped in a GregorianCalendar and formatted with the shared
     * ViewUtils.timeFormat, so the output pattern and zone come from that formatter.
     */
    private fun formatTimestamp(createdDate: Long): String {
        val cal = GregorianCalendar()
        cal.timeInMillis = createdDate
        return ViewUtils.timeFormat.format(cal.time)
    }

    /**
     * These are the type names of message metadata commands. In this object, isMessageDeleted
     * compares against MESSAGE_DELETED_ENTRY_TYPE, and the profile readers compare against
     * STARTED_SHARING_LL_TYPE, MEET_MISSED_CALL_TYPE and JOINS_MEETING_ROOM_TYPE.
     */
    const val PING_TYPE = "PING"
    const val MEET_MISSED_CALL_TYPE = "MEET_MISSED_CALL"
    const val JOINS_MEETING_ROOM_TYPE: String = "JOINS_MEETING_ROOM"
    const val STARTED_SHARING_LL_TYPE: String = "STARTED_SHARING_LL"
    const val STOPPED_SHARING_LL_TYPE: String = "STOPPED_SHARING_LL"
    const val MESSAGE_DELETED_ENTRY_TYPE: String = "MESSAGE_DELETED_ENTRY"
    const val MESSAGE_DELETED_INFO_TYPE: String = "MESSAGE_DELETED_INFO"
    const val BAN_TYPE: String = "BAN"
    const val UNBAN_TYPE: String = "UNBAN"
    const val LEAVE_TYPE: String = "LEAVE"
    const val JOIN_TYPE: String = "JOIN"
    const val MAKE_ADMIN_TYPE: String = "MAKE_ADMIN"
    const val DEL_ADMIN_TYPE: String = "DEL_ADMIN"
    const val PPIC_UPDATE_TYPE: String = "PPIC_UPDATE"
    const val NAME_UPDATE_TYPE: String = "NAME_UPDATE"
    const val DESC_UPDATE_TYPE: String = "DESC_UPDATE"
    const val GROUP_CREATED_TYPE: String = "GROUP_CREATED"

    /**
     * Pager input built by buildAttachmentPagerData*. The three string lists run in attachment
     * order, and imagesUrlRevoked holds only the revoked URLs, which also appear in imagesUrls.
     * posIni is the index of the selected attachment, or 1 when it was not found.
     */
    data class DataViewPager(
        val imagesUrls: MutableList<String> = mutableListOf<String>(),
        val imagesNames: MutableList<String> = mutableListOf<String>(),
        val imagesUrlRevoked: MutableList<String> = mutableListOf<String>(),
        var posIni: Int = 1,
        val id : String? = "",
        val attachmentSelectId : String? = "",
        var listMediaInfoData: ArrayList<MediaInfoData> = arrayListOf()
    )

    /**
     * Counts per attachment category, filled by the count* methods and read by
     * hasMultipleAttachmentTypes and getPrimaryAttachmentType. Every field defaults to 0, so
     * NumTypeAttachments() means no attachments.
     */
    data class NumTypeAttachments(
        val image: Int = 0,
        val video: Int = 0,
        val map: Int = 0,
        val audio: Int = 0,
        val file: Int = 0,
        val link: Int = 0,
        val typeText: Int = 0,
        val contact: Int = 0,
        val longText: Int = 0
    )

    /**
     * Returns (true, separator) when the received message falls on a different local day from the
     * previous one, and (false, null) otherwise. The separator carries
     * ChatActivityV2.dateMessageType, the received message's createdDate and the chat_date_today
     * string as its text.
     */
    fun createDateSeparatorMessage(
        previousMessage: ConversationMessage?,
        messageReceived: ConversationMessage
    ): Pair<Boolean, ConversationMessage?> {
        /**
         * The first message of a list has nothing to compare with, so it never gets a separator
         * here.
         */
        if (previousMessage == null) return Pair(false, null)

        val context = RenleNixApplication.getAppContext()
        /**
         * If either createdDate is null, isSameDay returns false, so a separator is produced. For
         * example, 23:59 followed by 00:01 on the next local day also produces one.
         */
        val isFirstMessageOfTheDay = !isSameDay(
            messageReceived.createdDate,
            previousMessage.createdDate
        )

        if (isFirstMessageOfTheDay) {
            val formattedDate =
                context.getString(R.string.chat_date_today)
            val dayMessage = ConversationMessage().apply {
                messageType = ChatActivityV2.dateMessageType
                message = formattedDate
                createdDate = messageReceived.createdDate
            }
            return Pair(true, dayMessage)
        }

        return Pair(false, null)
    }

    /**
     * Determines if a message has been deleted based on its metadata.
     *
     * @param message The [ConversationMessage] to check
     * @return true if the message is marked as deleted, false otherwise
     */
    fun isMessageDeleted(message: ConversationMessage): Boolean {
        // Metadata that cannot be parsed falls back to an empty Command, whose null type makes the
        // result false instead of throwing.
        val command = try { Command(JsonBuffer(message.msgMetadata)) } catch (e: Exception) { Command() }
        return command.type != null && command.type == MESSAGE_DELETED_ENTRY_TYPE
    }

    fun getMessageStatus(message: ConversationMessage, chatSbcode: String): ChatMessageAdapterOwnMessageV2.MessageStatus {
        // The conversation's last read date is read from the database on every call. Own messages
        // created after it have not been read yet.
        val time = AppContainer.current().database.getConversationLastReadDate(chatSbcode)
        return when (message.status) {
            // Status 1 with createdDate 1000 and last read 900 gives Send, and with last read 1000
            // or more it gives Read. Statuses 1 and 2 require a non-null createdDate, because the
            // !! throws otherwise.
            1 ->
                if (message.createdDate!! > time) ChatMessageAdapterOwnMessageV2.MessageStatus.Send
                else ChatMessageAdapterOwnMessageV2.MessageStatus.Read

            // 2 is also an own message waiting to be sent again (pending), which has no mark yet.
            2 ->
                if (message.isPending == 1) ChatMessageAdapterOwnMessageV2.MessageStatus.Null
                else if (message.createdDate!! > time) ChatMessageAdapterOwnMessageV2.MessageStatus.Received
                else ChatMessageAdapterOwnMessageV2.MessageStatus.Read

            // Statuses 0, -1 and 6 map directly, without looking at the read date. Any status not
            // listed here gives Null.
            0 -> ChatMessageAdapterOwnMessageV2.MessageStatus.Send
            -1 -> ChatMessageAdapterOwnMessageV2.MessageStatus.Error
            6 -> ChatMessageAdapterOwnMessageV2.MessageStatus.Read
            else -> ChatMessageAdapterOwnMessageV2.MessageStatus.Null
        }
    }


    fun loadSenderAvatar(
        profileImageUser: ImageView,
        message: ConversationMessage,
        callback: ImageLoader.ImageLoaderCompanion.LoadCallback?
    ) {
        // This is the signed avatar URL built from the current session. When there is no
        // container, the token is null and the URL is stripped of its auth parameters.
        val pathImageUser = resolveSenderName(message)
        // Avatar size preset passed through to ImageSizes.
        val imageSize = ImageSizes.sizeFor(7)
        // A null or empty path leaves the ImageView untouched, so whatever it showed before stays
        // visible and the callback is never called.
        if (pathImageUser?.isNotEmpty() == true) {
            profileImageUser.loadUrl(pathImageUser, imageSize, true, profileImageUser.context, callback)
        }
    }

    /**
     * True when more than one category is non-zero, or when any single category has two or more
     * items. For example, image=2 gives true, image=1 with video=1 gives true, image=1 alone gives
     * false, and all zeros give false.
     */
    fun NumTypeAttachments.hasMultipleAttachmentTypes(): Boolean {
        val types = listOf(
            image,
            video,
            map,
            audio,
            file,
            link,
            typeText,
            contact,
            longText
        )
        val nonZeroCount = types.count { it != 0 }
        val hasSingleItemEachType = image <= 1 &&
                video <= 1 &&
                map <= 1 &&
                audio <= 1 &&
                file <= 1 &&
                link <= 1 &&
                typeText <= 1 &&
                contact <= 1 &&
                longText <= 1

        // With all counts 0 or 1, the result depends only on how many categories are present.
        return nonZeroCount > 1 || !hasSingleItemEachType
    }

    /**
     * Turns each mention's display name into a coloured span range. The map values are names, and
     * the range starts one character before the name's first occurrence. Any name that is missing,
     * or that sits at index 0, makes the whole call return null. A null message or a null map also
     * returns null.
     */
    fun applyMentionSpans(message: CharSequence?, mentions: Map<String, String>?, context: Context): Spannable? {

        val arrRangeAux: MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>()
        if (message != null && mentions != null) {
            for ((sbCodeMention, name) in mentions) {
                val name = name.trim()
                // For message "hi @Ana" and name "Ana", indexOf gives 4, so posIni is 3 (the
                // character before the name) and posEnd is 7, the message length. The range ("3",
                // "7") is kept.
                val posIni = message.indexOf(name) - 1
                val posEnd = (posIni + 1) + name.length
                // A missing name gives indexOf -1, so posIni is -2 and the check fails. Only the
                // first occurrence of each name is ever used.
                if (posIni >= 0 && posIni <= message.length && posEnd >= posIni && posEnd <= message.length) {
                    arrRangeAux.add(Pair(posIni.toString(), posEnd.toString()))
                } else {
                    // A single unmatched mention discards the ranges already collected for the
                    // other mentions.
                    return null
                }
            }
            // Ranges are handed over as string pairs, in map iteration order, with the mention
            // colour resolved from the context.
            return ActivityOrFragmentsUtils.applyMentionSpans(
                message.toString(),
                arrRangeAux,
                colorMention = context.getColor(R.color.mention_user)
            )
        }
        return null
    }

    /**
     * A null date leaves the TextView's visibility and text as they were. Only a real timestamp
     * makes it visible.
     */
    fun setMessageTime(timeMessage: TextView, createdDateValue: Long?) {
        if(createdDateValue != null){
            timeMessage.visibility = View.VISIBLE
            timeMessage.text = formatTimestamp(createdDateValue)
        }
    }

    /**
     * Builds pager data from attachments and URLs that the caller already resolved, which must run
     * in parallel. listUrls[i] belongs to listAttachment[i]. The URL is added to imagesUrls
     * whether or not it is revoked.
     */
    fun buildAttachmentPagerData(
        listAttachment: List<InfoAttachment>,
        listUrls: List<String>,
        itemSelected: InfoAttachment,
        pagerId: String?
    ): DataViewPager {
        val listOfString: MutableList<String> = mutableListOf()
        val listOfNames: MutableList<String> = mutableListOf()
        val listOfUrlRevoked: MutableList<String> = mutableListOf()
        val listMediaInfoData = arrayListOf<MediaInfoData>()

        // The index stays 1 when no attachment matches the selected identifier, including the case
        // of empty lists.
        var indexSelect = 1
        // When the two lists differ in size, nothing is added, and the result holds empty lists
        // with posIni 1 and still carries pagerId and the selected identifier.
        if (listAttachment.size == listUrls.size) {
            for (i in listAttachment.indices) {
                val attachment = listAttachment[i]
                val url = listUrls[i]
                listMediaInfoData.add(
                    MediaInfoData(attachment.identifier, attachment.type.toInt(), url, attachment.metadata?.name ?: "", attachment.revokeOwner)
                )
                // Revoked URLs go into both lists, so the pager can show them in place and still
                // tell which ones were revoked.
                if (attachment.revokeOwner) {
                    listOfUrlRevoked.add(url)
                    listOfString.add(url)
                } else {
                    listOfString.add(url)
                }
                listOfNames.add(attachment.metadata?.name ?: "")
                // If identifiers repeat, the last match wins. For example, [a, b, a] with a
                // selected gives index 2.
                if (itemSelected.identifier == attachment.identifier) {
                    indexSelect = i
                }
            }
        }
        return DataViewPager(
            listOfString, listOfNames, listOfUrlRevoked,
            indexSelect, pagerId, itemSelected.identifier, listMediaInfoData
        )
    }

    /**
     * Same result shape as buildAttachmentPagerData, but each URL is resolved here from the chat
     * context and credentials, so no size check is needed. Attachment types are parsed with toInt,
     * so a non-numeric type throws NumberFormatException.
     */
    fun buildAttachmentPagerDataWithUrls(
        listAttachment: List<InfoAttachment>,
        itemSelected: InfoAttachment,
        isSharedChat: Boolean,
        chatSbcode: String?,
        credentials: Credentials?,
        accessToken: String?,
        pagerId: String?
    ): DataViewPager {
        val listOfString: MutableList<String> = mutableListOf()
        val listOfNames: MutableList<String> = mutableListOf()
        val listOfUrlRevoked: MutableList<String> = mutableListOf()
        val listMediaInfoData = arrayListOf<MediaInfoData>()

        // Stays 1 when the selected identifier is not in the list.
        var indexSelect = 1
            for (i in listAttachment.indices) {
                val attachment = listAttachment[i]
                val fileExtensionThumb = attachment.metadata?.thumbnailId1By1AR ?: ""
                val type = attachment.type.toInt()

                // Type 1 is an image; any other type is shown through its thumbnail URLs
                val url = when(type){
                    1 -> getAttachmentUrl(attachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
                    else -> {
                         // Non-image attachments take the second URL of the thumbnail pair, while
                         // the collages take the first.
                         getThumbnailUrls(fileExtensionThumb, attachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).second
                    }
                }

                listMediaInfoData.add(
                    MediaInfoData(attachment.identifier, type, url, attachment.metadata?.name ?: "", attachment.revokeOwner)
                )
                if (attachment.revokeOwner) {
                    listOfUrlRevoked.add(url)
                    listOfString.add(url)
                } else {
                    listOfString.add(url)
                }
                listOfNames.add(attachment.metadata?.name ?: "")
                if (itemSelected.identifier == attachment.identifier) {
                    indexSelect = i
                }
            }

        return DataViewPager(
            listOfString, listOfNames, listOfUrlRevoked,
            indexSelect, pagerId, itemSelected.identifier, listMediaInfoData
        )
    }

    /**
     * Start and end padding always come from dimension resources. The bottom padding is added only
     * when the hour is shown under the text, and the top padding is always 0.
     */
    fun setMessagePadding(isShowingHour: Boolean, context: Context, containerDescription: View) {
        containerDescription.setPaddingRelative(
            context.resources.getDimensionPixelSize(R.dimen.padding_start_message), 0,
            context.resources.getDimensionPixelSize(R.dimen.padding_end_message),
            if (isShowingHour) context.resources.getDimensionPixelSize(R.dimen.padding_bottom_message) else 0
        )
    }

    /**
     * Only the first case-insensitive match is highlighted. For "Hello World" with "world",
     * indexOf gives 6 and the end is 11. colorId is used as the background colour value itself,
     * with no resource lookup.
     */
    fun highlightSearchText(
        fullTxt: String,
        textSearch: String,
        colorId: Int
    ): CharSequence {
        val spannable: Spannable = SpannableString(fullTxt)

        // No match returns the text unstyled, but still wrapped in a new SpannableString.
        if (fullTxt.contains(textSearch, true)) {
            val posIni = fullTxt.indexOf(textSearch, ignoreCase = true)
            val posEnd = posIni + textSearch.length

            if (posIni >= 0 && posEnd <= fullTxt.length) {
                // An EXCLUSIVE_EXCLUSIVE span does not grow when text is inserted at either edge
                // of the match.
                spannable.setSpan(
                    BackgroundColorSpan(colorId), posIni, posEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Same as [highlightSearchText] but takes a Spannable, whose existing spans are kept.
     */
    fun highlightSearchTextSpannable(
        fullTxt: Spannable,
        textSearch: String,
        colorId: Int
    ): CharSequence {
        // SpannableString copies the text and the existing spans of the Spanned input. The
        // highlight is added to this copy, and the caller's Spannable is never modified.
        val spannable: Spannable = SpannableString(fullTxt)

        if (fullTxt.contains(textSearch, true)) {
            val posIni = fullTxt.indexOf(textSearch, ignoreCase = true)
            val posEnd = posIni + textSearch.length

            if (posIni >= 0 && posEnd <= fullTxt.length) {
                spannable.setSpan(
                    BackgroundColorSpan(colorId), posIni, posEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Picks the emoji size from the number of emojis found, so short all-emoji messages render
     * larger. The size resource is applied before the text is assigned.
     */
    fun setEmojiMessageText(
        messageText: AccurateWidthTextView,
        contentMessage: String?,
        emojiInformation: EmojiInformation?
    ) {
        // One, two or three emojis each get their own size. Zero, four or more emojis, and missing
        // emoji information, fall back to the default size.
        val emojiSizeResId = if (emojiInformation != null) {
                when (emojiInformation.emojis.size) {
                1 -> R.dimen.emoji_size_single_emoji
                2 -> R.dimen.emoji_size_two_emojis
                3 -> R.dimen.emoji_size_three_emojis
                else -> R.dimen.emoji_size_default
            }
        } else {
            R.dimen.emoji_size_default
        }

        messageText.setEmojiSizeRes(
            emojiSizeResId,
            false
        )

        messageText.text = contentMessage
    }

    /**
     * Both counts must be non-null for anything to be shown. Otherwise the whole comment box is
     * hidden.
     */
    fun setCommentsCount(
        txtNumCommentsView: TextView,
        commentCount: Int?,
        unreadCount: Int?,
        boxComment: LinearLayout
    ) {
        // Unread comments switch the counter to the theme colour and bold; otherwise it uses the
        // info colour and normal weight. The style is set even when the box ends up hidden.
        if (commentCount != null && unreadCount != null) {
            val context = txtNumCommentsView.context
            if (unreadCount > 0) {
                txtNumCommentsView.setTextColor(
                    context.getColor(
                        R.color.main_theme_color
                    )
                )
                txtNumCommentsView.setTypeface(null, Typeface.BOLD)
            } else {
                txtNumCommentsView.setTextColor(
                    context.getColor(
                        R.color.primary_info_color
                    )
                )
                txtNumCommentsView.setTypeface(null, Typeface.NORMAL)
            }
            // A count of 0 hides only the box and leaves the counter's own visibility as it was.
            if (commentCount > 0) {
                txtNumCommentsView.visibility = View.VISIBLE
                // The string gets the count and a plural suffix: 1 gives an empty suffix and 2
                // gives "s".
                txtNumCommentsView.text = txtNumCommentsView.context.getString(
                    R.string.txt_comments, commentCount, if (commentCount > 1) "s" else ""
                )
                boxComment.visibility = View.VISIBLE
            } else {
                boxComment.visibility = View.GONE
            }
        } else {
            boxComment.visibility = View.GONE
        }
    }

    /**
     * Returns the same signed avatar URL that loadSenderAvatar loads, not the message body.
     */
    fun getMessageText(message: ConversationMessage): String? = resolveSenderName(message)

    /**
     * Rebuilds the file list from scratch: a header layout first, then one row per attachment in
     * list order. A null binding does nothing.
     */
    fun bindAttachmentList(
        attachments: List<InfoAttachment>,
        bindingListAttachmentMessage: ListAttachmentMessageViewBinding?,
        context: Context
    ) {
        if (bindingListAttachmentMessage != null) {
            // Clearing first keeps a recycled row from stacking the rows of an earlier message on
            // top of the new ones.
            bindingListAttachmentMessage.rootView.removeAllViews()
            bindingListAttachmentMessage.root.visibility = View.VISIBLE
            // Inflating with a null parent drops the XML root's layout params, and no
            // attachment-specific data is set on this header.
            val layoutBase = LayoutInflater.from(context)
                .inflate(R.layout.item_generic_list_attachment_message_v2, null)
            bindingListAttachmentMessage.rootView.addView(layoutBase)

            for (attachment in attachments) {
                // The extension is the text after the last dot, trimmed and lowercased.
                // "Report.PDF" gives "pdf", a name with no dot gives the whole name, and a null
                // name gives null.
                val extension = attachment.metadata?.name?.split(".")?.lastOrNull()?.trim()?.lowercase()
                val extensionIcon = CloudUtils.getExtensionIcon(context, extension ?: "")
                // A null extension, or one that CloudUtils.extensionTypes does not know, gives a
                // null type, which takes the else branch colour below.
                val type = extension?.let { CloudUtils.extensionTypes[it] }

                // Extension type codes as kept by CloudUtils
                val color = when(type){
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

                // Each row is inflated without a parent, so its XML layout params are lost, and
                // the LinearLayout params below replace them.
                val layout = LayoutInflater.from(context).inflate(R.layout.item_list_attachment_message, null)
                val binding = ItemListAttachmentMessageBinding.bind(layout)

                binding.icon.setImageDrawable(extensionIcon)
                binding.icon.backgroundTintList = ColorStateList.valueOf(color)

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The margins are left 8dp, top 0, right 4dp and bottom 4dp, converted with the
                // display density. At density 3 that is 24, 0, 12 and 12 pixels.
                params.setMargins(
                    dpToPx(context, 8f).toInt(),
                    dpToPx(context, 0f).toInt(),
                    dpToPx(context, 4f).toInt(),
                    dpToPx(context, 4f).toInt()
                )
                layout.layoutParams = params
                binding.title.text = attachment.metadata?.name

                bindingListAttachmentMessage.rootView.addView(binding.root)
            }
        }
    }

    /**
     * The read-more view is visible only when the flag is set and lineCount is 0 or less. Every
     * other combination hides it.
     */
    fun setReadMoreVisibility(setVisibilityReadMore: Boolean, readMoreView: View, lineCount: Int) {
        if (setVisibilityReadMore) {
            if (lineCount > 0) {
                readMoreView.visibility = View.GONE
            } else {
                readMoreView.visibility = View.VISIBLE
            }
        } else {
            readMoreView.visibility = View.GONE
        }
    }

    /**
     * Sizes an image tile and makes the description and the outer box the full text-body width.
     * When fitHeight is false, the height follows aspectRatio. When it is true, the tile is half
     * width, nearly square, and aspectRatio is ignored.
     */
    fun resizeImageLayoutWithRatio(
        aspectRatio: Float,
        containerImage: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout,
        fitHeight: Boolean
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        // The pixel width is converted to dp, so the caps below are density independent. For
        // example, 1080px at density 3 is 360dp.
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density

        // 93dp is taken off for the space around the bubble. With a 360dp screen this leaves
        // 267dp.
        val maxAvailableWidthDp = (screenWidthDp - 93)
        val effectiveWidthDp = if (fitHeight) maxAvailableWidthDp / 2 else maxAvailableWidthDp

        val targetWidthDp: Float
        val targetHeightDp: Float
        // For example, 267dp capped to 260 with ratio 1.3 gives a 260x200dp tile, which is
        // 780x600px at density 3.
        if (!fitHeight) {
            targetWidthDp = effectiveWidthDp.coerceAtMost(260f)
            targetHeightDp = targetWidthDp / aspectRatio
        } else {
            // fitHeight halves the width first: 267/2 = 133.5, capped to 130, so the height
            // becomes 126dp. The 4dp difference keeps the tile a little shorter than it is wide.
            targetWidthDp = effectiveWidthDp.coerceAtMost(130f)
            targetHeightDp = targetWidthDp - 4
        }

        // Only containerImage gets requestLayout. The other two views' widths are written into
        // their existing params objects.
        containerImage.layoutParams.width = toPixels(displayMetrics.density, targetWidthDp)
        containerImage.layoutParams.height = toPixels(displayMetrics.density, targetHeightDp)
        containerImage.requestLayout()

        // The text body width does not depend on fitHeight, so half-width tiles still give a
        // full-width description and box, for example min(267, 260) = 260dp.
        val textBodyWidth = maxAvailableWidthDp.coerceAtMost(260f)
        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
    }

    /** Cycles audio speed 1× → 1.5× → 2× → 1× and updates the button label. */
    fun toggleAudioSpeed(speedAudio: Button): Float {
        // The returned speed always matches the label written. Any label outside the cycle, such
        // as an empty one, is reset to "1x" and gives 1.
        var speed = 1f
        when (speedAudio.text.toString()) {
            "1x" -> {
                speedAudio.text = "1.5x"
                speed = 1.5f
            }

            "1.5x" -> {
                speedAudio.text = "2x"
                speed = 2f
            }

            "2x" -> {
                speedAudio.text = "1x"
                speed = 1f
            }

            else -> speedAudio.text = "1x"
        }
        return speed
    }

    fun resizeImageLayoutWrapHeight(
        containerImage: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        // Same available width as the other resizers, capped at 260dp. The height is left to
        // WRAP_CONTENT so the content decides it.
        val textBodyWidth = (screenWidthDp - 93).coerceAtMost(260f)
        containerImage.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
        containerImage.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        containerImage.requestLayout()
        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
    }

    /**
     * The duration is in seconds and truncated to whole seconds. For example, 125.9 gives "02:05".
     * Minutes are not wrapped into hours, so 3725 gives "62:05".
     */
    fun setAudioDurationText(duration: Float, txtDurationAudio: AppCompatTextView) {
        txtDurationAudio.text = buildString {
            append(
                String.format(
                    "%02d:%02d",
                    TimeUnit.SECONDS.toMinutes(duration.toLong()),
                    TimeUnit.SECONDS.toSeconds(duration.toLong()) % 60
                )
            )
        }
    }

    /**
     * Computes the same widths as resizeImageLayoutWrapHeight: min(screen - 93, 260)dp for all
     * three views, with the image height set to wrap content.
     */
    fun resizeImageLayoutWrapHeightAlt(
        containerImage: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val maxAvailableWidthDp = (screenWidthDp - 93)

        val targetWidthDp = maxAvailableWidthDp.coerceAtMost(260f)

        containerImage.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
        containerImage.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        containerImage.requestLayout()

        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
    }

    /**
     * Same result as resizeImageLayoutWithRatio with fitHeight false. The width is min(screen -
     * 93, 260)dp and the height is width / aspectRatio.
     */
    fun resizeImageLayoutByRatio(
        aspectRatio: Float,
        containerImage: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val maxAvailableWidthDp = (screenWidthDp - 93)
        val effectiveWidthDp = maxAvailableWidthDp

        val targetWidthDp = effectiveWidthDp.coerceAtMost(260f)
        val targetHeightDp = targetWidthDp / aspectRatio

        containerImage.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
        containerImage.layoutParams.height =
            toPixels(displayMetrics.density, targetHeightDp)
        containerImage.requestLayout()

        val textBodyWidth = maxAvailableWidthDp.coerceAtMost(260f)
        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
    }

    /**
     * Like resizeImageLayoutWithRatio, but the height always follows aspectRatio. The info view
     * under the image takes the tile's width and wraps its height.
     */
    fun resizeImageLayoutWithInfo(
        aspectRatio: Float,
        containerImage: View,
        containerInfo: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout,
        halfWidth: Boolean
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density

        val maxAvailableWidthDp = (screenWidthDp - 93)
        // halfWidth halves the available width before capping at 130dp. For example, 267 gives
        // 133.5, capped to 130, and with ratio 2 the height is 65dp.
        val effectiveWidthDp = if (halfWidth) maxAvailableWidthDp / 2 else maxAvailableWidthDp

        val targetWidthDp = if (!halfWidth) {
            effectiveWidthDp.coerceAtMost(260f)
        } else {
            effectiveWidthDp.coerceAtMost(130f)
        }
        val targetHeightDp = targetWidthDp / aspectRatio

        containerImage.layoutParams.width = toPixels(displayMetrics.density, targetWidthDp)
        containerImage.layoutParams.height = toPixels(displayMetrics.density, targetHeightDp)
        // containerInfo gets new params values but no requestLayout of its own.
        containerInfo.layoutParams.width = toPixels(displayMetrics.density, targetWidthDp)
        containerInfo.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        containerImage.requestLayout()

        val textBodyWidth = maxAvailableWidthDp.coerceAtMost(260f)
        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
    }

    /**
     * Unlike the image resizers, the cap comes from the caller. For example, with a 360dp screen
     * and maxWidthDp 200, all three views become 200dp wide and the list wraps its height.
     */
    fun resizeAttachmentListLayout(
        containerListAttachment: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout,
        maxWidthDp: Float
    ) {
        val displayMetrics = containerListAttachment.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val targetWidthDp = (screenWidthDp - 93).coerceAtMost(maxWidthDp)

        containerListAttachment.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
        containerListAttachment.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        containerListAttachment.requestLayout()

        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
    }

    /**
     * Uses fixed bounds instead of a ratio: the width is capped at 224dp and the height at 250dp,
     * both derived from the same available width. With 267dp available the tile is 224x250dp, and
     * on a 320dp screen it is 224x227dp.
     */
    fun resizeImageLayoutBounded(
        containerImage: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val maxAvailableWidthDp = (screenWidthDp - 93)

        // The height cap is larger than the width cap, so on wide screens the tile is always
        // taller than wide.
        val targetWidthDp = maxAvailableWidthDp.coerceAtMost(224f)
        val targetHeightDp = maxAvailableWidthDp.coerceAtMost(250f)

        containerImage.layoutParams.width =
            toPixels(displayMetrics.density, targetWidthDp)
        containerImage.layoutParams.height =
            toPixels(displayMetrics.density, targetHeightDp)
        containerImage.requestLayout()

        val textBodyWidth = maxAvailableWidthDp.coerceAtMost(224f)
        containerDescriptionMessage.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
        boxGeneral.layoutParams.width =
            toPixels(displayMetrics.density, textBodyWidth)
    }

    /**
     * Counts the attachments by type and returns the full name of the last shared contact.
     * Vcf files count as files when no contact was shared.
     *
     * @param attachments to be counted by type
     */
    fun countAttachmentsAndContactText(attachments: List<InfoAttachment>): Pair<NumTypeAttachments, String> {
        // Attachment types are parsed from strings. Types not listed below, including 8, are not
        // counted in any category.
        var image = 0; var video = 0; var map = 0; var audio = 0; var file = 0
        var link = 0; var typeText = 0; var contact = 0; var longText = 0
        var fullName = ""
        // Vcf files of type 10 are held apart until the end, because they are counted only when no
        // contact card (type 207) is present.
        var countVcf = 0
        for (attachment in attachments) {
            when (attachment.type.toInt()) {
                1 -> image++
                2 -> audio++
                3 -> video++
                4 -> map++
                5,
                6,
                7 -> typeText++
                9 -> longText++
                10 -> {
                    // The suffix check is case-sensitive, so "card.VCF" counts as a file, and a
                    // missing name counts as a file too.
                    if (attachment.metadata?.name?.endsWith(".vcf") != true) { file++ }
                    else { countVcf++ }
                }
                207 -> {
                    when(attachment.metadata?.type){
                        "LINK" -> link++
                        "CONTACT" -> {
                            // Each contact overwrites the name, so with several contacts the last
                            // one's full name is returned. A missing fullName gives "".
                            fullName = attachment.metadata?.fullName ?: ""
                            contact++
                        }
                    }
                }
            }
        }
        // For example, two .vcf files and no 207 contact give file += 2. With one 207 contact, the
        // vcf files are not counted anywhere.
        if(contact == 0 && countVcf > 0) {file += (countVcf)}
        return Pair(NumTypeAttachments(image, video, map, audio, file, link, typeText, contact, longText), fullName)
    }

    /**
     * Counts the attachments by type.
     *
     * @param attachments to be counted by type
     */
    fun countAttachmentsByType(attachments: List<InfoAttachment>): NumTypeAttachments {
        // The same type mapping as countAttachmentsAndContactText, without the contact name. Here
        // a type-10 vcf file is never counted, neither as a file nor as a contact.
        var image = 0; var video = 0; var map = 0; var audio = 0; var file = 0
        var link = 0; var typeText = 0; var contact = 0; var longText = 0
        for (attachment in attachments) {
            when (attachment.type.toInt()) {
                1 -> image++
                2 -> audio++
                3 -> video++
                4 -> map++
                5,
                6,
                7 -> typeText++
                9 -> longText++
                10 -> {
                    // For example, [photo.jpg as type 1, a.vcf as 10, doc.pdf as 10] gives image=1
                    // and file=1.
                    if (attachment.metadata?.name?.endsWith(".vcf") != true) { file++ }
                }
                207 -> {
                    when(attachment.metadata?.type){
                        "LINK" -> link++
                        "CONTACT" -> {
                            contact++
                        }
                    }
                }
            }
        }
        return NumTypeAttachments(image, video, map, audio, file, link, typeText, contact, longText)
    }

    /**
     * Counts the attachments by type.
     *
     * @param attachments to be counted by type
     */
    fun countAttachmentsFromStructs(attachments: List<AttachmentRecord>): NumTypeAttachments {
        var image = 0; var video = 0; var map = 0; var audio = 0; var file = 0
        var link = 0; var typeText = 0; var contact = 0; var longText = 0
        for (attachment in attachments) {
            // attachmentType is already an Int here. Unlike the InfoAttachment counters, type 8
            // counts as a link, and every type 207 counts as a contact, whatever its metadata.
            when (attachment.attachmentType) {
                1 -> image++
                2 -> audio++
                3 -> video++
                4 -> map++
                8 -> link++
                5,
                6,
                7 -> typeText++
                9 -> longText++
                10 -> {
                    // A vcf file is counted as a contact
                    if(attachment.attachmentData.split(".").lastOrNull() == "vcf") {

                        contact++
                    } else { file++ }
                }
                // Types not listed, such as 0 or 11, are not counted.
                207 -> contact++
            }
        }
        return NumTypeAttachments(image, video, map, audio, file, link, typeText, contact, longText)
    }

    /**
     * Checks whether the attachments of a [ConversationMessage] are a single audio, with no
     * image, video or file.
     *
     * @return Triple(isValid, uniqueId, firstAttachment) — [firstAttachment] is null when not valid.
     */
    fun extractSharedAttachment(message: ConversationMessage): Triple<Boolean, String, InfoAttachment?> {
        // A null attachment list is treated as no shared audio, without trying to parse it.
        val rawAttachments = message.attachmentList ?: return Triple(false, "", null)
        return try {
            // The JSON is parsed into a CommentPayload. A parse failure lands in the catch below
            // and gives the same (false, "", null) as an empty payload.
            val commentPayload = Gson().fromJson(rawAttachments, CommentPayload::class.java)
            if (commentPayload == null || commentPayload.attachments.isEmpty()) {
                return Triple(false, "", null)
            }
            val countAttachments = countAttachmentsByType(commentPayload.attachments)
            // Maps, links, text and contacts do not affect the result, so one audio with a link is
            // still valid. Two audios are not.
            val isValid = (countAttachments.image == 0
                    && countAttachments.video == 0
                    && countAttachments.file == 0
                    && countAttachments.audio == 1)

            if (isValid) {
                // A null uniqueId becomes "", and the attachment returned is the first one in list
                // order.
                Triple(true, message.uniqueId ?: "", commentPayload.attachments[0])
            } else {
                Triple(false, "", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(false, "", null)
        }
    }

    /**
     * Shows the first picture of [message], or the first video by its thumbnail with the play icon,
     * in the row's collage, inflated from [stub] the first time; hides the collage when the message
     * has neither. Returns the collage's binding.
     */
    fun bindMediaPreview(
        message: ConversationMessage,
        stub: ViewStub,
        collage: ItemAttachmentCollageBinding?
    ): ItemAttachmentCollageBinding? {
        // An empty or null attachment list parses to null, so media is null. Type "1" is a picture
        // and "3" is a video, and the first match in list order wins.
        val media = try {
            Gson().fromJson(message.attachmentList ?: "", CommentPayload::class.java)?.attachments
                ?.firstOrNull { it.type == "1" || it.type == "3" }
        } catch (e: Exception) {
            null
        }
        // Hiding the collage, instead of leaving it, clears a preview left over from the row's
        // previous message.
        if (media == null) {
            collage?.root?.visibility = View.GONE
            return collage
        }
        // ViewStub.inflate can run only once, since the stub leaves its parent, so the binding
        // returned below must be kept and passed back on later binds.
        val c = collage ?: ItemAttachmentCollageBinding.bind(stub.inflate())
        c.root.visibility = View.VISIBLE
        // The play icon is shown only for videos and is hidden again for pictures when a row is
        // reused.
        c.playIcon.visibility = if (media.type == "3") View.VISIBLE else View.GONE
        // Both URLs are built with isSharedChat false and no chat code, credentials or token. For
        // videos, the first URL of the thumbnail pair is used.
        val url = if (media.type == "3") {
            ChatMessageAdapter.getVideoThumbnailUrls(
                media.metadata?.thumbnailId1By1AR ?: "", media.identifier, false, null, null, null
            ).first
        } else {
            ChatMessageAdapter.getPreviewImageUrl(media.identifier, false, null, null, null, null)
        }
        // A revoked media item shows the fixed revoked-attachment image. Otherwise the profile
        // placeholder is shown while loading.
        loadAttachmentImage(url, c.image, media.revokeOwner, R.drawable.sb_profile_pic_placeholder, null)
        return c
    }

    /**
     * Joins a voice note's controls to the chat screen, as the SB mail row does: play starts
     * the audio the adapter cached for the row ([ChatMessageAdapter.ChatMessageListener.onAudioStarted])
     * or, while it is not loaded, asks the screen to load it (onAudioReady); pause pauses it
     * (onAudioCompleted); the speed label steps the speed (applyPlaybackSpeed) and a drag on the
     * seek bar seeks (updateAudioProgress). With audio enabled, audio not yet cached is fetched as
     * the row is bound.
     */
    fun bindAudioControls(audio: AttachmentAudioBinding, message: ConversationMessage, position: Int, chatSbcode: String,
                          listener: ChatMessageAdapter.ChatMessageListener, callback: ChatMessageCallback) {
        // Only a message whose attachments are exactly one audio, with no image, video or file,
        // has a non-null attachment. For any other message the method returns before touching the
        // controls.
        val (_, uniqueId, attachment) = extractSharedAttachment(message)
        // The URL of the audio is resolved once per bind and captured by the play listener.
        val url = LegacyApiBridge.getCurrentAttachmentUrl(attachment?.identifier ?: return)
        // The cache key pairs the chat with the message's uniqueId, so the same message id in two
        // chats keeps separate audio state.
        val key = Pair(chatSbcode, uniqueId)
        // The fetch is asked for only once per key until it is cached. With audio disabled,
        // nothing is fetched here, and play does nothing until something else fills the cache.
        if (ChatMessageAdapter.audioEnabled && ChatMessageAdapter.audioCacheByMessage[key] == null) {
            callback.onMessageStatus(attachment, url, position, uniqueId)
        }
        audio.play.setOnClickListener {
            // The cache is read at click time, not at bind time, so audio that arrives after
            // binding is picked up without rebinding.
            val info = ChatMessageAdapter.audioCacheByMessage[key] ?: return@setOnClickListener
            // The string "null" is the marker for an entry whose file is not loaded yet. In that
            // case the screen is asked to load it, and otherwise playback starts.
            if (info.uri == "null") listener.onAudioReady(url, position, info, uniqueId) else listener.onAudioStarted(position, info)
        }
        // Pause reports completion with the cached entry, and does nothing while the entry is
        // missing.
        audio.pause.setOnClickListener { ChatMessageAdapter.audioCacheByMessage[key]?.let { listener.onAudioCompleted(position, it) } }
        // The label is stepped before the listener is called, so the listener sees the new speed
        // label on the same button.
        audio.txtSpeed.setOnClickListener {
            toggleAudioSpeed(audio.txtSpeed)
            ChatMessageAdapter.audioCacheByMessage[key]?.let { listener.applyPlaybackSpeed(position, it) }
        }
        // A new listener is assigned on each bind, replacing the one from the row's previous
        // message.
        audio.seekBar.onProgressChanged = object : SeekBarOnProgressChanged {
            override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
                // Only drags by the user seek. Progress set by code while playing does not loop
                // back into a seek.
                if (fromUser) ChatMessageAdapter.audioCacheByMessage[key]?.let { listener.updateAudioProgress(it, progress) }
            }
        }
    }

    /**
     * Determines whether the user in the metadata profile of the given state [message] has
     * [sbcodeCheck] as sbcode.
     *
     * Handles STARTED_SHARING_LL, MEET_MISSED_CALL, JOINS_MEETING_ROOM metadata types.
     */
    fun isSharedWithSbcode(message: ConversationMessage, sbcodeCheck: String): Boolean {
        // Any failure in parsing or reading the nested profile gives false. The metadata_profile
        // parameter is turned back into text and parsed again as its own JSON object.
        return try {
            val command = ParsedCommand(JsonBuffer(message.msgMetadata))
            val metadataProfile = command.params["metadata_profile"]?.let {
                JsonBuffer(it.toString())
            } ?: return false
            // Each command type keeps its user under a different field. Any other type, including
            // a deleted-message entry, gives false.
            when (command.type) {
                STARTED_SHARING_LL_TYPE -> metadataProfile.let { SharingState(it) }
                    .user.sbCode == sbcodeCheck
                MEET_MISSED_CALL_TYPE -> metadataProfile.let { MeetMissedCall(it) }
                    .activeSubject.sbCode == sbcodeCheck
                JOINS_MEETING_ROOM_TYPE -> metadataProfile.let { MeetingRoomJoin(it) }
                    .activeUser.sbCode == sbcodeCheck
                else -> false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Extracts (sbcode, profilePicId, fullName) from the metadata of a state chat message.
     * Handles STARTED_SHARING_LL, MEET_MISSED_CALL, JOINS_MEETING_ROOM metadata types.
     *
     * @return Triple(sbcode, profilePicId, fullName) — empty strings when unavailable.
     */
    fun extractProfilePicInfo(message: ConversationMessage): Triple<String, String, String> {
        var sbcode = ""
        var profilePicId = ""
        return try {
            // The parsing mirrors isSharedWithSbcode. A missing metadata_profile or an unknown
            // type returns three empty strings from inside the try.
            val command = ParsedCommand(JsonBuffer(message.msgMetadata))
            val metadataProfile = command.params["metadata_profile"]?.let {
                JsonBuffer(it.toString())
            } ?: return Triple("", "", "")
            val user = when (command.type) {
                STARTED_SHARING_LL_TYPE -> SharingState(metadataProfile).user
                MEET_MISSED_CALL_TYPE -> MeetMissedCall(metadataProfile).activeSubject
                JOINS_MEETING_ROOM_TYPE -> MeetingRoomJoin(metadataProfile).activeUser
                else -> return Triple("", "", "")
            }
            profilePicId = user.profilePicId
            sbcode = user.sbCode
            // The full name joins the first and last name with one space, and a null part becomes
            // "". For example, "Ana" with a null last name gives "Ana ".
            Triple(sbcode, profilePicId, "${user.name ?: ""} ${user.lastName ?: ""}")
        } catch (e: Exception) {
            e.printStackTrace()
            // Values read before the failure are kept
            Triple(sbcode, profilePicId, "")
        }
    }

    /**
     * Uses the platform conversion with the context's display metrics. For example, 8dp at density
     * 3 gives 24f, and the value is not rounded.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /**
     * Fills a 2x2 grid from the first four images or videos. Other attachment types are dropped
     * first, so the tiles follow the order of the media attachments. For any type other than 1, a
     * thumbnail is loaded and the tile's play overlay is shown.
     */
    fun bindFourImageCollage(
        bindingFourCollage: AttachmentFourCollageBinding,
        descriptionMessageLTV: View,
        boxGeneral: ConstraintLayout,
        attachments: List<InfoAttachment>,
        isSharedChat: Boolean,
        chatSbcode: String?,
        credentials: Credentials?,
        accessToken: String?
    ) {
        bindingFourCollage.root.visibility = View.VISIBLE
        bindingFourCollage.progressSending2.visibility = View.GONE
        bindingFourCollage.boxProgressSending2.visibility = View.GONE

        // Only images (type 1) and videos (type 3) go into the collage
        val attachments = attachments.filter { it.type.toInt() == 1 || it.type.toInt() == 3 }

        // The tiles are filled only with four or more media attachments. With fewer, only the
        // visibility of the root and the progress views changes.
        if (attachments.isNotEmpty() && attachments.size > 3) {
            // A fifth media attachment or more turns the last tile into a "+N" overlay.
            val showMoreIndicator = attachments.size > 4

            val firstAttachment = attachments[0]
            val secondAttachment = attachments[1]
            val thirdAttachment = attachments[2]
            val lastAttachment = attachments[3]

            val firstIsVideo: Boolean
            val firstImageUrl: String
            // Image tiles hide their play overlay so a reused row does not keep one from a video.
            if (firstAttachment.type.toInt() == 1) {
                bindingFourCollage.boxPlayIconVideoImageTopStart.visibility = View.GONE
                firstImageUrl = getAttachmentUrl(firstAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
                firstIsVideo = false
            } else {
                bindingFourCollage.boxPlayIconVideoImageTopStart.visibility = View.VISIBLE
                // The play overlay box gets the square half-width tile size: min((screen - 93) /
                // 2, 130)dp wide and 4dp shorter.
                resizeImageLayoutWithRatio(1f, bindingFourCollage.boxPlayIconVideoImageTopStart, descriptionMessageLTV, boxGeneral, true)
                // Video tiles load the first URL of the thumbnail pair, with the square thumbnail
                // id from the metadata, or "" when there is none.
                val url = getThumbnailUrls(firstAttachment.metadata?.thumbnailId1By1AR ?: "", firstAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
                firstIsVideo = true
                firstImageUrl = url
            }

            val secondIsVideo: Boolean
            val secondImageUrl: String
            if (secondAttachment.type.toInt() == 1) {
                bindingFourCollage.boxPlayIconVideoImageTopEnd.visibility = View.GONE
                secondImageUrl = getAttachmentUrl(secondAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
                secondIsVideo = false
            } else {
                bindingFourCollage.boxPlayIconVideoImageTopEnd.visibility = View.VISIBLE
                resizeImageLayoutWithRatio(1f, bindingFourCollage.boxPlayIconVideoImageTopEnd, descriptionMessageLTV, boxGeneral, true)
                val url = getThumbnailUrls(secondAttachment.metadata?.thumbnailId1By1AR ?: "", secondAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
                secondIsVideo = true
                secondImageUrl = url
            }

            val thirdIsVideo: Boolean
            val thirdImageUrl: String
            if (thirdAttachment.type.toInt() == 1) {
                bindingFourCollage.boxPlayIconVideoImageBottomStart.visibility = View.GONE
                thirdImageUrl = getAttachmentUrl(thirdAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
                thirdIsVideo = false
            } else {
                bindingFourCollage.boxPlayIconVideoImageBottomStart.visibility = View.VISIBLE
                resizeImageLayoutWithRatio(1f, bindingFourCollage.boxPlayIconVideoImageBottomStart, descriptionMessageLTV, boxGeneral, true)
                val url = getThumbnailUrls(thirdAttachment.metadata?.thumbnailId1By1AR ?: "", thirdAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
                thirdIsVideo = true
                thirdImageUrl = url
            }

            val lastIsVideo: Boolean
            val lastImageUrl: String
            if (lastAttachment.type.toInt() == 1) {
                bindingFourCollage.boxPlayIconVideoImageBottomEnd.visibility = View.GONE
                lastImageUrl = getAttachmentUrl(lastAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
                lastIsVideo = false
            } else {
                bindingFourCollage.boxPlayIconVideoImageBottomEnd.visibility = View.VISIBLE
                resizeImageLayoutWithRatio(1f, bindingFourCollage.boxPlayIconVideoImageBottomEnd, descriptionMessageLTV, boxGeneral, true)
                val url = getThumbnailUrls(lastAttachment.metadata?.thumbnailId1By1AR ?: "", lastAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
                lastIsVideo = true
                lastImageUrl = url
            }

            // The overlay and its text get the same square size as the tiles, so they cover the
            // last tile exactly.
            if (showMoreIndicator) {
                bindingFourCollage.shadowMoreAttachment.visibility = View.VISIBLE
                bindingFourCollage.txtShadow.visibility = View.VISIBLE
                // The overlay covers the fourth tile, so its play overlay is hidden even when it
                // is a video.
                bindingFourCollage.boxPlayIconVideoImageBottomEnd.visibility = View.GONE
                // N counts the fourth tile plus every hidden one. For example, six media give
                // "+3", since three tiles are shown in full.
                val numNextAttachments = attachments.size - 3
                bindingFourCollage.txtShadow.text = "+" + numNextAttachments
                resizeImageLayoutWithRatio(1f, bindingFourCollage.shadowMoreAttachment, descriptionMessageLTV, boxGeneral, true)
                resizeImageLayoutWithRatio(1f, bindingFourCollage.txtShadow, descriptionMessageLTV, boxGeneral, true)
            } else {
                bindingFourCollage.shadowMoreAttachment.visibility = View.GONE
                bindingFourCollage.txtShadow.visibility = View.GONE
            }

            // This drawable is passed as the placeholder of video tiles only. Image tiles load
            // with no placeholder.
            val drawablePlay = AppCompatResources.getDrawable(bindingFourCollage.imageTopStart.context, R.drawable.background_popup_layout)

            loadAttachmentImage(
                firstImageUrl, bindingFourCollage.imageTopStart,
                firstAttachment.revokeOwner, if (firstIsVideo) drawablePlay else null, null
            )
            loadAttachmentImage(
                secondImageUrl, bindingFourCollage.imageTopEnd,
                secondAttachment.revokeOwner, if (secondIsVideo) drawablePlay else null, null
            )
            loadAttachmentImage(
                thirdImageUrl, bindingFourCollage.imageBottomStart,
                thirdAttachment.revokeOwner, if (thirdIsVideo) drawablePlay else null, null
            )
            loadAttachmentImage(
                lastImageUrl, bindingFourCollage.imageBottomEnd,
                lastAttachment.revokeOwner, if (lastIsVideo) drawablePlay else null, null
            )

            // Each call also sets the description and the box to the full text-body width, so
            // calling it four times gives the same result as calling it once.
            resizeImageLayoutWithRatio(1f, bindingFourCollage.imageTopStart, descriptionMessageLTV, boxGeneral, true)
            resizeImageLayoutWithRatio(1f, bindingFourCollage.imageTopEnd, descriptionMessageLTV, boxGeneral, true)
            resizeImageLayoutWithRatio(1f, bindingFourCollage.imageBottomStart, descriptionMessageLTV, boxGeneral, true)
            resizeImageLayoutWithRatio(1f, bindingFourCollage.imageBottomEnd, descriptionMessageLTV, boxGeneral, true)
        }
    }

    /**
     * For a revoked attachment, a fixed revoked-attachment image is loaded instead of url, with
     * the same placeholder and callback. The url is ignored in that case.
     */
    fun loadAttachmentImage(
        url: String,
        containerImage: ImageView,
        isRevoked: Boolean,
        placeholderDrawable: Any?,
        callback: ImageLoader.ImageLoaderCompanion.LoadCallback?
    ) {
        if (isRevoked) {
            containerImage.loadUrl(
                "https://media-assets.example/images/attachments/deleted_document.png",
                placeholderDrawable, false,
                containerImage.context, callback)
        } else {
            containerImage.loadUrl(url, placeholderDrawable, false, containerImage.context, callback)
        }
    }

    /**
     * Like loadAttachmentImage, but the content is a bitmap already in memory. Revoked items still
     * load the fixed revoked image over the network.
     */
    fun loadBitmapImage(
        bitmap: Bitmap,
        containerImage: ImageView,
        isRevoked: Boolean,
        placeholderDrawable: Any?,
        callback: ImageLoader.ImageLoaderCompanion.LoadCallback?
    ) {
        if (isRevoked) {
            containerImage.loadUrl(
                "https://media-assets.example/images/attachments/deleted_document.png",
                placeholderDrawable, false,
                containerImage.context, callback)
        } else {
            containerImage.loadBitmap(bitmap, placeholderDrawable, false, containerImage.context, false, callback)
        }
    }

    /**
     * Same revoked handling as loadAttachmentImage. Revoked items load without a placeholder, and
     * the others use the profile placeholder drawable.
     */
    fun loadImageWithPlaceholder(
        url: String,
        containerImage: ImageView,
        isRevoked: Boolean,
        callback: ImageLoader.ImageLoaderCompanion.LoadCallback?
    ) {
        if (isRevoked) {
            containerImage.loadUrl(
                "https://media-assets.example/images/attachments/deleted_document.png",
                null, false,
                containerImage.context, callback)
        } else {
            containerImage.loadUrl(url,
                R.drawable.sb_profile_pic_placeholder,
                false, containerImage.context, callback)
        }
    }

    /**
     * Fills a three-tile layout: a tall tile at the start and two stacked tiles at the end. There
     * is no filtering, so the list needs at least three items, or indexing throws, and any type
     * other than 1 is treated as a video.
     */
    fun bindThreeImageCollage(
        bindingThreeCollage: ItemAttachmentThreeCollageBinding,
        descriptionMessageLTV: View,
        boxGeneral: ConstraintLayout,
        attachments: List<InfoAttachment>,
        isSharedChat: Boolean,
        chatSbcode: String?,
        credentials: Credentials?,
        accessToken: String?
    ) {
        bindingThreeCollage.root.visibility = View.VISIBLE
        bindingThreeCollage.boxProgressSending.visibility = View.GONE
        bindingThreeCollage.progressSending.visibility = View.GONE

        val firstAttachment = attachments[0]
        val secondAttachment = attachments[1]
        val lastAttachment = attachments[2]

        val firstIsVideo: Boolean
        val firstImageUrl: String
        // Image tiles hide their box. The video box gets the same size as its image below, so the
        // play overlay lines up.
        if (firstAttachment.type.toInt() == 1) {
            bindingThreeCollage.boxImageStart.visibility = View.GONE
            firstImageUrl = getAttachmentUrl(firstAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
            firstIsVideo = false
        } else {
            bindingThreeCollage.boxImageStart.visibility = View.VISIBLE

            // The start tile uses fitHeight true, which doubles its height. With 130dp width and
            // ratio 1.5, it is 130x173dp, as tall as the two end tiles together.
            resizeImageLayoutHalfWidth(1.5f, bindingThreeCollage.boxImageStart, descriptionMessageLTV, boxGeneral, true)

            val url = getThumbnailUrls(firstAttachment.metadata?.thumbnailId1By1AR ?: "", firstAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
            firstIsVideo = true
            firstImageUrl = url
        }

        val secondIsVideo: Boolean
        val secondImageUrl: String
        if (secondAttachment.type.toInt() == 1) {
            bindingThreeCollage.boxImageTopEnd.visibility = View.GONE
            secondImageUrl = getAttachmentUrl(secondAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
            secondIsVideo = false
        } else {
            bindingThreeCollage.boxImageTopEnd.visibility = View.VISIBLE
            // The end tiles use fitHeight false. With 130dp width and ratio 1.5, each is about
            // 130x87dp.
            resizeImageLayoutHalfWidth(1.5f, bindingThreeCollage.boxImageTopEnd, descriptionMessageLTV, boxGeneral, false)

            val url = getThumbnailUrls(secondAttachment.metadata?.thumbnailId1By1AR ?: "", secondAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
            secondIsVideo = true
            secondImageUrl = url
        }

        val lastIsVideo: Boolean
        val lastImageUrl: String
        if (lastAttachment.type.toInt() == 1) {
            bindingThreeCollage.boxBottomEnd.visibility = View.GONE
            lastImageUrl = getAttachmentUrl(lastAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
            lastIsVideo = false
        } else {
            bindingThreeCollage.boxBottomEnd.visibility = View.VISIBLE
            resizeImageLayoutHalfWidth(1.5f, bindingThreeCollage.boxBottomEnd, descriptionMessageLTV, boxGeneral, false)

            val url = getThumbnailUrls(lastAttachment.metadata?.thumbnailId1By1AR ?: "", lastAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
            lastIsVideo = true
            lastImageUrl = url
        }


        // The placeholder given to video tiles only. Image tiles load with none.
        val drawablePlay = AppCompatResources.getDrawable(bindingThreeCollage.imageStart.context, R.drawable.background_popup_layout)

        loadAttachmentImage(
            firstImageUrl, bindingThreeCollage.imageStart,
            firstAttachment.revokeOwner, if (firstIsVideo) drawablePlay else null, null
        )
        loadAttachmentImage(
            secondImageUrl, bindingThreeCollage.imageTopEnd,
            secondAttachment.revokeOwner, if (secondIsVideo) drawablePlay else null, null
        )
        loadAttachmentImage(
            lastImageUrl, bindingThreeCollage.imageBottomEnd,
            lastAttachment.revokeOwner, if (lastIsVideo) drawablePlay else null, null
        )

        // Sizing runs after the loads are started. Each call also resets the description and the
        // box to min(screen - 93, 260)dp.
        resizeImageLayoutHalfWidth(1.5f, bindingThreeCollage.imageStart, descriptionMessageLTV, boxGeneral, true)
        resizeImageLayoutHalfWidth(1.5f, bindingThreeCollage.imageTopEnd, descriptionMessageLTV, boxGeneral, false)
        resizeImageLayoutHalfWidth(1.5f, bindingThreeCollage.imageBottomEnd, descriptionMessageLTV, boxGeneral, false)
    }

    /**
     * Two square half-width tiles side by side. The list needs at least two items, and any type
     * other than 1 is loaded as a video thumbnail with a play overlay.
     */
    fun bindTwoImageCollage(
        bindingTwoCollage: ItemAttachmentTwoCollageBinding,
        descriptionMessageLTV: View,
        boxGeneral: ConstraintLayout,
        attachments: List<InfoAttachment>,
        isSharedChat: Boolean,
        chatSbcode: String?,
        credentials: Credentials?,
        accessToken: String?
    ) {
        bindingTwoCollage.root.visibility = View.VISIBLE
        bindingTwoCollage.sendingProgress.visibility = View.GONE
        bindingTwoCollage.progressSendingBox.visibility = View.GONE

        // Only the first two attachments are shown, and any more are ignored here.
        val firstAttachment = attachments[0]
        val secondAttachment = attachments[1]

        val firstIsVideo: Boolean
        val firstImageUrl: String
        if (firstAttachment.type.toInt() == 1) {
            bindingTwoCollage.playIconVideoImageStartBox.visibility = View.GONE
            firstImageUrl = getAttachmentUrl(firstAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
            firstIsVideo = false
        } else {
            bindingTwoCollage.playIconVideoImageStartBox.visibility = View.VISIBLE
            resizeImageLayoutWithRatio(1f, bindingTwoCollage.playIconVideoImageStartBox, descriptionMessageLTV, boxGeneral, true)
            val url = getThumbnailUrls(firstAttachment.metadata?.thumbnailId1By1AR ?: "", firstAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
            firstIsVideo = true
            firstImageUrl = url
        }

        val secondIsVideo: Boolean
        val secondImageUrl: String
        if (secondAttachment.type.toInt() == 1) {
            bindingTwoCollage.playIconVideoImageEndBox.visibility = View.GONE
            secondImageUrl = getAttachmentUrl(secondAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken)
            secondIsVideo = false
        } else {
            bindingTwoCollage.playIconVideoImageEndBox.visibility = View.VISIBLE
            resizeImageLayoutWithRatio(1f, bindingTwoCollage.playIconVideoImageEndBox, descriptionMessageLTV, boxGeneral, true)
            val url = getThumbnailUrls(secondAttachment.metadata?.thumbnailId1By1AR ?: "", secondAttachment.identifier, isSharedChat, chatSbcode, credentials, accessToken).first
            secondIsVideo = true
            secondImageUrl = url
        }


        val drawablePlay = AppCompatResources.getDrawable(bindingTwoCollage.startImage.context, R.drawable.background_popup_layout)

        loadAttachmentImage(
            firstImageUrl, bindingTwoCollage.startImage,
            firstAttachment.revokeOwner, if (firstIsVideo) drawablePlay else null, null
        )
        loadAttachmentImage(
            secondImageUrl, bindingTwoCollage.endImage,
            secondAttachment.revokeOwner, if (secondIsVideo) drawablePlay else null, null
        )

        // Both tiles use fitHeight, so each is min((screen - 93) / 2, 130)dp wide and 4dp shorter.
        // On a 360dp screen that is 130x126dp.
        resizeImageLayoutWithRatio(1f, bindingTwoCollage.startImage, descriptionMessageLTV, boxGeneral, true)
        resizeImageLayoutWithRatio(1f, bindingTwoCollage.endImage, descriptionMessageLTV, boxGeneral, true)
    }

    /**
     * Picks one type by a fixed priority, where earlier checks win. For example, image=1 with
     * file=3 gives Image. Text and long text are counted together and come before contact, and all
     * zeros give null.
     */
    fun NumTypeAttachments.getPrimaryAttachmentType(): ChatsAdapter.AttachmentType? =
        when {
            image > 0    -> ChatsAdapter.AttachmentType.Image
            video > 0    -> ChatsAdapter.AttachmentType.Video
            map > 0      -> ChatsAdapter.AttachmentType.Map
            audio > 0    -> ChatsAdapter.AttachmentType.Audio
            file > 0     -> ChatsAdapter.AttachmentType.File
            link > 0     -> ChatsAdapter.AttachmentType.Link
            typeText + longText > 0 -> ChatsAdapter.AttachmentType.Nattachments
            contact > 0  -> ChatsAdapter.AttachmentType.Contact
            else         -> null
        }

    /**
     * A half-width tile: min((screen - 93) / 2, 130)dp wide. The height is width / aspectRatio,
     * doubled when fitHeight is true, so a tall tile can span two short ones.
     */
    fun resizeImageLayoutHalfWidth(
        aspectRatio: Float,
        containerImage: View,
        containerDescriptionMessage: View,
        boxGeneral: ConstraintLayout,
        fitHeight: Boolean
    ) {
        val displayMetrics = containerImage.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        // For example, with a 360dp screen, (360 - 93) / 2 = 133.5, which the cap brings down to
        // 130.
        val maxAvailableWidthDp = (screenWidthDp - 93) / 2
        val effectiveWidthDp = maxAvailableWidthDp

        val targetWidthDp = effectiveWidthDp.coerceAtMost(130f)
        // With ratio 1.5, the height is 86.7dp normally and 173.3dp with fitHeight.
        val targetHeightDp = if (!fitHeight) targetWidthDp / aspectRatio else (targetWidthDp / aspectRatio * 2)

        containerImage.layoutParams.width = toPixels(displayMetrics.density, targetWidthDp)
        containerImage.layoutParams.height = toPixels(displayMetrics.density, targetHeightDp)
        containerImage.requestLayout()

        // The text body uses the full available width and is not halved, so it spans both columns.
        val textBodyWidth = (screenWidthDp - 93).coerceAtMost(260f)
        containerDescriptionMessage.layoutParams.width = toPixels(displayMetrics.density, textBodyWidth)
        boxGeneral.layoutParams.width = toPixels(displayMetrics.density, textBodyWidth)
    }

    /**
     * Adds 0.5 before truncating, so positive values round half up. For example, 130dp at density
     * 2.75 is 357.5 + 0.5, giving 358px.
     */
    fun toPixels(density: Float, dpValue: Float): Int {
        return (dpValue * density + 0.5f).toInt()
    }

    /**
     * Delegates to ChatMessageAdapter, which builds the URL from the chat context and credentials.
     * The collages and pager use it for type-1 images.
     */
    fun getAttachmentUrl(
        attachmentID: String,
        isSharedChat: Boolean,
        chatSbcode: String?,
        credentials: Credentials?,
        accessToken: String?
    ): String = ChatMessageAdapter.getCloudAttachmentUrl(attachmentID, isSharedChat, chatSbcode, credentials, accessToken)

    /**
     * Delegates the building of the map image URL for a coordinates string to ChatMessageAdapter.
     */
    fun getCoordinatesMapUrl(coordinates: String): String = ChatMessageAdapter.buildStaticMapUrl(coordinates)

    /**
     * Returns a pair of URLs. In this object, the collages and the media preview use first, and
     * the pager uses second.
     */
    fun getThumbnailUrls(
        thumbnailId1By1AR: String,
        attachmentID: String,
        isSharedChat: Boolean,
        chatSbcode: String?,
        credentials: Credentials?,
        accessToken: String?
    ): Pair<String, String> = ChatMessageAdapter.getVideoThumbnailUrls(thumbnailId1By1AR, attachmentID, isSharedChat, chatSbcode, credentials, accessToken)

    /**
     * 25 palette colours, indexed by getChatAvatarColor.
     */
    private val HEX_COLORS = listOf(
        "#ED0A3F",
        "#C32148",
        "#299617",
        "#FA5B3D",
        "#2243B6",
        "#2E5894",
        "#A83731",
        "#C46210",
        "#58427C",
        "#FE4C40",
        "#C39953",
        "#008080",
        "#652DC1",
        "#92926E",
        "#E6BC5C",
        "#736A62",
        "#253529",
        "#733380",
        "#44D7A8",
        "#45A27D",
        "#A50B5E",
        "#4997D0",
        "#BBB477",
        "#D98695",
        "#0081AB",
    )

    /**
     * Group chats get a palette colour derived from the [sbcode]; other chats get a fixed colour.
     */
    fun getChatAvatarColor(sbcode: String, chatType: ChatMessageAdapter.ChatType): Int {
        // hashCode can be negative, so the remainder lies in -24..24, and abs brings it into
        // 0..24. The same sbcode always gets the same colour.
        val randomNumber = abs(sbcode.hashCode() % (HEX_COLORS.size))
        return if (chatType == ChatMessageAdapter.ChatType.GROUP_CHAT) {
            Color.parseColor(HEX_COLORS[randomNumber])
        } else {
            Color.parseColor("#A83731")
        }
    }

    /**
     * Looks up the display name of a chat.
     */
    fun getChatNameBySbcode(sbcode: String): String? {
        // Reads the display name from the current container's database. The result is nullable.
        return AppContainer.current().database.getDisplayName(sbcode)
    }


    /** The speed a speed button's label stands for; the inverse of [speedToLabel]. */
    fun getPlaybackSpeed(speedAudio: Button): Float =
        when (speedAudio.text.toString()) {
            "1.5x" -> 1.5f
            "2x" -> 2.0f
            else -> 1.0f
        }

    /**
     * The float must equal 1.5 or 2.0 exactly. Any other speed, such as 1.25, maps to "1x", so
     * only the three labels used by toggleAudioSpeed round-trip.
     */
    fun speedToLabel(speed: Float): String =
        when (speed) {
            1.5f -> "1.5x"
            2.0f -> "2x"
            else -> "1x"
        }
}
