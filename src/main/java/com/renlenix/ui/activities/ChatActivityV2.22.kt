package com.renlenix.ui.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.location.e_2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatEntry
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.chat.message.ConversationMessage
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {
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

    enum class MessageDirection {
        MessageOwn,
        MessageReceived,
    }

    enum class ContextAction {
        ClearContext,
        Null,
    }

    private enum class CallType {
        Call,
        VideoCall,
    }

    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager,
    }
    private lateinit var viewModel: ChatV2ViewModel
    /**
     * lateinit, so reading it before the first successful SBMail result throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>>

    // region :: Location Sharing
    private var locationClient: e_2? = null
    private var attachmentAdapter: UserShareLocationChatAdapter? = null
    private var selectedMessage: ConversationMessage? = null
    // endregion
    companion object {
        const val ExtraUrlVideoClick = "urlVideoClick"
        const val REQUEST_CODE_MEDIA = 9
        const val REQUEST_CODE_VIDEO_CALL = 26
        const val UNIQUE_ID_MESSAGE_KEY = "uniqueId_message"
        private const val KeyTimeLastWhiteList = "time_last_white_list"
        const val MaxAttachmentCount = 10
        /**
         * Lives in the companion, so every instance of this activity shares the same list.
         */
        var groupPhones: MutableList<String>? = mutableListOf()
    }

    // region :: Trigger Observing functions
    private fun observeMetadataUpdates() {
        viewModel.ownerAndFileEvent.observe(
            this,
        ) { pair ->
            chatAdapter?.let { adapter ->
                contactInfo?.let { info ->
                    if (info.sbcodeChatOrGroupOrDistributionListValue == pair.first.chatSbCodeString) {
                        adapter.addMessage(pair.first)
                        clearInput()
                        // Only name and picture changes alter the header; other metadata types
                        // just append their message.
                        when (pair.second) {
                            ChatMetadataType.ProfilePicUpdateChatMetadata,
                            ChatMetadataType.NameUpdateChatMetadata,
                            -> {
                                refreshChatHeader()
                                onStopRecording()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observePagedMessages() {
        viewModel.contactDetails.observe(
            this,
        ) { i ->
            if (i.useCaseValue == 0) {
                // The unread bubble goes in first, so the date separators are placed around a list
                // that already holds it.
                pendingMessages =
                    viewModel.insertDateSeparators(viewModel.insertUnreadBubble(i.messagesValue, i.numUnReadMessagesValue))
                pendingMessages?.let { list ->
                    if (chatAdapter == null) {
                        chatAdapter = ChatMessageAdapter(list, this, i.chatValue.sbcodeChatOrGroupOrDistributionListValue)
                        if (i.chatValue.typeValue == ChatEntry.Chat.Type.USER_TO_USER_CHAT) {
                            chatAdapter?.setChatTitle(toolbarTitle?.text.toString())
                            chatAdapter?.setChatType(ChatMessageAdapter.ChatType.USER_TO_USER_CHAT)
                        } else {
                            chatAdapter?.setChatType(ChatMessageAdapter.ChatType.GROUP_CHAT)
                            // adminValue must hold a Boolean, otherwise this cast throws
                            // ClassCastException.
                            chatAdapter?.setAdmin(i.chatValue.adminValue.get() as Boolean)
                        }
                        binding.chatContent.messagesRecycler.adapter = chatAdapter
                    } else {
                        chatAdapter?.updateMessages(list)
                        loadedMessagesOffset += i.numUnReadMessagesValue
                        clearInput()
                    }
                    // Keep the first unread message in view after the list changes
                    val position = list.size - (i.numUnReadMessagesValue + 1)
                    // Posted so the scroll runs after the adapter change has been queued. With 20
                    // entries and 3 unread, this scrolls to position 16.
                    binding.chatContent.messagesRecycler.post {
                        binding.chatContent.messagesRecycler.scrollToPosition(position)
                    }
                }
                onMessagesPageLoaded()
                getDbRefresh()
            }
        }
    }

    private fun observeMessageList2() {
        viewModel.searchResults.observe(
            this,
        ) { messages ->
            onMessageListChanged()
            // Copied to a local so the whole block sees one value.
            val info = contactInfo
            info?.let {
                val previousCount = chatAdapter?.itemCount ?: 0
                val size = messages.size
                val addedCount = size - previousCount
                // The adapter is rebuilt only when the list grows. With 30 shown and 35 received,
                // addedCount is 5. An equal or shorter list leaves the old adapter in place.
                if (size > previousCount) {
                    chatAdapter = ChatMessageAdapter(messages, this, info.sbcodeChatOrGroupOrDistributionListValue)
                    if (info.typeValue == ChatEntry.Chat.Type.USER_TO_USER_CHAT) {
                        chatAdapter?.setChatTitle(toolbarTitle?.text.toString())
                        chatAdapter?.setChatType(ChatMessageAdapter.ChatType.USER_TO_USER_CHAT)
                    } else {
                        chatAdapter?.setChatType(ChatMessageAdapter.ChatType.GROUP_CHAT)
                        chatAdapter?.setAdmin(info.adminValue.get() as Boolean)
                    }
                    binding.chatContent.messagesRecycler.adapter = chatAdapter
                    // A previous count of 0 means nothing was shown yet, so this counts as the
                    // first load rather than an addition.
                    if (previousCount == 0) {
                        onFirstMessagesLoaded()
                    } else {
                        onNewMessagesAdded(addedCount)
                    }
                    pendingMessages = messages
                } else {
                    onNoNewMessages()
                }
            }
        }
    }

    private fun onActivityResultSbMail(
        resultCode: Int,
        data: Intent?,
    ) {
        // Any other result code leaves pendingAttachment untouched. The returned Intent is not
        // read, and the map starts empty.
        if (resultCode == Activity.RESULT_OK) {
            pendingAttachment = Pair(PendingAction.SBMail, HashMap())
        }
    }

    private var isLoadingMore = false

    /**
     * The dialog and button index are not used.
     */
    private fun onLeaveConfirmed(
        dialog: DialogInterface,
        which: Int,
    ) {
        requestIgnoreBatteryOptimizations()
    }

    private fun dismissDialog4(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
    }

    private fun onHeaderClicked(view: View) {
        reloadMessages()
    }

    private fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

    private fun observeEvents() {
        viewModel.chatState.observe(
            this,
        ) { e ->
            handleChatState(e)
        }
    }
}
