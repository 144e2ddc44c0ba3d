package com.renlenix.ui.activities

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import app.chat.message.ConversationMessage
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.PermissionUtils
import com.renlenix.base.ClientState
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification
import com.renlenix.spotbroslib.R.string as StringResources
import com.renlenix.spotbroslib.R.style as StyleResources
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2.Companion.ChatKind
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.yanzhenjie.album.AlbumFile
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 :
    BaseChatActivity(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {
    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var controlBoxMessageView: ControlBoxMessageView
    private lateinit var recordAudio: AudioRecorder

    private var textToSpeech: TextToSpeech? = null
    private var messages: List<ConversationMessage>? = null
    private var lastMessageTime: Long = 0
    private var chatId: String? = null
    private var chatAdapter: ChatMessageAdapter? = null
    private  var chatNameView: TextView? = null
    private var newMessageCount = 0
    private  var currentChat: ChatDataInfo? = null
    private var lastLatLng: LatLng? = null
    private var attachmentAdapter: UserShareLocationChatAdapter? = null
    private lateinit var chatType: ChatKind
    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>>
    private lateinit var permissionResult: Triple<Boolean, String, Boolean>
    private var pendingId: String? = null
    private lateinit var matchedPositions: List<Int>
    private var isSearching: Boolean = false
    private var currentIndex = 0
    private var selectedMessage: ConversationMessage? = null

    private var activeFragment: MeetingFragment? = null
    private var activeDialog: AlertDialog? = null
    private var baseState: ClientState? = null

    private fun handleLocationEvent(n: LocationUpdateNotification) {
        val chat = currentChat ?: return
        val item = n.data

        // Location updates for any other chat, group or list are ignored.
        if (item.context != chat.codeChatOrGroupOrDistributionListValue) return

        // Both coordinates at "0" mean the shared location was stopped
        val isCanceled = item.latitude == "0" && item.longitude == "0"

        // The cancel check must come first. A "0"/"0" update would otherwise reach the adapter
        // branch and be parsed as a real position.
        when {
            // On cancel, the last known position is sent again. It is null if no own update has
            // arrived yet.
            isCanceled -> viewModel.sendLocation(
                chat.codeChatOrGroupOrDistributionListValue,
                lastLatLng
            )

            attachmentAdapter != null -> {
                if (UserSession(null).userId == item.user.userId) {
                    lastLatLng = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                    viewModel.setCurrentLatLng(lastLatLng!!)
                }

                viewModel.updateSharedLocation(
                    item,
                    attachmentAdapter,
                    chat.codeChatOrGroupOrDistributionListValue
                )
            }

            else -> viewModel.sendLocation(
                chat.codeChatOrGroupOrDistributionListValue,
                lastLatLng
            )
        }
    }

    companion object {
        /**
         * MAX_ATTACHMENTS and MaxVideoSelection are separate constants, though both are 10.
         */
        const val MAX_ATTACHMENTS = 10

        const val MaxVideoSelection = 10
    }

    enum class ContextAction {
        ClearContext,
        Null,
    }

    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager,
    }

    /**
     * This fades the image in from transparent over 2000 ms.
     */
    private  fun fadeInView(binding: AttachmentAudioBinding) {
        val alph = ObjectAnimator.ofFloat(binding.image, "alpha", 0f, 1f)
        alph.duration = 2000
        val animSet = AnimatorSet()
        animSet.play(alph)
        animSet.addListener(ShowPlaceholderAnimatorListener(binding))
        animSet.start()
    }

    class ShowPlaceholderAnimatorListener(private val binding: AttachmentAudioBinding) :
        Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {}
        override fun onAnimationRepeat(p0: Animator) {}
        /**
         * Visibility is forced on cancel as well as on end, so an interrupted fade never leaves
         * the image hidden.
         */
        override fun onAnimationCancel(p0: Animator) {
            binding.image.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(p0: Animator) {
            binding.image.visibility = View.VISIBLE
        }

    }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived,
    }

    private fun showDeleteDialog(
        selectedMessage: List<ChatMessage>,
    ) {

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, StyleResources.AlertDialogCornerRodious2)
        // The plural title is used for more than one message. One message, or an empty list, gets
        // the singular title.
        if (selectedMessage.size > 1) {
            builder.setTitle(StringResources.delete_items)
        } else {
            builder.setTitle(StringResources.delete_item)
        }
        builder.setPositiveButton(StringResources.delete_for_me) { dialog: DialogInterface, which: Int ->
            onDeleteForMe(
                dialog,
                which,
            )
        }

        // The cancel label is upper-cased using the device's default locale.
        builder.setNeutralButton(getString(StringResources.btn_cancel).uppercase(Locale.getDefault())) { dialog: DialogInterface, which: Int ->

            dialog.dismiss()
        }
        // The dialog cannot be dismissed by back or an outside tap, so only its buttons close it.
        builder.setCancelable(false)
        builder.show()
    }

    private fun updateMessageBoxState() {
        currentChat?.let { chat ->
            when (chat.chatTypeValue) {
                // Mentions are enabled only for group and spot chats, and only there are mention
                // members loaded. All other kinds turn mentions off.
                ChatKind.GROUP_CHAT, ChatKind.SPOT_CHAT -> {
                    controlBoxMessageView.setMentionEnabled(true)
                    viewModel.loadMentionMembers(chat.codeChatOrGroupOrDistributionListValue)
                }

                else -> {
                    controlBoxMessageView.setMentionEnabled(false)
                }
            }
        }
    }

    private fun updateMessages(
        s: Int,
        conversation: List<ConversationMessage>,
    ) {
        // A positive count inserts the unread marker and resets the global unread badge to zero.
        // Zero or a negative count just prepares the list as it is.
        if (s > 0) {
            newMessageCount = s
            messages = viewModel.prepareMessageList(viewModel.insertUnreadMarker(conversation, newMessageCount))
            MainActivityV2.setUnreadMessage(0)
        } else {
            messages = viewModel.prepareMessageList(conversation)
        }

        // While a search is running for a pending id, only the existing adapter is rebound. The
        // adapter is not rebuilt and the list is not scrolled, so the search position is kept.
        if (isSearching && !pendingId.isNullOrEmpty()) {
            bindChatAdapter()
            return@updateMessages
        }

        messages?.let { conversationList ->
            currentChat?.let { chat ->
                chatAdapter =
                    ChatMessageAdapter(
                        conversationList,
                        this,
                        chat.codeChatOrGroupOrDistributionListValue,
                    )

                if (chat.chatTypeValue == ChatKind.USER_TO_USER_CHAT) {
                    chatAdapter?.setOwnUserName(chatNameView?.text.toString())
                    chatAdapter?.setChatType(ChatMessageAdapter.ChatType.USER_TO_USER_CHAT)
                } else {
                    chatAdapter?.setChatType(ChatMessageAdapter.ChatType.GROUP_CHAT)
                    chatAdapter?.setNotifyOnPaint(chat.infoFromCodeValue.second)
                }

                binding.boxMessageAndBtns.rvMessages.setAdapter(chatAdapter)

                if (s > 0) {
                    // The target index is itemCount - (s + 1). With 50 items and 3 unread, this is
                    // 46: one row above the last three, so the inserted unread marker and every
                    // unread message sit below the scroll point.
                    chatAdapter?.itemCount?.minus((s + 1))?.let { index ->
                        binding.boxMessageAndBtns.rvMessages.M1(index)
                    } ?: scrollToLastMessage()
                } else {
                    scrollToLastMessage()
                }
            }
        }
    }

    /**
     * All six indicators are hidden and their running animations cleared, so none keeps animating
     * while gone.
     */
    private fun hideIndicators() {
        binding.boxMessageAndBtns.ivIndicatorFirst.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.ivIndicatorSecond.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.ivIndicatorThird.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.ivIndicatorFourth.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.ivIndicatorFifth.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.ivIndicatorSixth.apply {
            visibility = View.GONE
            clearAnimation()
        }
    }



    private fun onDeleteForMe(
        dialog: DialogInterface,
        which: Int,
    ) {
        // The chat is reloaded before the dialog is dismissed.
        reloadChatItems()
        dialog.dismiss()
    }

    private fun setClickListeners() {
        binding.boxMessageAndBtns.btnForward.setOnClickListener { onForwardClicked(it) }
        binding.boxMessageAndBtns.btnReply.setOnClickListener { onReplyClicked(it) }
    }

    private fun openDrivePicker() {
        val intent = Intent(this, SelectItemsDriveActivity::class.java)
        // The drive picker's result comes back with request code 13, and any open dialog is closed
        // once it is launched.
        startActivityForResult(intent, 13)
        activeDialog?.dismiss()
    }



    private fun highlightSearchResult(query: CharSequence,combinedResults: List<ConversationMessage>) {
        val adapter = chatAdapter ?: return

        matchedPositions = viewModel.mapToMessageIds(combinedResults.toList()).toList()
        // Navigation starts at the last match. With no results, both this index and targetPosition
        // are -1, and the guard below skips all highlighting.
        currentIndex = matchedPositions.size - 1

        val targetPosition = combinedResults.size - 1

        if (targetPosition < adapter.itemCount && targetPosition >= 0 && targetPosition < combinedResults.size) {
            val targetMessageId = combinedResults[targetPosition].uniqueIdValue
            if (targetMessageId != null) {
                val actualPosition = adapter.findIndexByUniqueId(targetMessageId)
                val messageToHighlight = adapter.getMessageAt(actualPosition)

                // Clear the marker on the previously highlighted message
                selectedMessage?.let { prev ->
                    if (prev.uniqueIdValue != null) {
                        // The previous highlight is cleared by blanking its marker and rebinding
                        // its row. Messages whose marker field is null are never marked, so they
                        // need no clearing.
                        val prevActualPosition =
                            adapter.findIndexByUniqueId(prev.uniqueIdValue!!)
                        adapter.getMessageAt(prevActualPosition)?.let { prevItem ->
                            if (prevItem.reshoutBsl != null) {
                                prevItem.reshoutBsl = ""
                                adapter.B(prevActualPosition)
                            }
                        }
                    }
                }

                selectedMessage = messageToHighlight
                binding.boxMessageAndBtns.rvMessages.M1(actualPosition)

                messageToHighlight?.let { msg ->
                    if (msg.reshoutBsl != null) {
                        // This value flags the row as the current search hit for the adapter.
                        // setPendingText passes the query so the match can be shown in the text.
                        msg.reshoutBsl = "message_selected_search_for_change_backgroun"
                        adapter.setShowSenderNames(true)
                        adapter.B(actualPosition)
                        adapter.setPendingText(query.toString())
                    }
                }
            }
        }
    }

    private fun startCall() {
        // Nothing happens while offline except the toast. Permissions are not requested then.
        if (!getAppClient().getConnection().isConnected()) {
            showToast(StringResources.msg_disconnected_try_later)
            return
        }

        // A visible meeting screen makes this a no-op. A joined but hidden conference is resumed
        // instead of a second one being prepared.
        if (activeFragment?.isVisible == true) return
        if (activeFragment?.isConferenceJoined == true) {
            resumeJitsiMeeting()
            return
        }
        currentChat?.let { chat ->
            PermissionUtils.requestVideoCall(
                this,
                object :
                    PermissionUtils.VideoCallCallback {
                    override fun onGranted() {
                        // The permission result arrives later, so search is checked again here. A
                        // search opened in the meantime stops the call from being prepared.
                        if (getSearchActive(this@ChatActivityV2)) return
                        setConnected(true)
                        JitsiConferenceManager.Companion.instance.prepare(
                            chat.codeChatOrGroupOrDistributionListValue,
                            this@ChatActivityV2,
                            2,
                        )
                    }
                },
            )
        }
    }

    private fun handleSelectedMedia(medias: java.util.ArrayList<AlbumFile?>?) {
        if(medias==null){
            return
        }
        // A selection over MaxVideoSelection (10) is rejected as a whole. Eleven files send
        // nothing and only show the limit dialog.
        if (medias.size > MaxVideoSelection) {
            AlertDialog
                .Builder(this)
                .setMessage(
                    getString(StringResources.max_videos_selected_message, MaxVideoSelection),
                ).setPositiveButton(getString(android.R.string.ok), null)
                .show()
            return
        }

        val (totalImages, vid, imag) = viewModel.classifyAlbumUris(medias)

        // With no images, only the first entry of vid goes to the editor, and nothing is sent from
        // here.
        if (totalImages == 0) {
            openImageEditor(vid[0].toString())
        } else {
            // A null message field stops the send. An empty one is sent as "" with the attachment.
            if (binding.boxMessageAndBtns.etMessage.text == null) {
                return
            }
            currentChat?.let { chat ->
                pendingAttachment =
                    Pair(
                        PendingAction.PrepareAttachment,
                        hashMapOf(),
                    )
                viewModel.launchPrepareAttachment(
                    DataAttachmentSend(
                        chat.codeChatOrGroupOrDistributionListValue,
                        binding.boxMessageAndBtns.etMessage.text
                            .toString(),
                        vid,
                        false,
                        true,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                        AttachmentType.VideoAndImage,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        imag,
                    ),
                )
            }
        }
    }

    private fun showMeetLinkError() {
        AlertDialog
            .Builder(this, StyleResources.AlertDialogCornerRodious2)
            .setMessage(StringResources.error_meet_link_group)
            .setPositiveButton(StringResources.dlg_continue_button) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }


}
