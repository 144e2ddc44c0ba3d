package com.renlenix.ui.activities

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.message.ConversationMessage
import clipboard.ClipboardUtils
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.CallUtils
import com.renlenix.base.AppContainer
import com.renlenix.base.ClientState
import com.renlenix.base.ThemeUtils
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.CallManager
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.ForwardMessageActionBarBinding
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.model.GetLinkPreviewData
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {

    /**
     * Null is a real enum entry used in place of a nullable value, so a `when` over these enums
     * must handle it like any other case.
     */
    enum class ContextAction {
        ClearContext,
        Null
    }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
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
        Null
    }

    companion object {
        const val NAME_CHAT = "nameChat"
        const val FORWARD_MESSAGE = "forwardMessage"
        const val SBCODE = "sbcode"
        const val CHAT_TYPE = "chatType"
        const val GOING_FOR_NOTIFICATION = "goingForNotification"
        const val GOING_FOR_SHARE = "goingForShare"
        const val GOING_FOR_SHARE_DRIVE = "goingForShareDrive"
        const val GOING_SEARCH_ANY_THINGS = "goingSearchAnyThings"
        const val UNIQUE_ID_MESSAGE = "uniqueId_message"
        const val COME_FROM_SEARCH_MESSAGE = "come_from_search_message"
        const val COME_TEXT_FROM_SEARCH_MESSAGE = "come_text_from_search_message"
        /**
         * Intent extra key. Senders and readers must use this exact string.
         */
        const val MESSAGE_SELECTED_SEARCH_FOR_CHANGE_BACKGROUND = "message_selected_search_for_change_backgroun"
        private const val TIME_LAST_WHITE_LIST = "time_last_white_list"
        const val URL_VIDEO_CLICK = "urlVideoClick"
        private const val MEET_FRAGMENT_TAG = "meetFragment"
        /**
         * All three batch sizes are 10, so changing one leaves the others unchanged.
         */
        const val BATCH_SIZE = 10
        const val BATCH_SIZE_ALT = 10
        const val BATCH_SIZE_EXTRA = 10
        const val POSITION_START = 0
        const val POSITION_NEXT = 1
        const val REQUEST_CODE_9 = 9
        const val REQUEST_CODE_13 = 13
        const val REQUEST_CODE_14 = 14
        const val REQUEST_CODE_15 = 15
        const val REQUEST_CODE_18 = 18
        const val REQUEST_CODE_19 = 19
        const val REQUEST_CODE_21 = 21
        const val REQUEST_CODE_22 = 22
        const val REQUEST_CODE_23 = 23
        const val REQUEST_CODE_24 = 24
        const val REQUEST_CODE_25 = 25
        const val REQUEST_CODE_26 = 26
        const val REQUEST_CODE_27 = 27
        const val REQUEST_CODE_28 = 28
        const val REQUEST_CODE_29 = 29
        const val REQUEST_CODE_30 = 30
        const val REQUEST_CODE_31 = 31
        const val REQUEST_CODE_32 = 32
        const val REQUEST_CODE_2 = 2
        const val REQUEST_CODE_3 = 3
        const val REQUEST_CODE_4 = 4
        const val REQUEST_CODE_5 = 5
        const val REQUEST_CODE_6 = 6
        /**
         * Delays are in milliseconds: 2 s, 10 s and 0.9 s.
         */
        private const val SHORT_DELAY_MS = 2000
        private const val LONG_DELAY_MS = 10000
        private const val MEDIUM_DELAY_MS = 900
        /**
         * Companion vars are static, so every ChatActivityV2 instance reads and writes the same
         * values, and they outlive a single activity.
         */
        private var dynamicCodePrimary = 99
        private var dynamicCodeSecondary = 98
        const val REQUEST_CODE_1 = 1
        private var sharedIdsPrimary: List<String>? = ArrayList()
        private var sharedIdsSecondary: List<String>? = ArrayList()
        private var sharedStringMap: HashMap<String, String> = HashMap()
        /**
         * Shared by all instances and bound to the main thread, so posted work runs on the UI
         * thread even after the posting activity is gone.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private const val LOGGING_ENABLED = false
        private const val SINGLE_COUNT = 1
        private var sharedFlag: Boolean = false
    }

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var controlBoxMessageView: ControlBoxMessageView
    private lateinit var audioMediaPlayer: AudioPlayer
    private lateinit var recordAudio: AudioRecorder
    private lateinit var textToSpeech: TextToSpeech
    private var chatId: String? = null
    private var chatName: String? = null
    private var searchQuery: String = ""
    private var pendingMessageId: String? = null
    private var localMessageId: String? = null
    private var draftText: String = ""
    private var goingForNotification: Boolean = false
    private var isGoingForShare: Boolean = false
    private var isGoingForShareDrive: Boolean = false
    private var goingSearch: Boolean = false
    private var comeFromSearch: Boolean = false
    private var isMessageSelected: Boolean = false
    private var isGroupChat: Boolean = false
    private var hasPendingMessages: Boolean = false
    private var isMessagesPending: Boolean = false
    private var audioPending: Boolean = false
    private var hasCachedMessages: Boolean = false
    private var isKeyboardVisible: Boolean = false
    private var isSearching: Boolean = false
    private var isConnected: Boolean = false
    private var enterToSend: Boolean = false
    private var isTtsEnabled: Boolean = false
    private var isLoadingMessages: Boolean = false
    private var autoScroll: Boolean = true
    private var audioRetryPending = false
    private var awaitingMailResult = false
    private var isMeetingActive: Boolean = false
    private var isReadAloudEnabled: Boolean = false
    private var historyLoaded: Boolean = false
    private var isAttachmentPanelOpen: Boolean = false
    private var pauseRegistered: Boolean = false
    private var isAttachmentMenuOpen: Boolean = false
    private var isInForeground: Boolean = false
    private var isLayoutReady = false
    @Volatile
    private var forwardingPending: Boolean = false
    private var isDialogShown: Boolean = false
    private var isMediaSelectionActive: Boolean = false
    /**
     * Starts as false, an empty string and false until a permission result is stored.
     */
    private var permissionResult: Triple<Boolean, String, Boolean> = Triple(false, "", false)
    private var recordSeconds = 0
    private var lastMessageTime = 0L
    /**
     * -1 lies outside every adapter position.
     */
    private var selectedPosition: Int = -1
    private var currentIndex: Int = 0
    private var lastScrollPosition: Int = 0
    /**
     * -1 lies outside every adapter position.
     */
    private var highlightedIndex: Int = -1
    private var newMessageCount = 0
    private var scrollFraction = 0f
    private var locationManager: LocationManager? = null
    private var audioRecorder: AudioManager2? = null
    private var notificationManager: NotificationManager? = null
    private var appComponent: AppContainer? = null
    private var baseState: ClientState? = null
    private var chatType: ChatMessagesAdapterV2.Companion.ChatKind = ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT
    private var currentChat: ChatDataInfo? = null
    private var messages: List<ConversationMessage>? = emptyList()
    private var selectedMessage: ConversationMessage? = null
    private var forwardItem: ConversationMessage? = null
    private var editItem: ConversationMessage? = null
    private var pendingHolder: Any? = null
    private var activeFragment: MeetingFragment? = null
    private var emojiPopup: com.vanniktech.emoji.s_2? = null
    private var activeDialog: AlertDialog? = null
    private var backgroundBitmap: Bitmap? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var locationClient: com.google.android.gms.location.e_2? = null
    private var lastLatLng: LatLng? = null
    private var attachmentAdapter: UserShareLocationChatAdapter? = null
    private var chatPresenter: GetLinkPreviewData? = null
    private var chatAdapter: ChatMessageAdapter? = null
    private var audioPlaybackState: AudioInfo? = null
    private var audioInfo: AudioInfo? = null
    private val lock = Any()
    /**
     * The Null action with an empty map stands for no pending attachment, so the pair itself is
     * never null.
     */
    private var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>> =
        Pair(PendingAction.Null, HashMap())
    private var matchedPositions: MutableList<Int> = mutableListOf()
    private var mode = 0
    private var quotedMessage: ConversationMessage? = null
    private var itemBinding: ForwardMessageActionBarBinding? = null
    private var chatNameView: TextView? = null
    private var headerSubtitleView: TextView? = null
    private var headerStatusView: TextView? = null
    private var attachmentPreview: ImageView? = null
    private var optionsMenu: Menu? = null
    private var searchMenu: Menu? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The key is a message id string. The value pairs an Int with the failed message.
     */
    private val failedMessages = hashMapOf<String, Pair<Int, ConversationMessage>>()
    private var adapterListener: UserShareLocationChatAdapter.Listener = object : UserShareLocationChatAdapter.Listener {

        override fun onUserClicked(item: UserShareLocation) {

            // The cached session supplies this user's sbcode, which is compared with the tapped
            // marker's owner.
            val session = viewModel.createCacheSession()

            val myBlindId = session.sbcode

            // Own location or a plain marker icon opens directly; anyone else gets the options dialog
            val isMyMarker = (
                    item.user?.sbcode != null &&
                            myBlindId == item.user?.sbcode
                    ) || item.emailAlias == "type_marker_icon"

            if (isMyMarker) {

                centerOnUserLocation(item)

            } else {

                val dialogBinding =
                    DialogOptionsUserLocationBinding.inflate(layoutInflater)

                // The dialog binding is inflated here for the tapped user and filled by
                // applyChatDetails.
                applyChatDetails(dialogBinding, item)
            }
        }

        override fun onLocationShared(item: UserShareLocation) {
        }
    }

    /**
     * Both receivers only pause playback and never resume it. The user must restart it.
     */
    private val headsetReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent?.action ==
                android.content.Intent.ACTION_HEADSET_PLUG
            ) {

                // A default of -1 makes a broadcast without the extra match neither the plugged
                // nor the unplugged case, so it is ignored.
                val state = intent.getIntExtra(
                    "state",
                    -1
                )

                // Headphones removed
                if (state == 0) {

                    audioMediaPlayer.pauseIfPlaying()
                }
            }
        }
    }

    private val callStateReceiver = object : BroadcastReceiver() {

        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {

            when (intent?.action) {

                // The system sends this when audio output is about to move to the loudspeaker,
                // such as when wired or Bluetooth headphones disconnect. Playback is paused so it
                // does not keep going out loud.
                android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {

                    audioMediaPlayer.pauseIfPlaying()
                }
            }
        }
    }

    /**
     * Joins every message currently selected in the adapter into one text, copies it, then
     * confirms with a message.
     */
    private fun copySelectedMessage() {
        val msg = viewModel.buildForwardText(
            ChatMessageAdapter.getSelectedMessages(),
        )

        ClipboardUtils.copyText(msg)

        showMessage(
            R.string.copied_done
        )
    }

    /**
     * Returning false leaves the touch unconsumed, so the views underneath still get it. The only
     * side effect is hiding a visible keyboard.
     */
    private fun onRootTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        if (isKeyboardVisible) {
            hideKeyboard()
        }
        return false
    }

    /**
     * When TTS is disabled, textToSpeech is left uninitialised. Any read of it must first check
     * isTtsEnabled, or Kotlin throws UninitializedPropertyAccessException.
     */
    private fun initTextToSpeech() {
        if (!isTtsEnabled) return
        // The engine binds asynchronously. onTtsInit receives the status, and speech is not usable
        // before that callback.
        textToSpeech = TextToSpeech(this) { status -> onTtsInit(status) }
    }

    /**
     * Passing the same colour three times keeps the refresh spinner from cycling through different
     * colours.
     */
    private fun setupSwipeRefresh() {
        val accent = ThemeUtils.getColorPrimary(this)
        binding.contentChat.swipeRefresh.setColorSchemeColors(accent, accent, accent)
        binding.contentChat.swipeRefresh.setOnRefreshListener { onSwipeRefresh() }
    }

    /**
     * Guards a call in this order: connection, then any ongoing or incoming call, then the audio
     * permission request. The first check that fails shows its message and returns.
     */
    private fun startCallChecked(sbcode: String, callType: CallType, remoteFullPhone: String) {
        val svc = appService()
        if (!svc.connection().isConnected()) {
            showMessage(R.string.msg_disconnected_try_later)
            return
        }
        val cm = CallManager.getInstance()
        // Any one of three sources blocks the call: the CallManager instance, the incoming-call
        // state of OngoingCallNotificationService, or the static in-call flag.
        if (cm.hasActiveCall() || OngoingCallNotificationService.hasIncomingCall() || CallManager.isInCall()) {
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.cant_call_ongoing_call_warning)
                .setPositiveButton(R.string.accept, null).show()
            return
        }
        // startCallOrVideo runs only from onPermissionGranted, so the chosen call type and numbers
        // are captured here and used once the request completes.
        CallUtils.requestAndStartAudioCall(this, object : CallUtils.CallCallback {
            override fun onPermissionGranted() {
                startCallOrVideo(callType, sbcode, remoteFullPhone)
            }
        })
    }

    private fun setupRecorder() {
        // recordAudio holds the object returned by getInstance(), not the newly built
        // AudioRecorder.
        recordAudio = AudioRecorder(this,
            object : AudioRecorder.RecorderListener {
                override fun onRecordingFinished(error: String) {

                }

                // Parses nameFile as a Uri and sends it as an Audio attachment, together with
                // whatever text is in the input box. It does nothing while currentChat is null.
                override fun onRecordingCancelled(nameFile: String) {
                    val attachmentUris: MutableList<Uri> = ArrayList<Uri>()
                    val uri = Uri.parse(nameFile)
                    attachmentUris.add(uri)
                    if (binding.contentChat.messageEditText.getText() != null) {
                        val chat = currentChat
                        if (chat != null) {
                            val pendingItems = hashMapOf<Int, List<String>>()

                            // Marks the attachment as being prepared, with an empty item map,
                            // before the view model call is launched.
                            pendingAttachment = Pair(PendingAction.PrepareAttachment, pendingItems)
                            val conversationId = chat.sbcodeChatOrGroupOrDistributionListValue
                            // The chat, group or distribution list id is the target. The current
                            // time in epoch milliseconds is the attachment timestamp.
                            viewModel.launchPrepareAttachment(
                                DataAttachmentSend(
                                    conversationId,
                                    binding.contentChat.messageEditText.getText().toString(),
                                    attachmentUris,
                                    false,
                                    true,
                                    System.currentTimeMillis(),
                                    null,
                                    null,
                                    null,
                                    AttachmentType.Audio,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    emptyList()
                                )
                            )
                        }
                    }
                }

            }).getInstance()

        // The control box drives the recorder: press starts, release, cancel and stop map onto the
        // recorder calls below.
        controlBoxMessageView.setRecordingListener(object :
            ControlBoxMessageView.RecordingListener {

            override fun onRecordingStarted() {
                recordAudio.startRecording()
            }

            override fun onRecordingReleased() {
                controlBoxMessageView.showAudioButton()
                if (controlBoxMessageView.getRecordSeconds() <= 1) {
                    val chat = currentChat
                    if (chat != null) {
                        recordAudio.stopRecording(chat.sbcodeChatOrGroupOrDistributionListValue)
                    }
                    if (binding.contentChat.messageEditText.getText().toString().length == 0
                    ) showMessage(R.string.recording_audio_min_duration)
                } else {
                    recordAudio.cancelRecording()
                }


            }


            override fun onRecordingCanceled() {
                val chat = currentChat
                if (chat != null) {
                    recordAudio.stopRecording(chat.sbcodeChatOrGroupOrDistributionListValue)
                }
            }

            override fun onRecordingStopped() {
                // Frees the underlying recorder. A new recording after this depends on
                // startRecording setting it up again.
                recordAudio.releaseRecorder()
            }
        })
    }

}
