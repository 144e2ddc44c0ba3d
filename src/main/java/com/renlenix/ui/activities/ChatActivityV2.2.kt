package com.renlenix.ui.activities

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import com.renlenix.application.PermissionUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentShortcutsLayoutV2Binding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.TitleviewBinding
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.DialogUtils
import app.chat.message.ConversationMessage
import app.model.GetLinkPreviewData
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import java.util.Locale

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {

    companion object {
        const val TYPE_LOCATION = 3
        const val MIN_RETRY_COUNT = 5
        const val MAX_RETRY_COUNT = 6
        private const val ReconnectDelayMs = 2000
        const val REQUEST_CODE_ATTACHMENT = 18
        private const val LOCATION_UPDATE_INTERVAL_MS = 10_000
        private const val TagMeetFragment = "meetFragment"
        /**
         * Companion vars are shared by every instance of this activity for the life of the
         * process.
         */
        private var SEARCH_NEXT_INDEX = 99
        private var cachedPhoneNumbers = HashMap<String, String>()
    }

    enum class MessageDirection { MessageOwn, MessageReceived }
    enum class ContextAction { ClearContext, Null }
    private enum class CallType { Call, VideoCall }

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var controlBoxMessageView: ControlBoxMessageView
    private var chatAdapter: ChatMessageAdapter? = null
    private var chatId: String? = null
    private var currentChat: ChatDataInfo? = null
    private var pendingId: String? = null
    private var activeFragment: MeetingFragment? = null
    private var activeDialog: AlertDialog? = null
    private var selectedMessage: ConversationMessage? = null
    private var attachmentAdapter: UserShareLocationChatAdapter? = null
    private var hasPendingMessages = false
    private var headerStatusView: TextView? = null
    private var headerSubtitleView: TextView? = null
    private var optionsMenu: Menu? = null
    private var optionsMenu2: Menu? = null
    private var chatNameView: TextView? = null
    private var isGoingForShare = false
    private var forwardingPending = false
    private var attachmentPreview: ImageView? = null
    private lateinit var textToSpeech: TextToSpeech
    private var isReadAloudEnabled = false
    private lateinit var matchedPositions: List<Int>
    /**
     * Bound to the main looper, so everything posted through it runs on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    private var chatPresenter: GetLinkPreviewData? = null
    private val failedMessages = hashMapOf<String, Pair<Int, ConversationMessage>>()
    private var isAtBottom: Boolean = false

    private var currentIndex: Int = 0
    private var searchQuery: String = ""

    private var isLoadingMessages = false
    private var autoScroll = true
    private var isResumed_ = false

    private lateinit var adapterListener: UserShareLocationChatAdapter.Listener

    /**
     * When the activity is not resumed, no fragment transaction is committed and isResumed_ is set
     * to true instead, because committing after the state is saved throws IllegalStateException.
     */
    private fun hideMeetingFragment() {
        activeFragment?.let {
            if (isResumedState) {
                isResumed_ = false
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.slide_out_left,
                    R.anim.slide_out_right
                )
                transaction.remove(it)
                transaction.commit()
            } else {
                isResumed_ = true
            }
        }
        // commit() only schedules the removal, so isAdded can still be true here right after the
        // block above queued it.
        activeFragment?.let {
            if (it.isAdded) {
                runUiAction {
                    refreshAfterMeeting(this@ChatActivityV2)
                    invalidateOptionsMenu()
                    restoreAfterMeeting(this@ChatActivityV2)
                }
            }
        }
        if (autoScroll) {
            binding.boxUserShareLocation.visibility = View.VISIBLE
        }
    }

    /**
     * Read-aloud is enabled only on SUCCESS with a locale the engine supports. ERROR, unknown
     * statuses and missing language data all leave it off.
     */
    private fun onTtsInit(activity: ChatActivityV2, status: Int) {
        when (status) {
            TextToSpeech.ERROR -> {
                activity.isReadAloudEnabled = false
            }

            TextToSpeech.SUCCESS -> {
                val locale = Locale.getDefault()
                val availabilityCode = activity.textToSpeech.setLanguage(locale)
                if (availabilityCode != TextToSpeech.LANG_NOT_SUPPORTED && availabilityCode != TextToSpeech.LANG_MISSING_DATA) {
                    activity.isReadAloudEnabled = true
                    // The voice is replaced only when selectVoice returns one. Otherwise the
                    // engine's default voice for the locale stays.
                    activity.viewModel.selectVoice(locale, activity.textToSpeech)?.let { voice ->
                        activity.textToSpeech.voice = voice
                    }
                    // 1.0 is the normal rate, so this speaks 10% faster.
                    activity.textToSpeech.setSpeechRate(1.1f)
                } else {
                    activity.isReadAloudEnabled = false
                }
            }

            else -> {
                activity.isReadAloudEnabled = false
            }
        }
    }

    private fun forwardLastMessage(activity: ChatActivityV2) {
        val chat = activity.currentChat ?: return
        val adapter = activity.chatAdapter
        val target = chat.sbcodeChatOrGroupOrDistributionListValue

        if (adapter != null && adapter.itemCount > 0) {
            // Position 0 is taken as the latest message. A null or empty adapter forwards null
            // instead.
            val last = adapter.getMessageAt(0)
            activity.viewModel.forwardMessage(target, last)
        } else {
            activity.viewModel.forwardMessage(target, null)
        }
    }

    private fun handleOpenChatIntent(intent: Intent) {
        if (intent.action == "com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH") {
            currentChat?.let {
                handleShareIntent(it, intent)
            }
        }
    }

    private fun toggleMuteMenuItem() {
        optionsMenu2?.let { menu ->
            val title = menu.getItem(11).title
            val muteText = getString(R.string.mute)
            if (title == muteText) {
                menu.getItem(11).icon = AppCompatResources.getDrawable(this, R.drawable.ic_notif_on_chat_options_menu)
                menu.getItem(11).title = getString(R.string.unmute)
                setChatMuted(true)
            } else {
                menu.getItem(11).icon = AppCompatResources.getDrawable(this, R.drawable.ic_mute_chat_options_menu)
                menu.getItem(11).title = getString(R.string.mute)
                setChatMuted(false)
            }
        }
    }

    private fun requestCameraPermission() {
        PermissionUtils.requestCamera(this, object : PermissionUtils.CameraCallback {
            override fun onGranted() {
                submitUiAction(this@ChatActivityV2) { openCamera() }
            }
        })
        // The dialog is dismissed as soon as the request is made. openCamera runs only from the
        // grant callback.
        activeDialog?.dismiss()
    }

    private fun hideLinkPreview() {
        val inputBox = binding.boxMessageAndBtns
        if (inputBox.panelAreaLink.visibility == View.VISIBLE) {
            inputBox.panelAreaLink.visibility = View.GONE
            val animation = AnimationUtils.loadAnimation(this@ChatActivityV2, R.anim.disappear)
            inputBox.panelAreaLink.startAnimation(animation)
            inputBox.linkIcon.setImageDrawable(AppCompatResources.getDrawable(this@ChatActivityV2, R.drawable.ic_icon_previewlink))
            // Resets the panel texts to their defaults for the next preview.
            inputBox.linkTitle.text = getString(R.string.preview_link)
            inputBox.loadingText.text = getString(R.string.app_loading)
        }
        // Cleared even when the panel was already hidden, so no stale preview data survives.
        chatPresenter = null
    }

    private fun createTitleView(): View {
        val titleBinding = TitleviewBinding.inflate(layoutInflater)
        titleBinding.apply {
            root.setOnClickListener {
                onRecordClicked(this@ChatActivityV2,it)
            }
            // Each call rebinds these fields to the newly inflated views.
            chatNameView = titleView
            chatNameView?.setOnClickListener {
                onSendClicked(this@ChatActivityV2,it)
            }
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener {
                onBackButtonClicked(this@ChatActivityV2,it)
            }
            headerSubtitleView = tapHereText
            val currentChatId = chatId
            // Because cachedPhoneNumbers outlives the activity, a cached entry replaces the
            // tap-for-info hint on a fresh title view.
            if (currentChatId != null && cachedPhoneNumbers.containsKey(currentChatId)) {
                cachedPhoneNumbers[currentChatId]?.let { showTypingIndicator(currentChatId, it) }
            } else {
                headerSubtitleView?.setText(R.string.tap_here_for_info)
                // The hint fades in over 4000 ms, then fadeOutHint runs when the animation ends.
                headerSubtitleView?.animate()?.alpha(1.0f)?.setDuration(4000)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.withEndAction { fadeOutHint(this@ChatActivityV2) }?.start()
            }
            attachmentPreview = actionBarImage
            actionBarImage.setOnClickListener {
                onBackIconClicked(this@ChatActivityV2,it)
            }
            navigationLayout.setOnClickListener {
                onBackArrowClicked(this@ChatActivityV2,it)
            }
            if (isGroupOrSpotChat()) {
                fetchGroupPicture()
            } else {
                updateProfilePicMd5()
            }
            loadChatHeader()
        }
        return titleBinding.root
    }

    private fun setupUserLocationAdapter(
        userList: List<UserShareLocation>,
        listener: UserShareLocationChatAdapter.Listener,
        message: Boolean
    ) {
        val userCount = viewModel.countUserLocations(userList.toList())
        val sortedList = viewModel.sortMessagesForForward(userList)
        val adapter = UserShareLocationChatAdapter(sortedList.toList(),listener)
        attachmentAdapter = adapter
        adapter.setShowDistance(message)
        binding.rvUserShareLocation.adapter = adapter
        currentChat?.let {
            val status = LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)
            val isSbcode = viewModel.isSbcodeKnown(it.sbcodeChatOrGroupOrDistributionListValue)
            // The net rule is that the input bar shows only when exactly one user is counted and
            // the sbcode is known. The service-running check does not change the result. With no
            // current chat the bar keeps its visibility.
            if(userCount==1L && status && isSbcode){
                setInputBarVisible(true)
            }
            else if(userCount == 1L && isSbcode){
                setInputBarVisible(true)
            }
            else{
                setInputBarVisible(false)
            }
        }
        // The location box appears only while no messages are pending.
        if (!hasPendingMessages) binding.boxUserShareLocation.visibility = View.VISIBLE
    }

    private fun setInputReadOnly(isNoneS: Boolean) {
        val inputBox = binding.boxMessageAndBtns
        val emojiButton = inputBox.showEmojiButton
        val chatBox = inputBox.txtMessage
        val chatSendBtn = inputBox.imageViewSend

        emojiButton?.isEnabled = !isNoneS
        // The text is cleared and the keyboard hidden before the field is disabled, so no typed
        // input stays in a read-only chat.
        if(isNoneS) {
            chatBox.setText("")
            hideKeyboard()
        }
        chatBox.isEnabled = !isNoneS
        chatBox.hint = if (isNoneS) getString(R.string.read_only)
        else getString(R.string.your_message_here_hint)
        chatSendBtn.isEnabled = !isNoneS
        // Lets the options menu re-evaluate against the new read-only state.
        invalidateOptionsMenu()
        if (isNoneS) {
            emojiButton?.alpha = 0.65f
            showAdminOnlyMessage()
        }
    }

    private fun requestContactsPermission() {
        PermissionUtils.requestContacts(this, object : PermissionUtils.ContactsCallback {
            override fun onGranted() {
                bridgeVideoClick(this@ChatActivityV2)
            }
        })
        // The dialog is dismissed without waiting for the permission result.
        activeDialog?.dismiss()
    }

    private fun showAttachmentDialog() {
        val panelCamera = AttachmentShortcutsLayoutV2Binding.inflate(layoutInflater)
        setupPanelClickListeners(panelCamera)
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setView(panelCamera.root)

        // Kept in activeDialog so the camera, contacts and scanner handlers can dismiss it.
        activeDialog = builder.create().apply {
            window?.apply {
                val params = attributes
                attributes.windowAnimations = R.style.AnimationPopUpSlideFromBottom
                params.gravity = Gravity.BOTTOM or Gravity.BOTTOM
                // The mask clears only FLAG_DIM_BEHIND, so the chat behind the bottom sheet is not
                // darkened.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                setAttributes(params)
            }
        }
        activeDialog?.show()
    }

    private fun showSelectionDialog(items: List<String>) {
        // Lists with fewer than two items show nothing. items[0] must be numeric, or toInt throws
        // NumberFormatException.
        if (items.size > 1) {
            DialogUtils.showDialog(
                this@ChatActivityV2,
                DialogUtils.createOptionsDialog(
                    this@ChatActivityV2,
                    items[0].toInt(),
                    items[1],
                    null
                ),
                null,
                true
            )
        }
    }

    private fun applyReplyDraft() {
        currentChat?.let {
            val reply = getDraftFromPrefs(it.sbcodeChatOrGroupOrDistributionListValue)
            val messageField = controlBoxMessageView.messageEditText
            // An empty draft never touches the field. Text the user already typed is kept, except
            // a bare reply prefix, which gets the draft appended.
            if (reply.isNotEmpty()) {
                if (messageField.text.toString().isNotEmpty()) {
                    // The field only holds the reply prefix
                    if (messageField.text.toString().trim() == "Re SF:") {
                        messageField.setText("Re SF: $reply")
                    }
                } else {
                    messageField.setText(reply)
                }
            }
        }
    }

    private fun openScannerFromDialog() {
        openScanner()
        activeDialog?.dismiss()
    }

    private fun fadeOutOverlay(activity: ChatActivityV2) {
        val overlayLayout = activity.binding.boxMessageAndBtns.overlayLayout
        overlayLayout.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.disappear_to_top_slow
            )
        )
        // INVISIBLE keeps the overlay's layout space, so the input bar does not shift once the
        // animation ends.
        overlayLayout.visibility = View.INVISIBLE
    }

    /**
     * Needs matchedPositions to be initialized, and currentIndex and i to be within its bounds, or
     * it throws.
     */
    private fun navigateSearchResult(i: Int) {
        val adapter = chatAdapter ?: return
        // remaining includes the match at currentIndex. For example, with 4 matches and
        // currentIndex 3, remaining is 1, which is the last match, so the down arrow is disabled.
        val remaining = matchedPositions.size - currentIndex
        val nextIndex = matchedPositions[currentIndex]
        val nextMessage = adapter.getMessageAt(matchedPositions[i])
        val betweenMessage = adapter.getMessageAt(nextIndex)
        if (betweenMessage != null && nextMessage != null) {
            highlightSearchResult(i, remaining, nextIndex, nextMessage, betweenMessage)
        }
        updateArrowUp(true)
        if (remaining == 1) updateArrowDown(false)
    }

    private fun observeAll() {
        observeGroupCache()
        observeCallRequests()
        observeReceivedMessages()
        observeMessages()
        observeMessageList2()
        observeEvents()
        observeControlBoxMessages()
        observeAvatarBitmap()
        observeMessages2()
        observeSelectedChat()
        observeJoinState()
        observeAudioPlayback()
        observeSearchLink()
        observePrepareAttachment()
        observeChatEvents()
        observeMetadataUpdates()
        observeMessageUpdates()
        observeMessageList()
        observeUnreadIds()
        observeScrollToBottom()
        observeMessageByUniqueId()
        observePagedMessages()
        observeDisabledPhoneNumber()
        observeSearchResults()
    }
}
