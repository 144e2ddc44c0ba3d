package com.renlenix.ui.viewmodels

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.yanzhenjie.album.AlbumFile
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attachments.AttachmentList
import app.chat.message.ConversationMessage
import app.message.data.SendMessageData
import app.messages.Contact
import app.messages.LinkPreview
import app.model.GetLinkPreviewData
import app.result.InviteUsersToGroupData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.renlenix.spotbroslib.R
import com.renlenix.application.RenleNixApplication
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.ContactPhoneReader
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.data.modelData.finalEntities.PrepareAttachmentForMessageResponseData
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import app.messages.LocationUpdate2
import com.renlenix.database.AppSettings
import com.renlenix.base.AppContainer
import com.renlenix.database.GroupCacheData
import com.renlenix.desktop.utils.Logger2
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase
import com.renlenix.domain.useCase.group.GetMentionableUseCase
import com.renlenix.domain.useCase.location.GetUsersLLUseCase
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase
import com.renlenix.domain.useCase.location.StopAccessToLLUseCase
import com.renlenix.domain.useCase.message.DeleteMessageUseCase
import com.renlenix.domain.useCase.message.GetMessagesTillUseCase
import com.renlenix.domain.useCase.message.MessageStatusUseCase
import com.renlenix.domain.useCase.message.NotifyStoppedTypingUseCase
import com.renlenix.domain.useCase.message.NotifyTypingUseCase
import com.renlenix.domain.useCase.message.PingUserUseCase
import com.renlenix.domain.useCase.message.SendMessageUseCase
import com.renlenix.domain.useCase.other.GetContactChatAuditUseCase
import com.renlenix.domain.useCase.other.GetLinkPreviewUseCase
import com.renlenix.domain.useCase.other.NotifyChatReadUseCase
import com.renlenix.domain.useCase.user.BanUserFromGroupUseCase
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase
import com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messages.PayloadFormatter

/**
 * View model of [ChatActivityV2]. The eighteen use cases arrive in the order of
 * [ChatV2ViewModel_Factory]; the work of each call is done by the coroutine, worker and collector
 * files of this package, which read and write the live data below.
 */
/**
 * A page of a chat's messages: [useCase] 0 is a page to show, [numUnReadMessages] of them unread,
 * for [chat].
 */
data class PagedMessages(
    val useCase: Int,
    val messages: List<ConversationMessage>,
    val numUnReadMessages: Int,
    val chat: ChatDataInfo
)

/** The camera result's code: [TooManyVideos] when more videos were picked than a message takes. */
enum class AttachmentResultCode(val value: Int) { Ok(0), TooManyVideos(1) }

/** The files, pictures and videos a camera or picker result holds; see [ChatV2ViewModel.buildAttachmentResult]. */
data class AttachmentResult(
    val resultCode: AttachmentResultCode,
    val fileUris: List<Uri>,
    val mediaUris: List<Uri>,
    val previewUris: List<Uri>
)

