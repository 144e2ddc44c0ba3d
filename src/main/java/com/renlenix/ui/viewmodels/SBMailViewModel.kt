package com.renlenix.ui.viewmodels

import com.renlenix.base.AppContainer
import android.content.ContentResolver
import android.content.Intent
import android.webkit.MimeTypeMap
import app.messages.LinkPreview
import com.google.gson.Gson
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.yanzhenjie.album.AlbumFile
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment.data.AddCommentData
import app.message.data.GetMessageWatchersData
import app.message.data.LikeOrDislikeMessageData
import app.message.data.MessageProfileData
import app.message.data.MessageReactionsData
import app.message.data.ReactionsData
import app.message.data.UserAuditData
import app.messages.Comment
import app.messages.Contact
import app.model.GetLinkPreviewData
import attachments.data.AttachmentData
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.backendData.messageData.DeleteMessageData
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.PrepareAttachmentForMessageResponseData
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.UserSession
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.database.reposositories.GenericCacheRepository
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase
import com.renlenix.domain.useCase.comment.ReadCommentUseCase
import com.renlenix.domain.useCase.comment.SendCommentUseCase
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase
import com.renlenix.domain.useCase.group.GetMentionableUseCase
import com.renlenix.domain.useCase.message.DeleteMessageUseCase
import com.renlenix.domain.useCase.message.DislikeMessageUseCase
import com.renlenix.domain.useCase.message.GetMessageAuditUseCase
import com.renlenix.domain.useCase.message.GetMessageDataUseCase
import com.renlenix.domain.useCase.message.GetMessageReactionsUseCase
import com.renlenix.domain.useCase.message.GetMessageWatchersUseCase
import com.renlenix.domain.useCase.message.LikeMessageUseCase
import com.renlenix.domain.useCase.message.UnWatchMessageUseCase
import com.renlenix.domain.useCase.message.WatchMessageUseCase
import com.renlenix.domain.useCase.other.GetLinkPreviewUseCase
import com.renlenix.ui.activities.audio.AudioRecordPanel
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.message.AttachmentMapper
import com.renlenix.ui.adapters.sbmail.message.SbmailMessageAdapter
import com.renlenix.utils.ContactPhoneReader
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.UtilSearchAnyThing
import comments.Comment as CommentState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.net.URL
import java.util.HashMap
import java.util.LinkedHashSet
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One SB mail message in SBMailActivity, shared by its three tabs: the message with its
 * attachments, reactions and watchers (MessageFragment), the comments and their sending
 * (CommentFragment) and who received and read it (AuditMessageFragment).
 */
