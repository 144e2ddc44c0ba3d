package com.renlenix.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Menu
import android.view.View
import android.widget.ImageView
import com.google.android.gms.location.e_2
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.base.ClientState
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.EventCodes.EventType
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.AppSettings
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.databinding.AdminMemberOptionsBinding
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.Logger2
import com.renlenix.utils.location.LocationServiceHelper
import dagger.hilt.android.AndroidEntryPoint
import app.chat.message.ConversationMessage
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {

    // region Special Variables

    enum class MessageDirection {
        MessageOwn, MessageReceived
    }

    enum class ContextAction {
        ClearContext, Null
    }

    enum class ChatMetadataType {
        PingChatMetadata,
        BanChatMetadata,
        UnbanChatMetadata,
        JoinChatMetadata,
        LeaveChatMetadata,
        MakeAdminChatMetadata,
        DeleteAdminChatMetadata,
        ProfilePicUpdateChatMetadata,
        NameUpdateChatMetadata,
        DescriptionUpdateChatMetadata,
        GroupCreatedChatMetadata,
        StartedSharingLLMetadata,
        StoppedSharingLLMetadata,
        JoinsMeetingRoomMetadata,
        MeetMissedCallChatMetadata,
        MessageDeletedInfoChatMetadata,
        Null,
    }

    private enum class CallType{
        Call,
        VideoCall
    }


    private var searchQuery: String =  ""
    private var isSearching = false


    private var hasPendingMessages = false
    private var lastMessageTime: Long = 0

    private var enterToSend = false


    // endregion Special Variables

    // region Global Variables

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var audioController: ControlBoxMessageView
    private lateinit var audioMediaPlayer: AudioPlayer
    private var audioPlaybackState: AudioInfo? = null
    private val failedMessages = hashMapOf<String, Pair<Int, ConversationMessage>>()
    private var chatAdapter: ChatMessageAdapter? = null
    private lateinit var recordAudio: AudioRecorder
    private var attachmentPreview: ImageView? = null
    private var locationClient: e_2? = null
    private var goingForNotification = false

    // endregion Global Variables

    // region Variables

    private var isMessagesPending = false

    private var selectedMessage: ConversationMessage? = null
    private var highlightedMessage: ConversationMessage? = null
    private lateinit var adapterListener: UserShareLocationChatAdapter.Listener
    private var isAutoPlayEnabled = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionResult: Triple<Boolean, String, Boolean>

    private var lastLatLng: LatLng? = null

    /**
     * Volatile, so a write from one thread is visible to reads on another.
     */
    @Volatile
    private var isConnected = false

    private var isLoadingMessages = false
    private var messages: MutableList<ConversationMessage>? = null

    private var isGroupChat = false
    private var isLocationSharing = false
    private var isChatLoaded = false
    private var isKeyboardOpen = false
    private var isEditing = false

    private var chatMenu: Menu? = null
    private var selectionMenu: Menu? = null

    // endregion Variables

    companion object {
        const val MODE_SINGLE = 1
        const val REQUEST_CODE_ATTACHMENT = 6
        const val MAX_ATTACHMENTS = 10
        const val TYPE_LOCATION = 3
        const val MEDIA_TYPE_IMAGE = 27
        const val ACTION_CLEAR_HISTORY = 28
        const val ACTION_SAVE_BACKGROUND = 29
        const val ACTION_FORWARD = 30

        /**
         * Companion fields are shared by every instance of this activity and outlive any single
         * one.
         */
        private var isActivityVisible = false

        const val REQUEST_CODE_LOCATION2 = 23

        private var SEARCH_PREV_INDEX = 98

        /**
         * Shared across instances, like the other companion fields, so entries stay after an
         * activity is destroyed.
         */
        private var pendingFileUris: MutableList<String>? = ArrayList()
        private var groupPhones: MutableList<String>? = ArrayList()
        private var cachedPhoneNumbers = hashMapOf<String, String>()

    }

    private var clientState: ClientState? = null
    private var currentChat: ChatDataInfo? = null
    private fun observeSelectedChat() {
        viewModel.locationSharingStarted()
            .observe(this) { isChatPresent ->
                hideProgressDialog()
                // When currentChat is null the result is ignored beyond hiding the progress
                // dialog.
                currentChat?.let { chatData ->
                    if (isChatPresent) {

                        // Runs only when locationSharingDuration is not -1. The expiry is kept as
                        // an elapsedRealtime value, so it can only be compared with
                        // SystemClock.elapsedRealtime() in the same boot. For example, a clock of
                        // 1,000,000 ms and a duration of 3,600,000 ms store 4,600,000.
                        if (locationSharingDuration != -1) {
                            // Save Presence Map
                            val json = AppSettings.getLocationSharingExpirations()

                            val gson = Gson()

                            if (!json.isNullOrEmpty()) {
                                val movePriority: HashMap<String, Long>? =
                                    gson.fromJson(json, object : TypeToken<HashMap<String, Long>>() {}.type)
                                // Merges into the stored map, so other chats keep their expiries
                                // and only this chat's entry is replaced.
                                movePriority!![chatData.sbcodeChatOrGroupOrDistributionList] =
                                    SystemClock.elapsedRealtime() + locationSharingDuration


                                AppSettings.setLocationSharingExpirations(gson.toJson(movePriority))
                            } else {
                                // Used when nothing is stored yet, so the saved map starts with
                                // this chat as its only entry.
                                val temp = hashMapOf<String, Long>()
                                temp[chatData.sbcodeChatOrGroupOrDistributionList] =
                                    SystemClock.elapsedRealtime() + locationSharingDuration
                                AppSettings.setLocationSharingExpirations(gson.toJson(temp))
                            }

                        }

                        // Starts the location service only when it is not already running, so a
                        // second share does not start it again.
                        if (!LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                            LocationServiceHelper.startLocationService(this, isLocationSharing)
                        }
                    }
                    // Runs whether or not the chat is present, so the shared-location list
                    // refreshes after any start result.
                    viewModel.refreshSharedLocations(chatData.sbcodeChatOrGroupOrDistributionList, lastLatLng)
                }
            }
    }

    private fun observeJoinState() {
        viewModel.locationSharingStopped()
            .observe(this) { joined ->
                hideProgressDialog()
                // When currentChat is null the result is ignored beyond hiding the progress
                // dialog.
                currentChat?.let { chat ->
                    if (joined) {
                        // The stored sharing entry is removed before the sharing state is turned
                        // off.
                        removeLocationSharing(chat.sbcodeChatOrGroupOrDistributionList)
                        setLocationSharingEnabled(false)
                    }
                }
            }
    }

    private fun observeScrollToBottom() {
        viewModel.scrollToBottom()
            .observe(this) { scrollToBottom ->
                if (scrollToBottom) {
                    // Reads the adapter once, so the scroll target and the null check use the same
                    // instance. With no items the target index is -1.
                    val adapter = chatAdapter
                    if (adapter != null) {
                        chatAdapter?.B(adapter.itemCount - 1)
                    }
                }
            }
    }

    private fun observeUnreadIds() {
        viewModel.readMessagePositions()
            .observe(this) { unreadList ->
                chatAdapter?.markMessagesRead(unreadList)
            }
    }

    private fun dismissLoading() {
        hideLoading()
    }

    private fun setupRecycler() {
        initRecyclerView()
    }

    private fun refreshMessages() {
        loadMessages()
    }

    private fun setupClickListeners() {
        binding.layoutShareLocation.rvUserShareLocation.setOnClickListener(::onSendClicked2)
    }

    private fun onChatUpdated() {
        updateToolbar()
    }

    private fun onLayoutReadyStub() {
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Falls back to 1.0, normal speed, when the binding or its speed control is null.
     */
    private fun getAudioSpeed(binding: AttachmentAudioBinding?): Float {
        return binding?.txtSpeedAudio?.let { button ->
            ChatMessageAdapterUtil.getPlaybackSpeed(
                button
            )
        } ?: 1.0F
    }

    private fun onBackIconClicked(view: View) = onBackPressed()

    private fun onInfoClicked(view: View) {
        openChatInfo()
    }

    private fun onMenuClicked(view: View) {
        showChatMenu()
    }

    private fun onDeleteClicked(view: View) {
        deleteSelectedMessages()
    }

    private fun onSelectedItemsClicked(items: List<ConversationMessage>, view: View) {
        processSelectedItems(items)
    }

    private fun onBackArrowClicked(view: View) {
        onBackPressed()
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private fun scheduleHide() {
        // Runs 1.5 seconds after scheduling. Every call queues its own callback.
        uiHandler.postDelayed({ onHideStub() }, 1500L)
    }


    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    private fun onDocumentClicked(view: View) {
        sendAttachment()
    }

    private fun onLocationClicked(view: View) {
        sendAttachment()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Order matters here: speech recognition stops and the selection is recorded before any view
     * is bound or another screen opens.
     */
    override fun onItemClick(item: ConversationMessage, position: Int, holder: Any, flag: Boolean) {
        stopSpeechRecognition()
        selectedMessage = item
        if (hasPendingMessages) initChatViews()

        if (isGroupChat) {
            bindMessage(item, position, holder, flag)
        } else {
            // Playback stops before the mail screen opens, so audio does not keep playing behind
            // it.
            audioMediaPlayer.stop()
            Logger2.debug("VL3X: hasUnReadComment -> ${item.hasUnreadComments}")

            // Read before the count is reset below, so the intent carries the unread state the
            // user saw.
            val hasUnReadComment = (item.hasUnreadComments ?: 0) > 0
            item.commentNumber?.let {
                // Clears the unread flag only when commentNumber is above zero.
                if (it.toInt() > 0) item.setHasUnreadComments(0)
            }

            val intent = Intent(this, SBMailActivity::class.java).apply {
                putExtra("MESSAGE_ID", item.messageId)
                putExtra(
                    "MESSAGE_UNIQUE_ID",
                    item.uniqueIdValue
                )
                putExtra(
                    "INTENT_HAS_NEW_COMMENT", hasUnReadComment
                )
            }
            // Request code 1 identifies this screen's result when it comes back.
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Long clicks do nothing in group chats.
     */
    override fun onItemLongClick(item: ConversationMessage) {
        if (!isGroupChat) {
            val chat = currentChat ?: return
            val isAdmin = chat.userDataCache.value

            // Admins get the options dialog only for messages sent by someone other than the
            // current user.
            if (isAdmin && item.sbCode != viewModel.getCurrentUser().sbcode) {
                val binding = AdminMemberOptionsBinding.inflate(layoutInflater)
                showMessageOptionsDialog(binding, item)
                return
            } else {
                chat.infoFromSbcode?.let {
                    // A GPS_TRACKER message opens a device profile instead of a user profile. This
                    // happens only when infoFromSbcode is not null.
                    if (item.msgMetadata != null && item.msgMetadata == "GPS_TRACKER") {
                        val userProfile = UserProfile()
                        userProfile.name = item.nameUser
                        userProfile.sbcode = item.sbCode
                        userProfile.userType = "GPS_TRACKER"

                        openIotDeviceProfile(userProfile)
                       return
                   }
                }
            }

            // This is reached when neither branch above returned.
            openProfile(item.sbCode)
        }
    }

    /**
     * The parent handler runs first. After that, nothing is handled once the activity is
     * finishing.
     */
    override fun onProcessNotification(notificationType: EventType, id: Int, list: List<String>?) {
        super.onProcessNotification(notificationType, id, list)
        Logger2.debug("ProcessNotification -> ${notificationType.name}")

        if (isFinishing) return
        // A null list becomes empty, so every handler gets a non-null argument list.
        val args = list ?: ArrayList()

        launchInLifecycleScope {
            // Each handler runs while holding lock, so two notifications handled through here
            // never interleave their updates.
            synchronized(lock) {
                when (notificationType) {
                    EventType.Online -> handleOnline()

                    EventType.Reconnecting -> handleReconnecting()

                    EventType.NewCommentInSbMail -> handleNewComment(args)

                    EventType.RemovedAdmin -> handleRemovedAdmin(args)

                    EventType.GaveAdmin -> handleGaveAdmin(args)

                    EventType.UserReadChat -> handleUserReadChat(args)

                    EventType.MessageReceived -> handleMessageReceived(args)

                    EventType.GetMessagesFinished -> handleGetMessagesFinished(args)

                    EventType.GetMessagesNoConnection -> handleGetMessagesNoConnection(args)

                    EventType.GroupDoesNotExist -> handleGroupDoesNotExist(args)

                    EventType.UserNotInGroup -> handleUserNotInGroup(args)

                    EventType.UserNotYourContact -> handleUserNotYourContact(args)

                    EventType.AttachmentUploadFailed -> handleAttachmentUploadFailed(args)

                    EventType.FailedToInvite_maxUsersInPrivateGroup -> handleMaxUsersInPrivateGroup()

                    EventType.LockedByContact -> handleLockedByContact()

                    // Both permission events share one handler, which receives id instead of the
                    // argument list.
                    EventType.PermissionDeniedSendingMessage, EventType.PermissionDenied -> handlePermissionDenied(
                        id
                    )

                    EventType.UserTyping -> handleUserTyping(args)

                    EventType.UserStoppedTyping -> handleUserStoppedTyping(args)

                    // A join and a leave both trigger the same member refresh.
                    EventType.AnUserJoinAGroup, EventType.AnUserLeftAGroup -> handleGroupMembersChanged()

                    EventType.MessageDeletedInfo -> handleMessageDeletedInfo(args)

                    EventType.SendMessageFailed -> handleSendMessageFailed(args)
                    else -> {}
                }
            }
        }
    }
}
