package com.renlenix.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.renlenix.base.ClientState
import com.renlenix.base.ThemeUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.AppSettings
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActionbarChatActivitySearchv2Binding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogSelectActionsBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterV2
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import app.chat.message.ConversationMessage
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.recent.RecentEmojiManager
import com.vanniktech.emoji.search.SearchEmojiManager
import com.vanniktech.emoji.variant.VariantEmojiManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.HashMap
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener, JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener {

    companion object {
        /**
         * This lives in the companion object, so every instance of the activity shares it.
         */
        private var isActivityVisible = false

        const val EXTRA_GOING_FOR_NOTIFICATION = "goingForNotification"

        // Constants
        const val IMAGE_PICK_REQUEST = 15
        const val REQUEST_CODE_ATTACHMENT = 18

        const val GOING_FOR_SHARE = "goingForShare"
        const val GOING_FOR_SHARE_DRIVE = "goingForShareDrive"
        const val ACTION_CLEAR_HISTORY = 28
    }

    private lateinit var binding: ChatV2Binding
    private var emojiPopup: EmojiPopup? = null

    private lateinit var viewModel: ChatV2ViewModel
    private var currentChat: ChatDataInfo? = null
    private var hasStoragePermission = false
    private lateinit var chatType: ChatMessageAdapterV2.Companion.ChatKind
    private var isMessagesPending = false

    // Other objects
    private var chatAdapter: ChatMessageAdapter? = null

    private var isDialogShown = false

    private var chatsLoaded = false

    private var isInForeground = false

    private var newMessageCount: Int = 0

    private var hasPendingMessages = false
    private var selectedMessage: ConversationMessage? = null



    private var isMeetingActive = false

    private lateinit var permissionResult: Triple<Boolean, String, Boolean>

    private var chatId: String? = null
    private var lastLocationRequestMs: Int = 0
    private var isLoadingMore: Boolean = false
    private var selectedPosition = 0
    private enum class CallType {
        Call,
        VideoCall
    }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
    }

    enum class ContextAction {
        ClearContext,
        Null
    }

    private enum class PendingAction{
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager
    }


    enum class ChatMetadataType{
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


   

    private var keyboardHeight = 0

    /**
     * This must be assigned before it is read. handleLocationIntent assigns it just before
     * preparing an attachment.
     */
    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>>


    private var isReadAloudEnabled = false
    private var audioRetryPending = false
    private var scrollFraction: Float = 0f
    private var highlightedIndex = 0

    private fun handleLocationIntent(intent: Intent) {
        // API 33 added the typed getParcelableExtra; older releases only have the generic
        // overload.
        val latLng = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("location", LatLng::class.java)
        } else {
            intent.getParcelableExtra<LatLng>("location")
        }
        val locName = intent.getStringExtra("name_address_to_latlng")
        val isShare = intent.getBooleanExtra("intent_share_location", false)

        // A shared location sends nothing from here.
        if (!isShare){
            // The non-share path needs a "location" extra; without one the !! throws. The
            // coordinates are joined as "lat,lng", for example 40.4 and -3.7 give "40.4,-3.7".
            val latitude = "${latLng!!.latitude},${latLng.longitude}"
            val coordUri = "coordinates/".toUri()
            val locUri = latitude.toUri()
            // The attachment carries two URIs in this order: the "coordinates/" marker first, then
            // the coordinate pair.
            val uris = arrayListOf<Uri>(coordUri, locUri)

            // A missing place name falls back to the localized location caption.
            val subject = locName ?: getString(R.string.cap_location)
            // With no current chat, nothing is prepared and pendingAttachment keeps its old value.
            currentChat?.let { chat ->

                pendingAttachment = Pair(
                    PendingAction.PrepareAttachment, hashMapOf()
                )
                val dataAttachmentSend = DataAttachmentSend(
                    chat.sbcodeChatOrGroupOrDistributionListValue,
                    subject,
                    uris,
                    false,
                    false,
                    System.currentTimeMillis(),
                    null,
                    null,
                    null,
                    AttachmentType.Location,
                    null,
                    null,
                    null
                )



                viewModel.launchPrepareAttachment(dataAttachmentSend)
            }
        }
    }

    private fun onCallConfirmed(dialog: DialogInterface, which: Int) {
        // The dialog closes before the call starts.
        dialog.dismiss()
        startCallForChat(CallType.Call)
    }

    private fun onCallOptionClicked(sbcode: String, name: String?, dialog: AlertDialog, view: View) {
        startCallWithName(sbcode, CallType.Call, name)
        dialog.dismiss()
    }

    private fun setChatTypeFromBundle(bundle: Bundle) {
        // The default makes the result non-null. Only "S", "G" and "C" map to a kind, and an empty
        // value means user-to-user. Any other value leaves chatType as it was.
        val type = bundle.getString("chatType", "")!!
        if (type.isNotEmpty()) {
            when (type) {
                "S" -> chatType = ChatMessageAdapterV2.Companion.ChatKind.SPOT_CHAT
                "G" -> chatType = ChatMessageAdapterV2.Companion.ChatKind.GROUP_CHAT
                "C" -> chatType = ChatMessageAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT
            }
        } else {
            chatType = ChatMessageAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT
        }
    }

    private fun onForwardClicked(view: View) {
        // Highlights are cleared after the forward has been issued.
        forwardMessage()
        clearSearchHighlights()
    }


    private fun handleSbmailIntent(intent: Intent?) {
        // A message goes out only when the attachment list, a subject and a current chat are all
        // present.
        if (intent != null && intent.hasExtra("sbmailAttachments")) {
            val sbmailAttachments = intent.getStringArrayListExtra("sbmailAttachments")
            val structs = viewModel.toStructList(sbmailAttachments)
            val subject = intent.extras?.getString("sbmailSubject")
            subject?.let {
                currentChat?.let { chat ->
                    sendMessage(chat.sbcodeChatOrGroupOrDistributionListValue, it, structs, emptyList(), null)
                }
            }
        }

    }

    // GPS trackers open the device profile, every other user opens the regular profile
    private fun onUserActionClicked(itemUser: ConversationMessage, userCode: String?, dialog: AlertDialog, sbcode: String, view: View) {
        if (itemUser.userType != null && itemUser.userType == "GPS_TRACKER") {
            val profile = UserProfile()
            profile.name = itemUser.name
            profile.sbcode = sbcode
            profile.userType = "GPS_TRACKER"
            openIotDeviceProfile(profile)
        } else {
            openProfile(userCode)
        }
        // The dialog is dismissed on both branches.
        dialog.dismiss()
    }



    /**
     * A visible scroll-down button means the list is not at the bottom. In that case the unread
     * badge animates in and shows selectedPosition, but it is only made visible and updated while
     * that count is above zero. Otherwise the list jumps to the last message.
     */
    private fun refreshScrollBadge() {
        if (binding.scrollDownButton.isVisible){
            if (!binding.moreMessage.isVisible) {
                val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.appear)
                binding.moreMessage.startAnimation(anim)
                if (selectedPosition > 0) {
                    binding.moreMessage.isVisible = true
                }
            }
            if (selectedPosition > 0) {
                binding.txtMoreMessage.text = selectedPosition.toString()
            }
        } else {
            scrollToLastMessage()
        }
    }

  
   

    

    private fun setupEmojiKeyboard(){
        val emojiBtn = binding.boxMessageAndBtns.showEmojiButton

        emojiBtn.setOnClickListener { onEmojiClicked(this, it) }

        // Opening or closing the soft keyboard triggers the auto-scroll handling.
        KeyboardVisibilityEvent.setEventListener(this){ isOpen ->
            handleAutoScroll(this@ChatActivityV2, isOpen)
        }

        // Initialize the EmojiPopup
        val theme = EmojiTheming(
            Color.WHITE,
            Color.BLACK,
            ThemeUtils.getColorPrimary(this),
            Color.GRAY,
            Color.BLACK,
            Color.BLACK
        )

        // The popup attaches to rootView and inserts emojis into messageEditText. Both lambdas
        // reset the emoji toggle button.
        emojiPopup = EmojiPopup(
            binding.rootView, // The layout to which the popup will be attached
            binding.boxMessageAndBtns.messageEditText, // The EditText where emojis will be inserted
            theme,
            RecentEmojiManager(this),
            SearchEmojiManager(),
            VariantEmojiManager(this),
            null,
            0,
            0,
            { resetEmojiButton(emojiBtn) },
            null,
            null,
            null,
            null,
            { resetEmojiIcon(emojiBtn) }
        )
    }


    private fun createSearchActionBarView(): View {
        val searchBinding = ActionbarChatActivitySearchv2Binding.inflate(layoutInflater)
        searchBinding.chatActionBarSearchArrow.setOnClickListener {
            onBackPressed()
            hideKeyboard()
        }

        // Search is wired up only when an adapter exists. The view model searches the adapter's
        // current message list.
        chatAdapter?.let { adapter ->
            viewModel.setMessagesForSearch(adapter.messages)

            // Item animations are off while searching, so rebinding rows to update highlights does
            // not animate each change.
            binding.boxMessageAndBtns.chatRecycler.itemAnimator = null

            searchBinding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Input is ignored while no contact info is available.
                    getContactInfo(this@ChatActivityV2)?.let { chat ->
                        bridgeOnTextChanged(this@ChatActivityV2, searchBinding.etSearch, s)
                        // An empty query clears results and highlights instead of searching.
                        if (s.isNotEmpty()){
                            getViewModel(this@ChatActivityV2).searchMessages(s.toString(), chat.sbcodeChatOrGroupOrDistributionListValue)
                        } else {
                            clearSearchResults(this@ChatActivityV2)
                           highlightSearchText(this@ChatActivityV2, "")
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }

        // Focus goes to the search field right away.
        searchBinding.etSearch.requestFocus()

       
        return searchBinding.root
    }

    

 

    private fun showiotPermissionDeniedDialogIfNeeded(errorCode: Int) {
        // This one error code shows nothing. Every other code shows a dialog that can only be
        // closed with OK.
        if (errorCode == 285212823) return
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(R.string.permission_denied_by_company_message)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }


    private fun showVoiceOverDialog(dialogBinding: DialogSelectActionsBinding) {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        alertDialogBuilder.setView(dialogBinding.root)
        val dialog = alertDialogBuilder.create()

        val isDisabled = AppSettings.voiceOverEnabled

        if (isReadAloudEnabled) {
            // The setting must be non-null whenever read-aloud is enabled, or the !! throws. When
            // voice-over is on, the row offers to turn it off, and the other way round.
            if (isDisabled!!) {
                // Show "Disable Voice" option
                dialogBinding.voice.text = getString(R.string.disable_voice)
                dialogBinding.voice.setTextColor(getColor(R.color.info_red))
                dialogBinding.icon.background = ContextCompat.getDrawable(this, R.drawable.ic_voice_over_off)
            } else {
                // Show "Activate Voice" option
                dialogBinding.voice.text = getString(R.string.activate_voice)
                dialogBinding.voice.setTextColor(getColor(R.color.info_green))
                dialogBinding.icon.background = ContextCompat.getDrawable(this, R.drawable.ic_voice_over_on)
            }
        } else {
            // Without read-aloud, the voice-over row and its separator are hidden.
            dialogBinding.separator.isVisible = false
            dialogBinding.voiceOver.isVisible = false
        }

        // Clear Context
        dialogBinding.clearContext.setOnClickListener {
            // Context is cleared only with a current chat, but the dialog always closes.
            currentChat?.let { chat ->
                viewModel.clearChatContext(chat.sbcodeChatOrGroupOrDistributionListValue, chatAdapter, ContextAction.ClearContext)
                scrollToLastMessage()
            }
            dialog.dismiss()
        }
        // Mute/Unmute Read-Aloud
        dialogBinding.voiceOver.setOnClickListener { onMuteToggled(isDisabled,this, dialog, it) }

        dialog.show()
    }

    // Reload Chats
    private fun refreshChatList() {
        val sbcodes = viewModel.getSelectedEntries()
        // The pending flag is set before the delete call is made.
        isMessagesPending = true
        viewModel.deleteChatItems(sbcodes, isGroupOrSpotChat(), currentChat, ChatMessageAdapter.newDeleteMap())
        clearSearchHighlights()
    }

    private fun onChatUpdated(_chats: List<String>) {
        // Only the first code in the list is compared, and only a group admin refreshes the chat.
        if (_chats.isNotEmpty()) {
            val chat = currentChat
            if (chat != null && chat.sbcodeChatOrGroupOrDistributionListValue == _chats[0] && isGroupChatAdmin()) {
                chat.update(viewModel.fetchPagedMessages(chatId))
                updateChatState(true)
            }
        }
    }

    /**
     * This is the same badge logic as refreshScrollBadge, except that at the bottom it uses the
     * delayed scroll.
     */
    private fun refreshScrollBadgeAlt() {
        if (binding.scrollDownButton.isVisible){
            if (!binding.moreMessage.isVisible) {
                val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.appear)
                binding.moreMessage.startAnimation(anim)
                if (selectedPosition > 0) {
                    binding.moreMessage.isVisible = true
                }
            }
            if (selectedPosition > 0) {
                binding.txtMoreMessage.text = selectedPosition.toString()
            }
        } else {
            scrollToBottomDelayed()
        }
    }

    private fun reloadChatItems() {
        currentChat?.let { chat ->
            val sbcodes = viewModel.getSelectedMessages()
            // Selected messages are deleted first, then highlights are cleared, chatsLoaded is
            // set, and the clear-history request goes out. All of this happens only with a current
            // chat.
            viewModel.deleteSelectedMessages(sbcodes, chat.sbcodeChatOrGroupOrDistributionListValue, chatAdapter)
            clearSearchHighlights()
            chatsLoaded = true
            sendClearHistoryRequest()
        }
    }

    private fun sendMessageFromList(uniqueId: List<String>) {
        // Only the first id is loaded, as an own message. An empty list does nothing.
        if (uniqueId.isNotEmpty()){
            val uuid = uniqueId[0]
            viewModel.loadMessageByUniqueID(uuid, MessageDirection.MessageOwn)
        }
    }

    private fun markOldAccountFlag() {
        // Nothing changes once isRatingApp is set.
        if (!AppSettings.isRatingApp) {
            val c = ClientState.getUsageCount()
            val ratingTime = AppSettings.ratingTimestamp
            // The cutoff is in seconds, so ratingTimestamp is compared as seconds. For example, a
            // clock of 1,700,000,000 s gives 1,699,395,200.
            val weekAgo = Calendar.getInstance().timeInMillis / 1000 - 604800 // 7 days in seconds
            // A null ratingTimestamp throws here.
            val oneWeek = ratingTime!! < weekAgo
            // Both conditions are required: a usage count of at least 40000 and a rating time
            // older than the cutoff.
            if (c >= 40000 && oneWeek) AppSettings.isAlternativeRatingApp = true
        }
    }

}
