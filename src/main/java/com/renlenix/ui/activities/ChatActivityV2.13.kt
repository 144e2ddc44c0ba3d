package com.renlenix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.attachments.AttachmentList
import app.chat.message.ConversationMessage
import com.renlenix.application.PermissionUtils
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.service.IxnoLinMeet.OngoingConferenceService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogOptionVideoconferencCallLinksGroupBinding
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    private var chatNameView: TextView? = null
    private var enterToSend: Boolean = false
    private var isListening = false
    private var isMessagesPending = false

    private lateinit var binding: ChatV2Binding

    private lateinit var viewModel: ChatV2ViewModel

    private var audioRecorder: AudioManager2? = null

    private lateinit var audioMediaPlayer: AudioPlayer

    private var appContainer: AppContainer? = null
    private var chatId: String? = null
    private var currentChat: ChatDataInfo? = null
    private var pendingId: String? = null
    private var chatName: String? = null
    private var editItem: ConversationMessage? = null
    private var activeFragment: MeetingFragment? = null
    private var isMicPermissionGranted = false
    private var hasStoragePermission: Boolean = false
    private var speechRecognizer: SpeechRecognizer? = null
    private var historyLoaded = false
    private var attachmentAdapter: UserShareLocationChatAdapter? = null
    private var isSearching = false
    private var chatAdapter: ChatMessageAdapter? = null
    private var hasCachedMessages = false
    private var draftText: String = ""
    private var messages: List<ConversationMessage>? = null

    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>>
    private val uiHandler = Handler(Looper.getMainLooper())

    enum class CloseReason {
        ClearContext,
        Null
    }

    /**
     * Null is the reset value written back after pending work is applied.
     */
    private enum class PendingAction { SBMail, PrepareAttachment, Null, ImageViewerPager }

    companion object {
        const val REQUEST_CODE_NONE = 0
        const val REQUEST_CODE_PICKER = 24

        const val TYPE_IMAGE = 25
        const val REQUEST_CODE_VIDEO_CALL = 26

        const val MEDIA_TYPE_IMAGE = 27

        const val ACTION_CLEAR_HISTORY = 28
        const val REQUEST_CODE_DETAILS = 3
        /**
         * Kept in the companion, so it is shared by every instance of this activity and outlives
         * any one of them.
         */
        private var pendingFileUris: List<String>? = ArrayList()
    }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
    }

    private fun showLocationSettingsDialog() {
        val context = this
        AlertDialog.Builder(
            this,
            R.style.AlertDialogCornerRodious2
        )
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { dialog: DialogInterface?, which: Int ->
                openLocationSettings(
                    context,
                    dialog,
                    which
                )
            }
            .setNeutralButton(R.string.btn_cancel) { obj: DialogInterface?, which: Int ->
                dismissLocationDialog(
                    obj,
                    which
                )
            }
            .setCancelable(false).show()
    }

    private fun openLocationSettings(activity: ChatActivityV2, dialog: DialogInterface?, which: Int) {
        activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        // The chat closes once the location settings screen is launched.
        activity.finish()
    }

    private fun openUserList() {
        val chat = this.currentChat
        if (chat != null) {
            val intent = Intent(this, UserListActivity::class.java)
            val info = chat.groupDataCacheValue
            // Throws if the group info exists but its name is null.
            val name = if (info != null) info.name!! else ""
            intent.putExtra("requestCode", 1)
            intent.putExtra("sourceSBCode", chat.sbcodeChatOrGroupOrDistributionListValue)
            intent.putExtra("sourceName", name)
            startActivity(intent)
        }
    }

    @SuppressLint("MissingPermission")
    private fun startSpeechRecognition() {
        if (isMicPermissionGranted) {
            // The recognizer is created on first use and reused after that.
            if (speechRecognizer == null) initSpeechRecognizer()
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            }
            speechRecognizer?.startListening(speechIntent)
            isListening = true
        }
        // The mic request runs on every call. onGranted only records the flag, so listening starts
        // on a later call.
        PermissionUtils.requestMic(this, object : PermissionUtils.MicCallback {
            override fun onGranted() { isMicPermissionGranted = true }
        })
    }

    private fun setupAudioViews(attachmentAudio: AttachmentAudioBinding?) {
        if (attachmentAudio != null) {
            val seekBar = attachmentAudio.seekBar
            val duration = audioMediaPlayer.mediaPlayer.duration
            // The seek bar range is the player duration in milliseconds.
            seekBar.maxProgress = duration.toFloat()
            attachmentAudio.play.visibility = View.GONE
            attachmentAudio.pause.setVisibility(View.VISIBLE)
            val playbackSpeedButton = attachmentAudio.playbackSpeedButton
            val speedText = ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
            playbackSpeedButton.text = speedText
            fadeOutView(attachmentAudio)
        }
    }

    private fun openOptionsDialog() {
        val dialogOptionEnterpriseSeatContactUserBinding = DialogOptionVideoconferencCallLinksGroupBinding.inflate(
            layoutInflater
        )
        val builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogCornerRodious2
        )
        builder.setView(dialogOptionEnterpriseSeatContactUserBinding.getRoot())
        val create = builder.create()
        val chat = this.currentChat
        // The cast throws if canCreateCallLink is not a Boolean. Dimming is visual only, because
        // the click listener below is still attached.
        if (chat != null && !(chat.infoFromSbcodeValue.canCreateCallLink as Boolean)) {
            dialogOptionEnterpriseSeatContactUserBinding.createCallLink.setAlpha(0.4f)
        }
        dialogOptionEnterpriseSeatContactUserBinding.joinMulticonference.setOnClickListener { view ->
            onRetryDialogClick(
                create,
                this,
                view
            )
        }
        dialogOptionEnterpriseSeatContactUserBinding.createCallLink.setOnClickListener { view ->
            dismissDialogAndRefresh(
                create,
                this,
                view
            )
        }
        create.show()
        // The call strip listener is attached again each time this dialog opens.
        binding.activeCallStrip.setOnClickListener { v -> onHeaderClicked(this, v) }
    }

    private fun dismissDialogAndRefresh(dialog: AlertDialog, activity: ChatActivityV2, view: View?) {
        dialog.dismiss()
        activity.openCallLinkCreation()
    }

    private fun handleActivityResult2(requestCode: Int, data: Intent?) {
        if (requestCode == 4) {
            returnToMain()
        }

        // Without a current chat, neither the group refresh nor the request-code handling runs.
        val chat = currentChat ?: return

        if (chat.chatTypeValue == ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT) {
            // Runs for every request code. The header is reloaded only when a cached group exists
            // and differs from the one now held.
            appContainer?.database?.getGroupCacheData(chatId).let { group ->
                if (group != null) {
                    val current = chat.groupDataCacheValue
                    if (current != null && current != group) {
                        chat.groupDataCache = group
                        loadChatHeader()
                    }
                }
            }
        }

        when (requestCode) {
            2, 3, 4, 5 -> returnToMain()

            // Result 6 carries the selected codes under "sbcodeList". Both pendingFileUris and the
            // selection callback receive them.
            6 -> {
                if (data != null) {
                    val selectedUsersSbcode = data.getStringArrayListExtra("sbcodeList")
                    pendingFileUris = selectedUsersSbcode
                    if (selectedUsersSbcode != null) {
                        onItemsSelected(selectedUsersSbcode.toList())
                    }
                }
            }
        }
    }

    private fun checkStoragePermission() {
        // Below API 33 write access to external storage is checked; from API 33 on, the audio
        // media permission is checked instead.
        val granted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        }
        hasStoragePermission = granted
        if (granted) {
            audioRecorder = AudioManager2.create(AppStorage.audioCacheDir, 250)
        }
        // The adapter is told the result whether or not access was granted, while the recorder is
        // only created when it was.
        ChatMessageAdapter.setStorageAccessGranted(hasStoragePermission)
    }

    private fun openMessageDetails(messageId: String?, messageSnapshotFile: String?, isOwn: Boolean) {
        val intent = Intent(this, MessageDetailsActivity::class.java).apply {
            putExtra("com.renlenix.spotbroslib.messageId", messageId)
            putExtra("com.renlenix.spotbroslib.messageSnapshotFile", messageSnapshotFile)
            putExtra("com.renlenix.spotbroslib.isOwn", isOwn)
        }
        startActivity(intent)
    }

    private fun cleanupConference() {
        // With no active fragment this does nothing, and because activeFragment is cleared below,
        // a second call is harmless.
        val fragment = activeFragment ?: return
        fragment.hangUp()
        fragment.removeSelf()
        activeFragment = null
        OngoingConferenceService.stop(this)
        JitsiMeetActivityDelegate.onHostDestroy(this)
        // The listener is removed last, after the call is hung up and the host torn down.
        JitsiConferenceManager.getInstance().removeConferenceListener(this)
    }

    private fun sendMessage(
        chatType: String,
        text: String,
        attachments: List<AttachmentRecord>,
        files: List<String>,
        info: SerializableModel
    ) {
        val finalText: String
        setSubtitle("")
        isMessagesPending = false
        // createdAt and messageId are fixed once, so the item shown locally and the one handed to
        // viewModel.sendMessage share the same id and timestamp.
        val createdAt = System.currentTimeMillis()
        val messageId = StringUtils2.generateUniqueId()
        // Only this copy is passed on, so every later step works on it and the caller's list is
        // never handed out.
        val attachmentsCopy = ArrayList<AttachmentRecord>()
        attachmentsCopy.addAll(attachments)
        var splitText = splitLongText(TextNormalizer.normalize(text, false), attachmentsCopy)
        // A null split result is treated as empty, and an empty body takes its subject from the
        // attachments instead.
        if (splitText == null) splitText = ""
        finalText = if (splitText.isEmpty()) {
            AttachmentList.subjectWithAttachments(attachmentsCopy)
        } else {
            splitText
        }
        viewModel.cancelSnapshotTask()
        chatAdapter?.let {
            val itemLatest = viewModel.createChatItem(chatType, finalText, createdAt, messageId!!, attachmentsCopy, files, info)
            val previous = it.getMessageAt(it.itemCount - 1)
            val conversationMessageJ = viewModel.selectLatestMessage(previous, itemLatest)
            // The message picked by selectLatestMessage is inserted silently before the new item,
            // so the new item lands after it.
            if (conversationMessageJ.first) {
                val conversationMessageJ2 = conversationMessageJ.second
                if (conversationMessageJ2 != null) {
                    it.addMessageIfAbsentSilently(conversationMessageJ2)
                }
            }
            it.addMessageIfAbsent(itemLatest)
        }
        // Scrolling happens before the view model call, so the local item is visible without
        // waiting on the send.
        scrollToLastMessage()
        viewModel.sendMessage(
            chatType,
            finalText,
            createdAt,
            messageId!!,
            attachmentsCopy,
            files,
            info
        )
    }

    /**
     * pendingAttachment is lateinit, so calling this before it is assigned throws. Key 0 holds
     * message ids to load; key 1, read only when the map has exactly two entries, holds
     * attachments to mark on editItem.
     */
    private fun applyLoadedMessages() {
        val storesInput = pendingAttachment.second
        if (!storesInput.isEmpty()) {
            val userList = storesInput[0]
            var selectedStores: List<String>? = emptyList()
            if (userList != null && !userList.isEmpty()) {
                viewModel.loadMessagesByIds(userList)
            }
            if (storesInput.size == 2) {
                val adapter = chatAdapter
                if (adapter != null) {
                    selectedStores = storesInput[1]
                    if (selectedStores != null && !selectedStores.isEmpty()) {
                        val item = editItem
                        if (item != null) {
                            viewModel.markAttachmentsSelected(adapter, item, selectedStores)
                        }
                    }
                }
            }
            // A clear-history request goes out when both lists are present and empty.
            // selectedStores starts empty, so without a second entry an empty key-0 list alone
            // triggers it; a missing key-0 entry never does.
            if (userList != null && selectedStores != null && userList.isEmpty() && selectedStores.isEmpty()) {
                sendClearHistoryRequest()
            }
        } else {
            sendClearHistoryRequest()
        }
        // Both fields are reset so a later call cannot reapply the same ids or selection to an old
        // edit item.
        editItem = null
        pendingAttachment = Pair(PendingAction.Null, HashMap<Int, List<String>>())
    }

    private fun showTopNotice() {
        // Every pending callback and message on uiHandler is dropped, so nothing queued earlier
        // runs after the notice appears.
        uiHandler.removeCallbacksAndMessages(null)
        val layout = binding.boxMessageAndBtns.boxTopNotice
        if (layout.visibility != View.VISIBLE) {
            val adapter = attachmentAdapter
            // Only shown while there are no shared-location items
            if (adapter == null || adapter.itemCount == 0) {
                layout.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.appear_from_top_slow)
                )
                layout.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchGroupPicture() {
        currentChat?.let { chat ->
            chat.groupDataCacheValue?.let { info ->
                if (info.picMd5.isNullOrEmpty()) {
                    appContainer?.database?.let { db ->
                        info.picMd5 = db.getGroupPicMd5(chat.sbcodeChatOrGroupOrDistributionListValue)
                    }
                }
            }
        }
    }

    private fun openProfile() {
        val chat = currentChat ?: return
        val sbcode = chat.sbcodeChatOrGroupOrDistributionListValue
        val intent = Intent(this, ProfileActivity::class.java).apply {
            putExtra("intent.profile.extra.SBCODE", sbcode)
        }
        startActivityForResult(intent, 18)
    }

    private fun applyEnterToSendSetting() {
        appContainer?.preferences?.let { enterToSend = it.isEnterToSendEnabled }
        if (enterToSend) {
            // IME_ACTION_SEND, plain text with sentence capitalisation
            binding.boxMessageAndBtns.editMessage.imeOptions = 4
            // 16385 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_FLAG_CAP_SENTENCES (16384).
            binding.boxMessageAndBtns.editMessage.setRawInputType(16385)
        } else {
            // IME_ACTION_DONE | IME_FLAG_NO_ENTER_ACTION
            binding.boxMessageAndBtns.editMessage.imeOptions = 1073741830
        }
    }

    private fun openUserListWithRequest(requestCode: Int) {
        val chat = this.currentChat
        if (chat != null) {
            val name = this.chatName
            // Nothing is started while chatName is unset.
            if (name != null) {
                val intent = Intent(this, UserListActivity::class.java)
                intent.putExtra("sourceSBCode", chat.sbcodeChatOrGroupOrDistributionListValue)
                intent.putExtra("sourceName", name)
                // Only codes 1 to 3 are forwarded. Any other value starts the list without a
                // requestCode extra.
                when (requestCode) {
                    1 -> intent.putExtra("requestCode", 1)
                    2 -> intent.putExtra("requestCode", 2)
                    3 -> intent.putExtra("requestCode", 3)
                }
                startActivity(intent)
            }
        }
    }

    private fun openCollectionDrive() {
        val chat = this.currentChat
        if (chat != null) {
            val name = this.chatName
            if (name != null) {
                val intent = Intent(this, CollectionDriveActivity::class.java).apply {
                    putExtra("NAME_COLLECTION", name)
                    putExtra("MODE_SBCODE_GROUP", true)
                    putExtra("SBCODE_GROUP", chat.sbcodeChatOrGroupOrDistributionListValue)
                }
                startActivity(intent)
            }
        }
    }

    private fun openCallsLink(sbcodeChatOrGroupOrDistributionListValue: String?) {
        val intent = Intent(this, CallsLinkActivity::class.java).apply {
            putExtra("sbcode", sbcodeChatOrGroupOrDistributionListValue)
            putExtra("nameChat", chatNameView?.text.toString())
        }
        startActivity(intent)
    }

    private fun loadGroupMessages() {
        if (hasCachedMessages && !historyLoaded) {
            val savedInt = MainActivityV2.savedInt
            val user: MutableList<ConversationMessage> = ArrayList()
            // Throws if sessionMap has no entry for chatId. The entries are copied into a fresh
            // list, so later changes do not touch the shared map.
            user.addAll(MainActivityV2.sessionMap[chatId]!!)
            if (user.isEmpty()) {
                updateChatState()
                return
            }
            updateMessages(savedInt, user)
        } else {
            sendClearHistoryRequest()
        }
    }

    private fun bindChatAdapter() {
        // Reset before the null check, so searching ends even when no adapter is built.
        isSearching = false

        if (messages == null || currentChat == null) return

        chatAdapter = ChatMessageAdapter(messages!!, this, currentChat!!.sbcodeChatOrGroupOrDistributionListValue)

        when (currentChat!!.chatTypeValue) {
            ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT -> {
                // When chatNameView is null this stores the string "null", since toString on a
                // null receiver yields that text.
                chatAdapter!!.ownUserName = chatNameView?.text.toString()
                chatAdapter!!.chatType = ChatMessageAdapter.ChatType.USER_TO_USER_CHAT
            }
            else -> {
                chatAdapter!!.chatType = ChatMessageAdapter.ChatType.GROUP_CHAT
                chatAdapter!!.setNotifyOnPaint(currentChat!!.infoFromSbcodeValue.notifyOnPaint as Boolean)
            }
        }

        binding.boxMessageAndBtns.recyclerMessages.adapter = chatAdapter

        chatAdapter!!.showSenderNames = true
        chatAdapter!!.pendingText = draftText

        // Throws if pendingId is null. An index of -1 means the id was not found, and the upper
        // bound check keeps the scroll inside the adapter.
        val adapterPos = chatAdapter!!.findIndexByUniqueId(pendingId!!)
        if (adapterPos != -1 && adapterPos < chatAdapter!!.itemCount) {
            scrollToPosition(adapterPos)
        }
    }

}
