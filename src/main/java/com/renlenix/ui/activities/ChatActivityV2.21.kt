package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chat.message.ConversationMessage
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.adapters.chatAdapter.ChatListItem.ChatItem.ChatKind
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter.ChatType
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {
    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private var permissionResult: Triple<Boolean, String, Boolean> = Triple(false, "", false)
    private var chatType: ChatKind = ChatKind.USER_TO_USER_CHAT
    private var appComponent: AppContainer? = null
    private var currentChat: ChatDataInfo? = null
    private var activeFragment: MeetingFragment? = null
    private var emojiPopup: com.vanniktech.emoji.s_2? = null
    private var activeDialog: AlertDialog? = null
    private var locationClient: com.google.android.gms.location.e_2? = null
    private var selectedMessage: ConversationMessage? = null
    private var searchQuery: String = ""

    // region Enums/Booleans
    enum class MessageDirection {
        MessageOwn,
        MessageReceived
    }

    enum class ContextAction {
        ClearContext,
        Null;
    }

    @Suppress("EnumEntryName", "EnumEntryName", "EnumEntryName", "EnumEntryName", "EnumEntryName")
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
        Null;
    }

    @Suppress("EnumEntryName", "EnumEntryName", "EnumEntryName")
    private enum class CallType {
        Call,
        VideoCall;
    }

    private var isKeyboardVisible = false
    private var forwardingPending = false
    private var isAutoPlayEnabled = false
    private var isLoadingMore = false
    private var isAttachmentMenuOpen = false
    private var enterToSend: Boolean = false
    private var isAtBottom: Boolean = false
    private var hasPendingScrollToEnd = false
    private var historyLoaded = false
    private var audioPending: Boolean = false
    // endregion

    companion object {
        const val REQUEST_CODE_ATTACHMENT = 18
        const val DOCUMENT_REQUEST = 22
        /**
         * This flag lives in the companion object, so all instances in the process share one
         * value.
         */
        private var isActivityVisible: Boolean = false
    }

    private fun observeMessages() {
        viewModel.mentionables.observe(this, Observer { msgs ->
            val chat = currentChat ?: return@Observer
            // Every emission builds a new adapter and replaces the old one. The list is then
            // scrolled to the end and notifications are cleared. Emissions that arrive before
            // currentChat is set are dropped.
            chatAdapter = ChatMessageAdapter(msgs, this, chat.sbcodeChatOrGroupOrDistributionListValue)
            if (chat.chatTypeValue == ChatKind.USER_TO_USER_CHAT) {
                // When statusTextView is null, the safe call yields null text, and toString turns
                // it into the string "null".
                chatAdapter?.setOwnUserName(statusTextView?.text.toString())
                chatAdapter?.setChatType(ChatType.USER_TO_USER_CHAT)
            } else {
                chatAdapter?.setChatType(ChatType.GROUP_CHAT)
                // The cast throws ClassCastException if the second element is not a Boolean.
                chatAdapter?.setNotifyOnPaint(chat.infoFromSbcodeValue.second as Boolean)
            }
            binding.boxMessageAndBtns.messageList.adapter = chatAdapter
            scrollToLastMessage()
            clearNotifications()
        })
    }

    /**
     * This is false while currentChat is null.
     */
    private fun isUserToUserChat(): Boolean = currentChat?.chatTypeValue == ChatKind.USER_TO_USER_CHAT

    /**
     * This is false when no meeting fragment is attached.
     */
    private fun isMeetingFragmentVisible(): Boolean = activeFragment?.isVisible ?: false

    private fun observeMessageList() {
        viewModel.groupMembers.observe(this, Observer { members ->
            chatAdapter?.updateMessages(members)
            onRefreshPressed()
        })
    }

    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return
        handleLocationIntent(data)
    }

    private fun getInputText(): String {
        // Trimming makes whitespace-only input an empty string.
        return binding.boxMessageAndBtns.messageInput.text.toString().trim()
    }

    private fun observeAudioPlayback() {
        // Only a true value starts playback. With no clip loaded, the new one is set and played
        // through its completion handler. While another clip plays it is paused and replaced. When
        // idle, the same clip resumes and a different clip replaces it.
        viewModel.blocked.observe(this, Observer { audioState ->
            if (!audioState) return@Observer
            prepareAudioPlayback()
            val audioInfo = mAudioPlaybackState
            if (audioInfo == null) return@Observer
            val mediaPlayer = audioMediaPlayer
            val currentAudio = mediaPlayer.audioInfo ?: run {
                mediaPlayer.audioInfo = audioInfo
                mediaPlayer.playAudioWithCompletion()
                return@Observer
            }
            // This branch does not compare unique ids, so a playing clip is always swapped for the
            // incoming one, even when it is the same clip.
            if (mediaPlayer.mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                mediaPlayer.audioInfo = audioInfo
                // A clip flagged as paused restarts through playAudioPlain, and any other clip
                // goes through playAudioWithCompletion.
                if (audioInfo.readPaused()) {
                    mediaPlayer.playAudioPlain()
                } else {
                    mediaPlayer.playAudioWithCompletion()
                }
            } else {
                // Clips are matched by unique id rather than by object identity, so a fresh state
                // object for the same clip still resumes it.
                if (currentAudio.readUniqueId() == audioInfo.readUniqueId()) {
                    if (currentAudio.readPaused()) {
                        mediaPlayer.playAudio()
                    } else {
                        mediaPlayer.playAudioWithCompletion()
                    }
                } else {
                    mediaPlayer.audioInfo = audioInfo
                    if (audioInfo.readPaused()) {
                        mediaPlayer.playAudioPlain()
                    } else {
                        mediaPlayer.playAudioWithCompletion()
                    }
                }
            }
        })
    }

    private fun observeControlBoxMessages() {
        viewModel.messageList.observe(this, Observer { msgs ->
            controlBoxMessageView.setMentionMembers(msgs)
        })
    }

    private fun observeMessageUpdates() {
        viewModel.ownerAndGroupEvent.observe(this, Observer { event ->
            val message = event.first
            val source = event.second
            currentChat?.let { info ->
                if (message.chatSbCodeString == info.sbcodeChatOrGroupOrDistributionListValue) {
                    chatAdapter?.updateMessage(message, source)
                }
            }

            if (permissionResult.first) {
                permissionResult = Triple(false, "", false)
                chatAdapter?.updateUnreadCount(permissionResult.second, permissionResult.third)
                refreshMessages()
            } else {
                clearInput()
            }
        })
    }

    private fun observeCallRequests() {
        viewModel.resultMessage.observe(this, Observer { callInfo ->
            callInfo?.let {
                // Call state is reset before the "-1" check, so even a request that is skipped
                // clears the previous call state.
                resetCallState()
                val type = it.first
                val roomId = it.second
                val isVideo = it.third
                // "-1" marks a missing value
                if (type != "-1" && roomId != "-1") {
                    joinCall(type, roomId, isVideo)
                }
            }
        })
    }

    private fun observeAvatarBitmap() {
        viewModel.imageBitmap.observe(this, Observer { bitmap ->
            binding.background.setImageBitmap(bitmap)
        })
    }

    private fun launchInLifecycleScope(action: () -> Unit) {
        // The lifecycleScope job is cancelled when the activity is destroyed, and the action runs
        // on the main thread.
        lifecycleScope.launch {
            action()
        }
    }

    private fun observeDisabledPhoneNumber() {
        viewModel.progressState.observe(this, Observer { state ->
            val showDialog = state.first == 17
            // Only a first element equal to 17 shows the dialog. Every other value is ignored.
            if (showDialog) {
                DialogUtils.showDialog(this,
                    getString(R.string.disabled_phone_number),
                    { dialog, _ -> dialog.dismiss() },
                    true
                )
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener2(){
        // The listener returns onSwipeTouch's result, which decides whether the touch is consumed
        // or passed on.
        binding.boxMessageAndBtns.swipeArea.setOnTouchListener { view, motionEvent ->
            onSwipeTouch(view, motionEvent)
        }
    }

    private fun isGroupOrSpotChat(): Boolean {
        // This reads the chatType field, not currentChat, so the two can disagree until chatType
        // is updated.
        return chatType == ChatKind.GROUP_CHAT || chatType == ChatKind.SPOT_CHAT
    }

    private fun showFormattedMessage(name: String, string: String, secondString: String) {
        showTypingIndicator(name, "$string $secondString")
    }

    private fun handleToolbarBinding(binding: AttachmentAudioBinding?) {
        if (binding == null) return
        fadeInView(binding)
    }

    private fun onStartupAction() {
        hideHintText()
    }

    private fun dismissDialog3(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun ignoreDialogClick(dialog: DialogInterface, id: Int) {}

    private fun dismissAlertOnClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

}
