/*
 * Backs a single RecyclerView that shows unified search results in four sections: agenda contacts,
 * network contacts, chat messages and drive files. Each section has a header row, so the list
 * always has four rows even when every section is empty. The set methods each replace one backing
 * list and refresh the whole list. Every position is then mapped to a view type and a list index
 * using the sizes of the earlier sections. Binding looks up the item, fills its rows with names,
 * highlighted message text, attachment previews and icons, and sends clicks to the three listeners
 * passed in. The current query is read only when header or message rows are bound.
 */
package com.renlenix.ui.adapters.searchAnyThingAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.ThemeUtils
import com.renlenix.data.chatPreviews.AttachmentPreview
import com.renlenix.data.chatPreviews.AudioPreview
import com.renlenix.data.chatPreviews.ChatPreview
import com.renlenix.data.chatPreviews.ImagePreview
import com.renlenix.data.chatPreviews.ImagePreview2
import com.renlenix.data.chatPreviews.MapPreview
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.ContactGroupCache
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemContactHeaderBinding
import com.renlenix.spotbroslib.databinding.ItemContactPickerBinding
import com.renlenix.spotbroslib.databinding.ItemDriveSearchBinding
import com.renlenix.spotbroslib.databinding.ItemMessageSearchBinding
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.MapUtils
import com.renlenix.utils.SizeFormatter
import com.renlenix.utils.UtilSearchAnyThing
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import app.chat.message.ConversationMessage
import listeners.ChatItemListener
import listeners.DriveActionListener
import listeners.ViewUserListener
import app.messages.Attachment3
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Row clicks go to listenerViewUser for contacts, listenerDrive for files and listenerMessage for
 * chats. The context passed in is used for strings, colors and extension icons.
 */