@HiltViewModel
class ChatV2ViewModel @Inject constructor(
    val deleteMessageUseCase: DeleteMessageUseCase,
    val messageUseCase: PingUserUseCase,
    val inviteUserToGroupUseCase: InviteUserToGroupUseCase,
    val mentionableUseCase: GetMentionableUseCase,
    val notifyTypingUseCase: NotifyTypingUseCase,
    val notifyStoppedTypingUseCase: NotifyStoppedTypingUseCase,
    val usersLocationUseCase: GetUsersLLUseCase,
    val giveAccessToLLUseCase: GiveAccessToLLUseCase,
    val stopAccessToLLUseCase: StopAccessToLLUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    val prepareAttachmentUseCase: PrepareAttachmentForMessageUseCase,
    val linkPreviewUseCase: GetLinkPreviewUseCase,
    val messagesTillUseCase: GetMessagesTillUseCase,
    val notifyChatReadUseCase: NotifyChatReadUseCase,
    val contactChatAuditUseCase: GetContactChatAuditUseCase,
    val messageStatusUseCase: MessageStatusUseCase,
    val makeAdminFromGroupUseCase: MakeAdminFromGroupUseCase,
    val banUserFromGroupUseCase: BanUserFromGroupUseCase
) : ViewModel() {

    companion object {
        /**
         * The text a message goes out with: the text itself, or, when it is blank, the summary of
         * its attachments (a file's name, or what the attachment is).
         */
        fun buildMessageText(text: String?, attachments: ArrayList<AttachmentRecord>): String? {
            if (!text.isNullOrBlank()) return text
            return AttachmentList.buildMessageText(attachments)
        }

        fun buildAttachmentRecords(
            ids: List<String>?,
            types: List<String>?,
            thumbnails: List<String>?,
            names: List<String>?
        ): List<AttachmentRecord> {
            if (ids == null) return emptyList()
            return ids.indices.map { i ->
                AttachmentRecord().apply {
                    attachmentMd5 = ids[i]
                    // Drive items are on the server already: registered under this id, nothing to upload.
                    attachmentId = ids[i]
                    attachmentSent = 1
                    attachmentType = types?.getOrNull(i)?.toIntOrNull() ?: 0
                    attachmentPreviewData = thumbnails?.getOrNull(i)
                    attachmentMetadata = names?.getOrNull(i)
                }
            }
        }
    }

    /** Messages read from the database for the open chat; a new list replaces the adapter. */
    val mentionables = MutableLiveData<List<ConversationMessage>>()
    /** Messages read again from the database or the server; they update the adapter in place. */
    val groupMembers = MutableLiveData<List<ConversationMessage>>()
    /** Messages after a refresh from the server. */
    val searchResults = MutableLiveData<List<ConversationMessage>>()
    /** A single message loaded by its unique id, sent or received. */
    val messageByUniqueIdLiveData = MutableLiveData<ConversationMessage?>()
    /** Chat id and the messages that match a search in it. */
    val groupedContacts = MutableLiveData<Pair<String, List<ConversationMessage>>>()
    /** The preview of the link being typed. */
    val chatBackground = MutableLiveData<GetLinkPreviewData>()
    /** Result of inviting users to the group. */
    val chatState = MutableLiveData<InviteUsersToGroupData?>()
    /** Each answer of the server to a sent message. */
    val backgroundState = MutableLiveData<SendMessageData?>()
    /** True once the wait before playing the next audio has passed. */
    val blocked = MutableLiveData<Boolean>()
    /** The chat background picture. */
    val imageBitmap = MutableLiveData<Bitmap>()
    /** Type, room id and video flag of a call to join; "-1" when there is none. */
    val resultMessage = MutableLiveData<Triple<String, String, Boolean>?>()
    /** Adapter positions whose status changed. */
    val positions = MutableLiveData<List<Int>>()
    val groupCacheData = MutableLiveData<GroupCacheData?>()
    /** Members that can be mentioned in the group. */
    val messageList = MutableLiveData<List<UserProfile>>()
    /** A code and a flag; code 17 means the phone number is disabled. */
    val progressState = MutableLiveData<Pair<Int, Boolean>>()
    /** Result of preparing an attachment for a message. */
    val prepareAttachmentLiveData = MutableLiveData<PrepareAttachmentForMessageResponseData>()
    /** True when sharing the location started. */
    val locationStarted = MutableLiveData<Boolean>()
    /** True when sharing the location stopped. */
    val locationStopped = MutableLiveData<Boolean>()
    /** Users sharing their location with this chat, and the markers to add. */
    val locationsLiveData2 = MutableLiveData<Pair<List<UserShareLocation>?, List<UserShareLocation>?>>()
    /** An updated message and where the update came from. */
    val ownerAndGroupEvent = MutableLiveData<Pair<ConversationMessage, ChatActivityV2.MessageDirection>>()
    /** A metadata message and its type. */
    val ownerAndFileEvent = MutableLiveData<Pair<ConversationMessage, ChatActivityV2.ChatMetadataType>>()
    /** A page of the open chat's messages read for the screen; see [PagedMessages]. */
    val contactDetails = MutableLiveData<PagedMessages>()
    /** Messages of the open chat: the first list after a notification replaces the list, later ones are added. */
    val chatListLiveData = MutableLiveData<List<ConversationMessage>?>()
    val locationShare = MutableLiveData<Any?>()
    private val scrollToBottomState = MutableLiveData<Boolean>()

    /** Guards the message lists while a worker posts a new one. */
    val syncLock = Any()
    val contactsLock = Any()

    /** Messages selected in the adapter for delete, copy or forward. */
    @get:JvmName("selectedMessagesValue")
    var selectedMessages: List<ConversationMessage> = emptyList()
    @get:JvmName("selectedEntriesValue")
    var selectedEntries: List<String> = emptyList()

    /** Debounces link-preview requests. */
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null

    private var job: Job? = null
    private var currentLatLng: LatLng? = null
    private var chatSbcode: String? = null
    private var scheduler: ScheduledExecutorService? = null
    private var snapshotTask: ScheduledFuture<*>? = null
    private var messagesForSearch: List<ConversationMessage> = emptyList()
    private var backgroundPath: String = ""

    fun locationSharingStarted(): LiveData<Boolean> = locationStarted

    fun locationSharingStopped(): LiveData<Boolean> = locationStopped

    fun scrollToBottom(): LiveData<Boolean> = scrollToBottomState

    fun readMessagePositions(): LiveData<List<Int>> = positions

    /** The company policy the account works under, or null before the server has sent it. */
    fun getDatabase(): PayloadFormatter? = AppSettings.getCompanyPolicy()

    fun createCacheSession(): UserSession = UserSession(null)

    fun getUserSession(): UserSession = UserSession(null)

    fun getCurrentUser(): UserSession = UserSession(null)

    private fun appContext() = RenleNixApplication.getAppContext()

    // ---- messages -------------------------------------------------------------------------

    /** Loads the messages of a chat from the database into [mentionables]. */
    fun loadMessages(chatCode: String, beforeTimestamp: Long, limit: Int) {
        viewModelScope.launch {
            loadMessagesCoroutine(appContext(), chatCode, beforeTimestamp, limit, this@ChatV2ViewModel)
        }
    }

    /** Reads the chat from the database, or from the server when the database holds none. */
    fun loadChatHistory(chatCode: String, since: Long, limit: Int) {
        viewModelScope.launch {
            checkBdMessagesCoroutine(appContext(), chatCode, since, limit, this@ChatV2ViewModel)
        }
    }

    /** Asks the server for the messages after [lastUniqueId]. */
    fun loadMessagesAfter(chatCode: String, lastUniqueId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                messagesTillUseCase.getMessagesTill(chatCode, lastUniqueId, 100)
                    .collect(MessagesFlowCollector(chatCode, this@ChatV2ViewModel))
            }
        }
    }

    fun refreshChat(chatCode: String) {
        viewModelScope.launch { LoadMessagesSuspend(null, this@ChatV2ViewModel, chatCode).invoke() }
    }

    /**
     * Loads one message by its unique id. A message sent from this device already stands in the
     * list, so only a different stored message is posted for it.
     */
    fun loadMessageByUniqueID(uniqueId: String, direction: ChatActivityV2.MessageDirection) {
        val skipId = if (direction == ChatActivityV2.MessageDirection.MessageOwn) uniqueId else ""
        viewModelScope.launch {
            loadMessageByUniqueIdCoroutine(skipId, this@ChatV2ViewModel, appContext(), uniqueId, direction)
        }
    }

    fun loadMessageMetadataByUniqueID(uniqueId: String, type: ChatActivityV2.ChatMetadataType) {
        viewModelScope.launch {
            val messages = withContext(Dispatchers.IO) { loadMessagesSuspendCoroutine(appContext(), uniqueId) }
            if (messages.isNotEmpty()) ownerAndFileEvent.value = Pair(messages[0], type)
        }
    }

    fun loadMessagesByIds(messageIds: List<String>) {
        viewModelScope.launch {
            val found = withContext(Dispatchers.IO) {
                getMessagesByIds(messageIds, mutableListOf(), appContext())
            }
            groupMembers.value = insertDateSeparators(found)
        }
    }

    /** Marks as read the own messages the other side has read. */
    fun observeMessages(adapter: ChatMessageAdapter) {
        viewModelScope.launch { checkReadMessagesCoroutine(adapter, this@ChatV2ViewModel) }
    }

    /** Searches the open chat; the matches land in [groupedContacts]. */
    fun searchMessages(query: String, chatCode: String) {
        viewModelScope.launch(Dispatchers.IO) { searchMessagesCoroutine(chatCode, query) }
    }

    fun openChat(chatCode: String) {
        viewModelScope.launch { recoverGroupDataCoroutine(chatCode, this@ChatV2ViewModel) }
    }


    /** Clears the chat on this device. */
    fun clearChatHistory(chatCode: String) {
        viewModelScope.launch { clearConversationCoroutine(chatCode) }
    }

    /** Reads the chat again after a clear. */
    fun clearChatHistory(chatCode: String, since: Long, limit: Int) = loadChatHistory(chatCode, since, limit)

    fun deleteChatMessages(chatCode: String) {
        viewModelScope.launch { conversationInUseLauncher(chatCode) }
    }

    fun deleteSelectedMessages(ids: List<String>, chatCode: String, adapter: ChatMessageAdapter?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                deleteMessageUseCase.deleteMessage(ids).collect { }
            }
            loadChatHistory(chatCode, -666L, 0)
        }
    }

    fun deleteChatItems(
        selection: List<ChatMessage>,
        local: Boolean,
        chat: ChatDataInfo?,
        loaded: HashMap<String, ConversationMessage>
    ) {
        viewModelScope.launch { deleteCensorMessageRunner(chat, selection, this@ChatV2ViewModel, local, loaded) }
    }

    fun getSelectedEntries(): List<String> = selectedEntries

    fun getSelectedMessages(): List<String> = selectedMessages.mapNotNull { it.messageId }

    fun setMessagesForSearch(messages: List<ConversationMessage>) {
        messagesForSearch = messages
    }

    fun searchMessages2(chatId: String, query: String): List<ConversationMessage> =
        messagesForSearch.filter { it.chatSbCode == chatId && it.message?.contains(query, true) == true }

    fun removeDeletedMessages(messages: MutableList<ConversationMessage>): List<ConversationMessage> {
        messages.removeAll { it.status == -1 }
        return messages
    }

    fun filterVisibleMessages(messages: List<ConversationMessage>): List<ConversationMessage> =
        messages.filter { it.messageType != ChatActivityV2.dateMessageType && it.messageType != ChatActivityV2.newMessagesMessageType }

    fun hasNewMessages(newMessages: List<ConversationMessage>, current: List<ConversationMessage>?): Boolean =
        current == null || newMessages.size != current.size || newMessages.lastOrNull()?.uniqueId != current.lastOrNull()?.uniqueId

    fun hasUnreadItems(messages: List<ConversationMessage>): Boolean = messages.any { it.read == 0 }

    fun getMessageInfoAt(index: Int, messages: List<ConversationMessage>): Pair<Boolean, String?> =
        if (index in messages.indices) Pair(true, messages[index].uniqueId) else Pair(false, null)

    fun sumItemCounts(entries: List<String>): Int = entries.size

    /** Positions, in the list set for search, of the messages found; in list order. */
    fun mapToMessageIds(results: List<ConversationMessage>): List<Int> {
        val ids = results.mapNotNull { it.uniqueId }.toSet()
        return messagesForSearch.indices.filter { messagesForSearch[it].uniqueId in ids }
    }

    /** The picked messages by date (the forward picker sends them in date order): date -> message id. */
    fun mapDatesToIds(messagesByDate: Map<*, ConversationMessage>): HashMap<Long, String> =
        HashMap(messagesByDate.values.filter { it.messageId != null }.associate { (it.createdDate ?: -1L) to it.messageId!! })

    fun bindMessagesAdapter(adapter: ChatMessageAdapter, chatCode: String) {
        viewModelScope.launch { setStatusMessageDelivered(adapter, chatCode, this@ChatV2ViewModel) }
    }

    // ---- date separators and unread markers ---------------------------------------------

    /** Puts a date row before the first message of each day. */
    fun insertDateSeparators(messages: List<ConversationMessage>): List<ConversationMessage> {
        val result = ArrayList<ConversationMessage>()
        var lastDay: String? = null
        for (message in messages) {
            if (message.messageType == ChatActivityV2.dateMessageType) continue
            val created = message.createdDate ?: -1L
            val day = if (created > 0) dayKey(created) else null
            if (day != null && day != lastDay) {
                result.add(ConversationMessage(messageType = ChatActivityV2.dateMessageType, createdDate = created, chatSbCode = message.chatSbCode))
                lastDay = day
            }
            result.add(message)
        }
        return result
    }

    /** Puts the new-messages row before the last [count] messages. */
    fun insertUnreadBubble(messages: List<ConversationMessage>, count: Int): List<ConversationMessage> {
        val result = ArrayList(messages.filter { it.messageType != ChatActivityV2.newMessagesMessageType })
        if (count <= 0 || count > result.size) return result
        val at = result.size - count
        result.add(at, ConversationMessage(messageType = ChatActivityV2.newMessagesMessageType, createdDate = result[at].createdDate))
        return result
    }

    fun insertUnreadMarker(messages: List<ConversationMessage>, count: Int) = insertUnreadBubble(messages, count)

    fun prepareMessageList(messages: List<ConversationMessage>) = insertDateSeparators(messages)

    fun formatDateSeparator(epoch: Long): String {
        val today = dayKey(System.currentTimeMillis())
        return if (dayKey(epoch) == today) {
            appContext().getString(R.string.chat_date_today)
        } else {
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(epoch))
        }
    }

    private fun dayKey(epoch: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = epoch
        return "${c.get(Calendar.YEAR)}-${c.get(Calendar.DAY_OF_YEAR)}"
    }

    // ---- sending -----------------------------------------------------------------------

    /** The message as shown in the list until the server's answer replaces its status. */
    fun createChatItem(
        chatCode: String,
        text: String,
        createdAt: Long,
        uniqueId: String,
        attachments: List<AttachmentRecord>,
        mentions: List<String>,
        info: SerializableModel?
    ): ConversationMessage = ConversationMessage(
        sbCode = createCacheSession().getSbcode(),
        chatSbCode = chatCode,
        message = text,
        createdDate = createdAt,
        status = 0,
        messageType = 1,
        uniqueId = uniqueId,
        ownMessage = "1",
        attachNum = attachments.size,
        attachmentList = if (attachments.isEmpty()) null else Gson().toJson(CommentPayload(attachments.map {
            InfoAttachment(it.attachmentId ?: "", it.attachmentType.toString(), it.attachmentSize)
        })),
        isPending = 0,
        mentions = mentions.associateWith { it }
    )

    /**
     * A date row goes before the new message when the last message is from another day; the
     * first value says whether there is one.
     */
    fun selectLatestMessage(previous: ConversationMessage?, latest: ConversationMessage): Pair<Boolean, ConversationMessage?> {
        val latestDate = latest.createdDate ?: return Pair(false, null)
        val previousDate = previous?.createdDate
        if (previousDate != null && previousDate > 0 && dayKey(previousDate) == dayKey(latestDate)) return Pair(false, null)
        return Pair(true, ConversationMessage(messageType = ChatActivityV2.dateMessageType, createdDate = latestDate, chatSbCode = latest.chatSbCode))
    }

    /** Sends a message through [SendMessageUseCase]; each answer lands in [backgroundState]. */
    fun sendMessage(
        chatCode: String,
        text: String,
        createdAt: Long,
        uniqueId: String,
        attachments: List<AttachmentRecord>,
        mentions: List<String>,
        info: SerializableModel?
    ) {
        job = viewModelScope.launch {
            sendMessageLauncher(text, attachments, chatCode, uniqueId, createdAt, info)
        }
    }

    fun retryMessage(chatCode: String, messageId: String) {
        viewModelScope.launch { withContext(Dispatchers.IO) { retryMessageWorker(this@ChatV2ViewModel, messageId, chatCode) } }
    }

    fun forwardMessage(chatCode: String, last: ConversationMessage?) {
        viewModelScope.launch { RefreshMessagesSuspend(last, this@ChatV2ViewModel, chatCode).invoke() }
    }

    fun buildForwardText(messages: List<ConversationMessage>): String =
        messages.mapNotNull { it.message }.joinToString("\n")

    fun sortMessagesForForward(users: List<UserShareLocation>): List<UserShareLocation> =
        users.sortedBy { it.toString() }

    fun clearChatContext(chatCode: String, adapter: ChatMessageAdapter?, action: ChatActivityV2.ContextAction) {
        if (action != ChatActivityV2.ContextAction.ClearContext) return
        viewModelScope.launch { clearContextCommandJob(adapter, chatCode) }
    }

    /** The selection entry of a message: its ids, sender, text and forward flag. */
    fun toMessageStruct(message: ConversationMessage): ChatMessage = ChatMessage(
        message.chatSbCode, ArrayList(), ArrayList(), message.nameUser, null, null, null, null, null, null,
        message.createdDate?.toString(), message.messageType?.toString(), message.messageId, message.message,
        message.sbCode, message.uniqueId, message.isForwarded == 1, null, message.msgMetadata,
        message.commentNumber?.toString()
    )

    /** The mail editor's cells, each an AttachmentRecord written as JSON; one that cannot be read is left out. */
    fun toStructList(serialized: List<String>?): List<AttachmentRecord> =
        serialized.orEmpty().mapNotNull {
            try {
                AttachmentRecord(JsonBuffer(it))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    fun saveAttachments(chatCode: String, messageUniqueId: String, attachments: Any) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ConversationMsgsRepository(appContext()).updateAttachmentList(messageUniqueId, attachments.toString(), chatCode)
            }
        }
    }

    // ---- attachments -------------------------------------------------------------------

    /** Prepares an attachment; the result lands in [prepareAttachmentLiveData]. */
    fun launchPrepareAttachment(attachment: DataAttachmentSend) {
        viewModelScope.launch { processEntitySuspend(attachment) }
    }

    fun sendAttachment(attachment: DataAttachmentSend) = launchPrepareAttachment(attachment)

    /** Collected on the main thread, where [prepareAttachmentLiveData] is set (the contact path calls this from IO). */
    suspend fun processEntitySuspend(attachment: DataAttachmentSend) = withContext(Dispatchers.Main) {
        prepareAttachmentUseCase.prepareAttachmentForMessage(attachment).collect(PrepareAttachmentFlowCollector(this@ChatV2ViewModel))
    }

    fun loadContactAndPrepareAttachment(uri: Uri?, chatCode: String, text: String) {
        if (uri == null) return
        viewModelScope.launch(Dispatchers.IO) { loadContactAttachmentCoroutine(this@ChatV2ViewModel, uri, chatCode, text) }
    }

    /**
     * The contact card a picked contact goes out with: its name, its first three valid numbers (as
     * "34-600112233", which the receiver shows with a plus) and its first e-mail address.
     */
    fun loadUriResult(uri: Uri): SerializableModel {
        val resolver = appContext().contentResolver
        var name: String? = null
        val contactId = resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            } else null
        }
        val email = contactId?.let { id ->
            resolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(id), null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS)) else null
            }
        }
        val countryCode = AppContainer.getInstance().database.countryCode
        val phones = mutableListOf<String>()
        contactId?.let { id ->
            queryCursorAsync(resolver, mutableSetOf(), id).use { cursor ->
                val column = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                while (cursor.moveToNext()) phones.add(ContactPhoneReader.toCountryNationalString(
                    ContactPhoneReader.normalizeInternationalNumber(cursor.getString(column).orEmpty(), countryCode)))
            }
        }
        phones.removeAll { it.isEmpty() }
        return Contact(Contact.TYPE_CONTACT, name, phones.getOrNull(0), phones.getOrNull(1), phones.getOrNull(2), email)
    }

    fun queryCursorAsync(resolver: ContentResolver, numbers: MutableSet<String>, contactId: String): Cursor =
        resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
        )!!

    fun resolveDisplayName(resolver: ContentResolver, contactId: String): String? {
        resolver.query(
            ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
            ContactsContract.Contacts._ID + " = ?", arrayOf(contactId), null
        )?.use { c -> if (c.moveToFirst()) return c.getString(0) }
        return null
    }

    fun readDisplayColumn(fallback: String, cursor: Cursor): String {
        cursor.use { c ->
            val column = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            if (column >= 0 && c.moveToFirst()) return c.getString(column) ?: fallback
        }
        return fallback
    }

    fun readCursorValue(cursor: Cursor, fallback: String): String {
        cursor.use { c ->
            val column = c.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)
            if (column >= 0) {
                val key = c.getString(column) ?: return fallback
                return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key).toString()
            }
        }
        return fallback
    }

    /** The picked files as URIs: the count of videos, the images (everything else) and the videos. */
    fun classifyAlbumUris(files: List<AlbumFile?>): Triple<Int, ArrayList<Uri>, ArrayList<Uri>> {
        val videos = ArrayList<Uri>()
        val images = ArrayList<Uri>()
        for (file in files) {
            val uri = Uri.fromFile(java.io.File(file?.path ?: continue))
            if (getAttachmentType(uri) == AttachmentType.Video) videos.add(uri) else images.add(uri)
        }
        return Triple(videos.size, images, videos)
    }

    fun getAttachmentType(uri: Uri): AttachmentType {
        val type = appContext().contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: ""
        return when {
            type.startsWith("image/") -> AttachmentType.Image
            type.startsWith("video/") -> AttachmentType.Video
            type.startsWith("audio/") -> AttachmentType.Audio
            else -> AttachmentType.File
        }
    }

    /**
     * Sorts what the camera, gallery or scanner returned: pictures in [AttachmentResult.mediaUris],
     * videos in [AttachmentResult.previewUris] (the list the video task reads), other files in
     * [AttachmentResult.fileUris]. More videos than [ChatActivityV2.MaxVideoSelection] give
     * [AttachmentResultCode.TooManyVideos].
     */
    fun buildAttachmentResult(data: Intent): AttachmentResult {
        val uris = ArrayList<Uri>()
        data.getStringExtra("PATH")?.let { uris.add(Uri.fromFile(java.io.File(it))) }
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data.data?.let { uris.add(it) }
        }
        val files = ArrayList<Uri>()
        val images = ArrayList<Uri>()
        val videos = ArrayList<Uri>()
        for (uri in uris) {
            when (getAttachmentType(uri)) {
                AttachmentType.Image -> images.add(uri)
                AttachmentType.Video -> videos.add(uri)
                else -> files.add(uri)
            }
        }
        val code = if (videos.size > ChatActivityV2.MaxVideoSelection) AttachmentResultCode.TooManyVideos else AttachmentResultCode.Ok
        return AttachmentResult(code, files, images, videos)
    }

    /** Keeps [ids] as the selected entries of [message] and redraws its row. */
    fun markAttachmentsSelected(adapter: ChatMessageAdapter, message: ConversationMessage, ids: List<String>) {
        selectedEntries = ids
        val position = adapter.getPositionOfMessage(message.uniqueId ?: "")
        if (position >= 0) adapter.notifyItemChanged(position)
    }

    /** The chat as the screen holds it, read from the contact and group cache. */
    fun chatDataInfo(chatCode: String): ChatDataInfo {
        val database = AppContainer.getInstance().getDatabase()
        val info = fetchPagedMessages(chatCode)
        val kind = when (info.first) {
            2 -> ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT
            3 -> ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT
            else -> ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT
        }
        return ChatDataInfo(chatCode, info, database.getGroupCacheData(chatCode), database.getUserCacheData(chatCode), kind)
    }

    /**
     * What the screen keeps of a chat, from the contact and group cache: first its kind (0 a
     * contact, 2 a group, 3 a spot or list, -1 unknown; 1 would hide the chat's sharing row);
     * second whether the own account is an admin; third whether it is among the group's listed
     * members (always for a contact).
     */
    fun fetchPagedMessages(chatCode: String?): Triple<Int, Boolean, Boolean> {
        val code = chatCode ?: return Triple(-1, false, false)
        val database = AppContainer.getInstance().getDatabase()
        val group = database.getGroupCacheData(code)
        if (group == null) {
            val kind = if (database.getUserCacheData(code) != null) 0 else -1
            return Triple(kind, false, kind == 0)
        }
        val member = group.members.contains(database.getOwnSbCode())
        return Triple(if (group.isGroup) 3 else 2, member, member)
    }

    // ---- link previews -----------------------------------------------------------------

    fun requestLinkPreview(url: String) = urlSearchDebounceCoroutine(url)

    /** The preview of the typed link, in the form a message carries it. */
    fun buildLinkPreview(preview: GetLinkPreviewData): LinkPreview =
        LinkPreview("LINK", preview.url, preview.image, preview.title, preview.description)

    // ---- chat actions ------------------------------------------------------------------

    /** Action 29: stopped typing, 30: typing, 25: chat read, 26: audit, 27: synced, 28: ping. */
    fun sendChatAction(chatCode: String, action: Int) {
        viewModelScope.launch { callApiFromUseCaseLauncher(action, this@ChatV2ViewModel, chatCode) }
    }

    fun banUserFromGroup(groupId: String, userId: String) {
        viewModelScope.launch {
            banUserFromGroupUseCase.banUserFromGroup(groupId, userId)
                .collect { logUseCase("banUserFromGroupUseCase", it.toString()) }
        }
    }

    fun makeGroupAdmin(groupId: String, userId: String) {
        viewModelScope.launch {
            makeAdminFromGroupUseCase.makeAdminFromGroup(listOf(userId), groupId)
                .collect { logUseCase("makeAdminFromGroupUseCase", it.toString()) }
        }
    }

    fun inviteContacts(contacts: List<String>, groupId: String) {
        viewModelScope.launch { inviteContactCoroutine(this@ChatV2ViewModel, contacts, groupId) }
    }

    fun selectChatPosition(chatCode: String, action: Int) = sendChatAction(chatCode, action)

    fun sendChatEvent(chatCode: String, action: Int) = sendChatAction(chatCode, action)

    fun loadMentionMembers(groupCode: String) {
        viewModelScope.launch { getMentionables(this@ChatV2ViewModel, groupCode) }
    }

    /**
     * Saves a snapshot of the message's row, then posts the message id, the snapshot file and
     * whether the message is the user's own to [resultMessage], which opens its details.
     */
    fun showMessageDetail(message: ConversationMessage, holder: Any?) {
        val messageId = message.messageId ?: ""
        val snapshotFile = java.io.File(appContext().filesDir, "${messageId}_snapshot.png").path
        viewModelScope.launch(Dispatchers.IO) {
            detailMessageWorker(this@ChatV2ViewModel, holder, snapshotFile, message, messageId)
        }
    }

    /** Draws the holder's row into [snapshotFile] as a PNG; false when there is nothing to save. */
    fun matchesValue(holder: Any?, snapshotFile: String): Boolean {
        val view = (holder as? androidx.recyclerview.widget.RecyclerView.ViewHolder)?.itemView ?: return false
        if (view.width <= 0 || view.height <= 0) return false
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        return java.io.FileOutputStream(snapshotFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun checkFeatureFlags(canDeleteForAll: Boolean, sentByMe: Boolean, local: Boolean, isGroup: Boolean): Boolean =
        canDeleteForAll || sentByMe || local || !isGroup

    fun canSendMessageTo(user: Any?): Boolean = user != null

    fun isSbcodeKnown(sbcode: String?): Boolean = !sbcode.isNullOrEmpty()

    fun setChatMuted(chatCode: String, muted: Boolean) {
        viewModelScope.launch { markMessagesAsReadLauncher(chatCode, muted) }
    }

    fun updateChatStatus(muted: Boolean, chatCode: String, announced: Any?) = setChatMuted(chatCode, muted)

    fun setNotificationsEnabled(delay: Long, enabled: Boolean) {
        viewModelScope.launch { SleepTimeSuspend(delay, enabled, this@ChatV2ViewModel).invoke() }
    }

    fun clearNotifications(notificationManager: NotificationManager) = notificationManager.cancelAll()

    fun buildContactIntent(attachment: Any, phones: Set<String>): Intent =
        Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).apply {
            type = ContactsContract.RawContacts.CONTENT_TYPE
            phones.firstOrNull()?.let { putExtra(ContactsContract.Intents.Insert.PHONE, it) }
        }

    fun selectVoice(locale: Locale, tts: TextToSpeech): Voice? =
        tts.voices?.filter { it.locale == locale && !it.isNetworkConnectionRequired }?.maxByOrNull { it.quality }

    /** Logs what a use case answered. */
    fun logUseCase(useCase: String, value: String) {
        Logger2.forClass(ChatV2ViewModel::class.java).debug("$useCase: $value")
    }

    fun cancelJob() {
        job?.cancel()
    }

    // ---- background --------------------------------------------------------------------

    /** The chat background as the background screen shows it: an image file, else a predefined one ("#3"). */
    fun loadBitmap(path: String, width: Int, height: Int): Bitmap? =
        BitmapUtils.decodeScaledOriented(path, width, height) ?: BitmapUtils.decodeResourceSampled(
            appContext().resources,
            ChangeBackgroundViewModel.resolveBackgroundRes(path.replace("#", "")), width, height)

    fun applyWatermark(view: ImageView) {
        view.alpha = 0.15f
    }

    fun resolveContentPath(): String = backgroundPath

    fun getBackgroundPath(): String = backgroundPath.hashCode().toString()

    fun applyBitmap(bitmap: Bitmap, cache: Any, key: String, view: ImageView) {
        view.post { view.setImageBitmap(bitmap) }
    }

    // ---- locations ---------------------------------------------------------------------

    fun setCurrentLatLng(latLng: LatLng) {
        currentLatLng = latLng
    }

    fun updateLocation(latLng: LatLng) = setCurrentLatLng(latLng)

    fun setChatSbcode(sbcode: String) {
        chatSbcode = sbcode
    }

    /** Asks for the users sharing their location with the chat every ten seconds. */
    fun startPeriodicSnapshot(chatId: String) {
        cancelSnapshotTask()
        val executor = scheduler ?: Executors.newSingleThreadScheduledExecutor().also { scheduler = it }
        snapshotTask = executor.scheduleWithFixedDelay({
            viewModelScope.launch { refreshSharedLocations(chatId, currentLatLng) }
        }, 0, 10, TimeUnit.SECONDS)
    }

    fun cancelSnapshotTask() {
        snapshotTask?.cancel(false)
        snapshotTask = null
    }

    fun shutdownScheduler() {
        cancelSnapshotTask()
        scheduler?.shutdownNow()
        scheduler = null
    }

    fun refreshSharedLocations(chatCode: String, latLng: LatLng?) {
        viewModelScope.launch { usersLocationCoroutine(latLng ?: LatLng(0.0, 0.0), this@ChatV2ViewModel, chatCode) }
    }

    fun shareLocationAttachment(chatCode: String, durationSeconds: String, location: LatLng) {
        viewModelScope.launch { ShareLocationSuspend(this@ChatV2ViewModel, chatCode, durationSeconds, location).invoke() }
    }

    fun sendLocation(chatCode: String, latLng: LatLng?) = refreshSharedLocations(chatCode, latLng)

    fun shareLocation(chatCode: String, latLng: LatLng?) = refreshSharedLocations(chatCode, latLng)

    /** The chat's "sharing on" tap: ends the location sharing (the answer comes as locationStopped). */
    fun sendAttachment(chatCode: String) {
        viewModelScope.launch { stopShareLocationCoroutine(this@ChatV2ViewModel, chatCode) }
    }

    fun updateSharedLocation(item: LocationUpdate2, adapter: Any?, chatCode: String) =
        refreshSharedLocations(chatCode, currentLatLng)

    fun appendLocationItems(users: List<UserShareLocation>?, markers: List<UserShareLocation>?): List<UserShareLocation> =
        users.orEmpty() + markers.orEmpty()

    fun countUserLocations(users: List<UserShareLocation>): Long = users.distinct().size.toLong()

    override fun onCleared() {
        shutdownScheduler()
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
