package com.renlenix.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.ClientState
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.CallManager
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.database.AppSettings
import com.renlenix.database.UserCacheData
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AdminMemberOptionsBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.adapters.chatAdapter.ChatItemTypes.ChatInfo.ChatKind
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.ElapsedTimer
import com.renlenix.utils.Logger2
import dagger.hilt.android.AndroidEntryPoint
import app.chat.message.ConversationMessage
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import org.jitsi.meet.sdk.JitsiMeetView

@AndroidEntryPoint
class ChatActivityV2 :
    BaseChatActivity(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {

    companion object {
        const val REQUEST_CODE_4 = 4
        const val CHAT_TYPE = "chatType"
        const val REQUEST_CODE_19 = 19
        const val REQUEST_CODE_32 = 32
        const val CALL_DIRECTION_OUTGOING = 2
    }

    /*<--------------------------- All Properties ---------------------------> */
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var binding: ChatV2Binding

    private var chatAdapter: ChatMessageAdapter? = null
    private var appComponent: AppContainer?=null
    private var baseState: ClientState?=null
    private var chatNameView: TextView? = null

    /* ==========================================================================
     * Chat / Group State
     * ========================================================================== */

    private var lastMessageTime: Long = 0L
    private var chatId: String? = null
    private var currentChat: ChatDataInfo? = null
    private var pendingId: String? = null
    private var draftText: String = ""

    /**
     * Volatile makes a write from one thread visible to reads on any other thread.
     */
    @Volatile
    private var isConnected: Boolean = false

    private var isTtsEnabled = false
    private var isReadAloudEnabled = false
    private lateinit var txtSpeech: TextToSpeech

    private var isActionModeActive: Boolean = false
    private var goingForNotification: Boolean = false
    private var isSearching: Boolean = false
    private var hasCachedMessages: Boolean = false
    /* ==========================================================================
     * UI State
     * ========================================================================== */

    private var selectedMessage: ConversationMessage? = null
    private var isAttachmentPanelOpen = false

    /* ==========================================================================
     * Audio / Playback
     * ========================================================================== */

    private lateinit var audioMediaPlayer: AudioPlayer
    private var audioPending: Boolean = false
    private var audioRetryPending: Boolean = false

    /* ==========================================================================
     * Location State
     * ========================================================================== */

    private var locationClient: FusedLocationProviderClient? = null
    private var locationManager: LocationManager? = null
    private var lastLatLng: LatLng? = null
    private var lastLocationRequestMs: Int = 0


    private var isGoingForShare: Boolean = false
    private var historyLoaded: Boolean = false
    private var notificationManager: NotificationManager? = null
    private var hasStoragePermission: Boolean = false
    private lateinit var permissionResult: Triple<Boolean, String, Boolean>

    private var hasPendingScrollToEnd = false
    private var isLoadingMore = false
    private var isKeyboardVisible = false

    private var newMessageCount = 0
    private var isAttachmentMenuOpen: Boolean = false

    private var isDialogShown = false



    enum class ContextAction {
        ClearContext,
        Null
    }

    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager
    }

    private enum class CallType {
        Call,
        VideoCall
    }

    /*<--------------------------- All Enums ---------------------------> */
    enum class MessageDirection {
        MessageOwn,      // Own message (from sender)
        MessageReceived  // Received message (from other user)
    }



       /*<--------------------------- Chat Universal Logic ---------------------------> */
    /**
     * Closes the chat when the group it shows no longer exists.
     * @param data -> [0]: sbcode of the group.
     */
    private fun handleGroupDeleted(data: List<String>) {
        if (data.isEmpty()) return
        val chat = currentChat
        // Only a deletion of the group shown here closes the screen; notices for other groups are
        // ignored.
        if (chat != null && chat.getSbcodeChatOrGroupOrDistributionListValue() == data[0]) {
            // The error is shown before finish() so the user sees why the chat closed.
            showError(getString(R.string.error_msg_group_does_not_exist), true)
            finish()
        }
    }

    private fun setupActivity(savedInstanceState: Bundle?) {
        Logger2.debug("VL3X: setup")
        ElapsedTimer.logElapsed("ENTRANDO EN SETUP")
        applyStatusBarColor()
        isActionModeActive = true
        this.locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
        JitsiMeetActivityDelegate.onHostResume(JitsiMeetView.createDummyFragmentActivity(RenleNixApplication.getAppContext()))
        this.notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        this.appComponent = AppContainer.getInstance()
        this.baseState = this.appComponent?.getClientState()
        lastMessageTime = 0L
        ElapsedTimer.logElapsed("empezando init")

        //Logic
        this.readIntentExtras()
        this.refreshChatState()
        this.setupChatScreen()
        this.setupEmojiKeyboard()
        this.updateMessageBoxState()
        this.refreshUnread()
        ElapsedTimer.logElapsed("terminado init")
        this.handleIntent(intent)
        this.updateTitle(currentChat?.getSbcodeChatOrGroupOrDistributionListValue())
        this.showCrossCompanyWarning(savedInstanceState)
        this.updateChatMode()
        this.openDocumentPicker()
        this.clearNotifications()
        this.applyChatMode()

        //Layout Configuration
        this.setupLayoutListener()
        this.setupRecyclerView()
        this.setupSwipeRefresh()
        this.setupAudioPlayer()

        // Attach this screen to the shared audio player
        this.audioMediaPlayer = AudioPlayer
        this.audioMediaPlayer.setListener(this)
        this.audioMediaPlayer.attachPlaybackController()

        this.loadGroupMessages()
        this.refreshMessagesSafely()
        this.initTextToSpeech()
    }

    private fun setupChatAdapter(chatList: List<ConversationMessage>, chat: ChatDataInfo) {
        // The adapter is built only once, so later calls with another list or chat leave the first
        // adapter in place.
        if (chatAdapter == null) {
            chatAdapter = ChatMessageAdapter(chatList, this, chat.getSbcodeChatOrGroupOrDistributionListValue())
            if (chat.getChatTypeValue() ==  ChatKind.USER_TO_USER_CHAT) {
                // The own user name is taken from the current text of the chat name view.
                chatAdapter?.setOwnUserName(chatNameView?.text.toString())
                chatAdapter?.setChatType(ChatMessageAdapter.ChatType.USER_TO_USER_CHAT )
            } else {
                chatAdapter?.setChatType(ChatMessageAdapter.ChatType.GROUP_CHAT)
                // The second value from getInfoFromSbcodeValue is cast to Boolean; any other type
                // throws here.
                chatAdapter?.setNotifyOnPaint(chat.getInfoFromSbcodeValue().second as Boolean)
            }
            binding.boxMessageAndBtns.recyclerView.adapter = chatAdapter
        }
    }

    private fun readIntentExtras() {
        intent.extras?.let { e ->
            chatId = e.getString("sbcode", "")
            isGoingForShare = e.getBoolean("goingForShare", false)
            historyLoaded = e.getBoolean("goingForShareDrive", false)
            goingForNotification = e.getBoolean("goingForNotification", false)
            isSearching = e.getBoolean("come_from_search_message", false)
            pendingId = e.getString("uniqueId_message", "")
            draftText = e.getString("come_text_from_search_message", "")
            isAttachmentMenuOpen = e.getBoolean("goingSearchAnyThings", false)
            // This only ever sets the flag to true; it is never cleared here.
            if (MainActivityV2.getChatMap().containsKey(chatId)) hasCachedMessages = true
            readChatType(e)
        }
    }

    /**
     * Shows a dialog informing the user that the chat is locked (blocked).
     * Uses [UserCacheData] from [ChatDataInfo] to display the locker's name when available.
     */
    private fun showLockedByContactDialog() {
        // No dialog is shown when no chat is loaded or the chat has no cached user.
        val chat = currentChat ?: return
        val lockerUser: UserCacheData? = chat.getUserDataCacheValue()
        if (lockerUser != null) {
            val ownerName = getString(R.string.locked_by_contact, lockerUser.getName())
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(ownerName)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
        }
    }

    private fun isChatListEmpty(): Boolean {
        // With no adapter the list is reported as not empty.
        val chatAdapter = this.chatAdapter ?: return false
        return chatAdapter.itemCount == 0
    }

    private fun requestCurrentLocation() {
        val chat = this.currentChat ?: return


        // When the first value from getInfoFromSbcodeValue is 1, neither location nor the periodic
        // snapshot is started. A non-numeric value fails the cast.
        if ((chat.getInfoFromSbcodeValue().first as Number).toInt() == 1) return

        // With permission and location on, the snapshot starts only after a non-null last location
        // arrives; a null location starts nothing. Without them the snapshot starts at once with
        // no position.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.isLocationEnabled()) {
            this.isAttachmentPanelOpen = true
            this.isActionModeActive = false
            this.locationClient = LocationServices.getFusedLocationProviderClient(this)
            this.locationClient?.lastLocation?.apply {
                addOnSuccessListener { location ->
                    if (location != null) {
                        // 1. Save last location
                        this@ChatActivityV2.lastLatLng = LatLng(location.latitude, location.longitude)

                        // 2. Hand it to the view model
                        this@ChatActivityV2.viewModel.setCurrentLatLng( latLng = this@ChatActivityV2.lastLatLng!!)
                        this@ChatActivityV2.viewModel.startPeriodicSnapshot(chatId = chat.getSbcodeChatOrGroupOrDistributionListValue())
                    }
                }
                addOnFailureListener { e: Exception -> Logger2.logException(TAG = "ChatActivityV2", message = "Failed to prepare location", e = e) }
            }
        } else {
            this.isAttachmentPanelOpen = false
            this.viewModel.startPeriodicSnapshot(chatId = chat.getSbcodeChatOrGroupOrDistributionListValue())
        }
    }


    private fun startCallOrVideo(type: CallType, recipientSbcode: String, senderSbcode: String) {
        when (type) {
            // Voice and video calls both pass CALL_DIRECTION_OUTGOING.
            CallType.Call -> CallManager.startOutgoingCall(this, recipientSbcode, CALL_DIRECTION_OUTGOING,senderSbcode)
            CallType.VideoCall -> CallManager.startVideoCall(this, recipientSbcode, CALL_DIRECTION_OUTGOING, senderSbcode)
        }
    }

    private fun handleNewMessageReceived(data: List<String>) {
        // The size check alone already rejects an empty list; index 1 must exist because it holds
        // the message id.
        if (data.isEmpty() || data.size <= 1) return
        val messageId = data[1]
        this.viewModel.loadMessageByUniqueID(uniqueId = messageId, direction = MessageDirection.MessageReceived)
    }

    private fun startCallForChat(type: CallType) {
        val chat = currentChat ?: return
        val recipientSbcode = chat.getSbcodeChatOrGroupOrDistributionListValue()
        // The sender code is null when the chat has no cached user data.
        val senderSbcode = chat.getUserDataCacheValue()?.getSbcode()
        this.startCall(recipientSbcode, type , senderSbcode)
    }

    private fun processMessageEvent(data: List<String>) {
        // Guard: validation
        if (data.isEmpty() || isKeyboardVisible) return


        // Extract message parameters
        val chatId = data[0]
        val sbcodeReceiver = data[2]
        // A creator code is read only from four-element payloads; any other size leaves it empty,
        // and the same-chat check below then falls back to the receiver code in data[2].
        val sbcodeCreator = if (data.size == 4) data[3] else ""
        val cachedSbcode = this.viewModel.createCacheSession().getSbcode()

        // Process based on message type
        if (sbcodeReceiver != cachedSbcode) {
            // CASE 1: Message received from another person

            // Verify if it's the same chat or a different conversation
            currentChat?.let {
                // An empty creator code means the receiver code alone decides whether the event
                // belongs to the open chat.
                val isSameChat = sbcodeCreator.ifEmpty { sbcodeReceiver
                } == it.getSbcodeChatOrGroupOrDistributionListValue()
                if (isSameChat) {
                    if (this.isUserToUserChat()) {
                        this.requestPeerChatAction()
                        this.loadChatHistory()
                    }
                    this.openDocumentPicker()
                    // Cleared because the newer messages are fetched right here.
                    this.hasPendingScrollToEnd = false
                    // The unique id of the last adapter item anchors the fetch of newer messages;
                    // with no adapter or no message at that position the anchor is an empty
                    // string.
                    val lastVisiblePosition = chatAdapter?.let { it.getMessageAt(it.itemCount - 1)?.getUniqueIdValue() } ?: ""
                    viewModel.loadMessagesAfter(chatId, lastVisiblePosition )
                }
            }
        } else {
            // CASE 2: Message sent from this device
            if (currentChat != null) this.viewModel.loadMessageByUniqueID(uniqueId = chatId, direction = MessageDirection.MessageOwn )
        }
    }

    private fun call(numberPhone: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$numberPhone")
        startActivity(intent)
    }

    /**
     * Processes the SBMail notification of a new comment.
     *
     * @param data List of strings with at least 2 elements in this order:
     *             - [0]: chatId - Unique identifier of the chat/conversation
     *             - [1]: uniqueId - Unique identifier of the SBMail comment
     *
     * Stores in [permissionResult] a Triple<Boolean, String, Boolean> where:
     *         - first (Boolean): false if the adapter handled the comment, true otherwise
     *         - second (String): uniqueId of the comment, or "" if the adapter handled it
     *         - third (Boolean): true if the chat id matches the cached session
     */
    private fun processSbMailNotification(data: List<String>) {
        // ========== GUARD BLOCK: Validation ==========

        // Exit early if data is empty or doesn't have at least 2 elements
        if (data.isEmpty() || data.size <= 1) return
        Logger2.debug("VL3X: processNotificationNewCommentInSbMail")
        // ========== EXTRACT PARAMETERS ==========

        // Extract chat ID (first element in the list)
        val chatId = data[0]

        // Extract unique comment ID (second element)
        val uniqueId = data[1]

        // ========== CALCULATE BASE CONDITIONS ==========

        // Check if the chat id matches the one of the cached session
        val sameChatOpen = chatId == this.viewModel.createCacheSession().getSbcode()

        // ========== ADAPTER INTERACTION ==========

        // True if the adapter handled the comment
        val continueProcessing = this.chatAdapter?.updateUnreadCount(uniqueId, sameChatOpen) ?: false

        // ========== UI/STATE UPDATE ==========

        if (continueProcessing) {
            // Refresh the new comments badge
           this.refreshScrollBadgeAlt()
            // Three outcomes are stored: (false, "", same) when the adapter handled it, (true,
            // uniqueId, same) otherwise. permissionResult is lateinit, so reading it before the
            // first notification throws.
            this.permissionResult = Triple(false, "", sameChatOpen)
        } else {
            // Keep the comment info for later
            this.permissionResult =  Triple(true, uniqueId, sameChatOpen)
        }
    }

    private fun showMessageOptionsDialog(optionsBinding: AdminMemberOptionsBinding, message: ConversationMessage) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setView(optionsBinding.root)
        val dialog = builder.create()
        optionsBinding.nameUser.text = message.getNameUser()
        val nuser = message.getSbCode()
        val name = message.getNameUser()
        val chat = this.currentChat
        // Without a chat or a sender code the dialog still opens, but with no click handlers and
        // no buttons hidden.
        if (chat != null && nuser != null) {
            // Hidden when the view model does not allow messaging this user.
            if (!this.viewModel.canSendMessageTo(nuser)) {
                optionsBinding.sendMessage.visibility = View.GONE
            }
            val userSettings = AppSettings.getCompanyPolicy()

            // With no company policy the call button stays visible; it is hidden only when a
            // policy exists and disables phone service.
            if (userSettings != null && !userSettings.isPhoneService()) {
                optionsBinding.callUser.visibility = View.GONE
            }
            // Messages from a GPS tracker hide messaging, calling and the admin action; profile
            // and ban stay available.
            if (message.getUserTypeCreator() != null && message.getUserTypeCreator() == "GPS_TRACKER") {
                optionsBinding.sendMessage.visibility = View.GONE
                optionsBinding.callUser.visibility = View.GONE
                optionsBinding.makeAdmin.visibility = View.GONE
            }
            optionsBinding.sendMessage.setOnClickListener { v ->
                onOpenChatClicked(
                    thisActivity = this,
                    sbcode = nuser,
                    dialog = dialog,
                    view = v
                )
            }
            optionsBinding.callUser.setOnClickListener { v ->
                onCallItemClicked(
                    thisActivity = this,
                    sbcode = nuser,
                    phone = name,
                    dialog = dialog,
                    view = v
                )
            }
            optionsBinding.viewProfileUser.setOnClickListener { v ->
                onUserItemClicked(
                    message = message,
                    thisActivity = this,
                    sbcode = nuser,
                    dialog = dialog,
                    name = nuser,
                    view = v
                )
            }
            optionsBinding.makeAdmin.setOnClickListener { v ->
                onConfirmRemoveClicked(
                    thisActivity = this,
                    chat = chat,
                    sbcode = nuser,
                    dialog = dialog,
                    view = v
                )
            }
            optionsBinding.banUser.setOnClickListener { v ->
                onConfirmBlockClicked(
                    thisActivity = this,
                    chat = chat,
                    sbcode = nuser,
                    dialog = dialog,
                    view = v
                )
            }
        }
        dialog.show()
    }

    /**
     * Fetches the last known location once, when location permission is granted
     * and location is enabled.
     */
    private fun fetchLocationForMap() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.isLocationEnabled()) {
            this.isAttachmentPanelOpen = true

            // A cached position skips the fetch, but the panel flag is still set to true.
            if (this.lastLatLng == null) {
                this.locationClient = LocationServices.getFusedLocationProviderClient(this)
                this.locationClient?.lastLocation?.apply {
                    addOnSuccessListener { location ->
                        if (location != null) {
                            this@ChatActivityV2.onLocationUpdated(
                                context = this@ChatActivityV2,
                                location = location
                            )
                        }
                    }
                    addOnFailureListener { e: Exception -> logExceptionSafe(e) }
                }
            }
        } else {
            isAttachmentPanelOpen = false
        }
    }

    private fun onResumeChat() {
        scheduleChatRefresh()
        // The flag is cleared before loading, so the history reload runs once per pending request.
        if (hasPendingScrollToEnd) {
            hasPendingScrollToEnd = false
            loadChatHistory()
        }
    }

    private fun onOpenChatClicked(
        thisActivity: ChatActivityV2,
        sbcode: String,
        dialog: AlertDialog,
        view: View
    ) {
        thisActivity.openChatWithCode(sbcode = sbcode)
        dialog.dismiss()
    }

    private fun onHoldToTalkTouch(
        thisActivity: ChatActivityV2,
        view: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                val vibrator = thisActivity.getSystemService(VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists from API 26; older versions use the plain duration call.
                // Both vibrate for 20 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(20)
                }
                thisActivity.startSpeechRecognition()
                // The && chain reads the lateinit txtSpeech only when both flags are true, so
                // holding the button before text-to-speech is set up does not throw.
                if (thisActivity.isTtsEnabled && thisActivity.isReadAloudEnabled && thisActivity.txtSpeech.isSpeaking) {
                    thisActivity.txtSpeech.stop()
                }
            }

            // Cancel is handled like release, so recognition stops and the draft resets even when
            // the gesture is interrupted.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                thisActivity.stopSpeechRecognition()
                thisActivity.resetDraft()
            }
        }

        // Returning true for every event, including ACTION_DOWN, keeps the later UP and CANCEL
        // events coming to this listener. performClick keeps click handling and accessibility
        // events working for the touched view.
        view.performClick()
        return true
    }

    private fun onRetryClicked(thisActivity: ChatActivityV2, view: View) {
        thisActivity.forwardMessage()
        thisActivity.clearSearchHighlights()
    }
}