class SearchAnyThingAdapter(
    private val context: Context,
    private val listenerViewUser: ViewUserListener,
    private val listenerDrive: DriveActionListener,
    private val listenerMessage: ChatItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //Contacts
    private val agendaItems = mutableListOf<UserProfile>()
    private val networkItems = mutableListOf<UserProfile>()

    // Messages
    private val chatItems = mutableListOf<ConversationMessage>()
    /**
     * Taken once from the AppContainer singleton when the adapter is built; bindChatItem uses it
     * to tell group chats from one-to-one chats.
     */
    private val contactCache: ContactGroupCache = AppContainer.getInstance().database.contactGroupCache

    /**
     * Starts empty and changes only through setSearchQuery. Headers and message highlighting read
     * it only when they are next bound.
     */
    private var searchQuery = ""

    /**
     * The Int constants are RecyclerView view types returned by resolveViewType. The String
     * constants are compared against UserProfile.userType to pick a contact icon.
     */
    companion object {
        private const val TYPE_CONTACT = 1
        private const val TYPE_CONTACT_SECONDARY = 2
        private const val TYPE_MESSAGE_ITEM = 3
        private const val TYPE_CHATS_HEADER = 4
        private const val TYPE_USER_HEADER = 5
        private const val TYPE_NETWORK_HEADER = 6
        private const val TYPE_DRIVE_HEADER = 7
        private const val TYPE_FILE_ITEM = 8
        const val TYPE_HUMAN = "HUMAN"
        const val TYPE_GPS_TRACKER = "GPS_TRACKER"
        const val TYPE_IP_WEBCAM = "IP_WEBCAM"
        const val TYPE_CHAT_BOT = "CHAT_BOT"
        const val TYPE_GROUP = "GROUP"

        /**
         * The argument must be a MapPreview, because the cast is unchecked and only
         * UnsupportedEncodingException is caught. The map data is URL-encoded as UTF-8 before it
         * is put into the static map URL. If encoding fails, the result is an empty string.
         */
        fun encodeAttachmentPreview(attachmentPreviewData: AttachmentPreview): String {
            return try {
                val capturedMapPreview = attachmentPreviewData as MapPreview
                val encodedDate = URLEncoder.encode(capturedMapPreview.mapData, "UTF-8")
                val mapImageUrl = MapUtils.getStaticMapUrl(encodedDate)
                mapImageUrl
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Bolds only the first case-insensitive occurrence of query. For example, "Hello World" with
     * "wor" gives start 6 and end 9, so "Wor" is bold. Text without a match comes back unstyled.
     */
    private fun highlightMatch(text: String, query: String): CharSequence {
        val spannable = SpannableStringBuilder(text)
        if (text.contains(query, ignoreCase = true)) {
            val start = text.indexOf(query, ignoreCase = true)
            val end = start + query.length
            if (start >= 0 && end <= text.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start, end,
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Styles the first case-insensitive occurrence of each query. The first query is bolded; the
     * second is bolded and tinted with primary_info_color. Nothing is styled unless the first
     * query occurs in the text.
     */
    private fun highlightTwoMatches(text: String, firstQuery: String, secondQuery: String): CharSequence {
        val spannable = SpannableStringBuilder(text)

        if (text.contains(firstQuery, ignoreCase = true)) {
            // First match
            val firstStart = text.indexOf(firstQuery, ignoreCase = true)
            val firstEnd = firstStart + firstQuery.length

            // Second match
            val secondStart = text.indexOf(secondQuery, ignoreCase = true)
            val secondEnd = secondStart + secondQuery.length

            if (firstStart >= 0 && firstEnd <= text.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    firstStart, firstEnd,
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            if (secondStart >= 0 && secondEnd <= text.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    secondStart, secondEnd,
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            spannable.setSpan(
                ForegroundColorSpan(context.getColor(R.color.primary_info_color)),
                secondStart,
                secondEnd,
                android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannable
    }


    /**
     * The description, which is built from the current query, is shown only when the file section
     * is empty.
     */
    private fun bindDriveHeader(holder: SearchAnyThingAdapterHeaderDriveViewHolder) {
        holder.titleView.setTextColor(ThemeUtils.getColorPrimary(context))
        val data = context.getString(R.string.title_drive)
        val description = context.getString(R.string.drive_description_header,searchQuery)
        holder.titleView.text = data

        holder.descriptionView.text = description
        if(fileItems.isEmpty()) {
            holder.descriptionLayout.visibility = View.VISIBLE
        } else {
            holder.descriptionLayout.visibility = View.GONE
        }
    }

    /**
     * Same pattern as the drive header, but for the chat section. The description is visible only
     * when chatItems is empty.
     */
    private fun bindChatsHeader(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as SearchAnyThingAdapterHeaderMessageViewHolder
        headerHolder.titleView.setTextColor(ThemeUtils.getColorPrimary(context))
        val data = context.getString(R.string.title_chats)
        val description = context.getString(R.string.chats_description_header,searchQuery)
        headerHolder.titleView.text = data
        headerHolder.descriptionView.text = description
        if(chatItems.isEmpty()) {
            headerHolder.descriptionLayout.visibility = View.VISIBLE
        } else {
            headerHolder.descriptionLayout.visibility = View.GONE
        }
    }

    /**
     * onBindViewHolder passes the row position as type. Position 0 is the agenda header; any other
     * position bound here is the network header.
     */
    private fun bindUserHeader(holder: RecyclerView.ViewHolder, type: Int) {
        val headerHolder = holder as SearchAnyThingAdapterHeaderUserViewHolder
        headerHolder.titleView.setTextColor(ThemeUtils.getColorPrimary(context))
        val data: String
        val description: String
        val checkDescriptionIsEmpty: Boolean
        if (type == 0) {
            data = context.getString(R.string.agenda)
            description = context.getString(R.string.agenda_description_header,searchQuery)
            checkDescriptionIsEmpty = agendaItems.isEmpty()
            headerHolder.titleView.visibility = View.VISIBLE
        } else {
            data = context.getString(R.string.network_directory)
            // Network results are described as needing more input while the query is shorter than
            // three characters.
            description = if (searchQuery.length < 3) {
                context.getString(R.string.search_values)
            } else {
                context.getString(R.string.network_directory_description_header,searchQuery)
            }
            checkDescriptionIsEmpty = networkItems.isEmpty()
        }
        headerHolder.titleView.text = data

        headerHolder.descriptionView.text = description

        if(checkDescriptionIsEmpty){
            headerHolder.descriptionLayout.visibility = View.VISIBLE
        } else {
            headerHolder.descriptionLayout.visibility = View.GONE
        }
    }

    /**
     * Files start after the four headers and all earlier items. For example, with 2 agenda, 3
     * network and 2 chat items, position 11 gives offset 0. Positions outside fileItems leave the
     * row unbound.
     */
    private fun bindFileItem(holder: SearchItemViewHolders.Companion.DriveItemViewHolder, position: Int) {
        val offset = position - (agendaItems.size + networkItems.size + chatItems.size + 4)
        if (offset < 0 || offset >= fileItems.size) return
        val item = fileItems[offset]
        val colorTransparent = R.color.transparent_color

        holder.nameCollection.text = "/" +item.collection
        holder.nameItem.text = item.name
        holder.sizeItem.text = SizeFormatter.formatBytes(item.size.toLong())
        holder.alphaIcon.setBackgroundColor(context.getColor(colorTransparent))

        // The extension is the text after the last dot, for example "report.final.pdf" gives
        // "pdf". A name without a dot is used whole.
        val nameListFile = item.name?.split(".")?.last()
        val drawable  = if (nameListFile != null) {
            val cloudUtils = CloudUtils.getExtensionIcon(context, nameListFile)
            cloudUtils
        } else { null }

        val fileCategory = UtilSearchAnyThing.parseCategory(item.category)

        // Each branch sets the play icon and both backgrounds itself, because recycled holders
        // keep whatever a previous file set.
        when(fileCategory) {
            FileCategory.Video -> {
                val nameTypeItem = context.getString(R.string.generic_video_file_description).uppercase()
                holder.nameTypeItem.text = nameTypeItem
                // Video and image rows load a thumbnail URL signed with the session's sbCode,
                // token and hash, over a translucent black background. The extension icon is
                // passed along with the URL.
                val url = SignedUrls.buildSignedUrl(
                    AppContainer.getInstance().session.sbCode,
                    item.thumbnail,
                    AppContainer.getInstance().session.token,
                    AppContainer.getInstance().session.hash
                )
                val colorBlackAlpha = R.color.black_alpha
                holder.alphaIcon.setBackgroundColor(context.getColor(colorBlackAlpha))
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(colorBlackAlpha))
                holder.iconType.loadUrl(url, drawable, false, holder.iconType.context, null)
                holder.iconPlayVideo.visibility = View.VISIBLE
            }
            // Audio, generic files and other categories show only the extension icon on
            // transparent backgrounds. They differ only in their type label.
            FileCategory.Audio -> {
                val nameTypeItem = context.getString(R.string.generic_audio_file_description).uppercase()
                holder.nameTypeItem.text = nameTypeItem
                holder.iconType.setImageDrawable(drawable)
                holder.iconType.setBackgroundColor(
                    context.getColor(
                        colorTransparent
                    )
                )
                holder.alphaIcon.setBackgroundColor(
                    context.getColor(
                        colorTransparent
                    )
                )
                holder.iconPlayVideo.visibility = View.GONE
            }

            FileCategory.Image -> {
                val nameTypeItem = context.getString(R.string.generic_image_file_description).uppercase()
                holder.nameTypeItem.text = nameTypeItem
                val url = SignedUrls.buildSignedUrl(
                    AppContainer.getInstance().session.sbCode,
                    item.thumbnail,
                    AppContainer.getInstance().session.token,
                    AppContainer.getInstance().session.hash
                )
                val colorBlackAlpha = R.color.black_alpha
                holder.alphaIcon.setBackgroundColor(context.getColor(colorBlackAlpha))
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(colorBlackAlpha))
                holder.iconType.loadUrl(url, drawable, false, holder.iconType.context, null)
                holder.iconPlayVideo.visibility = View.GONE
            }

            FileCategory.File -> {
                val nameTypeItem = context.getString(R.string.generic_cloud_iten_description).uppercase()
                holder.nameTypeItem.text = nameTypeItem
                holder.iconType.setImageDrawable(drawable)
                holder.iconType.setBackgroundColor(
                    context.getColor(
                        colorTransparent
                    )
                )
                holder.alphaIcon.setBackgroundColor(
                    context.getColor(
                        colorTransparent
                    )
                )
                holder.iconPlayVideo.visibility = View.GONE
            }

            FileCategory.Other -> {
                val nameTypeItem = context.getString(R.string.generic_other_description).uppercase()
                holder.nameTypeItem.text = nameTypeItem
                holder.iconType.setImageDrawable(drawable)
                holder.iconType.setBackgroundColor(
                    context.getColor(
                        colorTransparent
                    )
                )
                holder.alphaIcon.setBackgroundColor(
                    context.getColor(
                        colorTransparent
                    )
                )
                holder.iconPlayVideo.visibility = View.GONE
            }
        }

        // The holder is passed with the item so the drive listener can work with the row that was
        // clicked.
        holder.boxItemDrive.setOnClickListener { listenerDrive.onItemClick(item, holder) }
        holder.moreDetailsItem.setOnClickListener { listenerDrive.onMoreDetailsClick(item, holder) }
    }

    /**
     * Chats follow both contact sections and three headers. For example, with 2 agenda and 3
     * network items, position 8 is chat 0. Out-of-range positions are ignored.
     */
    private fun bindChatItem(holder: SearchItemViewHolders.Companion.MessageItemViewHolder, position: Int) {
        val chatOffset = position - (agendaItems.size + networkItems.size + 3)
        if (chatOffset < 0 || chatOffset >= chatItems.size) return

        val item = chatItems[chatOffset]
        // A hit in the group cache marks the chat as a group. It supplies the title and is passed
        // as the second argument of onChatClick.
        val groupCacheData = contactCache.getGroup(item.chatSbCode)
        // "1" marks a message sent by the current user
        val isFromMe = item.ownMessage == "1"

        if (groupCacheData !=null){
            // For non-group chats the title falls back to the database display name of the chat
            // code.
            holder.nameChat.text = groupCacheData.name.toString()
        } else {
            holder.nameChat.text = AppContainer.getInstance().database.getDisplayName(item.chatSbCode)
        }

        // Message text
        holder.aboutMessage.text = ""
        // The message is prefixed with "me" or the sender's display name. The query and that
        // prefix are then highlighted through highlightTwoMatches.
        item.message?.let { msgText ->
            val textCompleted: String
            val userCompleted = AppContainer.getInstance().database.getDisplayName(item.sbCode)
            if (isFromMe) {
                val me = context.getString(R.string.me)
                textCompleted = "$me: $msgText"
                val highlightedMessageText = highlightTwoMatches(
                    textCompleted,
                    searchQuery,
                    me
                )
                holder.aboutMessage.text = highlightedMessageText
            } else{
                textCompleted = "$userCompleted: $msgText"
                val highlightedMessageText = highlightTwoMatches(
                    textCompleted,
                    searchQuery,
                    userCompleted
                )
                holder.aboutMessage.text = highlightedMessageText

            }
        }
        // The attachment preview is bound after the text and before the time; it may hide or show
        // the preview box.
        bindChatPreview(item,holder)
        // Time
        item.createdDate?.toLong()?.let { time ->
            holder.timeMessage.text = formatTimestamp(time)
        }
        // Click
        holder.layoutItemContactPicker.setOnClickListener {
            // Both the row and the text/attachment box open the same chat with the same group
            // flag.
            listenerMessage.onChatClick(item,groupCacheData!=null)
        }
        holder.boxAboutAndAttachment.setOnClickListener {
            listenerMessage.onChatClick(item,groupCacheData!=null)
        }
    }

    /**
     * Agenda users start at position 1, just after the user header. Network users start after the
     * agenda items and the network header; for example, with 2 agenda items, position 4 is network
     * user 0.
     */
    private fun bindContactItem(holder: RecyclerView.ViewHolder, position: Int, isAgenda: Boolean) {
        val user = if (isAgenda) {
            agendaItems[position - 1]
        } else {
            val idx = position - (agendaItems.size + 2)
            if (idx < 0 || idx >= networkItems.size) return
            networkItems[idx]
        }

        // The holder class decides which binder runs and therefore which flag is sent to the click
        // listener.
        user?.let {
            when (holder) {
                is ContactItemViewHolder -> bindContactItemViewHolder(holder, it)
                is ContactItemSecondaryViewHolder -> bindContactItemSecondaryViewHolder(holder, it)
            }
        }
    }

    /**
     * Loading is skipped when buildAvatarUrl returns null or empty, so the image view keeps its
     * current content.
     */
    private fun loadContactImage(imageView: ImageView, user: UserProfile) {
        val imageUrl = buildAvatarUrl(user)
        val imageSizeType = 7
        // Uses the size that ImageSizes returns for type 7, and RenleNixApplication's context
        // instead of the adapter context.
        val imageSize = ImageSizes.getImageSize(imageSizeType)
        if (!DisplayFormatUtils.isNullOrEmpty(imageUrl)) {
            imageView.loadUrl(imageUrl ?: "",imageSize, true, RenleNixApplication.getAppContext(), null)
        }
    }

    /**
     * The preview JSON is parsed on every bind, and the box is shown only when parsing returns a
     * preview.
     */
    private fun bindChatPreview(item: ConversationMessage, holder: SearchItemViewHolders.Companion.MessageItemViewHolder){
        val attachmentPreviewData = AttachmentPreview.fromJsonString(item.attachmentPreviewData)
        if (attachmentPreviewData != null) {
            holder.boxPreviewAttachment.visibility = View.VISIBLE
            // The numeric type picks a binder, which runs only when the parsed object has the
            // matching class: 1 image, 2 audio, 3 ImagePreview2 video, 4 map, 10 file.
            when (attachmentPreviewData.type) {
                1 -> {
                    if (attachmentPreviewData is ImagePreview) {
                        bindImagePreview(attachmentPreviewData, holder)
                    }
                }
                4 -> {
                    if (attachmentPreviewData is MapPreview) {
                        bindUrlAttachmentPreview(attachmentPreviewData, holder)
                    }
                }
                3 -> {
                    if (attachmentPreviewData is ImagePreview2) {
                        bindVideoPreview(attachmentPreviewData, holder)
                    }
                }
                2 -> {
                    if (attachmentPreviewData is AudioPreview) {
                        bindAudioPreview(attachmentPreviewData,holder)
                    }
                }
                10 -> {
                    if (attachmentPreviewData is ChatPreview) {
                        bindFilePreview(attachmentPreviewData,holder)
                    }
                }
            }
        } else {
            holder.boxPreviewAttachment.visibility = View.GONE
        }
    }

    /**
     * Revoked audio shows a fixed deleted-document image and resets nothing else.
     */
    private fun bindAudioPreview(attachmentPreview: AudioPreview, holder: SearchItemViewHolders.Companion.MessageItemViewHolder) {
        if (attachmentPreview.revokedByOwner) {
            val getDeletedFileIcon =
                "https://files.example/images/attachments/deleted_document.png"
            holder.iconTypeItem.loadUrl(getDeletedFileIcon, null, false, context, null)
        } else {
            var drawable: Drawable? = null
            // The icon comes from the original file name's last dot segment, for example
            // "note.ogg" gives "ogg". The m4a icon is used when there is no name.
            attachmentPreview.origName?.let { originalName ->
                val list: List<String>? = originalName.split(".")
                val extension: String = list!![list.size - 1]
                drawable = CloudUtils.getExtensionIcon(context, extension)
            } ?: run {
                val mediaFormat = "m4a"
                drawable = CloudUtils.getExtensionIcon(context, mediaFormat)
            }
            val imageView = holder.iconTypeItem

            // The image is replaced only when an icon was found. Scale, background and overlays
            // are reset in either case.
            if (drawable != null) {
                imageView.setImageDrawable(drawable)
            }
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            val colorTransparent = R.color.transparent_color
            imageView.setBackgroundColor(imageView.context.getColor(colorTransparent))
            holder.alphaIcon.setBackgroundColor(context.getColor(colorTransparent))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        }
    }

    /**
     * Works like the audio preview without the revoked case, and falls back to the generic "file"
     * icon.
     */
    private fun bindFilePreview(attachmentPreview: ChatPreview, holder: SearchItemViewHolders.Companion.MessageItemViewHolder) {
        var drawable: Drawable? = null
        attachmentPreview.getOriginalName()?.let { originalName ->
            val list: List<String>? = originalName.split(".")
            val extension: String = list!![list.size - 1]
            drawable = CloudUtils.getExtensionIcon(context, extension)
        } ?: run {
            val mediaFormat = "file"
            drawable = CloudUtils.getExtensionIcon(context, mediaFormat)
        }
        val imageView = holder.iconTypeItem

        if (drawable !=null){
            imageView.setImageDrawable(drawable)
        }
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val colorTransparent = R.color.transparent_color
        imageView.setBackgroundColor(imageView.context.getColor(colorTransparent))
        holder.alphaIcon.setBackgroundColor(context.getColor(colorTransparent))
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    /**
     * Loads the signed image URL with the jpeg extension icon, cropped to fill over translucent
     * black. Revoked images get the fixed deleted-document image instead.
     */
    private fun bindImagePreview(attachmentPreview: ImagePreview, holder: SearchItemViewHolders.Companion.MessageItemViewHolder) {
        if (attachmentPreview.revokedByOwner){
            val getDeletedFileIcon =
                "https://files.example/images/attachments/deleted_document.png"
            holder.iconTypeItem.loadUrl(getDeletedFileIcon,null, false, context, null)
        } else {
            val imageUrl = SignedUrls.buildSignedUrl(
                AppContainer.getInstance().session.sbCode,
                attachmentPreview.imageData,
                AppContainer.getInstance().session.token,
                AppContainer.getInstance().session.hash
            )
            val mediaFormat = "jpeg"
            val drawable = CloudUtils.getExtensionIcon(context, mediaFormat)
            val imageView = holder.iconTypeItem
            imageView.loadUrl(imageUrl, drawable, false, imageView.context, null)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val colorBackground = R.color.black_alpha
            imageView.setBackgroundColor(imageView.context.getColor(colorBackground))
            holder.alphaIcon.setBackgroundColor(context.getColor(colorBackground))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        }
    }

    /**
     * Used only for type 4 previews, so the cast inside encodeAttachmentPreview holds. An encoding
     * failure loads an empty URL.
     */
    private fun bindUrlAttachmentPreview(
        attachmentPreview: AttachmentPreview, holder: SearchItemViewHolders.Companion.MessageItemViewHolder
    ) {
        val imageAttachmentUrl = encodeAttachmentPreview(attachmentPreview)
        val imageView = holder.iconTypeItem
        imageView.loadUrl(
            imageAttachmentUrl,
            null, false, imageView.context, null
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setBackgroundColor(imageView.context.getColor(R.color.black_alpha))
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    /**
     * Works like the image preview but signs data2, uses the mp4 icon and shows the play overlay.
     */
    private fun bindVideoPreview(attachmentPreview: ImagePreview2, holder: SearchItemViewHolders.Companion.MessageItemViewHolder) {
        if (attachmentPreview.revokedByOwner){
            val getDeletedFileIcon =
                "https://files.example/images/attachments/deleted_document.png"
            holder.iconTypeItem.loadUrl(getDeletedFileIcon, null, false, context, null)
        } else {
            val imageUrl = SignedUrls.buildSignedUrl(
                AppContainer.getInstance().session.sbCode,
                attachmentPreview.data2,
                AppContainer.getInstance().session.token,
                AppContainer.getInstance().session.hash
            )
            val mediaFormat = "mp4"
            val drawable = CloudUtils.getExtensionIcon(context, mediaFormat)
            val imageView = holder.iconTypeItem
            imageView.loadUrl(imageUrl, drawable, false, imageView.context, null)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val colorBackground = R.color.black_alpha
            imageView.setBackgroundColor(imageView.context.getColor(colorBackground))
            holder.alphaIcon.setBackgroundColor(context.getColor(colorBackground))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.VISIBLE
        }
    }

    /**
     * Binds an agenda contact and reports clicks with true.
     */
    private fun bindContactItemViewHolder(holder: ContactItemViewHolder, user: UserProfile) {
        holder.separatorView.visibility = View.INVISIBLE
        holder.selectedView.visibility = View.VISIBLE
        holder.aboutView.visibility = View.VISIBLE
        holder.imageView.visibility = View.VISIBLE

        // Display name
        val userName = if (user.lastName != null) {
            user.name + " " + user.lastName
        } else {
            user.name?.trim()
        }
        holder.nameView.text = userName
        holder.aboutView.text = user.about

        holder.selectedView.visibility = View.GONE
        holder.iconView.visibility = View.VISIBLE
        // Both CHAT_BOT and the "COPILOT" type use the chat-bot icon.
        when (user.userType) {
            TYPE_HUMAN -> holder.iconView.setImageResource(R.drawable.ic_person_v2)
            TYPE_GROUP -> holder.iconView.setImageResource(R.drawable.ic_group_list_v2)
            TYPE_GPS_TRACKER -> holder.iconView.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
            TYPE_CHAT_BOT -> holder.iconView.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            "COPILOT" -> holder.iconView.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            TYPE_IP_WEBCAM -> holder.iconView.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
        }

        loadContactImage(holder.imageView, user)

        holder.container.setOnClickListener {
            listenerViewUser.onUserClick(user, true)
        }

        holder.imageView.setOnClickListener {
            listenerViewUser.onUserImageClick(user, true)
        }
    }

    /**
     * Same layout as bindContactItemViewHolder, but for network contacts; both listener calls pass
     * false.
     */
    private fun bindContactItemSecondaryViewHolder(holder: ContactItemSecondaryViewHolder, user: UserProfile) {
        holder.separatorView.visibility = View.INVISIBLE
        holder.selectedView.visibility = View.VISIBLE
        holder.aboutView.visibility = View.VISIBLE
        holder.imageView.visibility = View.VISIBLE

        val userName = if (user.lastName != null) {
            user.name + " " + user.lastName
        } else {
            user.name?.trim()
        }
        holder.nameView.text = userName
        holder.aboutView.text = user.about

        holder.selectedView.visibility = View.GONE
        holder.iconView.visibility = View.VISIBLE
        when (user.userType) {
            TYPE_HUMAN -> holder.iconView.setImageResource(R.drawable.ic_person_v2)
            TYPE_GROUP -> holder.iconView.setImageResource(R.drawable.ic_group_list_v2)
            TYPE_GPS_TRACKER -> holder.iconView.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
            TYPE_CHAT_BOT -> holder.iconView.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            "COPILOT" -> holder.iconView.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            TYPE_IP_WEBCAM -> holder.iconView.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
        }

        loadContactImage(holder.imageView, user)

        holder.container.setOnClickListener {
            listenerViewUser.onUserClick(user, false)
        }

        holder.imageView.setOnClickListener {
            listenerViewUser.onUserImageClick(user, false)
        }
    }

    /**
     * Returns an empty string when the container or session is missing. Otherwise it returns
     * sbCode while LegacyApiBridge reports a login, or the session hash when it does not. A null
     * value also becomes an empty string.
     */
    private fun getCurrentUserKey(): String {
        val appComponentLibrary = AppContainer.getInstance()
        return if (appComponentLibrary == null || appComponentLibrary.session == null) {
            ""
        } else {
            if (LegacyApiBridge.isLoggedIn()) {
                appComponentLibrary.session.sbCode
            } else {
                appComponentLibrary.session.hash
            }
        } ?: ""
    }

    // Builds the signed avatar URL for the user; null when none can be built (no picture)
    private fun buildAvatarUrl(user: UserProfile): String? {
        // The signing key is chosen the same way as urlSignType below, so the key and sign type
        // always match.
        val currentUserKey = getCurrentUserKey()

        val userName = user.name?.trim()
        val userNameCompleted = if (user.lastName != null) {
            user.name + " " + user.lastName
        } else {
            userName
        }

        val urlSignType = if (LegacyApiBridge.isLoggedIn()) {
            SignedUrls.UrlSignType.sbcode
        } else {
            SignedUrls.UrlSignType.hash
        }

        // user.sbcode is passed twice, along with the picture id and the full display name.
        val avatarUrl = SignedUrls.buildUrl(
            currentUserKey,
            user.sbcode,
            user.profilePicId,
            userNameCompleted,
            user.sbcode,
            false,
            urlSignType
        )

        // When there is no key to sign with, the authentication parameters are stripped from the
        // built URL.
        return if (TextUtils.isEmpty(currentUserKey)) {
            SignedUrls.stripAuthParams(avatarUrl)
        } else {
            avatarUrl
        }
    }

    /**
     * The three header holders have the same fields over the same binding. They are separate
     * classes only so that onBindViewHolder can tell which binder to run.
     */
    inner class SearchAnyThingAdapterHeaderDriveViewHolder(itemView: ItemContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val titleView: TextView = itemView.tvContactHeader
        val descriptionView: TextView = itemView.tvContactHeaderDescription
        val descriptionLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    inner class SearchAnyThingAdapterHeaderMessageViewHolder(itemView: ItemContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val titleView: TextView = itemView.tvContactHeader
        val descriptionView: TextView = itemView.tvContactHeaderDescription
        val descriptionLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    inner class SearchAnyThingAdapterHeaderUserViewHolder(itemView: ItemContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val titleView: TextView = itemView.tvContactHeader
        val descriptionView: TextView = itemView.tvContactHeaderDescription
        val descriptionLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    /**
     * ContactItemViewHolder and ContactItemSecondaryViewHolder are identical. Their class alone
     * marks a row as agenda or network.
     */
    inner class ContactItemViewHolder(itemView: ItemContactPickerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val container: ConstraintLayout = itemView.layoutItemContactPicker
        val nameView: EmojiTextView = itemView.nameContact
        val aboutView: EmojiTextView = itemView.aboutContact
        val imageView: ImageView = itemView.imageContact
        val selectedView: ImageView = itemView.contactSelected
        val iconView: ImageView = itemView.ivContactOrGroup
        val separatorView: View = itemView.separatorLine
    }

    inner class ContactItemSecondaryViewHolder(itemView: ItemContactPickerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val container: ConstraintLayout = itemView.layoutItemContactPicker
        val nameView: EmojiTextView = itemView.nameContact
        val aboutView: EmojiTextView = itemView.aboutContact
        val imageView: ImageView = itemView.imageContact
        val selectedView: ImageView = itemView.contactSelected
        val iconView: ImageView = itemView.ivContactOrGroup
        val separatorView: View = itemView.separatorLine
    }

    // Layout: user header, agenda, network header, network, chats header, chats, drive header, files
    private fun resolveViewType(position: Int): Int {
        val agendaCount = agendaItems.size
        val networkCount = networkItems.size
        val chatCount = chatItems.size
        // The header checks run before the range checks. With 2 agenda, 3 network, 2 chat and 1
        // file item the headers are at 0, 3, 7 and 10, agenda at 1..2, network at 4..6, chats at
        // 8..9 and files at 11.
        return when (position) {
            0 -> TYPE_USER_HEADER
            agendaCount + 1 -> TYPE_NETWORK_HEADER
            agendaCount + networkCount + 2 -> TYPE_CHATS_HEADER
            agendaCount + networkCount + chatCount + 3 -> TYPE_DRIVE_HEADER
            else -> when {
                position <= agendaCount -> TYPE_CONTACT
                position < agendaCount + networkCount + 2 -> TYPE_CONTACT_SECONDARY
                position >= agendaCount + networkCount + chatCount + 3 -> TYPE_FILE_ITEM
                else -> TYPE_MESSAGE_ITEM
            }
        }
    }

    // Common bind method
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch depends on the holder class made in onCreateViewHolder. The user and network
        // headers share one class and are told apart by position.
        when (holder) {
            is ContactItemViewHolder -> bindContactItem(holder, position, true)
            is ContactItemSecondaryViewHolder -> bindContactItem(holder, position, false)
            is SearchAnyThingAdapterHeaderUserViewHolder -> bindUserHeader(holder, position)
            is SearchAnyThingAdapterHeaderMessageViewHolder -> bindChatsHeader(holder)
            is SearchItemViewHolders.Companion.MessageItemViewHolder -> bindChatItem(holder, position)
            is SearchAnyThingAdapterHeaderDriveViewHolder -> bindDriveHeader(holder)
            is SearchItemViewHolders.Companion.DriveItemViewHolder -> bindFileItem(holder, position)
        }
    }

    /**
     * Each view type inflates its own binding. The user and network headers both use
     * SearchAnyThingAdapterHeaderUserViewHolder, and unknown types fall back to an agenda contact
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTACT -> {
                val binding = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContactItemViewHolder(binding)
            }
            TYPE_CONTACT_SECONDARY -> {
                val binding = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContactItemSecondaryViewHolder(binding)
            }
            TYPE_USER_HEADER -> {
                val binding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchAnyThingAdapterHeaderUserViewHolder(binding)
            }
            TYPE_NETWORK_HEADER -> {
                val binding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchAnyThingAdapterHeaderUserViewHolder(binding)
            }
            TYPE_MESSAGE_ITEM -> {
                val binding = ItemMessageSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchItemViewHolders.Companion.MessageItemViewHolder(binding)
            }
            TYPE_CHATS_HEADER -> {
                val binding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchAnyThingAdapterHeaderMessageViewHolder(binding)
            }
            TYPE_DRIVE_HEADER -> {
                val binding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchAnyThingAdapterHeaderDriveViewHolder(binding)
            }
            TYPE_FILE_ITEM -> {
                val binding = ItemDriveSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchItemViewHolders.Companion.DriveItemViewHolder(binding)
            }
            else -> {
                val binding = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContactItemViewHolder(binding)
            }
        }
    }

    /**
     * Each setter replaces one section and redraws everything. A change in one section's size
     * moves the positions of every later section.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFileItems(items: List<Attachment3>) {
        fileItems.clear()
        fileItems.clear()
        fileItems.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChatItems(items: MutableList<ConversationMessage>) {
        chatItems.clear()
        chatItems.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAgendaItems(items: MutableList<UserProfile>) {
        agendaItems.clear()
        agendaItems.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNetworkItems(items: MutableList<UserProfile>) {
        networkItems.clear()
        networkItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Leaves only the four header rows; searchQuery is left unchanged.
     */
    fun clearItems() {
        agendaItems.clear()
        networkItems.clear()
        chatItems.clear()
        fileItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Declared after the methods but still set up while the adapter is built. No earlier
     * initializer reads it.
     */
    private val fileItems = mutableListOf<Attachment3>()

    override fun getItemCount(): Int {
        // The extra 4 rows are the headers. For example, 2+3+2+1 items give 12 rows, and empty
        // results still give 4.
        return agendaItems.size + networkItems.size + chatItems.size + fileItems.size + 4
    }

    /**
     * No refresh is triggered here. Call this before the set methods so the rebound headers and
     * messages use the new query.
     */
    fun setSearchQuery(search: String) {
        searchQuery = search
    }

    override fun getItemViewType(position: Int): Int = resolveViewType(position)

    private fun formatTimestamp(time: Long): String {
        // Turns the message's time value into a display date through UtilSearchAnyThing with this
        // adapter's context.
        return UtilSearchAnyThing.formatChatDate(time, context)
    }
}
