/*
 * Holds one chat's message list and turns each message into a RecyclerView row whose layout
 * depends on its message type, whether it is the user's own message, and, for system events, the
 * command parsed from its metadata. The host adds, updates, prepends and removes messages through
 * public methods. Each of those edits the mutable messages copy first and then sends the matching
 * RecyclerView notification, so position-based lookups stay in step with what is on screen.
 * Binding passes each holder its previous and next neighbours, which is why most edits also
 * refresh adjacent rows. Binding also fills a companion-level audio cache, starts audio loads
 * through AudioManager2 and reports seen receipts on a background scope.
 */
package com.renlenix.ui.adapters.chatAdapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import app.messages.Command
import com.google.android.gms.maps.model.LatLng
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.create
import com.renlenix.data.chatPreviews.AttachmentPreview
import com.renlenix.data.chatPreviews.RawDataPreview
import com.renlenix.data.common.MediaUtils
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.database.Credentials
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemMessageNewMessagesBinding
import com.renlenix.spotbroslib.databinding.MessageMetadataDateBinding2
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.JoinMeetingViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ShareLocationOwnViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ShareLocationReceivedViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.DateMetadataViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.GenericMetadataViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.MissedCallViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ReceivedMessageViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.SentMessageViewHolder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.TextOnlyViewHolder
import com.renlenix.utils.ElapsedTimer
import com.renlenix.utils.MapUtils
import com.renlenix.utils.youtube.YoutubeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.inflate
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Adapter for one chat, identified by chatSbcode. The constructor list is copied, and every later
 * change happens on the messages copy only. It acts as AudioManager2's listener for loads it
 * starts, and as the ChatMessageCallback handed to the own and received message holders.
 */
