package com.renlenix.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AnimationUtils
import dagger.hilt.android.AndroidEntryPoint
import app.model.GetLinkPreviewData
import app.chat.message.ConversationMessage
import resources.DrawableLoader
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseActivity
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.database.AppSettings
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.ElapsedTimer
import com.renlenix.utils.StringUtils2
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

/**
 * Chat screen that also hosts meeting conferences, audio playback with proximity switching, and
 * link previews for the message being typed.
 */
@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel

    private var appComponent: AppContainer? = null

    // ========================= Core state =========================
    private var chatId: String? = null
    private var currentChat: ChatDataInfo? = null
    private var isGroupChat = false
    private var isInForeground = false

    // ========================= Fragments & overlays =========================
    private var activeFragment: MeetingFragment? = null
    private var activeDialog: AlertDialog? = null
    private var optionsMenu: android.view.Menu? = null

    // ========================= Scroll/flags =========================
    private var isAtBottom = false
    private var isKeyboardVisible = false
    private var hasPendingMessages = false

    // ========================= Forwarding =========================
    private var forwardingPending = false

    // ========================= Resultados =========================
    private lateinit var pendingAttachment: Pair<out PendingAction, out HashMap<Int, List<String>>>

    private var isAutoPlayEnabled = false
    private lateinit var audioMediaPlayer: AudioPlayer
    private var selectedMessage: ConversationMessage? = null
    private var isTtsEnabled = false
    private var isAttachmentPanelOpen = false

    // ========================= Link preview =========================
    private var chatPresenter: GetLinkPreviewData? = null

    enum class ContextAction {
        ClearContext, Null
    }

    /* Action to resume in onResume */
    private enum class PendingAction {
        /**
         * Tells onResume which follow-up to run when the activity comes back. Null means a plain
         * message refresh.
         */
        SBMail, PrepareAttachment, Null, ImageViewerPager
    }

    enum class MessageDirection {
        MessageOwn, MessageReceived
    }

    private val headsetReceiver: HeadsetPlugReceiver = HeadsetPlugReceiver()
    private val callStateReceiver: AudioNoisyReceiver = AudioNoisyReceiver()

    override fun onPrepareOptionsMenu(menu: android.view.Menu): Boolean {
        // Returning false keeps the options menu from being shown at all while a session is
        // active.
        if (hasActiveSession()) return false

        // With pending messages every item is hidden, whatever the chat type.
        if (hasPendingMessages) {
            menu.findItem(R.id.showVideoCallMenu).isVisible = false
            menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
            menu.findItem(R.id.showCallMenu).isVisible = false
            menu.findItem(R.id.showSpotCloudMenu).isVisible = false
            menu.findItem(R.id.viewMembersMenu).isVisible = false
            menu.findItem(R.id.viewProfileMenu).isVisible = false
            menu.findItem(R.id.inviteContactsMenu).isVisible = false
            menu.findItem(R.id.searchMenu).isVisible = false
            menu.findItem(R.id.filesDocsMenu).isVisible = false
            menu.findItem(R.id.administrationMenu).isVisible = false
            menu.findItem(R.id.pingMenu).isVisible = false
            menu.findItem(R.id.muteMenu).isVisible = false
            menu.findItem(R.id.clearScreenMenu).isVisible = false
        } else if (!isTtsEnabled && !isFragmentVisible()) {
            // While the meeting fragment is visible, the action bar is set up for it and the
            // method returns early, so optionsMenu is not stored on this path.
            if (activeFragment?.isVisible == true) {
                setupActionBar()
                return true
            }

            if (!isGroupChat) {
                if (!hasPendingMessages) {
                    val chatApplicabilityState = dataManager().chatStore().hasSpotCloud(chatId)
                    val chatApplicable = LegacyApiBridge.isSpotCloudEnabled() || chatApplicabilityState
                    val companyPolicy = AppSettings.getCompanyPolicy()
                    val enablePhone = companyPolicy?.isPhoneService ?: false
                    // Group video calls need the company meeting service, a group or spot chat,
                    // and a user who is not the group admin.
                    val enableConference = (companyPolicy?.isMeetingService ?: false) && isGroupOrSpotChat() && !isGroupChatAdmin()

                    menu.findItem(R.id.showSpotCloudMenu).isVisible = chatApplicable
                    menu.findItem(R.id.showVideoCallMenu).isVisible = enableConference

                    // Phone items are offered only in user-to-user chats. A null userType counts
                    // as a regular user, so only "CHAT_BOT" hides them.
                    if (currentChat?.getChatTypeValue() == ChatMessageAdapterUtil.ChatInfo.ChatType.USER_TO_USER_CHAT) {
                        val userDataCache = currentChat?.userDataCacheValue
                        if (userDataCache?.userType != null) {
                            if (userDataCache.userType == "CHAT_BOT") {
                                // if is bot then hide the phone services...
                                menu.findItem(R.id.showCallMenu).isVisible = false
                                menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
                            } else {
                                menu.findItem(R.id.showCallMenu).isVisible = enablePhone
                                menu.findItem(R.id.showVideoCallContactMenu).isVisible = enablePhone
                            }
                        } else {
                            menu.findItem(R.id.showCallMenu).isVisible = enablePhone
                            menu.findItem(R.id.showVideoCallContactMenu).isVisible = enablePhone
                        }
                    } else {
                        menu.findItem(R.id.showCallMenu).isVisible = false
                        menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
                    }
                } else {
                    menu.findItem(R.id.showSpotCloudMenu).isVisible = false
                    menu.findItem(R.id.showCallMenu).isVisible = false
                    menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
                    menu.findItem(R.id.showVideoCallMenu).isVisible = false
                }
            }

            val tmpUserSettings = BaseActivity.userSettings()
            val isMuted = tmpUserSettings.isPushDisabled(currentChat?.sbcodeChatOrGroupOrDistributionListValue, isGroupOrSpotChat2())

            if (!isGroupOrSpotChat()) {
                menu.findItem(R.id.viewMembersMenu).isVisible = false
                menu.findItem(R.id.inviteContactsMenu).isVisible = false
                menu.findItem(R.id.filesDocsMenu).isVisible = false
                menu.findItem(R.id.administrationMenu).isVisible = false
                menu.findItem(R.id.showVideoCallMenu).isVisible = false
            } else {
                currentChat?.let {
                    // Non-admins lose the administration item. The cast throws if adminFlag is
                    // null or not a Boolean.
                    if (!(it.getInfoFromSbcodeValue().adminFlag as Boolean)) {
                        menu.findItem(R.id.administrationMenu).isVisible = false
                    }
                }
                menu.findItem(R.id.pingMenu).isVisible = false
            }

            // When the chat is muted, the item offers to unmute, and the other way round.
            if (isMuted) {
                menu.findItem(R.id.muteMenu).icon = DrawableLoader.load(baseContext, R.drawable.ic_notif_on_chat_options_menu)
                menu.findItem(R.id.muteMenu).title = getString(R.string.unmute)
            } else {
                menu.findItem(R.id.muteMenu).title = getString(R.string.mute)
                menu.findItem(R.id.muteMenu).icon = DrawableLoader.load(baseContext, R.drawable.ic_mute_chat_options_menu)
            }
        } else {
            menu.findItem(R.id.showVideoCallMenu).isVisible = false
            menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
            menu.findItem(R.id.showCallMenu).isVisible = false
            menu.findItem(R.id.showSpotCloudMenu).isVisible = false
            menu.findItem(R.id.viewMembersMenu).isVisible = false
            menu.findItem(R.id.viewProfileMenu).isVisible = false
            menu.findItem(R.id.inviteContactsMenu).isVisible = false
            menu.findItem(R.id.searchMenu).isVisible = false
            menu.findItem(R.id.filesDocsMenu).isVisible = false
            menu.findItem(R.id.administrationMenu).isVisible = false
            menu.findItem(R.id.pingMenu).isVisible = false
            menu.findItem(R.id.muteMenu).isVisible = false
            menu.findItem(R.id.clearScreenMenu).isVisible = false
        }

        // Kept so later code can reach the current menu items.
        this.optionsMenu = menu
        return true
    }

    override fun onResume() {
        super.onResume()

        ElapsedTimer.logElapsed("Empezando onResume")

        // Headset plug and audio-becoming-noisy broadcasts let playback react when the audio route
        // changes.
        var intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(headsetReceiver, intentFilter)
        intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(callStateReceiver, intentFilter)

        audioMediaPlayer.initController()
        audioMediaPlayer.setListener(this)
        checkStoragePermission()
        // Auto-play follows the record-audio permission and is re-read on every resume.
        isAutoPlayEnabled = hasRecordAudioPermission()

        resetDraft()
        // Added on every resume but removed only in onStop.
        appComponent?.sessionManager()?.addListener(this)

        isKeyboardVisible = false

        if (isInForeground) {
            onReturnToForeground()
        }

        // pendingAttachment is lateinit, so it must be assigned before the first onResume or this
        // read throws. The when covers every PendingAction value.
        when (pendingAttachment.first) {
            PendingAction.ImageViewerPager -> {
                applyLoadedMessages()
            }

            PendingAction.PrepareAttachment -> {
                resetPendingAttachments()
            }

            PendingAction.SBMail -> {
                processPendingResults()
            }

            PendingAction.Null -> {
                refreshMessages()
            }
        }

        // The user state and history reload runs only for user-to-user chats.
        if (isUserToUserChat()) {
            refreshUserChatState()
            loadChatHistory()
        }

        updateTitle(currentChat?.sbcodeChatOrGroupOrDistributionListValue)
        updateChatMode()
        openDocumentPicker()
        clearNotifications()
        requestCurrentLocation()
        ElapsedTimer.logElapsed("Terminando onResume")
    }

    override fun onStop() {
        super.onStop()
        AppContainer.getInstance().sessionManager().removeListener(this)
    }

    fun showLinkPreview(chain: String) {
        // The panel text and animation are built only when the panel first becomes visible. The
        // link text and the preview request are repeated on every call.
        if (binding.boxMessageAndBtns.panelAreaLink.visibility != View.VISIBLE) {
            binding.boxMessageAndBtns.panelAreaLink.visibility = View.VISIBLE

            val title = getString(R.string.preview_link)
            val loading = getString(R.string.app_loading)
            val spannable = SpannableString("$title\n$loading")
            // The +1 skips the newline. For a 7-character title, start is 8 and end is the full
            // length, so only the loading line is shrunk to 80% and greyed, while characters 0–6
            // are bold.
            val start = title.length + 1
            val end = spannable.length
            spannable.setSpan(RelativeSizeSpan(0.8f), start, end, 0)
            val color = Color.parseColor("#575757")
            spannable.setSpan(ForegroundColorSpan(color), start, end, 0)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
            binding.boxMessageAndBtns.previewTitle.text = spannable

            val animation = AnimationUtils.loadAnimation(this, R.anim.appear_mid)
            binding.boxMessageAndBtns.panelAreaLink.startAnimation(animation)
        }
        binding.boxMessageAndBtns.linkText.text = chain
        viewModel.requestLinkPreview(chain)
    }


    override fun openMediaPager(info: ChatMessagesAdapterV2.DataViewPager, selectedMsg: ConversationMessage?) {
        // Validate pos initial
        if (info.posIniValue == -1) return

        val intent = Intent(this, MediaPagerActivity::class.java)
        intent.putExtra("RESTRICTED_FILE_ACCESS", AppContainer.getInstance().sessionManager().isRestrictedFileAccess())

        intent.putExtra("INTENT_MEDIA_INFO_DATA", info.listMediaInfoDataList)
        intent.putExtra("INTENT_POS_INIT", info.posIniValue)

        startActivity(intent)
    }

    /**
     * Sends the trimmed text of the message input, together with the link
     * preview when its panel is visible.
     */
    fun sendMessage() {
        if (binding.boxMessageAndBtns.messageInput.text != null) {
            // The trim removes every character at or below a space, control characters included.
            val text = binding.boxMessageAndBtns.messageInput.text.toString().trim { it <= ' ' }

            val tmpChat = this.currentChat;
            // With no current chat, nothing is sent and no error is shown.
            if (tmpChat != null) {
                if (StringUtils2.hasText(text)) {
                    // A preview is attached only while the link panel is visible and a presenter
                    // exists. Otherwise it is null.
                    val preview = if (binding.boxMessageAndBtns.panelAreaLink.visibility == View.VISIBLE) {
                        val tmpChatPresenter = this.chatPresenter
                        if (tmpChatPresenter != null)
                            viewModel.buildLinkPreviewExtension(tmpChatPresenter)
                        else
                            null
                    } else {
                        null
                    }
                    // onBeforeSend runs before dispatch, with the same text and preview that are
                    // then sent.
                    onBeforeSend()
                    dispatchMessage(tmpChat.sbcodeChatOrGroupOrDistributionListValue, text, emptyList(), emptyList(), preview)
                } else showMessage(RenleNixApplication.appContext.getString(R.string.error_empty_text), true)
            }
        }
    }


    /**
     * Request codes have distinct values so returned results can be told apart.
     */
    companion object {
        const val AUDIO_REQUEST: Int = 21
        const val DOCUMENT_REQUEST: Int = 22
        const val REQUEST_CODE_ATTACHMENT = 18
        const val IMAGE_PICK_REQUEST = 15
        const val REQUEST_CODE_MEDIA = 9
    }
}
