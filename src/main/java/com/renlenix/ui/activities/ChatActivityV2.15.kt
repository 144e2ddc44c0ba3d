package com.renlenix.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.WindowInsetsController
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.renlenix.base.AppContainer
import com.renlenix.base.ClientState
import com.renlenix.base.SignedUrls
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.ForwardMessageActionBarBinding
import com.renlenix.spotbroslib.databinding.TitleViewMeetingBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint
import lib.LibComponent
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    private lateinit var viewModel: ChatV2ViewModel

    private var baseState: ClientState? = null
    private var currentChat: ChatDataInfo? = null
    private var chatName: String? = null
    private var draftText2: String? = null
    private lateinit var binding: ChatV2Binding
    private var lastLatLng: LatLng? = null
    private var itemBinding: ForwardMessageActionBarBinding? = null
    private var locationManager: LocationManager? = null
    private var activeFragment: MeetingFragment? = null
    private lateinit var audioMediaPlayer: AudioPlayer
    private var audioPlaybackState: AudioInfo? = null
    private var attachmentPreview: ImageView? = null
    private var chatNameView: TextView? = null
    private var isActionModeActive = false
    private var chatAdapter: ChatMessageAdapter? = null
    private var optionsMenu: Menu? = null
    private var audioPending = false
    private var currentIndex = 0
    private var newMessageCount = 0
    private var hasPendingScrollToEnd = false
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    private var isInForeground = false
    private var isReady = false
    private var emojiPopup: com.vanniktech.emoji.s_2? = null
    private var enterToSend = false
    private var appComponent: AppContainer? = null
    private var libComponent: LibComponent? = null
    private var permissionResult: Triple<Boolean, String, Boolean> = Triple(false, "", false)

    companion object {
        const val DEFAULT_TIMEOUT = 32
        const val TYPE_LOCATION = 3
        const val REQUEST_CODE_MEDIA = 9
        const val CALL_DIRECTION_OUTGOING = 2
        const val ACTION_CLEAR_HISTORY = 28
    }

    enum class ContextAction { ClearContext, Null }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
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

    private fun updateTitle(chatId: String?) {
        // A null chat id writes the same value as the active-session case.
        if (hasActiveSession()) {
            baseState?.setActiveChatId("")
        } else {
            baseState?.setActiveChatId(chatId?: "")
        }
    }

    private fun showStatusText(audioBinding: AttachmentAudioBinding?, builder: StringBuilder) {
        if (audioBinding != null) {
            audioBinding.duration.visibility = View.VISIBLE
            audioBinding.duration.text = builder
        }
    }

    private fun showClearConfirmDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2).setMessage(
            R.string.msg_confirm_clear_h
        ).setPositiveButton(R.string.text_yes) { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss()
                // With no chat open, the dialog still closes but nothing is deleted and the list
                // is kept.
                if (currentChat != null) {
                    viewModel.deleteChatMessages(currentChat!!.getChatId())
                    viewModel.clearChatHistory(currentChat!!.getChatId())
                    chatAdapter?.clearMessages()
                }
            }
        }.setNeutralButton(R.string.text_no, null).show()
    }

    private fun setupInputListeners() {
        binding.boxMessageAndBtns.editTextMessage.setOnClickListener {
            if (emojiPopup != null && emojiPopup!!.i()) {
                emojiPopup!!.d()
            }
        }
        updateImeOptions()

        binding.boxMessageAndBtns.editTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(text: Editable) {
                val chat = getContactInfo() ?: return
                // Nothing is sent when bridgeCanSend() is true or the chat's status flag is set.
                if (this@ChatActivityV2.bridgeCanSend() || chat.getStatusFlag()
                        .getValue()
                ) return
                // Emptying the field sends action 29 at once and leaves the timestamp alone.
                // Non-empty text sends action 30, throttled below.
                if (DisplayFormatUtils.isEmpty(text.toString())) {
                    viewModel.sendChatAction(
                        chat.getChatId(), 29
                    )
                    return
                }

                val now = System.currentTimeMillis()
                if (now - getLastMessageTime() >= 2000L) { // at most once every 2 seconds
                    setLastSeenTimestamp(now)
                    viewModel.sendChatAction(
                        chat.getChatId(), 30
                    )
                }
            }
        })

        // Returning true consumes the action, so the editor skips its default handling. With
        // enterToSend off, every action returns false and falls through. Only the key-down of
        // Enter counts, so one key press is not handled twice.
        binding.boxMessageAndBtns.editTextMessage.setOnEditorActionListener { textView, i, keyEvent ->
            (i == EditorInfo.IME_ACTION_SEND || (i == EditorInfo.IME_ACTION_UNSPECIFIED && keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN)) && enterToSend
        }
    }

    private fun scheduleChatRefresh() {
        val chat = currentChat
        if (chat != null) {
            // Blocks the calling thread for 800 ms before the reload. With no chat open, it
            // returns at once.
            Thread.sleep(800)
            viewModel.loadMessages(
                chat.getChatId(), -666L, 0
            )
        }
    }

    private fun showLoadingState2(audioBinding: AttachmentAudioBinding?) {
        if (audioBinding != null) {
            audioBinding.image.visibility = View.VISIBLE
            audioBinding.play.visibility = View.GONE
        }
    }

    private fun setStatusBarStyle(style: Int) {
        when {
            // API 30 and up use WindowInsetsController, and API 29 uses the older
            // systemUiVisibility flag. Below API 29 neither the light bar nor the colour is
            // applied.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                if (window.insetsController != null) {
                    window.insetsController!!.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
                ActivityOrFragmentsUtils.Companion.applyNavigationBarColorRes(window,this, style)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // This assignment replaces every other system UI flag on the decor view, not only
                // the navigation bar one.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                ActivityOrFragmentsUtils.Companion.applyNavigationBarColorRes(window,this, style)
            }
        }
    }

    private fun setUploadProgress(audioBinding: AttachmentAudioBinding?, progress: Float) {
        if (audioBinding != null) {
            audioBinding.seekBar.visibility = View.VISIBLE
            audioBinding.seekBar.setProgress(progress)
        }
    }

    private fun hideKeyboard() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, currentFocus!! throws and the catch only prints it, so the
            // keyboard stays open.
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openChatWithCode(sbcode: String) {
        val chatIntent = Intent(this, ChatActivityV2::class.java).apply {
            // CLEAR_TOP finishes any activities above an existing ChatActivityV2 in the task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sbcode", sbcode)
            putExtra("chatType", "C")
        }
        startActivity(chatIntent)
    }

    /**
     * Order matters: setIntent runs first so that readIntentExtras and the steps after it read the
     * new intent rather than the one that first started the activity.
     */
    private fun handleNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
        readIntentExtras()
        refreshChatState()
        setupChatScreen()
        updateMessageBoxState()
        refreshUnread()
        invalidateOptionsMenu()

        // baseState is refreshed before updateChatMode and updateTitle, which write the active
        // chat id through it. This throws if appComponent was never set.
        baseState = appComponent!!.getClientState()
        updateChatMode()
        openDocumentPicker()
        updateActionBar()
        updateTitle(if (currentChat != null) currentChat!!.getChatId() else null)
        clearNotifications()

        // The draft, adapter and page index are reset only after processIntent has run, so none of
        // the previous chat's state carries over.
        processIntent(intent)
        draftText2 = null
        chatAdapter?.clearMessages()
        chatAdapter = null;
        currentIndex = 0
        binding.topBanner.visibility = View.GONE
        binding.bottomBanner.visibility = View.GONE
        sendClearHistoryRequest()
    }

    private fun onLocationUpdated(location: Location) {
        lastLatLng = LatLng(location.latitude, location.longitude)
        // Every location fix resets isActionModeActive and updates the view model. Sharing is
        // skipped only when no chat is open.
        isActionModeActive = false
        viewModel.updateLocation(lastLatLng!!)
        if (currentChat != null) {
            viewModel.shareLocation(currentChat!!.getChatId(), lastLatLng)
        }
    }

    private fun sendTextMessage(text: String) {
        if(binding.boxMessageAndBtns.editTextMessage.text != null) {
            if (currentChat != null) {
                sendMessage(currentChat!!.getChatId(), text, listOf(), listOf(), null)
                setSubtitle("")
            }
        }
    }

    /**
     * The header image loads only when a chat name is known. A user without a name keeps whatever
     * chatName an earlier call set, and gets an empty image URL and hash.
     */
    private fun loadChatHeader() {
        if (currentChat == null) return
        val chatKind = currentChat!!.getChatKind()
        var status: String? = ""
        var info3: String?

        if (chatKind == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
            val user = currentChat!!.getUser()
            // chatName is not touched in this branch, so the image loads only if a name is left
            // over from an earlier call.
            if (user == null) {
                status = ""
                info3 = ""
            } else if (!user.getName().isNullOrEmpty()) {
                chatName = user.getName()
                status = user.getImageUrl()
                info3 = user.getImageHash()
            } else {
                info3 = ""
            }
        } else {
            val group = currentChat!!.getGroup()
            if (group == null) {
                status = ""
                info3 = ""
            } else {
                chatName = group.getName()
                status = group.getImageUrl()
                info3 = group.getImageHash()
            }
        }

        val name = chatName
        // When no name is known or the URL or hash is null, the title text is left unchanged as
        // well.
        if (name == null || status == null || info3 == null) return
        ImageSizes.getInstance().loadChatImage(
            currentChat!!.getChatId(),
            status,
            name,
            info3,
            false,
            attachmentPreview,
            SignedUrls.UrlSignType.hash,
            baseContext
        )
        chatNameView?.text = chatName
    }

    /**
     * Any clip that is playing is stopped before the new one is set, so only one plays at a time.
     * A paused clip resumes; any other clip starts playing.
     */
    private fun toggleAudioPlayback() {
        val audio = audioPlaybackState ?: return
        audioPending = true
        val player = audioMediaPlayer
        if (player.getMediaPlayer().isPlaying) {
            player.stopPlayback()
            player.setAudio(audio)
            if (audio.isPaused()) {
                player.resume()
            } else {
                player.play()
            }
        } else {
            player.setAudio(audio)
            if (audio.isPaused()) {
                player.resume()
            } else {
                player.play()
            }
        }
    }

    private fun setupActionBar() {
        val chatBinding = TitleViewMeetingBinding.inflate(layoutInflater)
        val actionBar = supportActionBar

        // Without an action bar nothing here runs, and the header layout stays visible.
        if (actionBar != null) {
            if (currentChat != null) {
                chatNameView = chatBinding.titleView
                chatBinding.arrowButton.visibility = View.VISIBLE
                chatBinding.arrowButton.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }

                if (currentChat!!.getChatKind() == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
                    val user = currentChat!!.getUser()
                    if (user != null && user.getName() != null) {
                        chatNameView?.text = user.getName()
                    }
                } else {
                    val group = currentChat!!.getGroup()
                    if (group != null && group.getName() != null) {
                        chatNameView?.text = group.getName()
                    }
                }

                actionBar.setCustomView(chatBinding.root)

                // Items are hidden only if the options menu already exists. A menu created later
                // keeps its default visibility.
                optionsMenu?.apply {
                    findItem(R.id.showVideoCallMenu).setVisible(false)
                    findItem(R.id.showVideoCallContactMenu).setVisible(false)
                    findItem(R.id.showCallMenu).setVisible(false)
                    findItem(R.id.showSpotCloudMenu).setVisible(false)
                    findItem(R.id.viewMembersMenu).setVisible(false)
                    findItem(R.id.viewProfileMenu).setVisible(false)
                    findItem(R.id.inviteContactsMenu).setVisible(false)
                    findItem(R.id.searchMenu).setVisible(false)
                    findItem(R.id.filesDocsMenu).setVisible(false)
                    findItem(R.id.administrationMenu).setVisible(false)
                    findItem(R.id.pingMenu).setVisible(false)
                    findItem(R.id.muteMenu).setVisible(false)
                    findItem(R.id.clearScreenMenu).setVisible(false)
                }

                setStatusBarStyle(R.color.black)
            }

            binding.headerLayout.visibility = View.GONE
        }
    }

    override fun showCallFragment(fragment: MeetingFragment) {
        // Only the first fragment is kept. Later calls are ignored while one is held.
        if (activeFragment == null) {
            activeFragment = fragment
        }
    }

    override fun onPreparing() {
        if (audioPlaybackState != null) {
            // The screen is kept on even when the holder is of neither kind and no controls are
            // set up.
            keepScreenOn()
            val holder = audioPlaybackState!!.getViewHolder()
            if (holder is ChatMessageAdapterOwnMessageV2) {
                setupAudioControls(holder.getAudioBinding())
            } else if (holder is ChatMessageAdapterReceivedMessageV2) {
                setupAudioControls(holder.getAudioBinding())
            }
        }
    }

}
