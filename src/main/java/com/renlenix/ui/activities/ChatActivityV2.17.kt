package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import com.renlenix.base.AppContainer
import com.renlenix.base.ClientState
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOtherMessageV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.Logger2
import app.chat.message.ConversationMessage
import app.model.GetLinkPreviewData
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.Listener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.Listener,
    AudioPlayer.PlayerListener {

    companion object {
        const val REQUEST_CODE_PICK_CONTACT = 1
        const val REQUEST_CODE_MEDIA = 9
        const val DOCUMENT_REQUEST = 22
        const val REQUEST_CODE_OTHER = 27
    }
    private lateinit var viewModel: ChatV2ViewModel
    private var optionsMenu2: Menu? = null
    private var hasStoragePermission = false
    private var isKeyboardVisible = false
    private var messages: List<ConversationMessage>? = null
    private var audioInfo: AudioInfo? = null
    private var chatPresenter: GetLinkPreviewData? = null
    private lateinit var recordAudio: AudioRecorder
    private var activeFragment: MeetingFragment? = null
    private var searchQuery: String = ""
    private var forwardingPending = false
    private var hasPendingMessages = false
    private var chatAdapter: ChatMessageAdapter? = null
    private var currentChat: ChatDataInfo? = null
    private var selectedMessage: ConversationMessage? = null
    private var audioPending = false
    
    private var isActionModeActive = false
    private lateinit var controlBoxMessageView: ControlBoxMessageView

    private var activeDialog: AlertDialog? = null
    private var isDialogShown = false
    private var attachmentAdapter: UserShareLocationChatAdapter? = null
    private var audioPlaybackState: AudioInfo? = null
    private var baseState: ClientState? = null
    private var goingForNotification = false
    private var isAttachmentMenuOpen = false
    private var audioRetryPending = false
    private lateinit var audioMediaPlayer: AudioPlayer
    private var isGroupChat = false
    private var skipReturnToMain = false
    private var isSearching = false
    private lateinit var textToSpeech: TextToSpeech
    private var isTtsEnabled = false
    private val lock = Any()

    enum class ContextAction { ClearContext, Null }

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

    enum class MessageOrigin {
        MessageOwn,
        MessageReceived
    }


    override fun showMissedCallDialog(isManual: Boolean) {
        // isManual selects which missed-call text is used as the title.
        val message = if (isManual) {
            getString(R.string.missed_call_received)
        } else {
            getString(R.string.missed_call_own)
        }
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious5).apply {
            setTitle(message)
            // Yes confirms the call; No is a neutral button that only dismisses the dialog.
            setPositiveButton(R.string.text_yes) { dialog, which ->
                onCallConfirmed(dialog, which)
            }
            setNeutralButton(R.string.text_no) { dialog, which ->
                dismissDialog2(dialog, which)
            }
        }.show()
    }


    fun forwardMessage() {
        // The flag is set before the picker opens.
        isDialogShown = true
        val destination = Intent(this, ContactPickerActivity::class.java).apply {
            action = "com.renlenix.actions.ACTION_FORWARD_MESSAGE"
            putExtra(
                "FW_MESSAGE_ID",
                viewModel.mapDatesToIds(ChatMessageAdapter.messagesByDate)
            )
            putExtra("title", getString(R.string.send_to))
            putExtra("Mode", 1)
            putExtra("ConfirmSelectPeopleFromOtherCompanies", true)
            putExtra("IncludeAgendaEmails", false)
        }
        startActivity(destination)
    }

    override fun hasGroupAccess(
        id: String,
    ): Boolean {
        // The result is true only when a fragment is open, has a non-empty id, and that id equals
        // the given one; with no fragment it is false.
        val fragment = activeFragment
        return fragment?.let {
            !DisplayFormatUtils.isNullOrEmpty(it.fragmentId) &&
                    it.fragmentId == id
        } ?: false
    }

    private val headsetReceiver = HeadsetPlugReceiver()
    private val callStateReceiver = AudioNoisyReceiver()



    override fun onPlayEnded(
        finishedAudio: AudioInfo?,
        responseTypeFinishAudio: AudioPlayer.PlayType,
    ) {
        // The finished message's row is updated before the chaining logic runs, so its controls
        // reset even when playback stops here.
        finishedAudio?.let { audio ->
            when (val holder = audio.readHolder()) {
                is ChatMessageAdapterOwnMessageV2 -> {
                    handleToolbarBinding(holder.getAudioBinding())
                }
                is ChatMessageAdapterOtherMessageV2 -> {
                    handleToolbarBinding(holder.getAudioBinding())
                }
            }
        }

        // Playback chains through separation sounds: Init plays the queued audioInfo, End releases
        // focus and the keep-screen-on flag, and Normal decides what follows a finished message.
        when (responseTypeFinishAudio) {
            AudioPlayer.PlayType.PlaySeparationSoundInit -> {
                audioInfo?.let {
                    audioPlaybackState = it
                    toggleAudioPlayback()
                }
            }
            AudioPlayer.PlayType.PlaySeparationSoundEnd -> {
                audioMediaPlayer.abandonAudioFocus()
                clearKeepScreenOn()
            }
            AudioPlayer.PlayType.Normal -> {
                val chat = currentChat ?: return
                // The next message is found from the finished one's adapter position, so a null
                // finished audio cannot continue the chain.
                if (finishedAudio == null) return
                onPaused()

                // Without an adapter there is no next message to find, so the screen is released
                // and the chain ends.
                val adapter = chatAdapter ?: run {
                    clearKeepScreenOn()
                    return
                }

                // Look for the next audio message so it plays after the separation sound
                val nextIndex = finishedAudio.readPositionOnAdapter() + 1
                val (hasNext, nextMessageId) = viewModel.getMessageInfoAt(
                    nextIndex, adapter.getMessages()
                )

                if (hasNext) {
                    if (nextMessageId != null) {
                        // The cache is keyed by chat sbcode and message id, so a message from
                        // another chat with the same id is never picked.
                        val caches = ChatMessageAdapter.audioCacheByIdAndChat
                        caches[Pair(
                            chat.getSbcodeChatOrGroupOrDistributionListValue(),
                            nextMessageId
                        )]?.let { nextAudio ->
                            audioInfo = nextAudio
                            audioMediaPlayer.playSeparationSound(0)
                        }
                    }
                } else if (audioPending) {
                    // The flag is cleared before the end sound starts, so the pending request
                    // plays it only once.
                    audioPending = false
                    audioMediaPlayer.playSeparationSound(1)
                } else {
                    // With no next message and nothing pending, focus and the keep-screen-on flag
                    // are released at once, with no end sound.
                    audioMediaPlayer.abandonAudioFocus()
                    clearKeepScreenOn()
                }
            }
            else -> {}
        }
    }

    override fun onSeparationStart() {
        // Binds the views of the message queued by the Init branch of onPlayEnded.
        audioPlaybackState?.let { audio ->
            when (val holder = audio.readHolder()) {
                is ChatMessageAdapterOwnMessageV2 -> {
                    setupAudioViews(holder.getAudioBinding())
                }
                is ChatMessageAdapterOtherMessageV2 -> {
                    setupAudioViews(holder.getAudioBinding())
                }
            }
        }
    }

    /**
     * Codes without a branch here are handled only by the superclass, which is always called after
     * any local handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> handleMailResult(resultCode, data)
            1 -> onActivityResultSbMail(resultCode, data)
            9 -> handleActivityResult(resultCode, data)
            21 -> handleActivityResult2(resultCode, data)
            24 -> handlePickerResult(resultCode, data)
            18 -> onAttachmentPicked(resultCode, data)
            19 -> handlePdfResult(resultCode, data)
            31 -> handleMediaPickerResult(resultCode, data)
            32 -> onMessageActionResult(resultCode, data)
            13 -> handleAttachmentResult(resultCode, data)
            14 -> handleSbCodeListExtra(data)
            15 -> handlePickedFile(resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Playback and speech recognition stop on every back press, even when the press only
        // closes an overlay.
        audioMediaPlayer.releaseController()
        audioMediaPlayer.pauseIfPlaying()
        audioMediaPlayer.stop()
        stopSpeechRecognition()
        // Only the last branch leaves the screen; the others consume the press to close the
        // fragment, action mode or search.
        if (isFragmentVisible()) {
            closeFragment()
        } else if (isActionModeActive) {
            initChatViews()
        } else if (isSearching) {
            clearSearchHighlights()
        } else {
            markOldAccountFlag()
            if (!skipReturnToMain) {
                returnToMain()
            }
            super.onBackPressed()
        }
    }

    override fun onConferenceTerminated(data: HashMap<String, Any>?) {
        // A null map counts as having no error, which is treated as a normal end of the
        // conference.
        val errorMap = data ?: HashMap<String, Any>()
        val errorMessage = errorMap["error"] as String?

        if (!DisplayFormatUtils.isNullOrEmpty(errorMessage)) {
            // A dropped connection ends the call without an error dialog; any other error text is
            // shown to the user.
            if (errorMessage != "connection.droppedError") {
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setMessage(getString(R.string.ixnolin_meet_error_conference, errorMessage))
                    .setPositiveButton(android.R.string.ok) { dialog, which -> onClearChatConfirmed(dialog, which) }
                    .create()
                    .show()
            }
        } else {
            launchInLifecycleScope {
                handleConferenceEnded()
                onShowMedia()
            }
        }
        // The status bar is restored in every case, because the conference screen may have changed
        // it.
        setStatusBarStyle(R.color.white)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false here means no options menu is shown while a session is active.
        if (hasActiveSession()) return false
        // setOptionalIconsVisible is restricted API, hence the lint suppression.
        if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)
        menuInflater.inflate(R.menu.chat_activity, menu)
        optionsMenu2 = menu
        return true
    }

    override fun onDestroy() {
        cleanupConference()
        // Clearing the singleton's listener stops it from calling back into this destroyed
        // activity.
        JitsiConferenceManager.getInstance().setListener(null)
        audioMediaPlayer.releaseController()
        viewModel.shutdownScheduler()
        AppContainer.getInstance().daggerComponent.inject(this)
        if (chatAdapter != null) {
            chatAdapter!!.cancelCoroutines()
        }
        viewModel.cancelJob()

        // textToSpeech is only touched when isTtsEnabled is set.
        if (isTtsEnabled) {
            if (textToSpeech.isSpeaking) {
                textToSpeech.stop()
            }
            textToSpeech.shutdown()
        }
        super.onDestroy()
    }


    override fun onNewIntent(intent: Intent) {
        val newSbcode = intent.getStringExtra("sbcode")
        // goingForNotification changes only when the intent carries extras.
        intent.extras?.let {
            goingForNotification =
                it.getBoolean("goingForNotification", false)
        }
        // The chat is reloaded only for a non-empty sbcode that differs from the open chat; an
        // intent for the same chat leaves the screen as it is.
        if (!DisplayFormatUtils.isNullOrEmpty(newSbcode) && currentChat != null &&
            newSbcode != currentChat!!.getSbcodeChatOrGroupOrDistributionListValue()) {
            Logger2.debug("VL3X: onNewIntent 2")
            handleNewIntent(intent)
        }
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.showCallMenu -> startCallForChat(CallType.Call)
            R.id.showVideoCallContactMenu -> startCallForChat(CallType.VideoCall)
            R.id.showVideoCallMenu -> showOptionsDialog()
            R.id.viewMembersMenu -> openUserList()
            R.id.viewProfileMenu -> openProfile()
            R.id.searchMenu -> toggleSearchMenu()
            R.id.pingMenu -> sendPrepareAttachmentRequest()
            R.id.muteMenu -> toggleMute()
            R.id.clearScreenMenu -> showClearConfirmDialog()
            R.id.inviteContactsMenu -> launchContactPicker()
            R.id.administrationMenu -> showAttachmentDialog()
            // Both menu entries open the same drive view.
            R.id.showSpotCloudMenu ->  openCollectionDrive()
            R.id.filesDocsMenu -> openCollectionDrive()
        }
        // Every item is also passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (isTtsEnabled) {
            if (textToSpeech.isSpeaking) {
                textToSpeech.stop()
            }
        }
        audioMediaPlayer.releaseController()
        audioMediaPlayer.pauseIfPlaying()
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so both
        // receivers must be registered again before the next pause.
        unregisterReceiver(headsetReceiver)
        unregisterReceiver(callStateReceiver)

        // The visible messages are cached under the chat's sbcode so the chat can be shown again
        // without a reload.
        chatAdapter?.let { adapter ->
            currentChat?.let { chat ->
                messages = adapter.getMessages()
                messages?.let {
                    val filteredMessages = viewModel.filterVisibleMessages(it)
                    MainActivityV2.messageCache.put(
                        chat.getSbcodeChatOrGroupOrDistributionListValue(),
                        filteredMessages
                    )
                }
            }
        }

        currentChat?.let { chat ->
            saveDraftMessage(chat.getSbcodeChatOrGroupOrDistributionListValue())
            // A recording in progress is saved for this chat and stopped, and the control box is
            // set to the stopped state to match.
            if (recordAudio.isRecording) {
                recordAudio.registerOutput(
                    chat.getSbcodeChatOrGroupOrDistributionListValue()
                )
                recordAudio.stopRecording(
                    chat.getSbcodeChatOrGroupOrDistributionListValue()
                )
                controlBoxMessageView.onRecordingBehaviour(
                    ControlBoxMessageView.RecordingBehaviour.STOPPED
                )
            }
        }

        activeDialog?.dismiss()
        baseState?.currentChatSbcode = ""
        clearChatHistory()
        updateChatMode()
        isKeyboardVisible = true
        viewModel.shutdownScheduler()
    }
}
