package com.renlenix.ui.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.DefaultItemAnimator
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.ThemeUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.activities.editImages.EditImageActivity
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2.Companion.ChatKind
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.FileSharingUtils
import app.chat.message.ConversationMessage
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import org.jitsi.meet.sdk.JitsiMeetView

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), ChatMessageAdapter.ChatMessageListener, AudioPlayer.PlayerListener,
    JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener,
    ProximitySensorController.ProximityCallback {

    companion object {
        /**
         * Shown in the limit dialog when too many videos are picked.
         */
        const val MaxVideoSelection = 10
        const val MaxAttachmentCount = 10
    }

    private lateinit var binding: ChatV2Binding

    private lateinit var viewModel: ChatV2ViewModel

    private var currentChat: ChatDataInfo? = null
    private var pendingId: String? = null
    private var cancelCallback: ConversationMessage? = null

    private var chatName: String? = null
    private var draftText: String = ""
    private var hasPendingMessages = false

    @Volatile
    private var isConnected = false
    private var autoScroll = true

    private var isAttachmentPanelOpen = false
    private var isAttachmentMenuOpen = false

    private var isAutoPlayEnabled = false

    private var forwardItem: ConversationMessage? = null

    private var editItem: ConversationMessage? = null

    private var activeFragment: MeetingFragment? = null

    private var searchQuery: String = ""

    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>>

    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager
    }

    enum class ContextAction {
        ClearContext,
        Null
    }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
    }

    private var historyLoaded = false

    private lateinit var permissionResult: Triple<Boolean, String, Boolean>

    private fun startRotatingIcons() {
        // Visibility of the first wave doubles as the "already animating" flag, so repeated calls
        // never stack a second set of infinite animators.
        if (binding.boxMessageAndBtns.iaWave.visibility != View.VISIBLE) {
            binding.boxMessageAndBtns.iaWave.visibility = View.VISIBLE
            binding.boxMessageAndBtns.iaWave2.visibility = View.VISIBLE
            binding.boxMessageAndBtns.iaWave3.visibility = View.VISIBLE
            binding.boxMessageAndBtns.iaWave4.visibility = View.VISIBLE
            binding.boxMessageAndBtns.iaMicrophone.visibility = View.VISIBLE
            binding.boxMessageAndBtns.iaBackgroundMicrophone.visibility =
                View.VISIBLE
            val rotation = ObjectAnimator.ofFloat(binding.boxMessageAndBtns.iaWave, "rotation", 0f, 360f)
            rotation.duration = 2000
            rotation.repeatCount = ValueAnimator.INFINITE

            // Alternating directions and durations of 2000, 1500, 1700 and 1900 ms keep the four
            // waves out of phase with each other.
            val rotation2 = ObjectAnimator.ofFloat(binding.boxMessageAndBtns.iaWave2, "rotation", 360f, 0f)
            rotation2.duration = 1500
            rotation2.repeatCount = ValueAnimator.INFINITE

            val rotation3 = ObjectAnimator.ofFloat(binding.boxMessageAndBtns.iaWave3, "rotation", 0f, 360f)
            rotation3.duration = 1700
            rotation3.repeatCount = ValueAnimator.INFINITE

            val rotation4 = ObjectAnimator.ofFloat(binding.boxMessageAndBtns.iaWave4, "rotation", 360f, 0f)
            rotation4.duration = 1900
            rotation4.repeatCount = ValueAnimator.INFINITE

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(rotation, rotation2, rotation3, rotation4)
            // The interpolator set on the AnimatorSet applies to every child, so each turn eases
            // in and out rather than spinning at a constant speed.
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.start()
        }
    }

    private fun openImageEditor(path: String) {
        val intent = Intent(this, EditImageActivity::class.java).apply {
            putExtra("PATH", path)
        }
        // Request code 21 identifies the image editor's result.
        startActivityForResult(intent, 21)
    }

    private fun clearChatHistory() {
        // A refresh is requested only when the message list is empty; otherwise this does nothing.
        if (isChatListEmpty()) {
            currentChat?.let { c ->
                viewModel.refreshChat(c.sbcodeChatOrGroupOrDistributionListValue)
            }
        }
    }

    private fun setChatMuted(muted: Boolean) {
        currentChat?.let { c ->
            val isAnnounced = c.infoFromSbcodeValue.value
            viewModel.updateChatStatus(muted, c.sbcodeChatOrGroupOrDistributionListValue, isAnnounced)
        }
    }

    private fun initChatViews() {
        binding.boxMessageAndBtns.rvChatMessages.itemAnimator = DefaultItemAnimator()
        // Reset so history is loaded again for the chat being shown.
        historyLoaded = false
        if (autoScroll) {
            binding.btnScrollDown.visibility = View.VISIBLE
        }
        clearSelectedMessages()
        // Clearing the reply text also resets both navigation arrows.
        setDraftText("")
        val boxBinding = binding.boxMessageAndBtns
        boxBinding.layoutResponse.visibility = View.GONE
        boxBinding.imageViewAudio.visibility = View.VISIBLE
        boxBinding.messageAndPanelArea.visibility = View.VISIBLE
        invalidateOptionsMenu()
        updateActionBar()
    }

    private fun showAdminOnlyMessage() {
        val boxBinding = binding.boxMessageAndBtns
        boxBinding.imageViewAudio.isEnabled = false
        boxBinding.imageViewAttachment.isEnabled = false
        boxBinding.imageViewCamera.isEnabled = false
        boxBinding.imageViewPushToTalk.isEnabled = false
        // Dimmed to 0.65 as well as disabled, so the blocked buttons look inactive.
        boxBinding.imageViewAudio.alpha = 0.65f
        boxBinding.imageViewAttachment.alpha = 0.65f
        boxBinding.imageViewCamera.alpha = 0.65f
        boxBinding.imageViewPushToTalk.alpha = 0.65f
        boxBinding.imageViewChatGpt.visibility = View.GONE
        boxBinding.imageViewAudio.visibility = View.GONE
        // INVISIBLE keeps the input area's layout space while the read-only banner is shown in its
        // place.
        boxBinding.messageAndPanelArea.visibility = View.INVISIBLE
        boxBinding.messageAndPanelAreaReadOnly.visibility = View.VISIBLE
        val fullText = getString(R.string.only_admins_can_send_messages)
        // Lowercased so it matches the word as it appears mid-sentence in the full message.
        val target = getString(R.string.num_admins).lowercase()
        val styledString: Spannable = SpannableString(fullText)
        val start = fullText.indexOf(target)
        val end = start + target.length
        // Precondition: the lowercased num_admins string must occur inside
        // only_admins_can_send_messages, or indexOf gives -1 and the span has a negative start.
        // With "Only admins can send messages" and "admins", start is 5 and end is 11.
        styledString.setSpan(ForegroundColorSpan(ThemeUtils.getColorPrimary(this)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        boxBinding.txtReadOnly.text = styledString
    }

    private fun openLocationShare() {
        val c = currentChat ?: return
        val intent = Intent(this, LocationGoogleMapActivity::class.java).apply {
            putExtra("sbcode", c.sbcodeChatOrGroupOrDistributionListValue)
            putExtra("intent_enabled_share_location", true)
        }
        // Request code 9 identifies the location share result.
        startActivityForResult(intent, 9)
    }

    private fun openDocumentPicker() {
        val c = currentChat ?: return
        viewModel.selectChatPosition(c.sbcodeChatOrGroupOrDistributionListValue, 27)
    }

    private fun handleMediaPickerResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val result = viewModel.buildAttachmentResult(data)
            // A result code of 1 only shows the limit dialog with MaxVideoSelection; nothing is
            // prepared or sent in that case.
            if (result.resultCode.value == 1) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.max_videos_selected_message, MaxVideoSelection))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show()
            } else if (result.fileUris.isNotEmpty()) {
                // Proceeds only when the message field has non-null text; that text is read again
                // inside as the caption.
                binding.boxMessageAndBtns.txtMessage.text?.let {
                    currentChat?.let { c ->
                        pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
                        viewModel.launchPrepareAttachment(
                            DataAttachmentSend(
                                c.sbcodeChatOrGroupOrDistributionListValue,
                                binding.boxMessageAndBtns.txtMessage.text.toString(),
                                result.fileUris,
                                false,
                                true,
                                System.currentTimeMillis(),
                                null,
                                FileSharingUtils.readUploadLimit(),
                                null,
                                AttachmentType.File,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        )
                    }
                }
            } else {
                binding.boxMessageAndBtns.txtMessage.text?.let {
                    currentChat?.let { c ->
                        pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
                        viewModel.launchPrepareAttachment(
                            DataAttachmentSend(
                                c.sbcodeChatOrGroupOrDistributionListValue,
                                binding.boxMessageAndBtns.txtMessage.text.toString(),
                                result.mediaUris,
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
                                result.previewUris
                            )
                        )
                    }
                }
            }
        }
    }

    private fun clearNotifications() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        viewModel.clearNotifications(notificationManager)
    }

    private fun toggleKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles: hides the keyboard if it is showing, shows it otherwise.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun updateTextFieldAlpha(editText: EditText, text: CharSequence) {
        if (text.isNotEmpty()) {
            editText.alpha = 1.0f
        } else {
            // An empty field is drawn at half opacity; any text restores it to full opacity.
            editText.alpha = 0.5f
        }
    }

    private fun showOptionsButton() {
        val boxBinding = binding.boxMessageAndBtns
        boxBinding.imageViewChatGpt.visibility = View.VISIBLE
        boxBinding.imageViewAttachment.visibility = View.GONE
        boxBinding.imageViewCamera.visibility = View.GONE
        boxBinding.imageViewPushToTalk.visibility = View.GONE
        binding.btnActionsAda.visibility = View.VISIBLE
        binding.btnActionsAda.setOnClickListener { onInflateClick(this, it) }
    }

    private fun showDeleteFailedDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setTitle(R.string.txt_deleted_message_failed_send)
            .setNeutralButton(R.string.text_no) { dialog, which -> dismissDialogNoOp(dialog, which) }
            .setPositiveButton(R.string.text_yes) { dialog, which ->
                onDialogConfirmed(
                    this,
                    dialog,
                    which
                )
            }
            .show()
    }

    private fun updateChatMode() {
        val c = currentChat ?: return
        // Only group and one-to-one chats count as not announced; every other chat kind is treated
        // as announced.
        val isAnnounced = when (c.chatTypeValue) {
            ChatKind.GROUP_CHAT, ChatKind.USER_TO_USER_CHAT -> false
            else -> true
        }
        viewModel.setChatMuted(c.sbcodeChatOrGroupOrDistributionListValue, isAnnounced)
    }

    private fun handleAttachmentResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val ids = data.getStringArrayListExtra("ATTACHMENTS_ID")
            val types = data.getStringArrayListExtra("ATTACHMENTS_TYPES")
            val thumbnails = data.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL")
            val names = data.getStringArrayListExtra("ATTACHMENTS_NAME")
            val records = viewModel.buildAttachmentRecords(ids, types, thumbnails, names)
            // getStringArrayListExtra returns null for a missing key; those nulls go to
            // buildAttachmentRecords unchanged, and an empty record list sends nothing.
            if (records.isNotEmpty()) {
                currentChat?.let { c ->
                    pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
                    sendMessage(
                        c.sbcodeChatOrGroupOrDistributionListValue,
                        getInputText(),
                        records,
                        emptyList(),
                        null
                    )
                }
            }
        }
    }

    private fun setDraftText(text: String) {
        binding.boxMessageAndBtns.responseTxt.setText(text)
        updateArrowUp(false)
        updateArrowDown(false)
    }

    private fun resumeJitsiMeeting() {
        val ctx = RenleNixApplication.getAppContext()
        // The delegate is resumed with a placeholder activity built from the application context,
        // not with this activity.
        val dummyActivity = JitsiMeetView.createDummyFragmentActivity(ctx)
        JitsiMeetActivityDelegate.onHostResume(dummyActivity)
        // The meeting fragment is removed only once its conference has been joined; the non-null
        // assertion relies on activeFragment not changing between this check and the removal.
        if (activeFragment?.isConferenceJoined() == true) {
            supportFragmentManager.apply {
                beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_in_left
                ).remove(activeFragment!!).commit()
            }
        }
        // Volatile, so this reset is seen by any other thread reading isConnected.
        isConnected = false
        launchInLifecycleScope { onLocationRefresh(this@ChatActivityV2) }
    }

}