@HiltViewModel
class SBMailViewModel @Inject constructor(
    val addAttachmentUseCase: AddAttachmentToCollectionFromCloudUseCase,
    val messageAuditUseCase: GetMessageAuditUseCase,
    val getMessageDataUseCase: GetMessageDataUseCase,
    val sendCommentUseCase: SendCommentUseCase,
    val getLinkPreviewUseCase: GetLinkPreviewUseCase,
    val prepareAttachmentUseCase: PrepareAttachmentForMessageUseCase,
    val readCommentUseCase: ReadCommentUseCase,
    val watchMessageUseCase: WatchMessageUseCase,
    val unWatchMessageUseCase: UnWatchMessageUseCase,
    val mentionableUseCase: GetMentionableUseCase,
    val messageWatchersUseCase: GetMessageWatchersUseCase,
    val likeMessageUseCase: LikeMessageUseCase,
    val dislikeMessageUseCase: DislikeMessageUseCase,
    val messageReactionsUseCase: GetMessageReactionsUseCase,
    val deleteMessageUseCase: DeleteMessageUseCase
) : ViewModel() {

    // Message tab
    val selectedMessage = MutableLiveData<MessageProfileData>()
    val listItems = MutableLiveData<List<Any>>()
    val reactionsBundle = MutableLiveData<MessageReactionsData>()
    val reactionsInfo = MutableLiveData<GetMessageWatchersData>()
    val watcherIds = MutableLiveData<List<String?>>()
    val watchState = MutableLiveData<Pair<Boolean, Boolean>>()
    val isWatching = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val isBusy = MutableLiveData<Boolean>()

    // Comments tab
    val commentsThread = MutableLiveData<Triple<MessageProfileData, List<CommentsData>, Boolean>>()
    val selectedDriveFile = MutableLiveData<Comment>()
    val messageInfo = MutableLiveData<DeleteMessageData>()
    val userProfiles = MutableLiveData<List<UserProfile>?>()
    val linkPreview = MutableLiveData<GetLinkPreviewData>()
    val searchChain = MutableLiveData<String>()
    private val messageLiveData = MutableLiveData<PrepareAttachmentForMessageResponseData>()

    // Audit tab
    val contactsList = MutableLiveData<List<UserAuditData>>()

    /** The link search waiting for typing to pause (see searchUrlDelayCoroutine). */
    var pendingAction: Runnable? = null
    val mainHandler = Handler(Looper.getMainLooper())

    fun getContactsList(): LiveData<List<UserAuditData>> = contactsList
    fun prepareAttachmentForMessage(): LiveData<PrepareAttachmentForMessageResponseData> = messageLiveData
    fun addedToCloud(): LiveData<Boolean> = isLoading
    fun playAudio(): LiveData<Boolean> = isBusy
    fun chatMembers(): LiveData<List<UserProfile>?> = userProfiles
    fun watchingState(): LiveData<Boolean> = isWatching
    fun urlLinkPreview(): LiveData<GetLinkPreviewData> = linkPreview
    fun commentsLoaded(): LiveData<Triple<MessageProfileData, List<CommentsData>, Boolean>> = commentsThread

    // ---------------------------------------------------------------------------------------
    // The message
    // ---------------------------------------------------------------------------------------

    /** Publishes the stored message (selectedMessage), its creator first among the attachments. */
    fun loadMessage(messageId: String) {
        viewModelScope.launch { GetMessageByIdCoroutine(messageId, this@SBMailViewModel) }
    }

    /** Looks up the chat the message belongs to and publishes its sbcode (searchChain). */
    fun refreshMessage(messageId: String) {
        viewModelScope.launch { GetChatSbcodeCoroutine(messageId, this@SBMailViewModel) }
    }

    /** Reads the stored message and its comments again (commentsThread) and loads newer ones. */
    fun markMessageRead(messageId: String, copyGlobe: Boolean) {
        viewModelScope.launch { setUpMessageAndCommentsJob(messageId, copyGlobe) }
    }

    /** A new comment arrived while the message is open: only the comments are loaded again. */
    fun markMessageAsRead(messageId: String) = markMessageRead(messageId, true)

    fun loadComments(messageId: String) = markMessageRead(messageId, false)

    /** Loads a page of comments of the message from the server, from start in direction. */
    suspend fun loadCommentsFor(
        messageId: String,
        direction: String,
        start: String,
        end: String?,
        count: Int,
        commentedMessage: app.messages.MessageDetails?,
        comments: List<CommentsData>,
        shouldJumpToCommentsSection: Boolean
    ) {
        readCommentUseCase.readComment(messageId, direction, start, end, count)
            .collect(MessageCommentsCollector(commentedMessage, messageId, this, shouldJumpToCommentsSection))
    }

    fun getReactions(messageId: String) {
        viewModelScope.launch { GetReactionsCoroutine(this@SBMailViewModel, messageId) }
    }

    fun getImageProfileWatchers(messageId: String) {
        viewModelScope.launch { GetProfileWatchersCoroutine(this@SBMailViewModel, messageId) }
    }

    /** Publishes the profile picture urls of the watchers (watcherIds). */
    fun syncUserProfiles(watchers: List<UserProfile>) {
        viewModelScope.launch { GetUrlImageProfileCoroutine(watchers, this@SBMailViewModel) }
    }

    /** Builds the message's rows for the adapter (listItems), the comment summary last. */
    fun forwardMessage(message: MessageProfileData, watcherUrls: List<String?>?) {
        viewModelScope.launch {
            prepareAttachmentsCoroutine(message, this@SBMailViewModel, watcherUrls.orEmpty().filterNotNull())
        }
    }

    /** The summary row under the message: comments, reactions, watchers and the user's own state. */
    fun buildCommentState(
        commentNum: Int,
        watcherUrls: List<String>,
        watchers: List<String>,
        likers: Map<String, String>
    ): CommentState {
        val userId = UserSession(null).userId
        val reaction = likers[userId]
        return CommentState(
            numComments = commentNum,
            numReactions = likers.size,
            watchers = watcherUrls,
            notificationsEnabled = watchers.contains(userId),
            isLiked = reaction == LIKE,
            isDisliked = reaction == DISLIKE
        )
    }

    fun likeMessage(messageId: String, comment: CommentState, adapter: SbmailMessageAdapter?) {
        viewModelScope.launch { LikeMessageLoader(this@SBMailViewModel, messageId).invokeSuspend() }
        comment.isLiked = !comment.isLiked
        comment.isDisliked = false
        adapter?.notifyItemChanged(adapter.itemCount - 1)
    }

    fun disLikeMessage(messageId: String, comment: CommentState, adapter: SbmailMessageAdapter?) {
        viewModelScope.launch { disLikeMessageAction(this@SBMailViewModel, messageId) }
        comment.isDisliked = !comment.isDisliked
        comment.isLiked = false
        adapter?.notifyItemChanged(adapter.itemCount - 1)
    }

    /** Watches the message when the user was not watching it, and stops otherwise. */
    fun syncOwnReaction(isWatching: Boolean, messageId: String) = updateWatching(isWatching, messageId)

    fun toggleLike(comment: CommentState, isWatching: Boolean, adapter: SbmailMessageAdapter?) {
        comment.notificationsEnabled = !isWatching
        adapter?.notifyItemChanged(adapter.itemCount - 1)
    }

    fun setCommentVisible(active: Boolean, adapter: SbmailMessageAdapter?) {
        adapter?.getFirstComment()?.let { it.notificationsEnabled = active }
        adapter?.notifyItemChanged(adapter.itemCount - 1)
    }

    /** Reactions split into all of them, the likes and the dislikes. */
    fun splitReactions(reactions: MessageReactionsData): Triple<List<ReactionsData>, List<ReactionsData>, List<ReactionsData>> {
        val all = reactions.reactions
        return Triple(all, all.filter { it.reaction == LIKE }, all.filter { it.reaction == DISLIKE })
    }

    fun watchMessage(messageId: String) = updateWatching(false, messageId)

    fun unwatchMessage(messageId: String) = updateWatching(true, messageId)

    /** Watches the message, or stops watching it when unwatch is true (watchState). */
    fun updateWatching(unwatch: Boolean, messageId: String) {
        viewModelScope.launch { watchOrUnWatchMessageJob(this@SBMailViewModel, unwatch, messageId) }
    }

    /** The current user watches the message when their sbcode is among the watchers. */
    fun isWatching(watchers: List<String>): Boolean = watchers.contains(UserSession(null).userId)

    fun getAuditMessage(messageId: String) {
        viewModelScope.launch { getAuditMessageAction(this@SBMailViewModel, messageId) }
    }

    // ---------------------------------------------------------------------------------------
    // Attachments
    // ---------------------------------------------------------------------------------------

    /** The pager over the message's images and videos, opened at the one pressed. */
    fun buildAttachmentGallery(attachments: List<AttachmentData>?, pressed: AttachmentData): ChatMessageAdapterUtil.DataViewPager? {
        val media = attachments?.filter { it.type == IMAGE_TYPE || it.type == VIDEO_TYPE } ?: return null
        // The links are built with the session's api client, as the message tab's pictures are.
        val apiClient = AppContainer.getInstance().getApiClient()
        return AttachmentMapper.buildChatState(media, pressed, apiClient.getEventBuffer() != null, apiClient.sessionId,
            apiClient.credentials, apiClient.apiKey, pressed.identifier)
    }

    /** The next audio attachment from position index on, if there is one. */
    fun getAttachmentAt(index: Int, attachments: List<Any>): Pair<Boolean, AttachmentData?>? {
        for (i in index until attachments.size) {
            val attachment = attachments[i] as? AttachmentData ?: continue
            val pair = AttachmentMapper.toAudioPair(attachment)
            if (pair.first) return pair
        }
        return null
    }

    /** Adds the attachment to the Drive collection named collectionName (created if new). */
    fun createContact(attachmentId: String?, collectionName: String) = addToCollection(attachmentId, collectionName)

    fun addToCollection(attachmentId: String?, collectionName: String) {
        viewModelScope.launch { addAttachmentCollectionJob(attachmentId, collectionName) }
    }

    /** Where a download of that type is kept (the app's images, audios, videos or files folder). */
    fun getFilePathForType(type: String, name: String): String? {
        if (name.isEmpty()) return null
        val folder = when (type) {
            IMAGE_TYPE -> AppStorage.getImagesDir()
            AUDIO_TYPE -> AppStorage.getAudiosDir()
            VIDEO_TYPE -> AppStorage.getVideosDir()
            else -> AppStorage.getFilesDir()
        }
        return File(folder, File(name).name).absolutePath
    }

    fun getDownloadPath(type: String, name: String): String? = getFilePathForType(type, name)

    fun buildUrl(attachmentId: String?): String? = UtilSearchAnyThing.buildAuthenticatedUrl(attachmentId)

    fun getAttachmentUrl(attachmentId: String?): String? = buildUrl(attachmentId)

    /** The player starts or stops after delayMillis, when its views are ready (isBusy). */
    fun setCommentStatus(delayMillis: Long, isPlaying: Boolean) {
        viewModelScope.launch { sleepTimeForPlayAudioJob(delayMillis, isPlaying) }
    }

    fun requestPlayAudio(delayMillis: Long, isPlaying: Boolean) = setCommentStatus(delayMillis, isPlaying)

    // ---------------------------------------------------------------------------------------
    // Comments
    // ---------------------------------------------------------------------------------------

    fun getCommentText(comment: CommentsData): String = comment.text

    fun prepareComments(comments: List<CommentsData>): List<CommentsData> = comments

    fun deleteComment(comment: CommentsData) {
        viewModelScope.launch { deletedCommentWorker(comment) }
    }

    fun loadChatMembers(chatSbcode: String) {
        viewModelScope.launch { getMentionablesCoroutine(this@SBMailViewModel, chatSbcode) }
    }

    fun searchUrlLink(url: String) = searchUrlDelayCoroutine(this, url)

    /** Sends a comment on the message; the stored answer comes back in selectedDriveFile. */
    fun sendComment(
        messageId: String,
        text: String,
        createdAt: Long,
        uniqueId: String,
        attachments: List<AttachmentRecord>,
        tagged: List<String>?,
        metadata: SerializableModel?
    ) {
        viewModelScope.launch {
            sendCommentCoroutine(this@SBMailViewModel, messageId, text, attachments, uniqueId, createdAt, tagged, metadata)
        }
    }

    /** Prepares an attachment on the IO dispatcher; the result comes in prepareAttachmentForMessage(). */
    fun sendAttachment(attachment: DataAttachmentSend) {
        viewModelScope.launch { AttachmentLauncher(attachment, this@SBMailViewModel).invokeSuspend() }
    }

    suspend fun prepareAttachment(attachment: DataAttachmentSend) {
        prepareAttachmentUseCase.prepareAttachmentForMessage(attachment)
            .collect(SBMailMessageFlowCollector(this))
    }

    /** The answers to deleted comments; the screen shows the first error of each. */
    fun popMessage(): LiveData<DeleteMessageData> = messageInfo

    /** Each comment the server stored for this user (see sendComment). */
    fun attachmentEvent(): LiveData<Comment> = selectedDriveFile

    /** The user's own stored comment is read already. */
    fun handleAttachmentEvent(commentId: String) {
        viewModelScope.launch { MarkReadCommentCoroutine(commentId, RenleNixApplication.appContext).invokeSuspend() }
    }

    /**
     * The comment shown at once for one the user just sent, before the server stores it. Its
     * attachments are kept in the JSON form the comment rows read (CommentPayload); the shared
     * preview goes to the server only.
     */
    fun createLocalComment(
        messageId: String,
        uniqueId: String,
        attachments: List<AttachmentRecord>,
        share: SerializableModel?,
        text: String,
        createdAt: Long,
        mentions: Map<String, String>
    ): CommentsData {
        val session = UserSession.getInstance()
        val payload = CommentPayload(attachments.map {
            InfoAttachment(it.attachmentId ?: "", it.attachmentType.toString(), it.attachmentSize)
        })
        val attachmentsJson = try {
            Gson().toJson(payload)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return CommentsData(
            messageID = messageId,
            commentID = "",
            uniqueID = uniqueId,
            sbcodeCreator = session.userId ?: "",
            fullNameCreator = session.displayName,
            profilePicMd5Creator = "",
            text = text,
            createDate = createdAt,
            status = 0,
            isOwnComment = true,
            isForwardedComment = false,
            attachmentList = attachmentsJson,
            mentions = mentions
        )
    }

    /** The SB mail editor's attachments, each a record written as JSON; unreadable ones are dropped. */
    fun parseSbmailAttachments(serialized: List<String>?): List<AttachmentRecord> =
        serialized.orEmpty().mapNotNull {
            try {
                AttachmentRecord(JsonBuffer(it))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /** The items picked in the drive, given as four lists parallel by index. */
    fun buildDriveAttachments(
        ids: List<String>?,
        types: List<String>?,
        thumbnails: List<String>?,
        names: List<String>?
    ): List<AttachmentRecord> {
        if (ids == null) return emptyList()
        return ids.indices.map { i ->
            AttachmentRecord().apply {
                attachmentId = ids[i]
                attachmentType = types?.getOrNull(i)?.toIntOrNull() ?: 0
                attachmentPreviewData = thumbnails?.getOrNull(i)
                attachmentMetadata = names?.getOrNull(i)
            }
        }
    }

    /**
     * The album pick: kind 0 for a single image, which goes to the image editor first, otherwise
     * 1; then every picked file, then the videos among them.
     */
    fun splitAlbumFiles(files: List<AlbumFile?>): Triple<Int, List<Uri>, List<Uri>> {
        val uris = ArrayList<Uri>()
        val videos = ArrayList<Uri>()
        for (file in files) {
            val uri = Uri.fromFile(File(file?.path ?: continue))
            uris.add(uri)
            if (getAttachmentType(uri) == AttachmentType.Video) videos.add(uri)
        }
        val kind = if (uris.size == 1 && videos.isEmpty()) 0 else 1
        return Triple(kind, uris, videos)
    }

    /** What the camera returned: its files and media, the videos apart, and the 10-item limit. */
    data class CameraResult(
        val selectionInfo: Pair<Int, Int>,
        val files: List<Uri>,
        val mediaUris: List<Uri>,
        val videoUris: List<Uri>
    )

    /**
     * Reads the camera's result: its "PATH" and any clip items. Pictures and videos are media;
     * anything else is a plain file. selectionInfo is (1, count) over 10 items, else (0, count).
     */
    fun parseCameraResult(data: Intent): CameraResult {
        val uris = ArrayList<Uri>()
        data.getStringExtra("PATH")?.let { uris.add(Uri.fromFile(File(it))) }
        data.data?.let { uris.add(it) }
        data.clipData?.let { clip -> for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) } }
        val files = ArrayList<Uri>()
        val media = ArrayList<Uri>()
        val videos = ArrayList<Uri>()
        for (uri in uris) {
            when (getAttachmentType(uri)) {
                AttachmentType.Image -> media.add(uri)
                AttachmentType.Video -> { media.add(uri); videos.add(uri) }
                else -> files.add(uri)
            }
        }
        val limit = if (uris.size > 10) 1 else 0
        return CameraResult(Pair(limit, uris.size), files, media, videos)
    }

    fun getAttachmentType(uri: Uri): AttachmentType {
        val type = RenleNixApplication.appContext.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: ""
        return when {
            type.startsWith("image/") -> AttachmentType.Image
            type.startsWith("video/") -> AttachmentType.Video
            type.startsWith("audio/") -> AttachmentType.Audio
            else -> AttachmentType.File
        }
    }

    /** The typed link's preview, in the form a comment carries it. */
    fun toLinkPreview(preview: GetLinkPreviewData): SerializableModel =
        LinkPreview("LINK", preview.url, preview.image, preview.title, preview.description)

    /** Opens the contacts app to add a contact card's first number. */
    fun buildAddContactIntent(attachment: InfoAttachment, phones: Set<String>): Intent =
        Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).apply {
            type = ContactsContract.RawContacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, attachment.metadata?.fullName)
            phones.firstOrNull()?.let { putExtra(ContactsContract.Intents.Insert.PHONE, it) }
        }

    /** Sends the picked contact as a vCard file. */
    fun sendContact(uri: Uri, fileName: String) {
        viewModelScope.launch(Dispatchers.IO) { ContactAttachmentLoader(this@SBMailViewModel, uri, fileName).invokeSuspend() }
    }

    // ---------------------------------------------------------------------------------------
    // Contacts sent as vCards
    // ---------------------------------------------------------------------------------------

    /** The contact's name and numbers, carried with the vCard so the receiver can show them. */
    fun createContactMessageMetadata(uri: Uri): SerializableModel {
        val resolver = RenleNixApplication.appContext.contentResolver
        var name: String? = null
        val contactId = resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                cursor.getString(cursor.getColumnIndexOrThrow("_id"))
            } else null
        }
        val email = contactId?.let { getContactEmailAddress(resolver, it) }
        // The first three valid numbers, as "34-600112233": the receiver shows them with a plus.
        val countryCode = AppContainer.getInstance().database.countryCode
        val phones = contactId?.let { collectPhoneNumbers(resolver, LinkedHashSet(), it) }.orEmpty()
            .map { ContactPhoneReader.toCountryNationalString(ContactPhoneReader.normalizeInternationalNumber(it.orEmpty(), countryCode)) }
            .filter { it.isNotEmpty() }
        return Contact(Contact.TYPE_CONTACT, name, phones.getOrNull(0), phones.getOrNull(1), phones.getOrNull(2), email)
    }

    /** Adds every phone number of the contact to numbers; returns them in the order found. */
    fun collectPhoneNumbers(resolver: ContentResolver, numbers: LinkedHashSet<String?>, contactId: String): List<String?> {
        resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
        )?.use { cursor ->
            val column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) numbers.add(cursor.getString(column))
        }
        return numbers.toList()
    }

    /** The contact's first e-mail address, or null. */
    fun getContactEmailAddress(resolver: ContentResolver, contactId: String): String? {
        resolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(contactId), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
            }
        }
        return null
    }

    /** The name the vCard file takes: the given name, else the first number. */
    fun getDisplayName(name: String, phones: List<String?>): String =
        if (name.isNotEmpty()) name else phones.firstOrNull { !it.isNullOrEmpty() }.orEmpty()

    /** Writes the contact's vCard into the app's files folder; returns its uri, or "" on failure. */
    fun saveContactVcard(cursor: Cursor, fileName: String): String =
        try {
            val lookupKey = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY))
            val vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey)
            val resolver = RenleNixApplication.appContext.contentResolver
            val file = File(AppStorage.getFilesDir(), fileName)
            resolver.openInputStream(vcardUri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            Uri.fromFile(file).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    companion object {
        private const val IMAGE_TYPE = "1"
        private const val AUDIO_TYPE = "2"
        private const val VIDEO_TYPE = "3"
        private const val TEXT_TYPE = "9"
        private const val LIKE = "LIKE"
        private const val DISLIKE = "DISLIKE"

        @JvmStatic
        fun getMessageLiveData(model: SBMailViewModel): MutableLiveData<PrepareAttachmentForMessageResponseData> =
            model.messageLiveData

        @JvmStatic
        fun getListItems(model: SBMailViewModel): MutableLiveData<List<Any>> = model.listItems

        /**
         * Fetches what an attachment row shows and keeps it in the cache under the attachment's id:
         * the text of a text attachment, or the download url of the others.
         */
        @JvmStatic
        fun fetchAndCacheUrlFor(model: SBMailViewModel, item: AttachmentData): String {
            val id = item.identifier ?: return ""
            val url = model.buildUrl(id) ?: return ""
            val value = try {
                if (item.type == TEXT_TYPE) URL(url).readText() else url
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
            GenericCacheRepository(RenleNixApplication.appContext).saveString(id, value)
            return value
        }
    }


    class WatchingLoader(
        private val model: SBMailViewModel,
        private val messageId: String
    ) {
        suspend fun invokeSuspend() {
            val useCase = model.messageWatchersUseCase.getMessageWatchers(messageId)
            useCase.collect { onMessages(it) }
        }

        // The current user is watching when exactly one watcher carries their code.
        fun onMessages(data: GetMessageWatchersData?) {
            // Null data leaves isWatching unchanged.
            data?.let {
                val userId = UserSession(null).getUserId()
                // If the user's code appears twice, the count is 2 and they are reported as not
                // watching.
                val hasWatched = it.watchers.filter { user ->
                    user.sbcode == userId
                }.size == 1
                model.isWatching.postValue(hasWatched)
            }
        }
    }

    class LikeMessageLoader(
        private val model: SBMailViewModel,
        private val messageId: String
    ) {
        suspend fun invokeSuspend() {
            val useCase = model.likeMessageUseCase.likeMessage(messageId)
            useCase.collect { onLikeStatus(it) }
        }

        fun onLikeStatus(status: LikeOrDislikeMessageData?) {
            // Reactions are reloaded whatever the like status is; the status itself is never read.
            model.getReactions(messageId)
        }
    }

    class ContactAttachmentLoader(
        private val model: SBMailViewModel,
        private val uri: Uri,
        private val fileName: String
    ) {
        // Builds a vCard file for the picked contact and sends it as a file attachment.
        suspend fun invokeSuspend() {
            var attachmentUri: String = ""
            val contactMessageMetadata = model.createContactMessageMetadata(uri)
            val contentResolver = RenleNixApplication.appContext.contentResolver
            val query = contentResolver.query(uri, null, null, null, null)

            // A LinkedHashSet drops repeated entries and keeps first-seen order.
            val hashSet = LinkedHashSet<String?>()
            // A null cursor or one with no rows leaves attachmentUri empty, so nothing is sent.
            if (query != null && query.moveToFirst()) {
                val contactId = query.getString(query.getColumnIndexOrThrow("_id"))
                val phones = model.collectPhoneNumbers(contentResolver, hashSet, contactId)
                model.getContactEmailAddress(contentResolver, contactId)
                val displayName = query.getString(query.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)).orEmpty()
                val name = model.getDisplayName(displayName, phones)
                // A name of "Ana" gives "Ana.vcf". This name is used only for the saved vCard; the
                // attachment below keeps the constructor's fileName.
                val fileName = if (!TextUtils.isEmpty(name)) "$name.vcf" else "vcard.vcf"
                attachmentUri = model.saveContactVcard(query, fileName)
            }
            query?.close()
            if (!TextUtils.isEmpty(attachmentUri)) {
                val attachment = DataAttachmentSend(
                    fileName, "", arrayListOf(Uri.parse(attachmentUri)), false, true, System.currentTimeMillis(),
                    maxFileLength = FileSharingUtils.readUploadLimit(),
                    uniqueId = StringUtils2.generateUniqueId(),
                    typeAttachment = AttachmentType.File,
                    contactOrLinkMetadata = contactMessageMetadata
                )
                model.prepareAttachment(attachment)
            }
        }
    }

    class AttachmentLauncher(
        private val attachment: DataAttachmentSend,
        private val model: SBMailViewModel
    ) {
        suspend fun invokeSuspend() {
            // The caller suspends until preparation finishes on the dispatcher from
            // Dispatchers.IO.
            return withContext(Dispatchers.IO) {
                AttachmentPreparer(attachment, model).invokeSuspend()
            }
        }
    }

    class AttachmentPreparer(
        private val attachment: DataAttachmentSend,
        private val model: SBMailViewModel
    ) {
        suspend fun invokeSuspend() {
            val mentions = AudioRecordPanel.getMentionedUsers()
            // The outer keys are dropped and each value pair becomes one entry. If two pairs share
            // the same first element, the one iterated last wins, so ("a","x") then ("a","y")
            // gives {a=y}.
            val mentionsMap = mentions.entries.associateTo(HashMap()) { (_, value) -> value.first to value.second }
            attachment.mentions = mentionsMap
            model.prepareAttachment(attachment)
        }
    }
}
