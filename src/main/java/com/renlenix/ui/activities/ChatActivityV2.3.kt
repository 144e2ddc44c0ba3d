package com.renlenix.ui.activities

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.view.Menu
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.message.ConversationMessage
import app.messages.LinkPreview
import app.model.GetLinkPreviewData
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseDialogs
import com.renlenix.base.ThemeUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.AttachmentShortcutsLayoutV2Binding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.ForwardMessageActionBarBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.StringUtils2
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

/**
 * The activity implements the conference, adapter, proximity and player listener interfaces, so it
 * can be registered directly as each of those callbacks.
 */
@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), JitsiMeetActivityInterface , JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener  {

    companion object {
        const val MODE_SINGLE = 1
        const val EXTRA_NAME_CHAT = "nameChat"
        const val EXTRA_FORWARD_MESSAGE = "forwardMessage"
        private const val FORWARD_ENABLED = false
        const val EXTRA_SB_CODE = "sbcode"
        private const val DEFAULT_MODE = MODE_SINGLE
        const val EXTRA_CHAT_TYPE = "chatType"
        const val EXTRA_GOING_FOR_NOTIFICATION = "goingForNotification"
        const val REQUEST_CODE_LOCATION = 19
        const val REQUEST_CODE_PICKER = 24
        private const val MAX_VISIBLE_MESSAGES = 900
        /**
         * These companion values belong to the class, not to an instance. They outlive activity
         * recreation and are shared by every open ChatActivityV2.
         */
        private var SEARCH_PREV_INDEX:Int = 98
        private var SEARCH_NEXT_INDEX:Int = 99
        private var pendingFileUris: MutableList<String>? = mutableListOf()
        private var groupPhones: MutableList<String>? = mutableListOf()
        private val cachedPhoneNumbers: HashMap<String, String> = HashMap<String, String>()
        // Handler for UI updates that can be canceled
        private val mainHandler = Handler(Looper.getMainLooper())
    }
    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var audioMediaPlayer: AudioPlayer
    private var awaitingMailResult = false
    private var chatId: String? = null
    private var currentChat: ChatDataInfo? = null
    private var headerStatusView: TextView? = null
    private var headerSubtitleView: TextView? = null
    private var draftText2:String? = null
    private var activeDialog: AlertDialog? = null
    private var isAttachmentPanelOpen = false
    private var speechRecognizer: SpeechRecognizer? = null
    private var chatPresenter: GetLinkPreviewData? = null
    private var chatAdapter: ChatMessageAdapter? = null
    private var currentIndex = 0
    private lateinit var permissionResult: Triple<Boolean, String, Boolean>
    private var selectedMessage: ConversationMessage? = null
    private var itemBinding: ForwardMessageActionBarBinding? = null
    /**
     * Must be assigned before scrollToMatch runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var matchedPositions: List<Int>
    private var optionsMenu: Menu? = null
    private var isGroupChat = false

    private fun showMaxUsersDialog() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setTitle(R.string.btn_invite_contacts)
        builder.setMessage(getString(R.string.max_users_in_pvt_group_msg))
        builder.setPositiveButton(android.R.string.ok) { di, i ->
            di.dismiss()
        }
        builder.show()
    }
    /**
     * If the layout manager is null or not a LinearLayoutManager, the cast throws. The exception
     * is caught and logged, so the call changes nothing.
     */
    private fun setStackFromEnd(stackFromEnd: Boolean) {
        try {
            val layoutManager = binding.boxMessageAndBtns.recyclerView.layoutManager
            val linearLayoutManager = layoutManager as LinearLayoutManager
            if (stackFromEnd) {
                if (!linearLayoutManager.stackFromEnd) {
                    linearLayoutManager.stackFromEnd = true
                }
            } else {
                if (linearLayoutManager.stackFromEnd) {
                    linearLayoutManager.stackFromEnd = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun openMailEditor() {
        generateIdForEmail()
    }
    private fun requestStoragePermission() {
        PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback {
            override fun onGranted() {
                onStoragePermissionGranted(this@ChatActivityV2)
            }
        })
        activeDialog?.dismiss()
    }
    /**
     * Search counts as active only when the back/next container is VISIBLE. INVISIBLE and GONE
     * both read as inactive.
     */
    private fun isSearchActive(m: ChatActivityV2): Boolean {
        val b = m.binding
            return b.searchBackNextLayout.container.visibility == View.VISIBLE
    }
    private fun hideHintText() {
        // mainHandler lives in the companion, so this cancels every pending runnable posted
        // through it, including ones posted by other instances.
        mainHandler.removeCallbacksAndMessages(null)
        draftText2 = null
        headerSubtitleView?.animate()
            ?.alpha(0f)
            ?.setDuration(1000)
            ?.setInterpolator(AccelerateInterpolator())
            ?.start()
        // The fade targets alpha 0, so showing the view again also needs its alpha restored.
        headerSubtitleView?.visibility = View.GONE
    }
    /**
     * index and currentIndex must both lie in 0 until matchedPositions.size, or the list lookups
     * throw.
     */
    private fun scrollToMatch(index: Int) {
        val adapter = chatAdapter ?: return
        val total = matchedPositions.size
        val startRank = currentIndex
        // This is the match's rank counted from the end. With 5 matches and currentIndex 0 it is
        // 5, which equals the size, so the up arrow is disabled below.
        val effectiveRank = total - startRank
        val rawIdsEnd = matchedPositions[startRank]
        val rawIdsSafe = matchedPositions[index]
        val safeStart = adapter.getMessageAt(rawIdsSafe)
        val rawEnd = adapter.getMessageAt(rawIdsEnd)

        // If either adapter lookup returns null, the highlight is skipped but the arrows are still
        // updated.
        if (rawEnd != null && safeStart != null) {
            highlightSearchResult(index, effectiveRank, rawIdsEnd, safeStart, rawEnd)
        }
        updateArrowDown(true)
        if (effectiveRank == matchedPositions.size) {
            updateArrowUp(false)
        }
    }
    /**
     * Any exception from the battery optimization check is logged and swallowed, so callers never
     * see it.
     */
    private fun refreshMessagesSafely() {
        try {
            checkBatteryOptimization()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun fadeOutHint(activity: ChatActivityV2) {
        // This throws if headerSubtitleView is null. Unlike hideHintText, it neither cancels
        // pending handler work nor clears draftText2.
        val textView = activity.headerSubtitleView!!
        textView.animate()
            .alpha(0f)
            .setDuration(1000)
            .setInterpolator(AccelerateInterpolator())
            .start()
        textView.visibility = View.GONE
    }
    private fun setupPanelClickListeners(sBinding: AttachmentShortcutsLayoutV2Binding) {
            sBinding.photoAndVideoLibraryShortcutView.setOnClickListener { v -> onInfoClicked(this,v) }
            sBinding.cameraShortcutView.setOnClickListener { v -> onDeleteClicked(this,v) }
            sBinding.locationShortcutView.setOnClickListener { v -> onMenuClicked(this,v) }
            sBinding.contactShortcutView.setOnClickListener { v -> onDocumentClicked(this,v) }
            sBinding.ixnolinDriveShortcutView.setOnClickListener { v -> onLocationClicked(this,v) }
            sBinding.fileExplorerShortcutView.setOnClickListener { v -> onAttachmentClicked(this,v) }
            sBinding.documentScannerShortcutView.setOnClickListener { v -> onVoiceCallClicked(this,v) }
            sBinding.minipostShortcutView.setOnClickListener { v -> onScheduleClicked(this,v) }
    }
    /**
     * progress is in milliseconds because it goes straight to MediaPlayer.seekTo. The duration
     * label gets seconds, so 4500f shows as 4.5. A null binding makes this a no-op.
     */
    private fun seekAudio(binding: AttachmentAudioBinding?, progress: Float) {
        if (binding != null) {
            audioMediaPlayer.mediaPlayer.seekTo(progress.toInt())
            // When paused, the position is also stored on audioInfo so a later resume starts from
            // the seek point.
            if (!audioMediaPlayer.mediaPlayer.isPlaying) {
                val audioInfo = audioMediaPlayer.audioInfo
                audioInfo?.currentPositionPlay = progress.toInt()
            }
            ChatMessageAdapterUtil.setAudioDurationText(
                progress / 1000, binding.txtDurationAudio
            )
        }
    }
    private fun onContactUpdated(codes: List<String>) {
        // Only the first code is compared with the open chat. The rest of the list is ignored.
        if (codes.isEmpty()) return
        val targetChatCode = codes[0]
        if (currentChat?.sbcodeChatOrGroupOrDistributionListValue == targetChatCode) {
            currentChat?.infoFromSbcode = viewModel.fetchPagedMessages(chatId)
            updateChatHeader(false)
        }
    }
    /**
     * If location is enabled, foreground location is requested only after the dialog reports true.
     * Otherwise the attachment panel flag is reset and the settings dialog is shown instead.
     */
    private fun checkPermissionsAndProceed() {
        if (isLocationEnabled()) {
            ActivityOrFragmentsUtils.showLocationPermissionDialog(
                this,
                isAttachmentPanelOpen,
                object : ActivityOrFragmentsUtils.Companion.BooleanListener {
                    override fun onResult(result: Boolean) {
                        if (result) {
                            PermissionUtils.requestForegroundLocation(this@ChatActivityV2, RefreshTask(this@ChatActivityV2))
                        }
                    }
                }
            )
        } else {
            isAttachmentPanelOpen = false
            showLocationSettingsDialog()
        }
        // The dialog is dismissed as soon as the request is issued, without waiting for the user's
        // answer.
        activeDialog?.dismiss()
    }
    private fun onDownloadFinished(signature: List<String>?) {
        if(signature.isNullOrEmpty()) return
        val signatureCode = signature[0]
        // Only the first entry is checked. The history reload also requires a user-to-user chat,
        // and the peer action is requested before history loads.
        if(currentChat?.sbcodeChatOrGroupOrDistributionListValue == signatureCode && isUserToUserChat()) {
            requestPeerChatAction()
            loadChatHistory()
        }
    }

    private fun onSendClicked2(m: ChatActivityV2, v: View) {
        val b = m.binding
        if (b.boxMessageAndBtns.messageInput.text == null) return
        // The predicate strips spaces and control characters from both ends, so "  hi\n" becomes
        // "hi".
        val rawText = b.boxMessageAndBtns.messageInput.text.toString().trim { it <= ' ' }
        // With no current chat the send is dropped silently, before validation, so no error is
        // shown.
        val chat = m.currentChat ?: return

        if (!StringUtils2.isValid(rawText)) {
            m.showError(
                RenleNixApplication.getAppContext()
                    .getString(R.string.error_empty_text),
                true
            )
            return
        }

        // BUILD PREVIEW *BEFORE* CLEARING UI
        val links = mutableListOf<LinkPreview>()
        if (b.boxMessageAndBtns.panelAreaLink.visibility == View.VISIBLE) {
            m.chatPresenter?.let { m.viewModel.buildLinkPreview(it) }?.let{links.add(it) }
        }

        // rawText and the preview are already captured at this point. Clearing the composer cannot
        // change what gets sent.
        m.resetComposer()

        // At most one preview is passed. It is null when the link panel was hidden or no presenter
        // was set.
        m.sendMessage(
            chat.sbcodeChatOrGroupOrDistributionListValue,
            rawText,
            emptyList(),
            emptyList(),
            links.firstOrNull()
        )
    }
    private var isReadAloudEnabled = false
    private var isKeyboardVisible = false
    private fun resetSearchAndDismiss() {
        openMailEditor()
        activeDialog?.dismiss()
    }
    private fun handleChatTap() {
        currentChat?.let { chat ->
            if (!chat.infoFromSbcodeValue.value) {
                showMeetLinkError()
            } else {
                // This throws if the chat code is null while the flag is true.
                openCallsLink(chat.sbcodeChatOrGroupOrDistributionListValue!!)
            }
        }
    }
    private fun showDownloadError(signature: List<String>?) {
        if(signature.isNullOrEmpty()) return
        val signatureCode = signature[0]
        // Unlike onDownloadFinished, there is no chat-type check here; any chat whose code matches
        // shows the error.
        if(currentChat?.sbcodeChatOrGroupOrDistributionListValue == signatureCode)
            BaseDialogs(this).showMessage(getString(R.string.error_connection_msg_download), false)
    }
    private fun applyStatusBarColor() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window, this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }
    private fun requestNotificationPermission() {
        // Below API 33 (TIRAMISU) storage permission is requested; from API 33 on, image read
        // permission is requested instead. Both paths end in the same refresh.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(this@ChatActivityV2, object : PermissionUtils.StorageCallback {
                override fun onGranted() {
                    bridgeRefreshMessages(this@ChatActivityV2)
                }
            })
        } else {
            PermissionUtils.requestReadImages(this@ChatActivityV2, object : PermissionUtils.MediaImageCallback {
                override fun onGranted() {
                    bridgeRefreshMessages(this@ChatActivityV2)
                }
            })
        }
        activeDialog?.dismiss()
    }
    private fun initSpeechRecognizer() {
        try {
            // When recognition is unavailable, or creation throws, speechRecognizer stays null.
            if (SpeechRecognizer.isRecognitionAvailable(this)) {
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
                speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {
                        if (isSearchActive(this@ChatActivityV2)) {
                            bridgeResetTimer(this@ChatActivityV2)
                        }
                    }
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray) {}
                    override fun onEndOfSpeech() {}

                    override fun onError(error: Int) {
                        // The recognizer is destroyed and cleared after any error, so a new one
                        // has to be created before listening again.
                        getSpeechRecognizer(this@ChatActivityV2)?.let {
                            it.stopListening()
                            it.cancel()
                            it.destroy()
                        }
                        speechRecognizer = null
                        if (isSearchActive(this@ChatActivityV2)) {
                            finishVoiceSearch(this@ChatActivityV2)
                        }
                    }
                    override fun onResults(results: Bundle) {
                        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (!matches.isNullOrEmpty()) {
                            // RESULTS_RECOGNITION lists candidates by decreasing confidence, so
                            // only the top one is used.
                            val recognizedText = matches[0]
                            setSearchQuery(this@ChatActivityV2,recognizedText)
                            if (isSearchActive(this@ChatActivityV2)) {
                                finishVoiceSearch(this@ChatActivityV2)
                            } else {
                                val b=getViewBinding(this@ChatActivityV2)
                                // The input is cleared first, so applyMessageText starts from an
                                // empty field.
                                b.boxMessageAndBtns.messageInput.setText("")
                                applyMessageText(this@ChatActivityV2,getMessageText(this@ChatActivityV2))
                            }
                        } else {
                            // With no matches, listening stops but the recognizer is kept for
                            // reuse.
                            getSpeechRecognizer(this@ChatActivityV2)?.let {
                                it.stopListening()
                                resetSpeechState()
                            }
                        }
                    }
                    override fun onPartialResults(partialResults: Bundle) {}
                    override fun onEvent(eventType: Int, params: Bundle) {}
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun createActionPopupView(message: ConversationMessage, listener: Any?): View? {
        val s = ForwardMessageActionBarBinding.inflate(layoutInflater)
        itemBinding = s
        val selectedList = viewModel.getSelectedEntries()

        val count = viewModel.sumItemCounts(selectedList)
        // While the selection bar is open, headerStatusView points at its message counter rather
        // than the chat header.
        headerStatusView = s.messageCounter
        isGroupChat = true
        // Copying is only offered while the selection stays below the limit
        if (count < MAX_VISIBLE_MESSAGES) {
            s.boxCopyMessage.visibility = View.VISIBLE
        } else {
            s.boxCopyMessage.visibility = View.GONE
        }
        val optionsMenu = optionsMenu
        // Call, member, search and other chat actions are hidden while messages are selected. If
        // the menu has not been created yet, this step is skipped.
        if (optionsMenu != null) {
            val callItem = optionsMenu.findItem(R.id.showVideoCallMenu)
            callItem.isVisible = false
            val videoCallItem = optionsMenu.findItem(R.id.showVideoCallContactMenu)
            videoCallItem.isVisible = false
            val audioCallItem = optionsMenu.findItem(R.id.showCallMenu)
            audioCallItem.isVisible = false

            val spotCloudItem = optionsMenu.findItem(R.id.showSpotCloudMenu)
            spotCloudItem.isVisible = false
            val viewMembersItem = optionsMenu.findItem(R.id.viewMembersMenu)
            viewMembersItem.isVisible = false
            val profileItem = optionsMenu.findItem(R.id.viewProfileMenu)
            profileItem.isVisible = false
            val inviteItem = optionsMenu.findItem(R.id.inviteContactsMenu)
            inviteItem.isVisible = false
            val searchItem = optionsMenu.findItem(R.id.searchMenu)
            searchItem.isVisible = false
            val sharedFiles = optionsMenu.findItem(R.id.filesDocsMenu)
            sharedFiles.isVisible = false
            val manageGroup = optionsMenu.findItem(R.id.administrationMenu)
            manageGroup.isVisible = false

            val ping = optionsMenu.findItem(R.id.pingMenu)
            ping.isVisible = false
            val mute = optionsMenu.findItem(R.id.muteMenu)
            mute.isVisible = false
            val clearChat = optionsMenu.findItem(R.id.clearScreenMenu)
            clearChat.isVisible = false
        }
        s.boxCopyMessage.setOnClickListener { v -> onCameraClicked(this,v) }
        s.copyMessage.setOnClickListener { v -> onGalleryClicked(this,v) }
        s.boxInfoMessage.setOnClickListener { v -> onItemMenuClicked(this,message, listener,v) }
        s.infoMessage.setOnClickListener { v -> onItemDeleteClicked(this,message, listener,v) }
        s.exit.setOnClickListener { v -> onMenuClicked2(this, v) }
        s.boxForwardMessage.setOnClickListener { v -> onRetryClicked(this,v) }
        s.forwardMessage.setOnClickListener { v -> onRetryClicked2(this,v) }
        return s.root
    }
    enum class ContextAction { ClearContext, Null }
    enum class MessageDirection { MessageOwn, MessageReceived }
}
