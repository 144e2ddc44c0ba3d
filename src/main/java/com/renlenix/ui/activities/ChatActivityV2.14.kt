package com.renlenix.ui.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.speech.SpeechRecognizer
import android.view.Menu
import android.view.View
import android.widget.TextView
import app.chat.message.ConversationMessage
import com.google.android.gms.maps.model.LatLng
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogOptionAdministrationBinding
import com.renlenix.spotbroslib.databinding.ForwardMessageActionBarBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.ChatFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.Logger
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

/**
 * Chat screen that also receives Jitsi conference events, message-list callbacks, proximity-sensor
 * changes and audio-player events.
 */
@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {

    companion object {
        const val GOING_FOR_SHARE = "goingForShare"
        const val MESSAGE_SELECTED_KEY = "message_selected_search_for_change_backgroun"

        /**
         * Consecutive action codes; ACTION_CLEAR_HISTORY is the one passed to selectChatPosition
         * by sendPrepareAttachmentRequest.
         */
        const val ACTION_CLEAR_HISTORY = 28
        const val ACTION_SAVE_BACKGROUND = 29
        const val ACTION_FORWARD = 30
        const val ACTION_SHARE = 31

        /**
         * Companion helpers get the activity passed in because they hold no instance. The dialog
         * is dismissed before the call is restarted.
         */
        private fun onRetryDialogClick(dialog: AlertDialog, activity: ChatActivityV2, button: View) {
            dialog.dismiss()
            activity.startCall()
        }

        /**
         * Request codes 2 and 3 tell the two dialog options apart in openUserListWithRequest.
         */
        private fun onAttachmentOptionOne(activity: ChatActivityV2, dialog: AlertDialog, button: View) {
            activity.openUserListWithRequest(2)
            dialog.dismiss()
        }

        private fun onAttachmentOptionTwo(activity: ChatActivityV2, dialog: AlertDialog, button: View) {
            activity.openUserListWithRequest(3)
            dialog.dismiss()
        }
    }

    enum class ContextAction {
        ClearContext, Null
    }

    private enum class PendingAction {
        SBMail, PrepareAttachment, Null, ImageViewerPager
    }

    enum class MessageDirection {
        MessageOwn, MessageReceived
    }

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private var appComponent: AppContainer? = null

    private var isListening = false
    private var isInForeground = false
    private var isActionModeActive = false
    private var isDialogShown = false
    private var isTtsEnabled = false
    private var chatsLoaded = false
    private val lock = Any()

    private var currentChat: ChatDataInfo? = null
    private var chatName: String? = null

    private var messages: List<ConversationMessage>? = null
    private var audioInfo: AudioInfo? = null
    private var forwardItem: ConversationMessage? = null
    private var pendingHolder: Any? = null
    private var backgroundBitmap: Bitmap? = null
    private var cancelCallback: ConversationMessage? = null
    private var lastLatLng: LatLng? = null

    /**
     * Key 0 holds message ids to load and key 1 holds ids to mark selected. Reading it before the
     * first assignment throws; processPendingResults leaves it as (Null, empty map).
     */
    private lateinit var pendingAttachment: Pair<PendingAction?, HashMap<Int, List<String>>>
    /**
     * Must be assigned before clearSelectedMessages runs, since that reads it unguarded.
     */
    private lateinit var matchedPositions: List<Int>

    private var activeFragment: ChatFragment? = null
    private var chatAdapter: ChatMessageAdapter? = null

    private var headerStatusView: TextView? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private val headsetReceiver = HeadsetPlugReceiver()

    private var itemBinding: ForwardMessageActionBarBinding? = null
    private var optionsMenu: Menu? = null

    private var isGroupChat = false
    private var hasPendingMessages = false
    private var isLoadingMore = false
    private var autoScroll = true
    private var lastScrollPosition = 0
    private var newMessageCount = 0
    private var selectedPosition = 0
    private var highlightedIndex = 0
    private var selectedMessage: ConversationMessage? = null

    // Loads the picture md5 from the database when the cached user data has none.
    private fun updateProfilePicMd5() {
        val chat = currentChat ?: return
        val cache = chat.getUserDataCacheValue() ?: return
        // The database is queried only when the cached md5 is null or empty. Without a database
        // the cache stays unchanged.
        if (cache.picMd5.isNullOrEmpty()) {
            val db = appComponent?.chatDatabase() ?: return
            cache.setPicMd5(db.fetchPicMd5(chat.getSbcodeChatOrGroupOrDistributionListValue()))
        }
    }

    private fun stopSpeechRecognition() {
        isListening = false
        speechRecognizer?.stopListening()
        hideIndicators()
    }

    private fun openIotDeviceProfile(profile: UserProfile?) {
        val intent = Intent(this, ProfileIoTDeviceActivity::class.java)
        intent.putExtra("intent_iot_device", profile)
        startActivity(intent)
    }

    private fun sendClearHistoryRequest() {
        val chat = currentChat ?: return
        viewModel.clearChatHistory(chat.getSbcodeChatOrGroupOrDistributionListValue(), -666L, 0)
    }

    private fun sendPrepareAttachmentRequest() {
        val chat = currentChat ?: return
        viewModel.selectChatPosition(chat.getSbcodeChatOrGroupOrDistributionListValue(), ACTION_CLEAR_HISTORY)
    }

    private fun openLocationRealTime(location: UserShareLocation) {
        // Runs before the chat check, so the icon cache is cleared even when no chat is loaded.
        MapIconBuilder.clearCache()
        val chat = currentChat ?: return

        val intent = Intent(this, LocationRealTimeActivity::class.java)
        intent.putExtra("intent_get_sbcode_group_or_contact", chat.getSbcodeChatOrGroupOrDistributionListValue())
        intent.putExtra("intent_get_name_group_or_contact", chatName)
        // Evaluated for every chat type, so the cast must succeed even for one-to-one chats, where
        // the flag is then ignored.
        val isAdmin = chat.getInfoFromSbcodeValue().adminFlag as Boolean
        intent.putExtra(
            "intent_admin_group_or_contact",
                (if (chat.getChatTypeValue() === ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) true else isAdmin)
        )

        val sharedUser = location.user
        if (sharedUser != null) {
            intent.putExtra("intent_get_sbcode_track", sharedUser.sbcode)
        }

        // With no known own position, 0.0/0.0 is sent.
        val myPosition = lastLatLng
        val lat = myPosition?.latitude ?: 0.0
        val lng = myPosition?.longitude ?: 0.0
        intent.putExtra("intent_get_latitude", lat)
        intent.putExtra("intent_get_longitude", lng)
        intent.putExtra("intent_get_latitude_move", location.latitudeAlias)
        intent.putExtra("intent_get_longitude_move", location.longitudeAlias)
        startActivity(intent)
    }

    private fun showAttachmentDialog() {
        val dialogBinding = DialogOptionAdministrationBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setView(dialogBinding.getRoot())
            .create()

        val activity = this
        dialogBinding.administrateBans.setOnClickListener { button ->
            onAttachmentOptionOne(activity, dialog, button)
        }
        dialogBinding.administrateAdmins.setOnClickListener { button ->
            onAttachmentOptionTwo(activity, dialog, button)
        }
        dialog.show()
    }

    /**
     * Compares the list with date separators to what the adapter holds. Example: adapter has 10
     * items and the new list has 13, so delta is 3, three messages are marked unread and
     * selectedPosition moves from 5 to 8, keeping it on the same message.
     */
    private fun updateMessageList(messages: List<ConversationMessage>, chatData: ChatDataInfo) {
        var currentSize = chatAdapter?.getItemCount() ?: 0
        val newMessages = viewModel.insertDateSeparators(messages)

        if (currentSize == 0) {
            setupChatAdapter(newMessages, chatData)
            // Re-read after building the adapter so delta measures against what it now shows.
            currentSize = chatAdapter?.getItemCount() ?: 0
        }

        val delta = newMessages.size - currentSize
        if (delta > 0) {
            newMessageCount = delta
            this.messages = viewModel.insertDateSeparators(
                viewModel.insertUnreadBubble(messages, newMessageCount)
            )

            MainActivityV2.setBadgeCount(0)

            val updated = this.messages
            if (updated != null) {
                chatAdapter?.replaceMessages(updated)
                selectedPosition += delta
                refreshScrollBadge()
            }

            updateChatMode()
            openDocumentPicker()

        } else if (delta != -1) {
            if (viewModel.hasNewMessages(newMessages, chatAdapter?.messages)) {
                this.messages = newMessages
                chatAdapter?.replaceMessages(newMessages)
                updateChatMode()
                openDocumentPicker()
            }
        }

        // Runs on every path, even when the list was left unchanged.
        refreshScrollBadge()
    }

    // Applies the pending attachment results and resets them.
    private fun processPendingResults() {
        // The history request is sent when the map is empty, or when key 0 maps to an empty list
        // and there are no selected ids. A missing key 0 never triggers it.
        val resultMap = pendingAttachment.second

        if (resultMap.isNotEmpty()) {
            val messageIds = resultMap[0]
            // Stays empty when key 1 is absent, so an empty key 0 list alone is enough to trigger
            // the request.
            var selectedIds: List<String>? = emptyList()
            if (messageIds != null && messageIds.isNotEmpty()) {
                viewModel.loadMessagesByIds(messageIds)
            }

            if (resultMap.size == 2) {
                val adapter = chatAdapter
                if (adapter != null) {
                    selectedIds = resultMap[1]
                    val ids = selectedIds
                    if (ids != null && ids.isNotEmpty() && cancelCallback != null) {
                        viewModel.markAttachmentsSelected(adapter, cancelCallback!!, ids)
                    }
                }
            }
            if (messageIds != null && selectedIds != null && messageIds.isEmpty() && selectedIds.isEmpty()) {
                sendClearHistoryRequest()
            }
        } else {
            sendClearHistoryRequest()
        }

        if (cancelCallback != null) {
            val adapter = chatAdapter
            if (adapter != null) {
                // A null message id is passed as an empty string.
                adapter.resetUnreadCount(cancelCallback!!.messageId ?: "")
            }
        }

        // Reset so a later call does not apply the same results again.
        cancelCallback = null
        pendingAttachment = Pair(PendingAction.Null, HashMap())
    }

    private fun updateActionBar() {
        val actionBar = supportActionBar ?: return

        var customView: View? = null

        // Group mode wins over search mode. If forwardItem or pendingHolder is unset, no view is
        // built and the error message shows instead.
        if (isGroupChat) {
            val item = forwardItem
            val holder = pendingHolder
            if (item != null && holder != null) {
                customView = createActionPopupView(item, holder)
            }
        } else if (hasPendingMessages) {
            invalidateOptionsMenu()
            customView = createSearchActionBarView()
            bindNavigationButtons()
        } else {
            customView = createDefaultActionBarView()
        }

        if (customView != null) {
            actionBar.setCustomView(customView)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.show()
        } else {
            showErrorMessage(
                getString(R.string.app_load_error_webpage_text2), true
            )
        }
    }

    private fun clearSelectedMessages() {
        val adapter = chatAdapter ?: return
        if (matchedPositions.isEmpty()) return

        for (i in matchedPositions.indices) {
            val selected = adapter.getMessageAt(matchedPositions[i])
            if (selected != null) {
                // Only positions that still resolve to a message are cleared and redrawn.
                selected.reshoutBsl = ""
                adapter.notifyItemChanged(matchedPositions[i])
            }
        }

        adapter.setPendingText("")
        matchedPositions = ArrayList()
    }

    private fun fadeOutView(attachmentBinding: AttachmentAudioBinding) {
        val fadeOut = ObjectAnimator.ofFloat(
            attachmentBinding.image,
            "alpha",
            1.0f, 0.0f
        )
        fadeOut.setDuration(300)

        val animatorSet = AnimatorSet()
        animatorSet.play(fadeOut)
        animatorSet.addListener(ShowContentAnimatorListener(attachmentBinding))
        animatorSet.start()
    }

    /**
     * Unlike updateMessageList, a non-empty adapter is measured without items of type 99.
     */
    private fun appendMessageList(messages: List<ConversationMessage>, chatData: ChatDataInfo) {
        var currentSize = chatAdapter?.getItemCount() ?: 0
        val newMessages = viewModel.insertDateSeparators(messages)

        if (currentSize == 0) {
            setupChatAdapter(newMessages, chatData)
            currentSize = chatAdapter?.getItemCount() ?: 0
        } else {
            val adapter = chatAdapter
            if (adapter != null) {
                currentSize = adapter.messages.count { msg ->
                    msg.getMessageTypeValue() != 99
                }
            }
        }

        val delta = newMessages.size - currentSize
        if (delta > 0) {
            newMessageCount = delta
            this.messages = viewModel.insertDateSeparators(
                viewModel.insertUnreadBubble(messages, newMessageCount)
            )

            MainActivityV2.setBadgeCount(0)

            val updated = this.messages
            if (updated != null) {
                chatAdapter?.replaceMessages(updated)
                selectedPosition += delta
                refreshScrollBadge()

                // Example: 20 items with delta 3 gives position 16. Posting waits until the
                // replaced list has been laid out.
                val scrollTo = updated.size - (delta + 1)
                val activity = this
                binding.boxMessageAndBtns.rvChatMessages.post {
                    scrollToPosition(activity, scrollTo)
                }
            }

            updateChatMode()
            openDocumentPicker()
        } else {
            scrollToLastMessage()
        }
    }

    private fun toggleSearchMenu() {
        Logger.d("searchChatMenu")
        // Flipped before updateActionBar, which picks the search bar from this flag.
        hasPendingMessages = !hasPendingMessages
        updateActionBar()
        toggleKeyboard()

        // Read before the box is hidden; otherwise it would always be false.
        autoScroll = (binding.boxUserShareLocation.getVisibility() == View.VISIBLE)
        binding.boxUserShareLocation.setVisibility(View.GONE)

        binding.boxMessageAndBtns.boxSearchMessages.setVisibility(View.VISIBLE)
        binding.boxMessageAndBtns.imageViewAudio.setVisibility(View.INVISIBLE)
        binding.boxMessageAndBtns.messageAndPanelArea.setVisibility(View.INVISIBLE)
    }

    /**
     * A null path shows the default drawable. A failed load shows a toast and keeps the previous
     * image. Exceptions are logged, not rethrown.
     */
    private fun setChatBackground(path: String?, width: Int, height: Int) {
        try {
            if (path != null) {
                backgroundBitmap = viewModel.loadBitmap(path, width, height)
                if (backgroundBitmap != null) {
                    binding.background.setImageBitmap(backgroundBitmap)
                } else {
                    showToastMessage(R.string.could_not_load_background_image)
                }
            } else {
                binding.background.setImageResource(R.drawable.sb_chat_lightblue_bkg_preview)
            }
        } catch (e: Exception) {
            Logger.e("Failed to set background, msg: " + e.message + ", 3")
        }
    }

    private fun updateFragmentState() {
        val fragment = activeFragment
        if (fragment != null) {
            // The progress indicator follows the conference-joined state and is hidden when no
            // fragment is active.
            setProgressVisible(fragment.isConferenceJoined)
            if (fragment.isHidden()) {
                setStatusBarStyle(R.color.white)
            }
        } else {
            setProgressVisible(false)
        }
    }

    private fun removeSavedDraft(messageId: String) {
        val sbcode = viewModel.createCacheSession().ownSBCode
        // The key has the form message_<id>_<own sbcode>, so drafts are kept per account.
        getPreferences(MODE_PRIVATE).edit()
            .remove("message_" + messageId + "_" + sbcode)
            .apply()
    }

    private fun clearSearchHighlights() {
        itemBinding = null
        highlightedIndex = 0
        lastScrollPosition = 0
        ChatMessageAdapter.Companion.structCache.clear()
        // Cleared before updateActionBar so the group popup branch is not taken.
        isGroupChat = false

        val cache = ChatMessageAdapter.Companion.messagesById
        if (cache.isNotEmpty()) {
            val activity = this
            // Updates are posted to the UI thread from parallel workers, so the order of the item
            // refreshes is not fixed.
            cache.entries.stream().parallel().forEach { entry ->
                activity.runOnUiThread {
                    val adapter = activity.chatAdapter
                    if (adapter != null) {
                        adapter.notifyItemChanged(entry.key)
                    }
                }
            }
        }

        cache.clear()
        updateActionBar()

        val menu = optionsMenu
        if (menu != null) {
            // Called directly, and only once the menu exists.
            onPrepareOptionsMenu(menu)
        }
    }

    private fun openFilePicker() {
        initAudioRecorder()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("*/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Result arrives with request code 15; the chooser has no title.
        startActivityForResult(Intent.createChooser(intent, null), 15)
    }

}
