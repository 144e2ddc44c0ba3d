/*
 * Turns a list of comments into RecyclerView rows of four kinds (metadata, own, date and
 * received), with getItemViewType choosing the kind for each comment. Before an own or received
 * row binds, its comment's audio attachment, if any, is recorded in the shared ChatMessageAdapter
 * audio cache; the row is then handed its neighbours. As SbmailAttachmentCallback, the adapter
 * forwards audio requests to the AudioManager2 singleton with itself as listener. onAudioReady
 * writes the loaded audio into the same cache on the main thread and rebinds the affected row.
 * setComments replaces the list, addComment grows it, and getCommentAt and findCommentById read
 * it.
 */
package com.renlenix.ui.adapters.sbmail.comment

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.create
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.spotbroslib.R
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.message.SbmailAttachmentCallback
import com.renlenix.utils.AppLog
import views.inflate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SbmailCommentAdapter(
    list: List<CommentsData>,
    private val mySbcode: String,
    private val listener: CommentActionListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SbmailAttachmentCallback , AudioManager2.AudioListener {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private companion object {
        const val VIEW_TYPE_RECEIVED = 0
        const val VIEW_TYPE_OWN = 1
        const val VIEW_TYPE_DATE = 2
        const val VIEW_TYPE_METADATA = 3

    }

    /**
     * Callbacks implemented by the host screen; the adapter passes this listener to every own and
     * received row holder it creates.
     */
    interface CommentActionListener {
        fun onAttachmentClicked(attachment: InfoAttachment, holder: Any)
        fun onChatItemClicked(item: ChatMessageAdapterUtil.DataViewPager)
        fun onCommentSelected(comment: CommentsData, isMyMessage: Boolean)
        fun onAttachmentPlayRequested(attachment: InfoAttachment)
        fun onAudioPlayRequested(position: Int, audioData: AudioInfo)
        fun onAudioProgressChanged(audioData: AudioInfo, progress: Float)
        fun onAudioPauseRequested(position: Int, audioData: AudioInfo)
        fun onDownloadRequested(url: String, position: Int, audioData: AudioInfo, uniqueId: String)
        fun onAudioSeekRequested(position: Int, audioData: AudioInfo)
        fun onAttachmentTagsUpdated(attachment: InfoAttachment, list: Set<String>)
        fun onAttachmentAccessUpdated(attachment: InfoAttachment, list: Set<String>)
        fun onListEmpty()
        fun onLocationClicked(location: LatLng)
        fun onCommentLongPressed(comment: CommentsData)
    }

    /**
     * A private copy of the constructor list, so later clear and add calls leave the caller's list
     * untouched.
     */
    private val comments = list.toMutableList()
    /**
     * Replaces the whole list and rebinds every row, since no per-item difference is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setComments(comments: List<CommentsData>) {
        this.comments.clear()
        this.comments.addAll(comments)
        notifyDataSetChanged()
    }




    /**
     * Writes an entry into ChatMessageAdapter.audioCacheByIdAndChat, keyed by the comment's
     * uniqueID and the attachment identifier, for a comment that parseSingleImageMessage accepts.
     * Nothing is written when the attachment list is null, the parse flag is false or the parsed
     * attachment is null.
     */
    private fun processAudio(msg: CommentsData, position: Int, holder: Any) {
        val attachmentListValue = msg.attachmentList
        if (attachmentListValue != null) {
            val parsed = SbmailCommentAdapterUtil.parseSingleImageMessage(msg)
            if (parsed.first) {

                val manager = AudioManager2.getInstance()

                val attachment = parsed.third ?: return

                // A missing or unparsable duration becomes 0f rather than failing the bind.
                val audioDuration = try {
                    attachment.metadata?.duration?.toFloat() ?: 0f
                } catch (e: Exception) {
                    e.printStackTrace()
                    0f
                }


                // With audio enabled and a manager present, an entry is written only when the
                // manager already has the file. With audio disabled or no manager, an entry is
                // always written, with the literal string "null" where the found file value would
                // go.
                if (ChatMessageAdapter.audioEnabled && manager != null) {

                    val audioFile = manager.lookup(attachment.identifier)

                    // lookup returns a pair: the first element says whether the file was found,
                    // and the second is stored in the cache entry.
                    if (audioFile.first) {
                        msg.uniqueID.let { key ->
                            ChatMessageAdapter.audioCacheByIdAndChat[Pair(
                                key,
                                attachment.identifier
                            )] =
                                AudioInfo(
                                    attachment.identifier,
                                    key,
                                    audioFile.second,
                                    audioDuration,
                                    position,
                                    0,
                                    false,
                                    holder,
                                    parsed.second
                                )
                        }
                    }

                } else {

                    msg.uniqueID.let {
                        ChatMessageAdapter.audioCacheByIdAndChat[Pair(it, attachment.identifier)] =
                            AudioInfo(
                                attachment.identifier,
                                it,
                                "null",
                                audioDuration,
                                position,
                                0,
                                false,
                                holder,
                                parsed.second
                            )

                    }
                }

            }
        }
    }

    private fun createOwnMessageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_comment_msg_own)
        return OwnCommentViewHolder(view, listener, this)
    }

    private fun createReceivedMessageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_comment_msg_received)
        return ReceivedCommentViewHolder(view, listener, this)
    }

    private fun createDateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_message_metadata_date_v2)
        return CommentTextViewHolder(view)
    }

    private fun createMetadataViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_message_metadata_generic)
        return MetadataViewHolder(view)
    }

    /**
     * Metadata wins: any comment with a non-null type is a metadata row, even one this user wrote.
     * Otherwise the creator's sbcode picks own rows, and status 100 marks a date row only among
     * other creators' comments. For example, type null, creator "X", mySbcode "Y" and status 100
     * give VIEW_TYPE_DATE, while creator "Y" with status 100 gives VIEW_TYPE_OWN.
     */
    override fun getItemViewType(position: Int): Int {
        val comment = comments[position]
        AppLog.debug("VL3X: getItemViewType -> " + comment.type)
        return when {
            comment.type != null -> VIEW_TYPE_METADATA
            comment.sbcodeCreator == mySbcode -> {
                VIEW_TYPE_OWN
            }

            comment.status == 100 -> VIEW_TYPE_DATE
            else -> VIEW_TYPE_RECEIVED
        }
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Unknown view types fall back to an own-comment row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_RECEIVED -> createReceivedMessageViewHolder(parent)
            VIEW_TYPE_OWN -> createOwnMessageViewHolder(parent)
            VIEW_TYPE_DATE -> createDateViewHolder(parent)
            VIEW_TYPE_METADATA -> createMetadataViewHolder(parent)
            else -> createOwnMessageViewHolder(parent)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (comments.isNotEmpty()) {
            // The index comes from the holder's adapter position rather than the position
            // argument, and that same index selects the comment and both its neighbours.
            val index = holder.bindingAdapterPosition
            val message = comments[index]
            // Neighbours are null at the list ends: index 0 has no previous comment, and the last
            // index has no next one.
            val nextMessage = if (index + 1 < comments.size) comments[index + 1] else null
            val prevMessage = if (index > 0) comments[index - 1] else null


            when (holder) {
                is OwnCommentViewHolder -> {
                    processAudio(message, index, holder)
                    holder.bindMessage(
                        message = message,
                        prevMessage = nextMessage,
                        nextMessage = prevMessage,
                        index = index,
                        mySbcode = message.uniqueID
                    )
                }
                is ReceivedCommentViewHolder -> {
                    processAudio(message, index, holder)
                    holder.bind(
                        comment = message,
                        commentAbove = prevMessage,
                        commentsUnder = nextMessage,
                        position = index,
                        uniqueID = message.uniqueID
                    )
                }
                is CommentTextViewHolder -> holder.setComment(message)
                is MetadataViewHolder -> holder.bind8(message, nextMessage)
            }
        }
    }

    /**
     * The previous last row is also rebound because rows bind with their next neighbour, which is
     * now the new comment.
     */
    fun addComment(comment: CommentsData) {
        comments.add(comment)
        notifyItemChanged(comments.size - 2)
        notifyItemInserted(comments.size - 1)
    }


    /**
     * Starts loading an attachment's audio through AudioManager2 with this adapter as listener,
     * taking the duration from the attachment's tags; with no manager instance nothing happens.
     */
    override fun onAudioPlay(attachment: AttachmentData, url: String, uniqueID: String, position: Int) {
        val manager = AudioManager2.getInstance()
        if (manager != null) {

            val audioDuration = try {
                attachment.tags?.duration?.toFloat() ?: 0f
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            // Here the holder slot gets an empty string, and a missing identifier becomes an empty
            // id.
            val param = AudioManager2.AudioData(
                attachment.identifier ?: "",
                url,
                audioDuration,
                "",
                position,
                uniqueID,

            )
            manager.loadAudio(param, this)
        }
    }

    /**
     * Performs the same load as onAudioPlay but for an InfoAttachment: the duration comes from its
     * metadata, and the given holder is passed through in the AudioData.
     */
    override fun onAttachmentUpdated(
        attachment: InfoAttachment,
        url: String,
        uniqueID: String,
        holder: Any,
        position: Int
    ) {
        val manager = AudioManager2.getInstance()
        if (manager != null) {

            val audioDuration = try {
                attachment.metadata?.duration?.toFloat() ?: 0f
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            val param = AudioManager2.AudioData(
                attachment.identifier ?: "",
                url,
                audioDuration,
                holder,
                position,
                uniqueID,


                )
            manager.loadAudio(param, this)
        }
    }


    override fun onAudioReady(audioData: AudioManager2.AudioData) {
        // The cache entry is keyed by (id, url) and written on the main thread. The row at the
        // saved position is then rebound on the main thread.
        synchronized(ChatMessageAdapter.audioLock) {
            // The lock is held only while the coroutine is launched; the cache write and the
            // rebind run afterwards on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                ChatMessageAdapter.audioCacheByIdAndChat[Pair(
                    audioData.id ?: "",
                    audioData.uri
                )] = audioData.create(audioData.id ?: "")
                withContext(Dispatchers.Main) {
                    // Rebinds the row at the position saved in the AudioData when loading was
                    // requested.
                    notifyItemChanged(audioData.position)
                }
            }

        }
    }
    /**
     * Returns null for any index outside 0 until size instead of throwing.
     */
    fun getCommentAt(index: Int): CommentsData? {
        return if (index < comments.size && index >= 0) {
            comments[index]
        } else null
    }

    /**
     * A linear scan: with duplicate ids the first match in list order is returned, and null when
     * none match.
     */
    fun findCommentById(id: String): CommentsData? {
        return comments.firstOrNull { it.uniqueID == id }
    }


    override fun onError(audioData: AudioManager2.AudioData) {

    }


    override fun onNotFound(audioData: AudioManager2.AudioData) {

    }


    override fun onFileReady(file: AudioManager2.AudioFile) {
    }

    /**
     * Hands an already built AudioData straight to the manager with this adapter as listener;
     * without a manager instance nothing happens.
     */
    fun downloadAudio(audioData: AudioManager2.AudioData) {
        val manager = AudioManager2.getInstance()
        if (manager != null) {
            manager.loadAudio(audioData, this)

        }

    }


}
