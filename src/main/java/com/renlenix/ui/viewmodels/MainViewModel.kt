package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.message.ConversationMessage
import com.google.common.eventbus.Subscribe
import app.events.NotificationListener
import com.renlenix.data.common.EventCodes
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.data.modelData.backendData.channelData.ActivateQRAuthTokenData
import com.renlenix.data.modelData.finalEntities.CloudDrive
import com.renlenix.data.modelData.finalEntities.Conversation
import com.renlenix.data.modelData.finalEntities.NotificationItem
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.database.reposositories.LocalContentRepository
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudOkDefaultR
import com.renlenix.domain.useCase.call.CheckOnPhoneLogUseCase
import com.renlenix.domain.useCase.channel.ActivateQRAuthTokenUseCase
import com.renlenix.domain.useCase.channel.FreeChannelUseCase
import com.renlenix.domain.useCase.drive.CreateCollectionFromCloudUseCase
import com.renlenix.domain.useCase.group.LoadGroupsUseCase
import com.renlenix.domain.useCase.user.AddContactUseCase
import com.renlenix.ui.activities.MainActivityV2
import com.renlenix.utils.Logger2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the home screen, shared by its tabs (Chats, Drive): the conversations with their unread
 * counts, the pending notifications, the chat being opened and the Drive collections. The data
 * comes from the local database, which the service keeps in step with the server.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val groupUseCase: LoadGroupsUseCase,
    private val channelUseCase: FreeChannelUseCase,
    private val callUseCase: CheckOnPhoneLogUseCase,
    private val driveUseCase: CreateCollectionFromCloudUseCase,
    private val userUseCase: AddContactUseCase,
    private val channelListUseCase: ActivateQRAuthTokenUseCase
) : ViewModel() {

    /** A chat to open: its code, type ("C", "G", "S") and unread count. */
    data class ChatRequest(val sbCode: String, val chatType: String, val unreadCount: Int)

    private val context get() = RenleNixApplication.getAppContext()

    private val conversations = MutableLiveData<List<Conversation>?>()
    private val unreadCounts = MutableLiveData<Map<String, Int>>()
    private val chatData = MutableLiveData<Pair<ChatRequest, List<ConversationMessage>?>?>()
    private val newMessage = MutableLiveData<ChatRequest?>()
    private val notifications = MutableLiveData<List<NotificationItem>?>()
    private val notificationsLoaded = MutableLiveData<Boolean?>()
    private val reloadEvent = MutableLiveData<Boolean?>()
    private val requests = MutableLiveData<List<NotificationItem>?>()
    private val typingEvents = MutableLiveData<List<String>?>()
    private val typingStopped = MutableLiveData<List<String>?>()
    private val openCopilotChat = MutableLiveData<Boolean>()
    private val copilotEnabled = MutableLiveData<Boolean?>()
    private val chatsBadgeCount = MutableLiveData<Int?>()
    private val chatsBadgeUpdate = MutableLiveData<Int?>()

    private val driveCollections = MutableLiveData<CloudDrive?>()
    private val driveRefreshRequired = MutableLiveData<Boolean?>()
    private val driveResponse = MutableLiveData<Any?>()
    private val collectionRemoved = MutableLiveData<Boolean?>()
    private val requestFinished = MutableLiveData<Boolean?>()
    private val lastAdmin = MutableLiveData<String?>()

    private var adapter: Any? = null
    private var driveLoaded = false

    /** A message or group invitation the service reports reloads the chats list. */
    private val serviceListener = NotificationListener { type, _, _ ->
        if (type == EventCodes.EventType.MessageReceived || type == EventCodes.EventType.GroupInvitation) {
            reloadEvent.value = true
        }
    }

    init {
        AppContainer.getInstance().getEventBus().register(this)
        AppContainer.getInstance().getClientState().addListener(serviceListener)
    }

    override fun onCleared() {
        AppContainer.getInstance().getEventBus().unregister(this)
        AppContainer.getInstance().getClientState().removeListener(serviceListener)
    }

    /** The drive's sync, which the service has stored by now: the collections are read again. */
    @Subscribe
    fun onDriveSynced(event: SyncCloudOkDefaultR) {
        loadDriveCollections()
    }

    fun getConversations(): LiveData<List<Conversation>?> = conversations
    fun getUnreadCounts(): LiveData<Map<String, Int>> = unreadCounts
    fun getChatData(): LiveData<Pair<ChatRequest, List<ConversationMessage>?>?> = chatData
    fun getChatDataEvent(): MutableLiveData<Pair<ChatRequest, List<ConversationMessage>?>?> = chatData
    fun getNewMessage(): LiveData<ChatRequest?> = newMessage
    fun getNewMessageEvent(): MutableLiveData<ChatRequest?> = newMessage
    fun getNotifications(): MutableLiveData<List<NotificationItem>?> = notifications
    fun getNotificationsLoaded(): MutableLiveData<Boolean?> = notificationsLoaded
    fun getReloadEvent(): LiveData<Boolean?> = reloadEvent
    fun getRequests(): MutableLiveData<List<NotificationItem>?> = requests
    fun getLastAdmin(): LiveData<String?> = lastAdmin
    fun getTypingEvents(): LiveData<List<String>?> = typingEvents
    fun getTypingStopped(): LiveData<List<String>?> = typingStopped
    fun getOpenCopilotChat(): LiveData<Boolean> = openCopilotChat
    fun getCopilotEnabled(): LiveData<Boolean?> = copilotEnabled
    fun getChatsBadgeCount(): LiveData<Int?> = chatsBadgeCount
    fun getChatsBadgeUpdate(): LiveData<Int?> = chatsBadgeUpdate
    fun getChatsBadgeUpdateEvent(): MutableLiveData<Int?> = chatsBadgeUpdate

    fun getDriveCollections(): LiveData<CloudDrive?> = driveCollections
    fun getDriveRefreshRequired(): LiveData<Boolean?> = driveRefreshRequired
    fun getDriveResponse(): LiveData<Any?> = driveResponse
    fun getCollectionRemoved(): LiveData<Boolean?> = collectionRemoved
    fun getRequestFinished(): LiveData<Boolean?> = requestFinished

    /** The signed-in user. */
    fun getOwnUser(): UserSession = UserSession.getInstance()

    /** The chats list's adapter, kept while the list is shown. */
    fun setAdapter(adapter: Any?) {
        this.adapter = adapter
    }

    /**
     * Reads the active conversations from the database and publishes them with the total unread
     * count (key "true").
     */
    fun loadConversations(force: Boolean) {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) { LocalContentRepository(context).getActiveConversations() }
            conversations.value = list
            val unread = list.sumOf { it.notOwnUnreadMsgNum.toInt() }
            unreadCounts.value = mapOf("true" to unread)
            chatsBadgeCount.value = unread
        }
    }

    fun reloadConversations() = loadConversations(true)

    fun refresh() = loadConversations(false)

    /** Shows every conversation again after a search. */
    fun clearFilter() = loadConversations(true)

    /** The list the adapter now shows becomes the current one. */
    fun updateConversations(list: List<Conversation>) {
        conversations.value = list
    }

    /**
     * Splits off the user's own conversation (the copilot chat): returns its unread count and the
     * list without it.
     */
    fun prepareConversations(chats: List<Conversation>): Pair<Int, List<Conversation>> {
        val own = try {
            getOwnUser().getSbCode()
        } catch (e: Exception) {
            null
        }
        val copilot = chats.firstOrNull { own != null && it.sBCode == own }
        val rest = if (copilot == null) chats else chats.filter { it !== copilot }
        return Pair(copilot?.notOwnUnreadMsgNum?.toInt() ?: 0, rest)
    }

    /**
     * Loads the newest messages of a chat (createdDate -666 with a limit) and publishes them with
     * the chat, for the chats list to open it.
     */
    fun loadChat(sbCode: String, createdDate: Long, limit: Int, chatType: String, unreadCount: Int) {
        viewModelScope.launch {
            val messages = withContext(Dispatchers.IO) {
                ConversationMsgsRepository(context).getMessagesSince(sbCode, createdDate, limit)
            }
            chatData.value = Pair(ChatRequest(sbCode, chatType, unreadCount), messages)
        }
    }

    /**
     * Asks for a chat to be opened; the chats list loads it.
     */
    fun openConversation(sbCode: String, selectedSbCode: String?, chatType: String?) {
        viewModelScope.launch {
            val code = selectedSbCode ?: sbCode
            val unread = withContext(Dispatchers.IO) { LocalContentRepository(context).getNotOwnUnreadCount(code) }
            newMessage.value = ChatRequest(code, chatType ?: "C", unread)
        }
    }

    fun openCopilotChat(ownSbCode: String) {
        if (ownSbCode.isNotEmpty()) {
            openCopilotChat.value = true
        }
    }

    /** Takes a chat off the list (not in use any more). */
    fun closeChat(sbCode: String?) {
        if (sbCode == null) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) { LocalContentRepository(context).updateChatInUse(sbCode, 0, "") }
            loadConversations(true)
        }
    }

    /** Reloads what the tab shows. */
    fun refreshTab(tab: MainActivityV2.Tab, code: Int, force: Boolean?) {
        Logger2.debug("tab: $tab, code: $code")
        when (tab) {
            MainActivityV2.Tab.Chats -> {
                loadConversations(force == true)
                loadNotifications()
            }
            MainActivityV2.Tab.Drive -> loadDriveCollections()
            else -> {}
        }
    }

    fun notifyTabShown(tab: MainActivityV2.Tab, code: Int, force: Boolean?) = refreshTab(tab, code, force)

    private fun loadNotifications() {
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) { LocalContentRepository(context).getPendingNotifications(true) }
            notifications.value = items
            notificationsLoaded.value = true
        }
    }

    /** Reads the Drive collections and storage use stored by the last sync. */
    fun loadDriveCollections() {
        viewModelScope.launch {
            val drive = withContext(Dispatchers.IO) { DriveRepository(context).loadDriveData() }
            driveLoaded = true
            driveCollections.value = drive
        }
    }

    /** The collections are read once the tab is first shown. */
    fun checkDriveRefresh() {
        driveRefreshRequired.value = !driveLoaded
    }

    fun subscribeDriveResponses() {
        driveResponse.value = null
    }

    /** Creates a Drive collection with the given name. */
    fun createCollection(name: String?) {
        if (name.isNullOrEmpty()) return
        viewModelScope.launch {
            driveUseCase.createCollectionFromCloud(name).collect { result ->
                driveResponse.value = result
                requestFinished.value = true
            }
        }
    }

    /** Authorizes the device whose QR code was scanned; the server's answer. */
    fun activateQRAuthToken(token: String): LiveData<ActivateQRAuthTokenData> {
        val answer = MutableLiveData<ActivateQRAuthTokenData>()
        viewModelScope.launch {
            answer.value = channelListUseCase.activateQRAuthToken(token).first()
        }
        return answer
    }

    /** Runs a group action (such as leaving, 26) on a group chat. */
    fun groupAction(sbCode: String, action: Int) {
        viewModelScope.launch {
            groupUseCase.groupAction(sbCode, action).collect {
                // Error 15: the last admin picks a new admin before leaving.
                if (it.errorData?.codeValue == 15) lastAdmin.postValue(sbCode)
                loadConversations(true)
            }
        }
    }
}
