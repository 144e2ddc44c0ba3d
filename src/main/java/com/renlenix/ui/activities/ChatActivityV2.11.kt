package com.renlenix.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.brand.AppBrand
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogInfoPushToTalkBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.TextNormalizer
import dagger.hilt.android.AndroidEntryPoint
import messages.MessageItem
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback ,
    AudioPlayer.PlayerListener{

    private lateinit var binding: ChatV2Binding
    private var chatAdapter: ChatMessageAdapter? = null
    private lateinit var viewModel: ChatV2ViewModel
    private var appComponent: AppContainer? = null
    private var currentChat: ChatDataInfo? = null
    private lateinit var audioMediaPlayer: AudioPlayer
    private var emojiPopup: com.vanniktech.emoji.s_2? = null
    private var activeDialog: AlertDialog? = null
    private var isAttachmentPanelOpen = false
    private var historyLoaded = false
    private var isLoadingMore = false
    private var isMeetingActive = false
    private var scrollFraction = 0f
    private var headerSubtitleView: TextView? = null
    private var typingUserCode: String? = null
    private var selectedSearchItem: MessageItem? = null
    private var pendingShareState: Triple<Boolean, String, Boolean> = Triple(false, "", false)
    private var pendingAction: Pair<PendingAction, HashMap<Int, List<String>>> = Pair(PendingAction.Null, HashMap())
    private var searchResultPositions: List<Int> = emptyList()

    companion object {
        const val REQUEST_CODE_9 = 9
        const val REQUEST_CODE_15 = 15
        const val REQUEST_CODE_PROFILE = 18

        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private fun setInputBarVisible(live: Boolean){
        // live true shows the "on" location icon and hides the "off" one. The two are always
        // opposite.
        binding.iconShareLocationOff.visibility = if (live) View.GONE else View.VISIBLE
            binding.iconShareLocationOn.visibility  = if (live) View.VISIBLE else View.GONE
    }
    private fun setupAudioControls(
        audioView       : AttachmentAudioBinding?
    ) {
        audioView?.let { a ->
            a.play.visibility  = View.GONE
            a.pause.visibility = View.VISIBLE

            // The speed label reads the player's current speed, so the control matches the actual
            // playback rate when it reappears.
            val currentSpeed = audioMediaPlayer.getPlaybackSpeed()
            a.speedText.text = ChatMessageAdapterUtil.speedToLabel(currentSpeed)
        }
    }

    private fun showCrossCompanyWarning(savedInstanceState: Bundle?) {
        val chat = currentChat ?: return
        val groupCache = chat.groupDataCacheValue
        // A group counts as cross-company when its same-company flag is "0".
        val isCrossCompanyGroup = groupCache?.getSameCompany() == "0"

        val userCache = chat.userDataCacheValue
        // A contact counts as cross-company when its company id differs from the cached own
        // profile value. With no user cache it is false.
        val isContactCross = userCache?.let {
            appComponent?.getProfileCache()?.getCachedProfileValue() != it.getCompanyId()
        } ?: false

        val isContactCrossCompany = isCrossCompanyGroup || isContactCross

        val existingSession = hasActiveSession()
        // The warning is shown only on first creation, with no active session and a non-default
        // brand.
        if (!existingSession && isContactCrossCompany && savedInstanceState == null && !AppBrand.isDefaultBrand()) {
            // Only a contact from another company gets the warning
            if (isContactCross) {
                val crossCompanyGroupWarn = findViewById<View>(R.id.crossCompanyGroupWarn) as TextView
                val infoText = getString(R.string.warning_interco_unicast, chat.userDataCacheValue?.getName())
                crossCompanyGroupWarn.text = infoText
                crossCompanyGroupWarn.visibility = View.VISIBLE

                // The warning stays up for 5 s, then fades over the platform long animation time.
                // fillAfter holds the faded state until onAnimationEnd sets it GONE.
                launchDelayedTask(5000L) {
                    val hideAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out).apply {
                        duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                        fillAfter = true
                    }
                    crossCompanyGroupWarn.startAnimation(hideAnimation)
                    hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            crossCompanyGroupWarn.visibility = View.GONE
                        }
                        override fun onAnimationRepeat(animation: Animation?) {}
                        override fun onAnimationStart(animation: Animation?) {}
                    })
                    // Every path ends with loading-more set to true. On the warning path this
                    // happens only after the 5 s delay.
                    ChatActivityV2.setLoadingMore(this@ChatActivityV2, true)
                }
            } else {
                isLoadingMore = true
            }
        } else {
            isLoadingMore = true
        }
    }
    private fun isGroupChatAdmin(): Boolean {
        val currentChat = this.currentChat ?: return false
        val groupDataCache = currentChat.groupDataCacheValue ?: return false
        // Non-group chats never report admin. In group and spot chats the admin flag is the string
        // "1".
        return if (isGroupOrSpotChat()) {
            "1" == groupDataCache.getIsAdmin()
        } else {
            false
        }
    }

    enum class ContextAction {
        ClearContext, Null
    }

    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager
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

    enum class MessageDirection  {
        MessageOwn,
        MessageReceived
    }




    private fun handleOnSwipeChats(view: View, motionEvent: MotionEvent): Boolean {
        val density = resources.displayMetrics.density
        // Every branch returns true, so this view consumes the whole gesture and keeps getting
        // MOVE and UP events after DOWN.
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                val  v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect needs API 26. Older devices use the plain duration overload for
                // the same 20 ms tick.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v.vibrate(20)
                }
                startSpeechRecognition()
                // Calling performClick from a touch handler keeps accessibility click handling in
                // step with the raw touch logic.
                view.performClick()
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Horizontal slide in dp from the touch start; outside 200..300 the recording is cancelled
                val swipeDistance = (motionEvent.rawX - scrollFraction) / density
                if (swipeDistance < 200 || swipeDistance > 300) {
                    stopSpeechRecognition()
                    resetDraft()
                    // This flag marks the gesture as cancelled by the slide, so the up/cancel
                    // branch skips the push-to-talk info dialog. It is cleared again when the
                    // finger lifts.
                    isMeetingActive = true
                    view.performClick()
                    true
                } else {
                    view.performClick()
                    true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The info dialog appears only when the more-messages label is hidden and the
                // slide did not cancel the gesture.
                if (binding.boxMessageAndBtns.txtMoreMessage.visibility != View.VISIBLE && !isMeetingActive) {
                    val binding1= DialogInfoPushToTalkBinding.inflate(layoutInflater)
                    binding1.container.setBackgroundColor(getColor(R.color.light_gray))
                    val alert = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    alert.setView(binding1.root)
                    val dialog = alert.create()
                    dialog.show()
                    binding1.btnAccept.setOnClickListener(View.OnClickListener { view1: View ->
                        dismissAlertOnClick(
                            dialog, view1
                        )
                    })
                }
                if (isMeetingActive) {
                   isMeetingActive = false
                }
                stopSpeechRecognition()
                resetDraft()
                view.performClick()
                true
            }
            else -> {
                view.performClick()
                true
            }
        }
    }

    private fun onMediaCaptureResult(resultCode: Int, data: Intent?) {
        // Cancelled captures, or captures returning no data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            val path = data.getStringExtra("PATH")
            val chat = currentChat
            if (chat != null) {
                val uri = Uri.parse(path)
                val uris = ArrayList<Uri>()
                uris.add(uri)
                pendingAction = Pair(PendingAction.PrepareAttachment, HashMap())
                val attachment = DataAttachmentSend(
                    chat.sbcodeValue,
                    binding.boxMessageAndBtns.inputMessage.text.toString(),
                    uris,
                    false,
                    true,
                    System.currentTimeMillis(),
                    null, null, null,
                    AttachmentType.VideoAndImage,
                    null, null, null, null, null, null,
                    emptyList()
                )
                viewModel.sendAttachment(attachment)
            }
        }
    }

    private fun saveDraft(sbcode: String) {
        // The predicate strips every char up to and including space, control characters too,
        // matching Java's String.trim.
        val trimmed = inputText.trim { it <= ' ' }
        val ownSBCode: String = viewModel.getUserSession().getOwnSBCode()
        // A blank or whitespace-only input deletes the stored draft instead of saving an empty
        // one.
        if (trimmed == "") {
            removeSavedDraft(sbcode)
        } else {
            // The key combines the chat's sbcode and the own sbcode, so drafts are kept per chat
            // and per account. Mode 0 is MODE_PRIVATE.
            getPreferences(0).edit().putString("message_" + sbcode + "_" + ownSBCode, trimmed).apply()
        }
    }

    private fun openProfile(sbcode: String?) {
        val chat = currentChat
        if (chat != null && sbcode != null) {
            // The chat's own contact opens ProfileActivity for a result under
            // REQUEST_CODE_PROFILE. Any other sbcode goes through showProfile.
            if (chat.sbcodeValue == sbcode) {
                val profileIntent = Intent(this, ProfileActivity::class.java)
                profileIntent.putExtra("intent.profile.extra.SBCODE", sbcode)
                startActivityForResult(profileIntent, REQUEST_CODE_PROFILE)
            } else {
                appComponent?.showProfile(this, sbcode, false)
            }
        }
    }

    private fun highlightSearchResult(
        previousIndex: Int,
        resultNumber: Int,
        position: Int,
        previousItem: MessageItem,
        currentItem: MessageItem
    ) {
        val adapter = chatAdapter
        if (adapter != null) {
            previousItem.setBackgroundTag("")
            // previousIndex indexes searchResultPositions and must be within its bounds. The old
            // row is redrawn without the tag before the new row gets it.
            adapter.B(searchResultPositions[previousIndex])
            currentItem.setBackgroundTag("message_selected_search_for_change_backgroun")
            adapter.B(position)
            binding.boxMessageAndBtns.recyclerMessages.M1(position)
            // Shows "resultNumber of total", for example 3 of 12 when searchResultPositions has 12
            // entries.
            binding.boxMessageAndBtns.txtSearchResults.text = getString(
                R.string.txt_result_searchs_messages,
                resultNumber.toString(),
                searchResultPositions.size.toString()
            )
        }
    }

    private fun onImageViewerResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            try {
                val revokeOwner = data.getBooleanExtra("OUTPUT_REVOKE_OWNER", false)
                val attachmentIds = data.getStringArrayListExtra("OUTPUT_LIST_ATTACHMENT_ID")
                val messageId = data.getStringExtra("OUTPUT_MESSAGE_ID")
                val adapter = chatAdapter
                if (adapter != null) {
                    val position = adapter.getPositionOfMessage(messageId ?: "")
                    // The image-viewer action is recorded only when revokeOwner is true and the
                    // message position falls inside the current message list. Otherwise nothing
                    // changes.
                    if (position != -1 && position < adapter.getMessages().size && position >= 0 && revokeOwner) {
                        val map = HashMap<Int, List<String>>()
                        // Key 0 holds an empty list and key 1 holds the attachment ids returned by
                        // the viewer.
                        map[0] = emptyList()
                        // A missing id list makes this cast throw. The catch below swallows it,
                        // and pendingAction keeps its previous value.
                        map[1] = attachmentIds as List<String>
                        pendingAction = Pair(PendingAction.ImageViewerPager, map)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun scrollToLastMessage() {
        setStackFromEnd(true)
        // The last index is itemCount - 1, so 40 items scroll to 39. With no adapter yet, the
        // target falls back to 0.
        val lastPosition = chatAdapter?.let { it.itemCount - 1 } ?: 0
        binding.boxMessageAndBtns.recyclerMessages.M1(lastPosition)
    }

    private fun showTypingIndicator(sbcode: String?, userName: String?) {
        val handler = mainHandler
        // mainHandler lives in the companion, so it is shared by every instance of this activity.
        // Clearing it drops any pending timeout, so each typing event restarts the 10 s window
        // instead of stacking callbacks.
        handler.removeCallbacksAndMessages(null)
        headerSubtitleView?.visibility = View.VISIBLE
        typingUserCode = sbcode
        headerSubtitleView?.setTypeface(Typeface.create(headerSubtitleView?.typeface, Typeface.ITALIC))
        val typingText: String
        if (isGroupOrSpotChat()) {
            // Group and spot chats name the typing user in smaller text. One-to-one chats use a
            // fixed string at the larger size.
            headerSubtitleView?.textSize = 11f
            typingText = getString(R.string.user_is_typing, userName)
        } else {
            headerSubtitleView?.textSize = 14f
            typingText = getString(R.string.user_is_typing_contact)
        }
        headerSubtitleView?.text = typingText
        // If no further typing event arrives within 10 s, onStartupAction runs with this activity.
        handler.postDelayed({ onStartupAction(this) }, 10000L)
    }

    private fun handleSharedContent(chat: ChatDataInfo, intent: Intent) {
        val sharedText: String? = if (intent.hasExtra("android.intent.extra.TEXT")) {
            TextNormalizer.joinTexts(null, intent.getStringArrayListExtra("android.intent.extra.TEXT"))
        } else {
            null
        }
        // Text goes straight into the input box only when nothing is attached and the chat is not
        // a spot chat. Any other share opens the mail editor.
        if (sharedText != null && !intent.hasExtra("android.intent.extra.STREAM") &&
            chat.chatTypeValue != ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT
        ) {
            binding.boxMessageAndBtns.inputMessage.setText(sharedText)
        } else {
            val records = ArrayList<AttachmentRecord>()
            if (intent.hasExtra("android.intent.extra.STREAM")) {
                val streams = intent.getStringArrayListExtra("android.intent.extra.STREAM")
                if (streams != null) {
                    for (stream in streams) {
                        // Each stream is parsed as a JSON AttachmentRecord. An unparseable entry
                        // is skipped alone rather than aborting the whole share.
                        try {
                            records.add(AttachmentRecord(JsonBuffer(stream)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            val mailIntent = Intent(this, SBMailEditorActivity::class.java)
            if (sharedText != null) {
                mailIntent.putExtra("initialSubject", sharedText)
            }
            if (records.size > 0) {
                val serialized = ArrayList<String>()
                for (record in records) {
                    try {
                        // Records that fail to serialize are dropped one by one. The extra is
                        // still sent with whatever succeeded.
                        serialized.add(record.writeTo(JsonBuffer()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mailIntent.putStringArrayListExtra("initialAttachments", serialized)
            }
            mailIntent.putExtra("dontRestore", true)
            mailIntent.putExtra("sbcode", chat.sbcodeValue)
            startActivityForResult(mailIntent, 0)
        }
        // Replace the share intent so the chat is not shared again on recreation
        val chatIntent = Intent(this, ChatActivityV2::class.java)
        chatIntent.flags = 67633152
        // Only sbcode and chatType carry over, so the TEXT and STREAM extras are gone from the
        // replacement intent.
        chatIntent.putExtra("sbcode", intent.getStringExtra("sbcode"))
        chatIntent.putExtra("chatType", intent.getStringExtra("chatType"))
        setIntent(chatIntent)
    }

    private fun notifyChatEvent() {
        val chat = currentChat
        if (chat != null) {
            viewModel.sendChatEvent(chat.sbcodeValue, 26)
        }
    }

}