class ChatMessageAdapter(private val list: List<ConversationMessage>, private val onClickElementsMessage: ChatMessageListener, private val chatSbcode: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AudioManager2.AudioListener, ChatMessageCallback {

    /**
     * Companion members are shared by every adapter instance, so the caches below keep entries
     * across chats. That is why audio keys include the chat code.
     */
    companion object {

        /**
         * Row view-type codes. getItemViewType returns code, and getMessageTypeByCode maps it back
         * when RecyclerView asks onCreateViewHolder for a holder.
         */
        private enum class MessageType( val code: Int) {
            Own(1),
            Received(2),
            MetadataGeneric(3),
            MetadataDate(4),
            MetadataNewMessages(5),
            MetadataMissedCallOwn(6),
            MetadataMissedCallReceived(7),
            MetadataPingOwn(8),
            MetadataPingReceived(9),
            MetadataJoinsMeetingRoomOwn(10),
            MetadataJoinsMeetingRoomReceived(11),
            MetadataStartedSharingLLOwn(12),
            MetadataStartedSharingLLReceived(13),
            MetadataStoppedSharingLLOwn(14),
            MetadataStoppedSharingLLReceived(15);
        }

         /**
          * When false, cacheAudioAttachment never asks AudioManager2 for a cached file and stores
          * the text "null" as the audio location.
          */
         var audioEnabled = false
         /**
          * Keyed by (chatSbcode, attachment key). It is written during binding and again by
          * onAudioReady once a load finishes.
          */
         var audioCacheByMessage = HashMap<Pair<String, String>, AudioInfo>()
         var audioCacheById = HashMap<String, AudioInfo>()
         var audioCacheByIdAndChat = HashMap<Pair<String, String>, AudioInfo>()
         /**
          * Monitor taken by the AudioManager2 callbacks below.
          */
         val audioLock = Any()
         var structCache = HashMap<String, ChatMessage>()
         var messagesByUniqueId = HashMap<String, ConversationMessage>()
         var messagesById = HashMap<Int, ConversationMessage>()

        /**
         * Signs an attachment id into a URL only on the legacy path. A non-legacy call, or any
         * exception while signing, yields an empty string instead of throwing.
         */
        fun getCloudAttachmentUrl(attachmentID: String, legacy: Boolean, region: String?, creds: Credentials?, apiKey: String?): String {
            if (!legacy) {
                return ""
            }
            try {
                return SignedUrls.buildSignedUrl(region, attachmentID, creds, apiKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * In legacy mode a non-null spotLocationAttachmentID is signed in place of previewImageID.
         * Otherwise the bridge resolves previewImageID. A null from either builder throws through
         * the !! operators, and this method does not catch it.
         */
        fun getPreviewImageUrl(
            previewImageID: String,
            legacy: Boolean,
            region: String?,
            creds: Credentials?,
            apiKey: String?,
            spotLocationAttachmentID: String?,
        ): String {
            return if (legacy) {
                if (spotLocationAttachmentID == null) {
                    SignedUrls.buildSignedUrl(region, previewImageID, creds, apiKey)!!
                } else {
                    SignedUrls.buildSignedUrl(region, spotLocationAttachmentID, creds, apiKey)!!
                }
            } else {
                LegacyApiBridge.getCurrentAttachmentUrl(previewImageID)!!
            }
        }

        /**
         * Coordinates are URL-encoded before they go to MapUtils, so "40.4,-3.7" is passed as
         * "40.4%2C-3.7". Only an encoding failure is caught, and it yields "".
         */
        fun buildStaticMapUrl(coordinates: String): String {
            var cachedThumbnailUrl: String
            try {
                val encodedLocation = URLEncoder.encode(coordinates, "UTF-8")
                cachedThumbnailUrl = MapUtils.getStaticMapUrl(encodedLocation)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                cachedThumbnailUrl = ""
            }
            return cachedThumbnailUrl
        }

        /**
         * Returns the thumbnail URL first and the video URL second. The first goes through
         * toString(), so a null result becomes the text "null" rather than failing.
         */
        fun getVideoThumbnailUrls(previewThumbnailID: String, videoID: String, legacy: Boolean, region: String?, creds: Credentials?, apiKey: String?): Pair<String, String> {
            return if (legacy) {
                Pair(SignedUrls.buildSignedUrl(region, previewThumbnailID, creds, apiKey).toString(),
                    SignedUrls.buildSignedUrl(region, videoID, creds, apiKey))
            } else {
                Pair(LegacyApiBridge.getCurrentAttachmentUrl(previewThumbnailID).toString(), LegacyApiBridge.getCurrentAttachmentUrl(videoID))
            }
        }

        /**
         * Any failure yields "", including a preview that is not a RawDataPreview, a null preview,
         * or a thumbnail lookup that returns null.
         */
        @Suppress("unused")
        private fun getYoutubeLink(attachmentPreview: AttachmentPreview?) : String {
            var cachedThumbnailUrl: String
            try {
                val vID = YoutubeUtils.extractVideoId((attachmentPreview as RawDataPreview).data)
                cachedThumbnailUrl = YoutubeUtils.getThumbnailUrl(vID)!!
            } catch (e: Exception) {
                cachedThumbnailUrl = ""
            }
            return cachedThumbnailUrl
        }

        /**
         * Reads the first two comma-separated numbers as latitude and longitude and ignores any
         * extras. For example, "40.4,-3.7" gives LatLng(40.4, -3.7). Fewer than two values, or a
         * non-numeric part, returns null.
         */
        fun parseLatLng(coordinates: String): LatLng? {
            var staticR: LatLng? = null
            try {
                val values = coordinates.split(",").map { it.toDouble() }
                val latitude = values[0]
                val longitude = values[1]
                staticR = LatLng(latitude, longitude)
            } catch (e: Exception) {
            }
            return staticR
        }

    }

    /**
     * Working copy of the constructor list. Every position used by notify calls and by
     * bindingAdapterPosition refers to this list.
     */
    val messages = list.toMutableList()

    /**
     * Compared against command params to decide who a ping, missed call or membership event
     * belongs to. The host should set it before messages are bound.
     */
    var ownUserName = ""
    var chatType = ChatType.ANY_CHAT
    var pendingText = ""


    /**
     * Its displayName decides the own/received variant for meeting and location-sharing events in
     * getItemViewType.
     */
    private val userSession = UserSession(null)

    /**
     * Background scope for receipt reports. cancelCoroutines ends it, and launches on a cancelled
     * scope no longer run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    enum class ChatType {
        USER_TO_USER_CHAT, GROUP_CHAT, ANY_CHAT
    }

    /**
     * Partial-bind payload. MarkRead makes the three-argument onBindViewHolder redraw only the
     * status of own messages.
     */
    private enum class TypePayload {
        MarkRead,
        Null
    }

    /**
     * Linear scan that returns the first match or -1. The same holds for indexOfUniqueId.
     */
    private fun indexOfMessageId(messages: List<ConversationMessage>, messageId: String ) : Int {
        return messages.indexOfFirst { it.messageId ==  messageId }
    }

    private fun indexOfUniqueId(messages: List<ConversationMessage>, uniqueId: String ) : Int {
        return messages.indexOfFirst { it.uniqueId ==  uniqueId }
    }

    /** Position of the message with this unique id in the list, or -1. */
    fun getPositionOfMessage(uniqueId: String): Int = indexOfUniqueId(messages, uniqueId)

    /**
     * The text comes from the own-message holder's companion, so it reads the same value every own
     * row uses.
     */
    fun getPlaceholderText(): String {
        return ChatMessageAdapterOwnMessageV2.placeholder
    }

    /**
     * Date separator row. The binding is inflated with attachToParent false because RecyclerView
     * attaches rows itself.
     */
    private fun createDefaultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MessageMetadataDateBinding2.inflate(
            LayoutInflater.from(parent.context) , parent, false
        )
        return DateMetadataViewHolder(binding)
    }

    var notifyOnPaint = false
    var showSenderNames = false

    private fun createMetadataGenericViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.inflate(
            R.layout.item_message_metadata_generic
        )
        return GenericMetadataViewHolder(inflater)
    }

    /**
     * Used for meeting-room join events received from others. The holder gets the listener so taps
     * can reach the host.
     */
    private fun createReceivedAllTypesViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.inflate(
            R.layout.item_message_metadata_all_types_received
        )
        return JoinMeetingViewHolder(inflater, onClickElementsMessage)
    }

    /**
     * Missed calls share one holder class and differ only in the own or received layout.
     */
    private fun createAllTypesViewHolder(parent: ViewGroup, isOwn: Boolean): RecyclerView.ViewHolder {

        val inflater = if ( isOwn ) {
            parent.inflate(R.layout.item_message_metadata_all_types_own)
        } else {
            parent.inflate(R.layout.item_message_metadata_all_types_received)
        }

        return MissedCallViewHolder(inflater, onClickElementsMessage)
    }

    /**
     * Own pings use SentMessageViewHolder and received pings use ReceivedMessageViewHolder, each
     * with its own layout.
     */
    private fun createPingViewHolder(parent: ViewGroup, isOwn: Boolean): RecyclerView.ViewHolder {
        val inflater = if ( isOwn ) {
            parent.inflate(R.layout.item_message_metadata_ping_own)
        } else {
            parent.inflate(R.layout.item_message_metadata_ping_received)
        }
        return if ( isOwn ) SentMessageViewHolder(inflater) else ReceivedMessageViewHolder(inflater)
    }

    /**
     * Used for started-location-sharing events. Own and received events get different holder
     * classes and layouts.
     */
    private fun createJoinsViewHolder(parent: ViewGroup, isOwn: Boolean): RecyclerView.ViewHolder {

        return if ( isOwn ) {
            val inflater =  parent.inflate(R.layout.item_message_metadata_all_types_own)
            ShareLocationOwnViewHolder(inflater, onClickElementsMessage)
        } else {
            val inflater =  parent.inflate(R.layout.item_message_metadata_all_types_received)
            ShareLocationReceivedViewHolder(inflater, onClickElementsMessage)
        }
    }


    /**
     * Row for the new-messages marker type.
     */
    private fun createMediaViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemMessageNewMessagesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TextOnlyViewHolder(binding)
    }

    /**
     * Own and received message holders get the adapter as their ChatMessageCallback, so their
     * audio requests reach onMessageStatus.
     */
    private fun createOwnMessageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        ElapsedTimer.logElapsed("Empezando a inflar la vista")
        val inflater = parent.inflate(
            R.layout.item_message_own_v3
        )
        ElapsedTimer.logElapsed("Terminando a inflar la vista")
        return ChatMessageAdapterOwnMessageV2(inflater, onClickElementsMessage, this)
    }

    private fun createReceivedMessageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        ElapsedTimer.logElapsed("Empezando a inflar la vista")
        val inflater = parent.inflate(
            R.layout.item_message_received_v3
        )
        ElapsedTimer.logElapsed("Terminando a inflar la vista")
        return ChatMessageAdapterReceivedMessageV2(inflater, onClickElementsMessage, this)
    }

    /**
     * Adds at the end without a duplicate check. Holders draw using the following message, so the
     * former last row must be redrawn once something follows it. Both branches below end up
     * refreshing it.
     */
    private fun appendMessage(message: ConversationMessage) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
        val previousIndex = messages.size - 2
        if (previousIndex >= 0) {
            val msg = messages[previousIndex].ownMessage
            if ( msg != MessageType.Own.code.toString()) {
                notifyItemChanged(previousIndex)
            } else {
                if (messages[previousIndex].ownMessage == MessageType.Own.code.toString()) {
                    notifyItemChanged(previousIndex)
                } else {
                    try {
                        val msj = Command(JsonBuffer(messages[previousIndex].msgMetadata))
                        val fUserNotMe = msj.params.contains(ownUserName)
                        if (!fUserNotMe)
                            notifyItemChanged(previousIndex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Returns true when any entry has the same uniqueId. Two messages whose uniqueId is null also
     * count as matching, because null equals null here.
     */
    private fun containsUniqueId(item: ConversationMessage, list: MutableList<ConversationMessage>) : Boolean {
        var containsFlag = false
        if (list.isNotEmpty()) {
            list.forEach {
                if (it.uniqueId == item.uniqueId) {
                    containsFlag = true
                    return@forEach
                }
            }
        }
        return containsFlag
    }

    /**
     * Records audio info for a message that has a shared audio attachment. ChatMessageAdapterUtil
     * returns a flag, a key and the attachment, and the method acts only when the flag is true and
     * the attachment is present. The duration falls back to 0 when metadata is missing or
     * unreadable. Nothing is stored for a message with a null uniqueId.
     */
    private fun cacheAudioAttachment(message: ConversationMessage, position: Int, holder: RecyclerView.ViewHolder) {
        if (message.attachmentList != null) {

            val attachmentPair = ChatMessageAdapterUtil.extractSharedAttachment(message)
            if (attachmentPair.first) {
                val audioManager2Instance = AudioManager2.getInstance()
                if (attachmentPair.third != null) {
                    val attachment = attachmentPair.third!!

                    // AUDIO DURATION
                    var duration = 0f
                    try {
                        duration = attachment.metadata?.duration?.toFloat() ?: 0f
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // With audio enabled, an entry is written only when AudioManager2's lookup
                    // reports a cached file, and its location comes from that lookup. A miss
                    // leaves any earlier entry as it was.
                    if (audioEnabled && audioManager2Instance != null ) {
                        val audioCachePair = audioManager2Instance.lookup(attachment.identifier)
                        if (audioCachePair.first) {
                            if (message.uniqueId != null)
                                audioCacheByMessage[Pair(chatSbcode, attachmentPair.second)] = AudioInfo(
                                    attachment.identifier, chatSbcode, audioCachePair.second, duration, position, 0, false, holder, attachmentPair.second
                                )
                        }
                    } else {
                        if (message.uniqueId != null)
                            audioCacheByMessage[Pair(chatSbcode, attachmentPair.second)] = AudioInfo(
                                attachment.identifier, chatSbcode, "null", duration, position, 0, false, holder, attachmentPair.second
                            )
                    }
                }
            }
        }

    }

    /**
     * Each index gets a MarkRead payload, so the payload overload redraws only the checkmark. A
     * null list does nothing.
     */
    fun markMessagesRead(messagesToChange: List<Int>?) {
        messagesToChange?.forEach { messageNumberForReduceCount ->
            notifyItemChanged(messageNumberForReduceCount, ChatMessageAdapter.TypePayload.MarkRead)
        }
    }

    /**
     * Looks the message up by messageId. It clears the unread-comment badge only when
     * commentNumber is a positive Int and uniqueId is set; otherwise nothing changes and no
     * refresh is sent.
     */
    fun resetUnreadCount(messageId: String) {
        val position =  indexOfMessageId(messages, messageId)
        if (position != -1) {
            if ((position >=0) && (position < messages.size)) {
                val message = messages[position]
                if (message.commentNumber is Int) {
                    if ((message.commentNumber as Int) > 0) {
                        if (message.uniqueId is String) {
                            message.hasUnreadComments = 0
                            notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets status to 0 at that index. An index outside 0 until size is ignored through
     * getMessageAt returning null.
     */
    fun resetUnreadCountAt(messageIndex: Int) {
        getMessageAt( messageIndex )?.let {
           it.status = 0
           notifyItemChanged(messageIndex)
        }
    }

    /**
     * Full bind. The holder class chosen in onCreateViewHolder decides which bind method receives
     * the message and its neighbours. Previous and next are null at the list ends.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (messages.isNotEmpty()) {
            ElapsedTimer.logElapsed("Empezando a pintar")

            // The list is read at the holder's current adapter position rather than at the
            // position parameter.
            val position = holder.bindingAdapterPosition
            val message: ConversationMessage = messages[position]

            var nextMessage: ConversationMessage? = null
            if (position +1 < messages.size) {
                nextMessage = messages[position + 1]
            }

            var previousMessage: ConversationMessage? = null
            if (position > 0) {
                previousMessage = messages[position - 1]
            }

            when(holder) {
                is DateMetadataViewHolder -> {
                    holder.bind(message)
                }

                is ChatMessageAdapterReceivedMessageV2 -> {
                    // The audio cache entry is written before bindMessage, so the holder can find
                    // its AudioInfo under (chatSbcode, key) while it binds.
                    cacheAudioAttachment(message, position, holder)
                    holder.bindMessage(
                        message,
                        nextMessage,
                        previousMessage,
                        position,
                        chatSbcode,
                        chatType,
                        showSenderNames,
                        pendingText
                    )
                }

                is ChatMessageAdapterOwnMessageV2 -> {
                    cacheAudioAttachment(message, position, holder)
                    holder.bindMessage(message,nextMessage, previousMessage,position,chatSbcode,chatType,itemCount,showSenderNames,pendingText
                    )
                }

                is GenericMetadataViewHolder ->  {
                    holder.bind(message, nextMessage)
                }

                is ReceivedMessageViewHolder -> {
                    holder.bind(message, nextMessage, previousMessage, chatType)
                }

                is SentMessageViewHolder -> {
                    holder.bind(message, nextMessage, previousMessage)
                }

                is JoinMeetingViewHolder -> {
                    holder.bind(message, nextMessage, previousMessage, chatType)
                }

                is MissedCallViewHolder -> {
                    holder.bind(message, nextMessage, previousMessage, chatType)
                }

                is ShareLocationReceivedViewHolder -> {
                    holder.bind(message, nextMessage, previousMessage, chatType)
                }

                is ShareLocationOwnViewHolder -> {
                    holder.bind(message,nextMessage,previousMessage,chatType)
                }

                is TextOnlyViewHolder -> {
                    holder.bind(message)
                }
            }

            // A seen report (action 2) is sent on every full bind when notifyOnPaint is false or
            // the bridge feature is on. Rebinding the same row, for example while scrolling, sends
            // it again.
            if (!notifyOnPaint || LegacyApiBridge.isFeatureEnabled()) {
                notifyMessageAuditAction(message.messageId, 2)
            }

            ElapsedTimer.logElapsed("Terminando de pintar")
        }
    }

    /**
     * Only modify the checkmark status in this function.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload counts. A MarkRead on a holder that is not an own message does
        // nothing. Any other payload, or none at all, falls back to a full bind.
        if (payloads.lastOrNull() is TypePayload) {
            val payload = payloads.lastOrNull() as TypePayload
            when (payload) {
                TypePayload.MarkRead -> {
                    if (holder is ChatMessageAdapterOwnMessageV2) {
                        val holderPosition = holder.bindingAdapterPosition
                        holder.rebindStatus(messages[holderPosition], holderPosition, itemCount)
                    }
                }
                else -> {}
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Location-sharing stop events use the generic layout. Any code with no listed branch,
     * including an unknown code for which getMessageTypeByCode returns null, gets a
     * received-message holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (getMessageTypeByCode(viewType)) {
            MessageType.Own -> createOwnMessageViewHolder(parent)
            MessageType.Received -> createReceivedMessageViewHolder(parent)
            MessageType.MetadataGeneric -> createMetadataGenericViewHolder(parent)
            MessageType.MetadataDate -> createDefaultViewHolder(parent)
            MessageType.MetadataMissedCallOwn -> createAllTypesViewHolder(parent,true)
            MessageType.MetadataMissedCallReceived -> createAllTypesViewHolder(parent,false)
            MessageType.MetadataPingOwn -> createPingViewHolder(parent,true)
            MessageType.MetadataPingReceived -> createPingViewHolder(parent,false)
            MessageType.MetadataJoinsMeetingRoomReceived -> createReceivedAllTypesViewHolder(parent)
            MessageType.MetadataStoppedSharingLLOwn -> createMetadataGenericViewHolder(parent)
            MessageType.MetadataStoppedSharingLLReceived -> createMetadataGenericViewHolder(parent)
            MessageType.MetadataStartedSharingLLOwn -> createJoinsViewHolder(parent,true)
            MessageType.MetadataStartedSharingLLReceived -> createJoinsViewHolder(parent,false)
            MessageType.MetadataNewMessages -> createMediaViewHolder(parent)
            else -> createReceivedMessageViewHolder(parent)
        }
    }

    /**
     * Each incoming entry is matched by uniqueId, and a null uniqueId is searched as "". The
     * method copies comment count, type and metadata, then refreshes the row and both neighbours
     * so grouping is redrawn. Entries with no local match are skipped.
     */
    @Suppress("unused")
    fun updateMessages(uniqueIDs: List<ConversationMessage>) {
        uniqueIDs.forEach { uniqueID ->
            val messageWeGotADTOwith = uniqueID.uniqueId ?: ""
            val position =  indexOfUniqueId(messages, messageWeGotADTOwith)
            if (position != -1) {
                if ((position >=0) && (position < messages.size)) {
                    val message = messages[position]
                    message.commentNumber = uniqueID.commentNumber
                    message.messageType = uniqueID.messageType
                    message.msgMetadata = uniqueID.msgMetadata
                    // The store keeps no received state, so a received row stays received when stored as sent.
                    if (message.status != 2 || message.isPending == 1 || uniqueID.status != 1) message.status = uniqueID.status
                    notifyItemChanged(position)

                    val position1 = position + 1
                    val position2 = position - 1

                    if (position1 < messages.size) {
                        notifyItemChanged(position1)
                    }

                    if ((position2 >= 0) && (position2 < messages.size)) {
                        notifyItemChanged(position2)
                    }
                }
            }
        }
    }

    /**
     * Merges a server copy into the local message with the same uniqueId, replacing ids, content,
     * status, attachments, sender fields and date. If no local match exists, the message is
     * appended instead.
     */
    fun updateMessage(messageReceived: ConversationMessage, typeGetMessageByUniqueID: ChatActivityV2.MessageDirection) {
        val messageWeGotADTOwith = messageReceived.uniqueId
        val position =  indexOfUniqueId(messages, messageWeGotADTOwith ?: "")

        if (position != -1) {
            if ((position >=0) && (position < messages.size)) {
                val message = messages[position]

                message.recordId = messageReceived.recordId
                message.messageId = messageReceived.messageId
                message.msgMetadata = messageReceived.msgMetadata
                message.messageType = messageReceived.messageType
                message.status = messageReceived.status
                message.attachmentList = messageReceived.attachmentList
                message.imageProfile = messageReceived.imageProfile
                message.nameUser = messageReceived.nameUser
                message.mentions = messageReceived.mentions
                message.createdDate = messageReceived.createdDate

                notifyItemChanged(position)

                // Neighbouring messages are refreshed as well when a message is received
                if (typeGetMessageByUniqueID == ChatActivityV2.MessageDirection.MessageReceived) {

                    val position1 = position + 1
                    val position2 = position - 1

                    if (position1 < messages.size) {
                        notifyItemChanged(position1)
                    }

                    if ((position2 >= 0) && (position2 < messages.size)) {
                        notifyItemChanged(position2)
                    }
                }

            }
        } else {
            // For a new message, ChatMessageAdapterUtil compares the current last message with it.
            // If it reports true and supplies a separator, that separator is added first so it
            // sits directly above the new message.
            if(messages.isNotEmpty()){

                val pair = ChatMessageAdapterUtil.createDateSeparatorMessage(messages[itemCount - 1], messageReceived)

                if (pair.first) {
                    if(pair.second!=null) addMessageIfAbsentSilently( pair.second!!)
                }
            }

            appendMessage(messageReceived)
        }
    }

    /**
     * Removes by messageId. A null id or an id that is not found leaves the list unchanged.
     * Neighbours are not refreshed.
     */
    @Suppress("unused")
    fun removeMessage(messageId: String?) {
        if (messageId is String) {
            val position = indexOfMessageId(messages, messageId)
            if (position != -1 && position < messages.size) {
                messages.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row. Positions held elsewhere become stale.
     */
    fun replaceMessages(aux: List<ConversationMessage>) {
        messages.clear()
        messages.addAll(aux)
        notifyDataSetChanged()
    }

    override fun onError(audioData: AudioManager2.AudioData) {
        synchronized(audioLock) {
        }
    }

    /**
     * The map write and the row refresh run on the main thread. That keeps them off
     * AudioManager2's callback thread and in the same thread as cacheAudioAttachment, which writes
     * this map during binding. A null uniqueId is stored under the key "".
     */
    override fun onAudioReady(audioData: AudioManager2.AudioData) {
        synchronized(audioLock) {
            CoroutineScope(Dispatchers.Main).launch {
                audioCacheByMessage[Pair(chatSbcode, audioData.uniqueId ?: "")] = audioData.create(chatSbcode)
                withContext(Dispatchers.Main) { notifyItemChanged(audioData.position) }
            }
        }
    }

    override fun onNotFound(audioData: AudioManager2.AudioData) {
        synchronized(audioLock) {
        }
    }

    /**
     * Holders call this to ask for an attachment's audio. Passing this adapter as listener routes
     * the finished load back to onAudioReady, which caches it and refreshes the given position.
     * Nothing happens when no AudioManager2 instance exists.
     */
    override fun onMessageStatus(attachment: InfoAttachment, url: String, position: Int, uniqueID: String) {
        val audioManager2Instance = AudioManager2.getInstance()
        if (audioManager2Instance != null) {

            // AUDIO DURATION
            var duration = 0f
            try {
                duration = attachment.metadata?.duration?.toFloat() ?: 0f
            } catch (e: Exception) {
                e.printStackTrace()
            }

            audioManager2Instance.loadAudio(AudioManager2.AudioData(attachment.identifier
                , url, duration, "", position, uniqueID),this)
        }
    }

    override fun onFileReady(file: AudioManager2.AudioFile) {
    }

    /**
     * Adds one to the comment count of the message found by messageId. For example, 3 becomes 4,
     * and when the chat is not on screen the unread badge is also set to 4. It returns false only
     * when the message is not in this list, and true when it was found, even if commentNumber was
     * not an Int.
     */
    @Suppress("unused")
    fun updateUnreadCount(messageId: String, isCurrentChat: Boolean): Boolean {
        var isSameChat = true
        val position =  indexOfMessageId(messages, messageId)
        if (position != -1) {
            if ((position >=0) && (position < messages.size)) {
                val message = messages[position]
                if (message.commentNumber is Int) {
                    var commentNumber = message.commentNumber as Int
                    commentNumber+=1
                    if (!isCurrentChat)
                        message.hasUnreadComments= commentNumber
                    message.commentNumber = commentNumber

                    notifyItemChanged(position)
                }
            }
        } else {
            isSameChat = false
        }

        return isSameChat
    }

    /**
     * Puts the new messages ahead of the current ones. For example, current [C, D] plus new [A, B]
     * gives [A, B, C, D]. Every row is redrawn because all positions shift.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceWithNewMessages(newMessages: List<ConversationMessage>) {
        val oldMessages = mutableListOf<ConversationMessage>()
        oldMessages.addAll(messages)
        messages.clear()
        messages.addAll(newMessages)
        messages.addAll(oldMessages)
        notifyDataSetChanged()
    }

    /**
     * Appends only if no entry has the same uniqueId. The previous row is refreshed when it is an
     * own message. Otherwise its metadata is parsed as a Command and the row is refreshed unless
     * the params name ownUserName. A parse failure skips the refresh.
     */
    @Suppress("unused")
    fun addMessageIfAbsent(message: ConversationMessage) {
        if (!containsUniqueId(message, messages)) {
            messages.add(message)
            notifyItemInserted(messages.size - 1)
            val previousIndex = messages.size - 2
            if (previousIndex >= 0) {
                if (messages[previousIndex].ownMessage == MessageType.Own.code.toString()) {
                    notifyItemChanged(previousIndex)
                } else {
                    try {
                        val msj = Command(JsonBuffer(messages[previousIndex].msgMetadata))
                        val fUserNotMe = msj.params?.contains(ownUserName) == true
                        if (!fUserNotMe)
                            notifyItemChanged(previousIndex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Appends without a duplicate check and always refreshes the former last row.
     */
    fun addMessage(message: ConversationMessage) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
        val previousIndex = messages.size - 2
        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex)
        }
    }

    /**
     * Duplicate-checked append. The previous row is refreshed only when it is not an own message,
     * which leaves own rows untouched. updateMessage uses this for date separators.
     */
    fun addMessageIfAbsentSilently(message: ConversationMessage) {
        if (!containsUniqueId(message, messages)) {
            messages.add(message)
            notifyItemInserted(messages.size - 1)
            val previousIndex = messages.size - 2
            if (previousIndex >= 0 && messages[previousIndex].ownMessage != MessageType.Own.code.toString()) {
                notifyItemChanged(previousIndex)
            }
        }
    }

    /**
     * Metadata types 8 and 9 are resolved from the command in msgMetadata. The date and
     * new-messages types come from ChatActivityV2 constants. Everything else depends on whether
     * ownMessage contains the Own code "1".
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]

        when (message.messageType) {
            // Metadata messages carry a command in msgMetadata
            9, 8 -> {
                    try {
                        val params = Command(JsonBuffer(message.msgMetadata))
                        // Meeting and location events are own when the params contain the session
                        // displayName, while pings and missed calls test ownUserName. For example,
                        // a PING whose params include ownUserName gets the received code. Unlisted
                        // commands and metadata that fails to parse get the generic code.
                        return when (params.type) {
                            "JOINS_MEETING_ROOM" -> if (params.params.contains(userSession.displayName)) {MessageType.MetadataJoinsMeetingRoomOwn.code} else {MessageType.MetadataJoinsMeetingRoomReceived.code}
                            "STARTED_SHARING_LL" -> if (params.params.contains(userSession.displayName)) {MessageType.MetadataStartedSharingLLOwn.code}
                            else {MessageType.MetadataStartedSharingLLReceived.code}
                            "STOPPED_SHARING_LL" -> if (params.params.contains(userSession.displayName)) {MessageType.MetadataStoppedSharingLLOwn.code}
                            else {MessageType.MetadataStoppedSharingLLReceived.code}
                            "PING" -> if (params.params.contains(ownUserName)) {MessageType.MetadataPingReceived.code}
                            else {MessageType.MetadataPingOwn.code}
                            "MEET_MISSED_CALL" -> if (params.params.contains(ownUserName)) {MessageType.MetadataMissedCallReceived.code}
                            else {MessageType.MetadataMissedCallOwn.code}
                            "MAKE_ADMIN" -> MessageType.MetadataGeneric.code
                            "DEL_ADMIN" -> MessageType.MetadataGeneric.code
                            "NAME_UPDATE" -> MessageType.MetadataGeneric.code
                            "DESC_UPDATE" -> MessageType.MetadataGeneric.code
                            "PPIC_UPDATE" -> MessageType.MetadataGeneric.code
                            "JOIN" -> MessageType.MetadataGeneric.code
                            "LEAVE" -> MessageType.MetadataGeneric.code
                            "BAN" -> MessageType.MetadataGeneric.code
                            "UNBAN" -> MessageType.MetadataGeneric.code
                            "GROUP_CREATED" -> MessageType.MetadataGeneric.code
                            "MESSAGE_DELETED_ENTRY" -> MessageType.MetadataGeneric.code
                            else -> MessageType.MetadataGeneric.code
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return MessageType.MetadataGeneric.code
                    }
                }
            ChatActivityV2.dateMessageType -> {
                return MessageType.MetadataDate.code
            }
            ChatActivityV2.newMessagesMessageType -> {
                return MessageType.MetadataNewMessages.code
            }
        }
        val ownMessage = message.ownMessage
        // A null ownMessage fails the check and the message is treated as received.
        return if (ownMessage?.contains(MessageType.Own.code.toString()) == true) {
            MessageType.Own.code
        } else {
            MessageType.Received.code
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null rather than throwing for an index outside 0 until size.
     */
    fun getMessageAt(position: Int): ConversationMessage? {
        if (position < messages.size && position >= 0)
            return messages[position]
        return null
    }


    /**
     * Returns null for a code no entry uses, and onCreateViewHolder then falls to its else branch.
     */
    private fun getMessageTypeByCode(code: Int): MessageType? {
        return MessageType.entries.find { it.code == code }
    }


     /**
      * Public wrappers over the private scans, returning -1 when nothing matches.
      */
     fun findIndexByMessageId(messageIdSearch: String) : Int {
         return indexOfMessageId(messages,messageIdSearch)
     }

    fun findIndexByUniqueId(uniqueIdSearch: String) : Int {
        return  indexOfUniqueId( messages,uniqueIdSearch )
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Call this when the adapter is discarded. After it, bind still runs, but receipt reports no
     * longer launch.
     */
    fun cancelCoroutines() {
        coroutineScope.cancel()
    }

    /**
     * Runs off the main thread on coroutineScope. A null messageId sends nothing, and only the
     * id's last path segment is sent to the service.
     */
    private fun notifyMessageAuditAction(messageId: String?, action: Int) {
        coroutineScope.launch {
            messageId?.let {
                // The backend's receipt reporter takes action 1 as read and 2 as seen.
                val id = MediaUtils.lastPathSegment(it)
                if (action == 1) LegacyApiBridge.getService().markMessageRead(id)
                else LegacyApiBridge.getService().markMessageSeen(id)
            }
        }
    }

    /**
     * Host callbacks. The adapter does not call them itself; it hands this listener to the holders
     * it creates.
     */
    interface ChatMessageListener {
        fun onItemLongClick(message: ConversationMessage)
        fun onItemClick(message: ConversationMessage, index: Int, viewHolder: Any, selected: Boolean)
        fun onUrlClicked(link: Any, url: String)
        fun onRefreshRequested()
        fun onMediaError(position: Int)
        fun onSyncStateChanged(isSynced: Boolean)
        fun openMediaPager(info: ChatMessageAdapterUtil.DataViewPager, firstMessage: ConversationMessage?)
        fun sendAttachments(attachmentPayload: CommentPayload, messageUniqueID: String)
        fun onImageLoad(messageId: String, view: ImageView, isError: Boolean)
        fun onMessageSendFailed(uniqueID: String, positionAndMessage: Pair<Int, ConversationMessage>)
        fun openCommentThread(message: ConversationMessage, stackSize: Int)
        fun showLocationSharingStopped(sbcode:String?,isOwnLocation:Boolean,name:String)
        fun onAudioCompleted(position: Int, audioInfo: AudioInfo)
        fun onStateChanged(isError: Boolean)
        fun applyPlaybackSpeed(position: Int, audioInfo: AudioInfo)
        fun onAudioReady(url: String, position: Int, audioInfo: AudioInfo, uniqueID: String)
        fun onAudioStarted(position: Int, audioInfo: AudioInfo)
        fun updateAudioProgress(audioInfo: AudioInfo, progress: Float)
        fun showPhoneDialog(attachment:InfoAttachment,phoneNumbers:Set<String>)
        fun openAttachment(attachment: InfoAttachment,phoneNumbers: Set<String>)
        fun bindMessage(message: ConversationMessage, position: Int, viewHolder: Any, selected: Boolean)
        fun showMissedCallDialog(isManual: Boolean)
        fun onMeetingRoomJoinClicked()
    }


    /**
     * Same load path as onMessageStatus, but the caller builds the AudioData. Results come back
     * through onAudioReady, and the call is a no-op when no AudioManager2 instance exists.
     */
    fun sendAudioRequest(audioData: AudioManager2.AudioData) {
        val audioManager2Instance = AudioManager2.getInstance()
        audioManager2Instance?.loadAudio(audioData, this)
    }
}
