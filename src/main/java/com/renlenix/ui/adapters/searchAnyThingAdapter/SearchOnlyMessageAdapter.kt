/*
 * Shows message search results in a RecyclerView, where adapter position 0 is always a header and
 * positions 1 to n show items[position - 1]. updateResults and clearResults replace the backing
 * list and redraw every row. setSearchQuery only stores the query. Header text and highlights read
 * it when a row is bound, so it has to be set before the list changes to show up. Each message row
 * looks up the sender and the chat in the contact/group cache and builds a bold "sender: message"
 * line. It then picks an attachment preview by its numeric type and sends taps to
 * listener.onChatClick with a flag saying whether the chat is a group.
 */
package com.renlenix.ui.adapters.searchAnyThingAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.GroupCacheData
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemContactHeaderBinding
import com.renlenix.spotbroslib.databinding.ItemMessageSearchBinding
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchItemViewHolders.Companion.MessageItemViewHolder as MessageViewHolder
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.UtilSearchAnyThing
import com.renlenix.utils.loadUrl
import listeners.ChatItemListener
import app.chat.message.ConversationMessage

class SearchOnlyMessageAdapter(
    context: Context,
    listenerMessage: ChatItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context = context
    private val listener = listenerMessage
    /**
     * Holds only the messages; the header row is not stored here, so every adapter position is
     * shifted by one against this list.
     */
    private val items = mutableListOf<ConversationMessage>()

    /**
     * Read at bind time by the header description and by highlightSearchAndSender, so rows bound
     * after a change use the new value.
     */
    private var searchQuery: String = ""

    /**
     * Contact/group cache queried on every message bind, for the sender, for the chat as a group
     * and, failing that, for the chat as a user.
     */
    private val database = AppContainer.getInstance().database.contactGroupCache

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_MESSAGE = 2
    }

    /**
     * Wraps the header layout; headerLayout is the description block that is shown only when there
     * are no results.
     */
    inner class HeaderMessageViewHolder(itemView: ItemContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val headerText: TextView = itemView.tvContactHeader
        val headerDescription: TextView = itemView.tvContactHeaderDescription
        val headerLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    /**
     * Fills one message row from the cache lookups and the message fields, then wires both
     * clickable areas to the listener.
     */
    private fun bindMessage(holder: MessageViewHolder, item: ConversationMessage) {
        val senderUserData = database.getUser(item.sbCode)
        val dataGroup = database.getGroup(item.chatSbCode)
        // ownMessage is compared as text, so only the exact string "1" marks the message as the
        // user's own.
        val isMine = (item.ownMessage == "1")

        val targetName: String?
        if (dataGroup != null) {
            targetName = dataGroup.name
            holder.nameChat.text = targetName
        } else {
            val targetUser = database.getUser(item.chatSbCode)
            // With no cached user this yields a single space, because each missing part falls back
            // to an empty string around the separator.
            targetName = "${targetUser?.name ?: ""} ${targetUser?.lastName ?: ""}"
            holder.nameChat.text = targetName
        }

        // Format message with highlighted search and sender name
        holder.aboutMessage.text = ""
        // The text was cleared just before, so a null message leaves a recycled row blank instead
        // of showing an older row's text.
        val msg = item.message
        if (msg != null) {
            val senderName = if (isMine) {
                "${context.getString(R.string.me)}"
            } else {
                "${senderUserData?.name ?: ""} ${senderUserData?.lastName ?: ""}"
            }

            // message combine sender name and message
            val fullText = "$senderName: $msg"
            // The sender name passed in is the same string that starts fullText. Example: "Ana
            // Ruiz: hola" with query "hol" bolds 0..8 for the name and 10..13 for the match. A
            // query like "ana" matches first inside the name at index 0.
            val highlightedText = if (isMine) {
                highlightSearchAndSender(fullText, searchQuery, context.getString(R.string.me))
            } else {
                highlightSearchAndSender(fullText, searchQuery, "${senderUserData?.name ?: ""} ${senderUserData?.lastName ?: ""}")
            }
            holder.aboutMessage.text = highlightedText
        }
        // Called for every bind, so a recycled row's preview box is hidden again when this message
        // has no attachment data.
        bindPreview(item, holder)
        // The stored date is parsed with toLong, which throws on text that is not a whole number.
        item.createdDate?.let { date ->
            holder.timeMessage.text = formatTimestamp(date.toLong())
        }

        // Both tap targets report the same callback with the same arguments; the view parameter is
        // not used by either handler.
        holder.layoutItemContactPicker.setOnClickListener { view ->
            onCallClicked(item, dataGroup, view)
        }
        holder.boxAboutAndAttachment.setOnClickListener { view ->
            onChatClicked(item, dataGroup, view)
        }
    }

    private fun bindPreview(item: ConversationMessage, holder: MessageViewHolder) {
        // A null parse result, whether from missing or unreadable data, hides the preview box.
        val preview = AttachmentPreview.fromJsonString(item.attachmentPreviewData)

        if (preview != null) {
            holder.boxPreviewAttachment.visibility = View.VISIBLE

            // Each code binds only when the parsed object is also the expected class. For any
            // other code, or a class mismatch, the box is made visible without a binder running.
            when (preview.type) {

                // image
                1 -> {
                    if (preview is ImagePreview) bindImage(preview, holder)
                }

                // audio
                2 -> {
                    if (preview is AudioPreview) bindAudio(preview, holder)
                }

                // location
                4 -> {
                    if (preview is MapPreview) bindLocation(preview, holder)
                }

                // document
                10 -> {
                    if (preview is ChatPreview) bindDocument(preview, holder)
                }

                // video
                3 -> {
                    if (preview is ImagePreview2) bindVideo(preview, holder)
                }

            }
        } else {
            holder.boxPreviewAttachment.visibility = View.GONE
        }
    }

    private fun bindAudio(preview: AudioPreview, holder: MessageViewHolder) {
        // Revoked audio shows a fixed remote icon instead of an extension icon.
        if (preview.revokedByOwner) {
            holder.iconTypeItem.loadUrl("https://media.example/images/attachments/deleted_document.png", null, false, context, null)
        } else {
            // Show an specific icon by extension file; the fallback is only used when there is no file name
            var iconFile: Drawable? = null
            preview.origName?.let {
                // The part after the last dot picks the icon, so "voice.m4a" gives "m4a" and a
                // name with no dot passes the whole name.
                val extension = it.split(".")
                iconFile = CloudUtils.getExtensionIcon(context, extension.last())
            } ?: run {
                iconFile = CloudUtils.getExtensionIcon(context, "m4a")
            }

            holder.iconTypeItem.apply {
                iconFile?.let { setImageDrawable(it) }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(this@SearchOnlyMessageAdapter.context.getColor(R.color.transparent_color))
            }
        }
        // Both overlay views are hidden in both branches, so a row recycled from a video does not
        // keep its play icon.
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun bindDocument(preview: ChatPreview, holder: MessageViewHolder) {
        // The fallback icon is only used when there is no file name
        var icon: Drawable? = null
        // Same extension rule as bindAudio, with "file" as the key when the document has no
        // original name.
        preview.getOriginalName()?.let {
            val extension = it.split(".")
            icon = CloudUtils.getExtensionIcon(context, extension.last())
        } ?: run {
            icon = CloudUtils.getExtensionIcon(context, "file")
        }

        holder.iconTypeItem.apply {
            icon?.let { setImageDrawable(it) }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.alphaIcon.setBackgroundColor(this@SearchOnlyMessageAdapter.context.getColor(R.color.transparent_color))
        }
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun bindImage(preview: ImagePreview, holder: MessageViewHolder) {
        if (preview.revokedByOwner) {
            holder.iconTypeItem.loadUrl("https://media.example/images/attachments/deleted_document.png", null, false, context, null)
        } else {
            // The URL is signed with the current session's id, credentials and sbcode. The
            // non-null assertion below throws if buildSignedUrl returns null.
            val myCredentials = AppContainer.instance.session
            val imageUrl = SignedUrls.buildSignedUrl(
                myCredentials.userId,
                preview.imageData,
                myCredentials.credentials,
                myCredentials.sbcode
            )
            // The generic jpeg extension icon is used as the placeholder while the signed image
            // loads.
            val placeHolder: Drawable? = CloudUtils.getExtensionIcon(context,"jpeg")
            holder.iconTypeItem.loadUrl(imageUrl!!, placeHolder, false,holder.iconTypeItem.context, null)
            holder.iconTypeItem.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.alphaIcon.setBackgroundColor(this@SearchOnlyMessageAdapter.context.getColor(R.color.black_alpha))
            }
        }
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun bindLocation(preview: AttachmentPreview, holder: MessageViewHolder) {
        // The map image URL comes from SearchAnyThingAdapter's encoder. Unlike the image and video
        // binders, alphaIcon's background is not set here.
        val imageUrl = SearchAnyThingAdapter.encodeAttachmentPreview(preview)

        holder.iconTypeItem.apply {
            loadUrl(imageUrl, null, false, this.context, null)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(context.getColor(R.color.black_alpha))
        }
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun bindVideo(preview: ImagePreview2, holder: MessageViewHolder) {
        // The play icon is made visible only for a non-revoked video, after its signed thumbnail
        // (data2) starts loading.
        if (preview.revokedByOwner) {
            holder.iconTypeItem.loadUrl("https://media.example/images/attachments/deleted_document.png", null, false, context, null)
        } else {
            val myCredentials = AppContainer.instance.session
            val imageUrl = SignedUrls.buildSignedUrl(
                myCredentials.userId,
                preview.data2,
                myCredentials.credentials,
                myCredentials.sbcode
            )
            // Uses the mp4 extension icon as the placeholder for the video thumbnail.
            val placeHolder: Drawable? = CloudUtils.getExtensionIcon(context,"mp4")
            holder.iconTypeItem.loadUrl(imageUrl!!, placeHolder, false,holder.iconTypeItem.context, null)
            holder.iconTypeItem.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.alphaIcon.setBackgroundColor(this@SearchOnlyMessageAdapter.context.getColor(R.color.black_alpha))
            }
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.VISIBLE
        }

    }

    private fun getCurrentUserId(): String {
        val appContainer = AppContainer.instance
        // The id is userId when LegacyApiBridge reports a login, the hash otherwise (matching the
        // sign type formatContactName picks), and "" when there is no session.
        val userId = if (appContainer?.session != null) {
            if (LegacyApiBridge.isLoggedIn()) {
                appContainer.session?.userId
            } else {
                appContainer.session?.hash
            }
        } else {
            ""
        }
        return userId ?: ""
    }

    /**
     * Returns a signed profile-picture URL rather than a display name; fullName is only one of the
     * parameters passed to buildUrl.
     */
    private fun formatContactName(profile: UserProfile): String? {
        val currentUserId = getCurrentUserId()
        var fullName = profile.name?.trim()
        // With a last name the untrimmed name is joined: " Ana" and "Ruiz" give " Ana Ruiz".
        // Without a last name the trimmed "Ana" is used.
        if (profile.lastName != null) fullName = "${profile.name} ${profile.lastName}"

        val url = SignedUrls.buildUrl(
            currentUserId,
            profile.sbcode,
            profile.profilePicId,
            fullName,
            profile.sbcode,
            false,
            if (LegacyApiBridge.isLoggedIn())
                SignedUrls.UrlSignType.sbcode else
                    SignedUrls.UrlSignType.hash
        )

        // When there is no current id, the authentication parameters are removed from the URL
        // before it is returned.
        return if (TextUtils.isEmpty(currentUserId)) SignedUrls.stripAuthParams(url) else url
    }

    /**
     * Bolds only the first case-insensitive match; later matches stay plain.
     */
    private fun highlightSearch(text: String, search: String): CharSequence {
        val spannable = SpannableStringBuilder(text)
        val searchIndex = text.indexOf(search, 0, true)
        if (searchIndex >= 0) {
            val endIndex = searchIndex + search.length
            if (endIndex <= text.length) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), searchIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return spannable
    }

    // This function is for highlighting search and sender name
    private fun highlightSearchAndSender(text: String, search: String, senderName: String): CharSequence {
        val spannable = SpannableStringBuilder(text)

        // Spans are added only when the query occurs in the text. Otherwise the line is returned
        // plain, and the sender name is neither bold nor colored.
        if (text.contains(search, true)) {
            // to highlight searching
            val searchIndex = text.indexOf(search, 0, true)
            val searchEndIndex = searchIndex + search.length
            // to highlight sender name
            val senderNameIndex = text.indexOf(senderName, 0,true)
            val senderNameEndIndex = senderNameIndex + senderName.length

            // start highlight searching
            if (searchIndex >= 0 && searchEndIndex <= text.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    searchIndex,
                    searchEndIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // start highlight sender name
            if (senderNameIndex >= 0 && senderNameEndIndex <= text.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    senderNameIndex,
                    senderNameEndIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            // colored the sender name
            spannable.setSpan(
                ForegroundColorSpan(context.getColor(R.color.primary_info_color)),
                senderNameIndex,
                senderNameEndIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannable
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder) {
        // Safe only because onBindViewHolder routes only HeaderMessageViewHolder instances here.
        val messageHolder = holder as HeaderMessageViewHolder
        messageHolder.headerText.setTextColor(ThemeUtils.getColorPrimary(context))

        val headerText = context.getString(R.string.messages_txt)
        // The current searchQuery is inserted into the string resource, so the header reflects
        // whatever query was set before this bind.
        val headerDescription = context.getString(R.string.users_description_header, searchQuery)

        val hasUsers = items.isNotEmpty()
        messageHolder.headerText.apply {
            visibility = View.VISIBLE
            text = headerText
        }
        messageHolder.headerDescription.text = headerDescription
        // The description block is shown only when the result list is empty and hidden once any
        // message is present.
        if (!hasUsers) {
            messageHolder.headerLayout.visibility = View.VISIBLE
        } else {
            messageHolder.headerLayout.visibility = View.GONE
        }

    }

    private fun bindMessageItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Undoes the header offset: adapter position 3 reads items[2]. The indices check skips a
        // position that no longer maps to a message.
        val messagePosition = position - 1

        if (messagePosition in items.indices) {
            val messageItem = items[messagePosition]
            val messageHolder = holder as MessageViewHolder

            bindMessage(messageHolder, messageItem)
        }
    }

    private fun loadContactImage(view: ImageView, profile: UserProfile) {
        val url = formatContactName(profile)
        // Loads nothing when formatContactName produces a null or empty URL, leaving the view's
        // current image.
        val placeholder = ImageSizes.getPlaceholder(7)
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            view.loadUrl(url ?: "", placeholder, true, RenleNixApplication.getAppContext(), null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderMessageViewHolder -> bindHeader(holder)
            is MessageViewHolder -> bindMessageItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TYPE_HEADER gets the header layout; any other view type gets a message row.
        val holder = if (viewType == TYPE_HEADER) {
            // inflate HeaderViewHolder
            val headerBinding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            HeaderMessageViewHolder(headerBinding)
        } else {
            // inflate ViewHolder
            val contactBinding = ItemMessageSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            MessageViewHolder(contactBinding)
        }

        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateResults(messages: List<ConversationMessage>) {
        items.clear()
        items.addAll(messages)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearResults() {
        items.clear()
        notifyDataSetChanged()
    }

    private fun onCallClicked(item: ConversationMessage, group: GroupCacheData?, view: View) {
        listener.onChatClick(item, group != null)
    }

    private fun onChatClicked(item: ConversationMessage, group: GroupCacheData?, view: View) {
        listener.onChatClick(item, group != null)
    }

    private fun formatTimestamp(ts: Long): String {
        return UtilSearchAnyThing.formatChatDate(ts, context)
    }

    /**
     * Does not notify the adapter; visible rows keep their old highlighting until they are
     * rebound, for example by updateResults.
     */
    fun setSearchQuery(query: String) {
        searchQuery = query
    }

    /**
     * Always at least 1, so the header is shown even when there are no results.
     */
    override fun getItemCount(): Int = 1 + items.size

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header and every other position is a message row, matching the offset
        // used in bindMessageItem.
        return if (position == 0) TYPE_HEADER else TYPE_MESSAGE
    }
}
