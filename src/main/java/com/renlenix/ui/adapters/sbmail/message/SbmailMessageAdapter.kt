/*
 * Drives a RecyclerView that shows a message's attachments and comments, with each item choosing a
 * layout by its type. getItemViewType turns an attachment's string type code, or a Comment, into a
 * TYPE_ constant. onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches
 * on the item's class and the holder's class together. Audio rows take an extra path: holders call
 * onAudioPlay, AudioManager2 is given this adapter as its AudioListener, and onAudioReady fills
 * ChatMessageAdapter.audioCacheById and refreshes the row. uniqueId and senderName are set from
 * outside and handed to holders at bind time.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.create
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageFileBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import comments.Comment
import views.inflate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SbmailMessageAdapter(
    messages: List<Any>,
    private val listener: MessageActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SbmailAttachmentCallback,
    AudioManager2.AudioListener {
    /**
     * This is the adapter's own mutable copy of the constructor list, holding AttachmentData and
     * Comment items. Items of any other class get a paragraph row and are never bound.
     */
    private val messages = messages.toMutableList()
    /**
     * Passed to audio holders and stored in cached AudioInfo entries; it stays empty until
     * setUniqueId is called.
     */
    private var uniqueId = ""
    private var senderName = ""

    /**
     * Callbacks the host implements. Most holders get this listener at creation, but the title,
     * paragraph, quote and info-user holders do not.
     */
    interface MessageActionListener {
        fun onAttachmentDownloadClick(attachment: AttachmentData)
        fun onAttachmentBound(attachment: AttachmentData, binding: ItemSbmailMessageFileBinding)
        fun onAttachmentClick(attachment: AttachmentData)
        fun onLocationClick(location: LatLng)
        fun onCommentClick(comment: Comment)
        fun onCommentLikeChanged(comment: Comment, isLiked: Boolean)
        fun onCommentDelete(comment: Comment)
        fun onRetryClicked()
        fun onListRefreshed()
        fun onAudioPlaybackStarted(position: Int, audio: AudioInfo)
        fun onAudioPaused(position: Int, audio: AudioInfo)
        fun onAudioStopped(position: Int, audio: AudioInfo)
        fun onAudioProgress(audio: AudioInfo, progress: Float)
        fun onAudioActionChanged(url: String, position: Int, audio: AudioInfo, uniqueId: String)
    }

    /**
     * Replaces the contents in place and sends no notify call itself.
     */
    fun setAttachments(list: List<Any>) {
        messages.clear()
        messages.addAll(list)
    }

    fun getAttachments() = messages.filterIsInstance<AttachmentData>()

    /**
     * Returns null when the list holds no Comment.
     */
    fun getFirstComment() = messages.filterIsInstance<Comment>().firstOrNull()

    /**
     * TYPE_CONTACT reuses the file layout. TYPE_NOTICE, -1 and any other value fall back to a
     * paragraph holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_IMAGE -> createImageViewHolder(parent)
        TYPE_VIDEO -> createVideoViewHolder(parent)
        TYPE_AUDIO -> createAudioViewHolder(parent)
        TYPE_FILE -> createFileViewHolder(parent)
        TYPE_LOCATION -> createLocationViewHolder(parent)
        TYPE_LINK -> createLinkViewHolder(parent)
        TYPE_TITLE -> createTitleViewHolder(parent)
        TYPE_PARAGRAPH -> createParagraphViewHolder(parent)
        TYPE_QUOTE -> createQuoteViewHolder(parent)
        TYPE_INFO_USER -> createInfoUserViewHolder(parent)
        TYPE_INFO_COMMENT -> createInfoCommentViewHolder(parent)
        TYPE_CONTACT -> createFileViewHolder(parent)

        else -> createParagraphViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (messages.isNotEmpty()) {
            // pos is the holder's current adapter position, and it is what audio caching and
            // binding receive, while the item itself is read at position.
            val pos = holder.bindingAdapterPosition
            // A holder is bound only when the item class and the holder class pair up as listed;
            // any other pairing leaves the holder as it was.
            when (val item = messages[position]) {
                is AttachmentData -> when (holder) {
                    is FileAttachmentViewHolder -> holder.bind(item, senderName)
                    is ImageViewHolder -> holder.bindImage(item)
                    is ThumbnailViewHolder -> holder.bindThumbnail(item)
                    is AudioAttachmentViewHolder -> {
                        // The cache entry is written before bindAudio runs and is keyed by the
                        // attachment identifier.
                        cacheAudioAttachment(item, pos, holder)
                        holder.bindAudio(item, uniqueId, pos)
                    }

                    is DocumentViewHolder -> holder.bindDocument(item)
                    is LocationViewHolder -> holder.bindLocation(item)
                    is LinkAttachmentViewHolder -> holder.bind(item)
                    is PlainTextViewHolder -> holder.bindAttachment(item)
                    is FileNameViewHolder -> holder.bindAttachment(item)
                    is QuotedTextViewHolder -> holder.bindAttachment(item)
                }

                is Comment -> {
                    // Comments bind only to InfoCommentViewHolder, which is what TYPE_INFO_COMMENT
                    // creates.
                    if (holder is InfoCommentViewHolder) {
                        holder.bind(item)
                    }
                }
            }
        }
    }

    /**
     * Maps the attachment's string type to a view type: "1" gives TYPE_IMAGE (0), and "207" gives
     * TYPE_CONTACT (12) only when tags.type is "CONTACT", otherwise TYPE_LINK (5). Unknown codes
     * and other item classes give -1.
     */
    override fun getItemViewType(position: Int): Int = when (val item = messages[position]) {
        is AttachmentData -> when (item.type) {
            "1" -> TYPE_IMAGE
            "3" -> TYPE_VIDEO
            "2" -> TYPE_AUDIO
            "10" -> TYPE_FILE
            "4" -> TYPE_LOCATION
            "8" -> TYPE_LINK
            "7" -> TYPE_TITLE
            "5" -> TYPE_PARAGRAPH
            "6" -> TYPE_QUOTE
            "9" -> TYPE_NOTICE
            "99" -> TYPE_INFO_USER
            "100" -> TYPE_INFO_COMMENT
            "207" -> if (item.tags?.type == "CONTACT") TYPE_CONTACT else TYPE_LINK
            else -> -1
        }

        is Comment -> TYPE_INFO_COMMENT
        else -> -1
    }

    /**
     * Duration comes from tags.duration, and a value that fails toFloat is printed and leaves 0. A
     * null identifier is sent as the empty string, and this adapter is registered as the
     * AudioListener for the load. Nothing happens if AudioManager2.getInstance() returns null.
     */
    override fun onAudioPlay(
        attachment: AttachmentData,
        url: String,
        uniqueId: String,
        position: Int,
    ) {
        AudioManager2.getInstance()?.let { audioManager ->
            var duration = 0f
            try {
                attachment.tags?.duration?.let { duration = it.toFloat() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            audioManager.loadAudio(
                AudioManager2.AudioData(
                    attachment.identifier ?: "",
                    url,
                    duration,
                    "",
                    position,
                    uniqueId,
                ),
                this,
            )
        }
    }

    /**
     * Attachment updates are ignored here.
     */
    override fun onAttachmentUpdated(
        attachment: InfoAttachment,
        url: String,
        uniqueId: String,
        holder: Any,
        position: Int,
    ) = Unit

    override fun getItemCount() = messages.size

    /**
     * Null is stored as an empty string, and the value reaches holders on their next bind.
     */
    fun setUniqueId(uniqueId: String?) {
        this.uniqueId = uniqueId.orEmpty()
    }

    fun setSenderName(senderName: String?) {
        this.senderName = senderName.orEmpty()
    }

    override fun onError(audioData: AudioManager2.AudioData) {
        synchronized(ChatMessageAdapter.audioLock) {
        }
    }

    override fun onFileReady(file: AudioManager2.AudioFile) {
    }

    /**
     * Builds the AudioInfo off the main thread and stores it in the shared cache under the audio
     * id. It then refreshes the row at audioData.position on the main thread so that row rebinds.
     */
    override fun onAudioReady(audioData: AudioManager2.AudioData) {
        synchronized(ChatMessageAdapter.audioLock) {
            CoroutineScope(Dispatchers.Default).launch {
                val item = audioData.create("")
                ChatMessageAdapter.audioCacheById[audioData.id] = item
                withContext(Dispatchers.Main) {
                    notifyItemChanged(audioData.position)
                }
            }
        }
    }

    override fun onNotFound(audioData: AudioManager2.AudioData) {
        synchronized(ChatMessageAdapter.audioLock) {
        }
    }

    /**
     * Loads audioData with this adapter as its listener, and does nothing when
     * AudioManager2.getInstance() returns null.
     */
    fun playAudio(audioData: AudioManager2.AudioData) {
        AudioManager2.getInstance()?.loadAudio(audioData, this)
    }

    // Stores playback info for an audio attachment, using the cached file when audio is enabled
    private fun cacheAudioAttachment(attachment: AttachmentData, position: Int, holder: Any) {
        // Only attachments that the mapper marks as audio and returns as non-null are cached; all
        // others leave the cache untouched.
        val (isAudio, audioAttachment) = AttachmentMapper.toAudioPair(attachment)
        if (isAudio) {
            val audiomgr = AudioManager2.getInstance()
            if (audioAttachment != null) {
                var duration = 0f
                try {
                    // A duration that fails toFloat is printed, and the entry keeps 0.
                    audioAttachment.tags?.duration?.let { duration = it.toFloat() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // With audio enabled and a manager present, an entry is written only when lookup
                // reports the identifier as active, and it carries the file that lookup returned.
                if (ChatMessageAdapter.audioEnabled && audiomgr != null) {
                    val (active, file) = audiomgr.lookup(attachment.identifier ?: "")
                    if (active) {
                        // The map key uses the mapped attachment's identifier, while the stored
                        // AudioInfo uses the original one. A null identifier becomes the empty
                        // key, so all such attachments share one entry.
                        ChatMessageAdapter.audioCacheById[audioAttachment.identifier ?: ""] = AudioInfo(
                            attachment.identifier ?: "",
                            "",
                            file,
                            duration,
                            position,
                            0,
                            false,
                            holder,
                            uniqueId,
                        )
                    }
                } else {
                    // Otherwise the entry is written without any lookup, with the literal string
                    // "null" as its file.
                    ChatMessageAdapter.audioCacheById[audioAttachment.identifier ?: ""] = AudioInfo(
                        attachment.identifier ?: "",
                        "",
                        "null",
                        duration,
                        position,
                        0,
                        false,
                        holder,
                        uniqueId,
                    )
                }
            }
        }
    }

    // ViewHolder factory methods

    private fun createImageViewHolder(parent: ViewGroup): ImageViewHolder = ImageViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_image,
            ),
        listener,
    )

    private fun createVideoViewHolder(parent: ViewGroup): ThumbnailViewHolder = ThumbnailViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_video,
            ),
        listener,
    )

    /**
     * The audio holder also receives this adapter, alongside the listener.
     */
    private fun createAudioViewHolder(parent: ViewGroup): AudioAttachmentViewHolder = AudioAttachmentViewHolder(
        parent.inflate(R.layout.item_sbmail_message_audio),
        listener,
        this,
    )

    private fun createFileViewHolder(parent: ViewGroup): DocumentViewHolder = DocumentViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_file,
            ),
        listener,
    )

    /**
     * Location rows share the image layout with image rows, and LocationViewHolder hides that
     * layout's details icon.
     */
    private fun createLocationViewHolder(parent: ViewGroup): LocationViewHolder = LocationViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_image,
            ),
        listener,
    )

    private fun createLinkViewHolder(parent: ViewGroup): LinkAttachmentViewHolder = LinkAttachmentViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_link,
            ),
        listener,
    )

    private fun createTitleViewHolder(parent: ViewGroup): PlainTextViewHolder = PlainTextViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_title,
            ),
    )

    private fun createParagraphViewHolder(parent: ViewGroup): FileNameViewHolder = FileNameViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_paragraph,
            ),
    )

    private fun createQuoteViewHolder(parent: ViewGroup): QuotedTextViewHolder = QuotedTextViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_quote,
            ),
    )

    /**
     * Info-user rows are bound by FileAttachmentViewHolder.bind together with the sender name.
     */
    private fun createInfoUserViewHolder(parent: ViewGroup): FileAttachmentViewHolder = FileAttachmentViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_info_user,
            ),
    )

    private fun createInfoCommentViewHolder(parent: ViewGroup): InfoCommentViewHolder = InfoCommentViewHolder(
        parent.inflate(
                R.layout.item_sbmail_message_info_comment_v2,
            ),
        listener,
    )

    /**
     * These view type ids pass between getItemViewType and onCreateViewHolder. They differ from
     * the string type codes; for example, code "1" maps to 0.
     */
    private companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val TYPE_AUDIO = 2
        const val TYPE_FILE = 3
        const val TYPE_LOCATION = 4
        const val TYPE_LINK = 5
        const val TYPE_TITLE = 6
        const val TYPE_PARAGRAPH = 7
        const val TYPE_QUOTE = 8
        const val TYPE_NOTICE = 9
        const val TYPE_INFO_USER = 10
        const val TYPE_INFO_COMMENT = 11
        const val TYPE_CONTACT = 12
    }
}
