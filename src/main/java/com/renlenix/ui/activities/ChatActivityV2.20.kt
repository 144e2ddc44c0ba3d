package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import app.chat.message.ConversationMessage
import com.google.android.gms.maps.model.LatLng
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.yanzhenjie.album.AlbumFile
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import androidx.lifecycle.lifecycleScope

/**
 * Hilt injects this activity, so the application must be set up for Hilt or creating the activity
 * fails.
 */
@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(),
    JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {
    private var audioRecorder: AudioManager2? = null
    private var appComponent: AppContainer? = null
    private lateinit var textToSpeech: TextToSpeech
    private var chatId: String? = null
    private var isDialogShown: Boolean = false
    private var selectedMessage: ConversationMessage? = null
    private var messages: List<ConversationMessage>? = null
    /**
     * The pair starts as None with an empty map, so it is never null. Code can read it without
     * null checks.
     */
    private var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>> = Pair(PendingAction.None, HashMap())
    private var chatAdapter: ChatMessageAdapter? = null
    private var currentChat: ChatDataInfo? = null
    private var lastScrollPosition: Int = 0
    private var lastMessageTime: Long = 0
    private var chatNameView: TextView?=null
    private var scrollFraction: Float = 0.0f
    private var cancelCallback: ConversationMessage? = null
    private var editItem: ConversationMessage? = null
    private var highlightedMessage: ConversationMessage? = null
    private var draftText2: String? = null
    private var pendingHolder: Any? = null
    /**
     * Reading this property before it is assigned throws UninitializedPropertyAccessException. The
     * same applies to every lateinit field here.
     */
    private lateinit var viewModel: ChatV2ViewModel
    private var selectedPosition = 0

    private var notificationManager: NotificationManager? = null
    private var emojiPopup: com.vanniktech.emoji.s_2? = null
    private var isAttachmentPanelOpen = false
    private var hasPendingScrollToEnd = false
    private var speechRecognizer: SpeechRecognizer? = null
    private var locationClient: com.google.android.gms.location.e_2? = null
    private var lastLatLng: LatLng? = null
    private var chatsLoaded = false
    private var hasCachedMessages = false
    private var isLoadingMore = false
    private lateinit var recordAudio: AudioRecorder
    private val callStateReceiver = AudioNoisyReceiver()
    /**
     * Each key maps to a position and a message. Putting an existing key again replaces its entry.
     */
    private val messageIndex = HashMap<String, Pair<Int, ConversationMessage>>()


        companion object {

        // This flag lives in the companion object, so it is one value per process. All instances
        // of the activity share it.
        private var isActivityVisible = false

        const val EXTRA_SB_CODE = "sbcode"
        const val EXTRA_NAME_CHAT = "nameChat"
        const val EXTRA_FORWARD_MESSAGE = "forwardMessage"

        private const val DEFAULT_MODE = 1

        private const val FORWARD_ENABLED = false

        private const val KeyTimeLastWhiteList = "time_last_white_list"

        private const val TagMeetFragment = "meetFragment"

        const val ExtraUrlVideoClick = "urlVideoClick"
        const val COME_FROM_SEARCH_MESSAGE_KEY ="come_from_search_message"
        const val COME_TEXT_FROM_SEARCH_MESSAGE_KEY ="come_text_from_search_message"

        // The delay is in milliseconds, so 2000 means 2 seconds.
        private const val ReconnectDelayMs = 2000

        const val REQUEST_CODE_NONE = 0
        const val REQUEST_CODE_MEDIA = 9
        const val REQUEST_CODE_SELECT = 23
        // Companion fields outlive any single activity instance, so these lists keep their
        // contents after the activity is destroyed.
        private var pendingFileUris: List<String>? = java.util.ArrayList()
        private var groupPhones: List<String>? = java.util.ArrayList()

        // This is a mutable companion var, so every instance reads and changes the same index.
        private var SEARCH_NEXT_INDEX = 99

        @Suppress("UNUSED_PARAMETER")
        private fun onAttachmentClicked(
            activity: ChatActivityV2,
            disabledSheet: View
        ) {
            activity.requestStoragePermission()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onCameraClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.copySelectedMessage()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onLocationClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.setupRecycler()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onGalleryClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.copySelectedMessage()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onDocumentClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.pickDocumentFromDevice()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onCloseSearchClicked(activity: ChatActivityV2, view: View) {
            activity.resetSearchAndDismiss()
        }

        private fun onConfirmBlockClicked(
            activity: ChatActivityV2,
            chat: ChatDataInfo,
            peerId: String?,
            dialog: AlertDialog,
            btnBlock: View
        ) {
            // The action goes through runIfLocationEnabled instead of running directly, so that
            // check decides whether the block confirmation takes effect.
            activity.runIfLocationEnabled(ConfirmDeleteAction(activity, chat, peerId, dialog))
        }

        private fun onConfirmRemoveClicked(
            activity: ChatActivityV2,
            chat: ChatDataInfo,
            peerId: String,
            dialog: AlertDialog,
            btnRemove: View
        ) {
            // The removal is gated the same way as blocking. It goes through runIfLocationEnabled
            // before the chat is updated and the dialog dismissed.
            activity.runIfLocationEnabled(UpdateAndDismissAction(activity, chat, peerId, dialog))
        }

        private fun onAlbumFilesSelected(
            activity: ChatActivityV2,
            arrayList: ArrayList<AlbumFile>
        ) {
            activity.handleSelectedMedia(arrayList)
        }

        private fun onItemMenuClicked(
            activity: ChatActivityV2,
            item: ConversationMessage,
            holder: Any,
            view: android.view.View
        ) {
            // The menu and delete handlers both open the message detail for the item and its
            // holder.
            activity.viewModel.showMessageDetail(item, holder)
        }

        private fun onItemDeleteClicked(
            activity: ChatActivityV2,
            message: ConversationMessage,
            holder: Any,
            view: android.view.View
        ) {
            activity.viewModel.showMessageDetail(message, holder)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onSendWithFlagClicked(ctx: ChatActivityV2, view: View) {
            // This handler and onDeleteClicked both call showDeleteDialog with true.
            ctx.showDeleteDialog(true)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onDeleteClicked(ctx: ChatActivityV2, view: View) {
            ctx.showDeleteDialog(true)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onShareItemsClicked(ctx: ChatActivityV2, items: List<CloudAttachmentActionEvent>, view: View) {
            ctx.showItemsDialog(items)
        }


        @Suppress("UNUSED_PARAMETER")
        private fun onForwardItemsClicked(ctx: ChatActivityV2, items: List<CloudAttachmentActionEvent>, view: View) {
            ctx.showItemsDialog(items)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onCopyItemsClicked(ctx: ChatActivityV2, items: List<CloudAttachmentActionEvent>, view: View) {
            ctx.showItemsDialog(items)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onEmojiClicked(activity: ChatActivityV2, view: View) {
            // When the popup has not been created, the click does nothing.
            activity.emojiPopup?.let {
                it.r()
            }
        }

        private fun onRecordClicked2(activity: ChatActivityV2, view: View) {
            activity.requestLocationForSharing()
        }

        // The button goes back to the gray smile drawable.
        private fun resetEmojiIcon(AttachmentBar: ImageButton) {
            AttachmentBar.setImageResource(R.drawable.sb_ic_action_smile_gray)
        }

        private fun logNoOp(ctx: String) {}

        private fun onCallHistoryClicked(activity: ChatActivityV2, view: View) {
            activity.runDa()
        }

        private fun onForwardClicked(activity: ChatActivityV2, view: View) {
            activity.retryFailedMessages()
        }

        private fun onDialogConfirmed(activity: ChatActivityV2, dialog: DialogInterface, which: Int) {
            // The dialog's confirm button does not act itself. It hands the dialog to an action
            // gated by runIfLocationEnabled.
            activity.runIfLocationEnabled(ConfirmDeleteMessagesAction(activity, dialog))
        }

        // The callback is invoked directly, so any exception it throws reaches the caller. The
        // next two helpers behave the same way.
        private fun invokeCallbackChecked(callback: Function1<Any?, Unit>, result: Any?) {
            callback.invoke(result)
        }

        private fun invokeSafeCallback(callback: Function1<Any?, Unit>, result: Any?) {
            callback.invoke(result)
        }

        private fun invokeUnsafeCallback(callback: Function1<Any?, Unit>, result: Any?) {
            callback.invoke(result)
        }

        private fun onReplyClicked(activity: ChatActivityV2, view: View) {
            activity.showDeleteFailedDialog()
        }

        private fun onVoiceCallClicked(activity: ChatActivityV2, view: View) {
            activity.startVoiceCall()
        }
        private fun onMenuClicked2(activity: ChatActivityV2, view: View) {
            activity.clearSearchHighlights()
        }

        private fun onSearchClicked(activity: ChatActivityV2, view: View) {
            activity.scrollToLastMessage()
        }

        // A null exception is ignored. Otherwise the stack trace is printed and execution
        // continues.
        private fun logException(e: Exception?) {
            e?.printStackTrace()
        }

        private fun logExceptionSafe(e: Exception?) {
            e?.printStackTrace()
        }

        private fun logExceptionQuiet(e: Exception?) {
            e?.printStackTrace()
        }

        private var SEARCH_PREV_INDEX: Int = 98
        private var cachedPhoneNumbers:
                HashMap<String,String> =  HashMap()
        // The handler is bound to the main looper when the class is loaded, so anything posted to
        // it runs on the UI thread.
        private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

        // The dialog is dismissed whichever button was pressed. The which value is never read.
        private fun dismissDialogSilently(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        private fun dismissDialog2(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        private fun dismissDialogQuiet(d: DialogInterface, which: Int) {
            d.dismiss()
        }

        private fun dismissDialogNoOp(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }

        private fun dismissAlert(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }


    }

    private enum class CallType { Call, VideoCall }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
    }

    enum class ContextAction {
        ClearContext,
        Null

    }

    private lateinit var binding: ChatV2Binding

    private val lock = Any()
    private lateinit var adapterListener: UserShareLocationChatAdapter.Listener
    private var lastLocationRequestMs = 0
    private var searchQuery:String=""

    /**
     * Android uses the listener's return value, taken from onHoldToTalkTouch, to decide whether
     * the touch is consumed. The lint check is suppressed because this listener never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Touch events on the input area are handled by onHoldToTalkTouch.
        binding.boxMessageAndBtns.touchTarget.setOnTouchListener { view, event ->

            onHoldToTalkTouch(this, view, event)

        }
    }

    private fun setProgressVisible(show: Boolean) {
        // The visibility change is posted to the strip's message queue, so it runs on the UI
        // thread even when the caller is on another thread.
        binding.activeCallStrip.post { binding.activeCallStrip.visibility = if (show) View.VISIBLE else View.GONE }
    }

    private fun openCamera() {
        // Request codes 31, 19, 24, 9 and 23 must stay distinct so that each result reaches the
        // right handler.
        startActivityForResult(Intent(this, CameraActivity::class.java), 31)
    }

    private fun openContactPicker() {
        startActivityForResult(
            Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
            19 // REQUEST_CONTACT
        )
    }

    private fun openScanner() {
        startActivityForResult(Intent(this, ScannerActivity::class.java), 24)
    }

    private fun keepScreenOn() {
        // The flag keeps the screen on only while this window is visible, and it stays set until
        // it is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun onDesktopEvent(event: BaseEvent) {
    }

    private fun runDa() {
        scheduleReconnect()
    }

     private fun onItemsSelected(r: List<String>) {
        // The selected ids are handed over as a list. An empty list still goes through the gate.
        runIfLocationEnabled(InviteUsersAction(r, this))
    }

    private fun launchDelayedTask(timeMillis:Long,callback: () -> Unit) {
        // The coroutine belongs to the activity's lifecycleScope. If the activity is destroyed
        // before timeMillis passes, the job is cancelled and the callback never runs.
        lifecycleScope.launch(block = ExecuteDelayedMainThreadCoroutine(timeMillis,callback))
    }

    private fun hasActiveSession(): Boolean {
            // Any null in the chain counts as no session, so a missing container or database
            // answers false instead of throwing.
            return appComponent?.chatDatabase?.isAccountAvailable(chatId) ?: false
    }
      private fun markHistoryLoaded(){
          hasPendingScrollToEnd = true
      }



}
