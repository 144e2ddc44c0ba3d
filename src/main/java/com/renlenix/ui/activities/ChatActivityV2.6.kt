package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.database.AppSettings
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.MapIconBuilder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.common.JitsiConferenceManager
import com.yanzhenjie.album.api.widget.Widget
import com.yanzhenjie.album.b_2
import dagger.hilt.android.AndroidEntryPoint
import app.chat.message.ConversationMessage
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {
    
    companion object {
        const val GOING_SEARCH_ANY_THINGS_KEY = "goingSearchAnyThings"
        const val UNIQUE_ID_MESSAGE_KEY = "uniqueId_message"
        const val COME_FROM_SEARCH_MESSAGE_KEY = "come_from_search_message"
    
        const val COME_TEXT_FROM_SEARCH_MESSAGE_KEY = "come_text_from_search_message"
    
        const val CALL_DIRECTION_OUTGOING = 2
        
        const val REQUEST_CODE_ATTACHMENT = 18
        
        const val MEDIA_TYPE_IMAGE = 27
    }
    
    
    enum class MessageDirection {
        MessageOwn, MessageReceived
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
        StartedSharingLLMetadata, StoppedSharingLLMetadata,
        JoinsMeetingRoomMetadata, MeetMissedCallChatMetadata,
        /**
         * Null here is an ordinary enum constant, not Kotlin null.
         */
        MessageDeletedInfoChatMetadata, Null
    }
    
    enum class ContextAction {
     ClearContext,
        Null
    }
    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    
    private lateinit var txtSpeech: TextToSpeech
    private var isReadAloudEnabled = false
    
    private var currentChat: ChatDataInfo? = null
    private var chatAdapter: ChatMessageAdapter? = null
    
    private var audioRetryPending = false
    private var chatsLoaded = false
    
    private var currentIndex = 0
    private var highlightedIndex: Int = 0
    /**
     * -1 means unset; handleAutoScroll then always scrolls to the last message.
     */
    private var keyboardHeight: Int = -1
    private var matchedPositions: List<Int> = ArrayList()
    private var hasPendingMessages = false
    
    
    private fun handleAutoScroll(activity: ChatActivityV2, shouldScroll: Boolean) {
        if (shouldScroll && activity.chatAdapter != null && activity.chatAdapter!!.itemCount > 1) {
            if (activity.keyboardHeight != -1) {
                
                // keyboardHeight is compared with item positions here, not pixels. With 50 items
                // and a value of 45 fewer than 10 items remain after it, so the list goes to the
                // end instead.
                if (activity.chatAdapter!!.itemCount - activity.keyboardHeight < 10) {
                    activity.scrollToLastMessage()
                } else {
                    activity.scrollToPosition(activity.keyboardHeight)
                }
                
                
            } else {
                activity.scrollToLastMessage()
                
            }
        }
    }
    
    
    /**
     * A null intent makes data!! throw, and the exception is only printed, so nothing is sent.
     */
    private fun sendMediaMessage(data: Intent?, messageType: String) {
        try {
            viewModel.loadContactAndPrepareAttachment(
                data!!.data, messageType, binding.boxMessageAndBtns.txtMessage.text.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    
    private var selectedMessage: ConversationMessage? = null
    
    private fun onMuteToggled(
        isChecked: Boolean?,
        activity: ChatActivityV2,
        dialog: AlertDialog?,
        dialogView: View?,
    ) {
        // isChecked and dialog must be non-null, or the !! throws.
        if (isChecked!!) {
            if (activity.isReadAloudEnabled) {
                // Speech is stopped only when read-aloud is on, so muting never interrupts
                // anything else.
                if (activity.txtSpeech.isSpeaking) {
                    activity.txtSpeech.stop()
                }
            }
            
            activity.showToast(
                activity.getString(R.string.disabled)
            )
            
            
        } else {
            activity.showToast(
                activity.getString(R.string.activated)
            )
            
            
        }
        
        
        // The stored setting is the inverse of the checkbox: checked means the voice copilot is
        // off.
        AppSettings.setVoiceCopilot(!isChecked)
        
        
        dialog!!.dismiss()
        
        
    }
    
    private fun handleNotAMember(args: List<String>) {
        if (args.isNotEmpty()) {
            val sbCode = args[0]
            
            // Events for other chats are ignored; only a match with the open chat shows the alert
            // and closes the screen.
            if (currentChat != null && currentChat!!.sbcodeChatOrGroupOrDistributionList == (sbCode)) {
                if (currentChat!!.chatType == ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT) {
                    showAlertMessage(
                        getString(R.string.error_msg_not_a_member_group), true
                    )
                } else {
                    showAlertMessage(
                        getString(
                            R.string.error_msg_not_a_member_spot, getString(R.string.group_chat_name)
                        ), true
                    )
                }
                finish()
            }
        }
    }
    
    
    @SuppressLint("SetTextI18n")
    private fun showChatOptionsDialog(
        optionsBinding: DialogOptionsUserLocationBinding,
        chatOptions: UserShareLocation,
    ) {
        val builder = AlertDialog.Builder(
            this
            , R.style.AlertDialogCornerRodious2
        )
        builder.setView(optionsBinding.root)
        // The dialog is created before the listeners are set so that every click handler can
        // dismiss it.
        val alertDialog = builder.create()
        
        optionsBinding.nameUser.text =
            chatOptions.user?.name + " " + chatOptions.user?.lastName
        
        
        // Options that belong to the map marker view do not apply in a chat and are always hidden.
        optionsBinding.navigateTo.visibility = View.GONE
        
        optionsBinding.separatorViewProfile.visibility = View.GONE
        optionsBinding.trackingTo.visibility = View.GONE
        optionsBinding.removeMarker.visibility = View.GONE
        optionsBinding.viewProfileCreatorMarker.visibility = View.GONE
        optionsBinding.separatorViewProfleCreatorMarker.visibility = View.GONE
        optionsBinding.activateTraces.visibility = View.GONE
        optionsBinding.disableTraces.visibility = View.GONE
        
        // Only an explicit false hides the contact actions; null or true falls through to the
        // contacts check, which hides only sending a message.
        if (chatOptions.reachableAlias != null && chatOptions.reachableAlias == false) {
            optionsBinding.sendMessage.visibility = View.GONE
            optionsBinding.callUser.visibility = View.GONE
            optionsBinding.videoCallUser.visibility = View.GONE
        } else {
            if (!AppContainer.getInstance().getContactsManager().isContact(chatOptions.identifierAlias)) {
                optionsBinding.sendMessage.visibility = View.GONE
            }
        }
        
        val isTracker = chatOptions.user?.userType == "GPS_TRACKER"
        
        // Trackers lose messaging and calls whatever their reachability or contact state.
        if (isTracker) {
            optionsBinding.sendMessage.visibility = View.GONE
            optionsBinding.callUser.visibility = View.GONE
            optionsBinding.videoCallUser.visibility = View.GONE
        }
        
        optionsBinding.showUserToMap.setOnClickListener {
            onBlockUserClicked(
                this, chatOptions, alertDialog, it
            )
        }
        
        optionsBinding.sendMessage.setOnClickListener {
            onDeleteChatClicked(
                chatOptions, alertDialog, this, it
            )
        }
        
        optionsBinding.callUser.setOnClickListener {
            startCallFromDialog(
                chatOptions, this, alertDialog, it
            )
        }
        
        optionsBinding.videoCallUser.setOnClickListener {
            startVideoCallFromDialog(
                chatOptions, this, alertDialog, it
            )
        }
        
        optionsBinding.viewProfileUser.setOnClickListener {
            onProfileDialogAction(
                chatOptions, isTracker, this, alertDialog, it
            )
        }
        
        alertDialog.show()
        
    }
    
    private fun openMailEditor() {
        val subjectEditText = binding.boxMessageAndBtns.txtMessage
        if (currentChat != null) {
            val intent = Intent(this, SBMailEditorActivity::class.java)
            intent.putExtra(
                "sbcode", currentChat!!.sbcodeChatOrGroupOrDistributionList
            )
            if (subjectEditText.text != null) {
                val s = subjectEditText.text.toString()
                // Trim leading and trailing whitespace and control characters
                var start = 0
                // Only characters with code 32 or below count as trimmable, so "  hi\n" gives
                // start 2 and end 3, i.e. "hi". An empty or all-blank text leaves start one past
                // end and yields an empty subject.
                var end = s.length - 1
                var firstIndexReached = false
                while (start <= end) {
                    val index = if (!firstIndexReached) start else end
                    val condition = s[index].code <= 32
                    
                    if (firstIndexReached) {
                        if (!condition) {
                            break
                        }
                        end--
                    } else {
                        if (!condition) {
                            firstIndexReached = true
                        } else {
                            start++
                        }
                    }
                }
                
                
                intent.putExtra(
                    "initialSubject", s.subSequence(start, end + 1).toString()
                )
            }
            // Opened with request code 0 and only when a chat is loaded.
            startActivityForResult(intent, 0)
        }
    }
    
    private fun resetEmojiButton(emojiButton: ImageButton) {
        emojiButton.setImageResource(R.drawable.sb_ic_keyboard)
    }
    
    private fun openGalleryPicker() {
        val widget = Widget.p(this).p(R.string.gallery)
            .r(ThemeUtils.getColorPrimary(this))
            .o(ThemeUtils.getColorPrimary(this))
            .m(-1, -1)
            .k()
        
        // Picked files go to onAlbumFilesSelected; the other callback only logs its argument.
        b_2.a(this).a().f(false).g(3).o(10)
            .b { result ->
                onAlbumFilesSelected(this, result)
            }.a {
                logNoOp(it)
            }
            .d(widget)
            .c()
    }
    
    private fun setupRecyclerView() {
        binding.boxMessageAndBtns.rvChatMessages.r(object : RecyclerView.OnScrollListener() {
            
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle triggers onScrollIdle only while the scroll-down container is visible;
                // dragging triggers runReBridge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding.boxMessageAndBtns.scrollDownContainer.visibility == View.VISIBLE) {
                        onScrollIdle(this@ChatActivityV2)
                    }
                }
                
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    runReBridge(this@ChatActivityV2)
                    
                }
            }
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                
                
                if (binding.boxMessageAndBtns.rvChatMessages.childCount < 0) {
                    return
                }
                
                val rvCountItems = recyclerView.adapter?.itemCount?.minus(
                    1
                )
                val recyclerView = binding.boxMessageAndBtns.rvChatMessages
                val count = recyclerView.childCount
                
                val childView = recyclerView.getChildAt(count - 1)
                if (childView != null) {
                    
                    
                    val vh = recyclerView.f0(childView) ?: return
                    val lastChildAdapterPosition = vh.k()
                    // Assumes the visible children are consecutive. With last position 97 and 8
                    // children this gives 90; it can go negative near the top, hence the clamp to
                    // 0 below.
                    val fistChildAdapterPosition = lastChildAdapterPosition - count + 1
                    setPendingCount(this@ChatActivityV2, lastChildAdapterPosition)
                    
                    // Both positions are zero-based. With 100 items and last child position 97
                    // this is 99 - 97 = 2, so the scroll-down button shows; at 98 it is 1 and the
                    // button, the more-messages view and the selection are reset.
                    val unreadCountToRender = if (rvCountItems != null) rvCountItems - lastChildAdapterPosition else 0
                    if (unreadCountToRender > 1 && lastChildAdapterPosition != -1) {
                        binding.scrollDownButton.visibility = View.VISIBLE
                    } else {
                        binding.scrollDownButton.visibility = View.GONE
                        binding.moreMessage.visibility = View.GONE
                        setSelectedPosition(this@ChatActivityV2, 0)
                    }
                    
                    
                    chatAdapter?.let { adapter ->
                        adapter.getMessageAt(maxOf(fistChildAdapterPosition, 0))?.createdDate?.let { timestamp ->
                            setDateText(timestamp, binding.boxMessageAndBtns.dateScroll, true)
                        }
                    }
                }
            }
            
            
        })
        
        binding.scrollDownButton.setOnClickListener { onSearchNavigationClicked(this, it) }
        binding.moreMessage.setOnClickListener { onSearchClicked(this, it) }
        
    }
    
    private fun onClearChatConfirmed(
        activity: ChatActivityV2,
        dialog: DialogInterface,
        which: Int,
    ) {
        // Data and the conference are cleared before the fragment, action bar and menu are
        // refreshed, so the refresh reflects the cleared chat.
        activity.clearChat()
        activity.cleanupConference()
        activity.updateFragmentState()
        activity.updateActionBar()
        activity.invalidateOptionsMenu()
    }
    
    
    private fun handleNotAContact(args: List<String>) {
        if (args.isNotEmpty()) {
            val sbCode = args[0]
            // Same check as for non-members: only the open chat is closed, and empty arguments do
            // nothing.
            if (currentChat != null && currentChat!!.sbcodeChatOrGroupOrDistributionList == (sbCode)) {
                showAlertMessage(
                    getString(R.string.error_msg_user_is_not_your_contact), true
                )
                finish()
            }
        }
    }
    
    
    private fun onBlockUserClicked(
        activity: ChatActivityV2,
        chatOptions: UserShareLocation,
        dialog: AlertDialog?,
        dialogView: View?,
    ) {
        activity.showUserOnMap(chatOptions)
        dialog!!.dismiss()
    }
    
    private fun checkBatteryOptimization() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager?
        val packageName = packageName
        
        // The request is skipped when the device has no power service or the app is already
        // exempt.
        if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
            val prefs = getPreferences(MODE_PRIVATE)
            val lastTimeWhiteList = prefs.getLong("time_last_white_list", 0)
            val currentTime = System.currentTimeMillis()
            // 21,600,000 ms fits in an Int and is widened to Long for the comparison. A stored
            // default of 0 makes the first check pass, so the whitelist request runs at most once
            // per six hours.
            val sixHoursMillis = 6 * 60 * 60 * 1000
            
            if ((currentTime - lastTimeWhiteList) > sixHoursMillis) {
                requestBatteryWhitelist(prefs, currentTime)
            }
        }
    }
    
    private fun onSearchNavigationClicked(activity: ChatActivityV2, view: View) {
        if (activity.hasPendingMessages) {
            if (activity.matchedPositions.isNotEmpty()) {
                // Jumps to the last match, lights only the up arrow and shows the counter as 1 of
                // N.
                activity.currentIndex = activity.matchedPositions.size - 1
                
                MapIconBuilder.withContext(activity).withColor2(ThemeUtils.getColorPrimary(activity))
                    .withDrawableResource(R.drawable.arrow_up).tint2()
                    .applyToImageView(activity.binding.boxMessageAndBtns.arrowUpButton)
                
                MapIconBuilder.withContext(activity).withColorResource(R.color.gray)
                    .withDrawableResource(R.drawable.arrow_down).tint2()
                    .applyToImageView(activity.binding.boxMessageAndBtns.arrowDownButton)
                
                activity.binding.boxMessageAndBtns.txtResultSearch.text =
                    activity.getString(
                        R.string.txt_result_searchs_messages, "1", activity.matchedPositions.size.toString()
                    )
            }
        }
        
        // The list is scrolled to the end even when no search is active.
        activity.scrollToLastMessage()
    }
    
    
    private fun showLoadingState(
        audioBinding: AttachmentAudioBinding?,
    ) {
        audioBinding?.let {
            it.download.visibility = View.GONE
            
            it.progressBar.visibility = View.VISIBLE
        }
    }
    
    private fun onChatReady(args: List<String>) {
        if (args.isEmpty()) {
            return
        }
        val sbCode1 = args[0]
        // Skipped while messages are loading, so an earlier load is not overlapped by a second
        // observation.
        if (currentChat != null && currentChat!!.sbcodeChatOrGroupOrDistributionList == (sbCode1) && !isLoadingMessages()) {
            chatAdapter?.let {
                // Set before observation starts so the retry flag is already in place when
                // messages arrive.
                audioRetryPending = true
                viewModel.observeMessages(it)
            }
            
        }
    }
    
    private fun onDeleteChatClicked(
        chatOptions: UserShareLocation,
        dialog: AlertDialog?,
        activity: ChatActivityV2,
        dialogView: View?,
    ) {
        // A chat opens only when the user is reachable and has an sbcode; the dialog is closed in
        // every case.
        if (chatOptions.reachableAlias != null) {
            if (chatOptions.reachableAlias == true) {
                val contact = chatOptions.user
                val phoneNumber = contact?.sbcode
                if (phoneNumber != null) {
                    activity.openChatWithUser(phoneNumber)
                    
                }
            }
        }
        
        dialog!!.dismiss()
    }
    
    
}
