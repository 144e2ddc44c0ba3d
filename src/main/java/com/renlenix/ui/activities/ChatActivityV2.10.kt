package com.renlenix.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.brand.AppBrand
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.database.ChatDatabase
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogSelectActionsBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint
import invites.InviteResult
import app.messages.RoomInfo
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import org.jitsi.meet.sdk.JitsiMeetView

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(),
    JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    companion object {
        /**
         * Request codes must stay distinct from each other and from the literal 14 passed to the
         * contact picker, since results are routed by code alone.
         */
        const val REQUEST_CODE_MEDIA = 9
        const val REQUEST_CODE_LOCATION2 = 23
        const val REQUEST_CODE_ATTACHMENT = 18

        const val MAX_ATTACHMENTS = 10

        const val REQUEST_CODE_PICK_CONTACT = 1
    }

    // ── Enums ─────────────────────────────────────────────────────────────────

    enum class ContextAction { ClearContext, Null }
    private enum class PendingAction { SBMail, PrepareAttachment, Null, ImageViewerPager }
    enum class MessageOrigin { MessageOwn, MessageReceived }

    // ── Core state ────────────────────────────────────────────────────────────

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private var appComponent: AppContainer? = null
    private var currentChat: ChatDataInfo? = null
    private var chatName: String? = null
    private var locationClient: com.google.android.gms.location.e? = null
    private var pendingHolder: Any? = null
    /**
     * Volatile so a write from one thread is visible to reads on another without extra locking.
     */
    @Volatile
    private var isConnected = false
    private var isActionModeActive = false
    private var activeFragment: MeetingFragment? = null
    private var forwardingPending = false
    private var searchQuery = ""
    private var enterToSend = false
    // ── Scroll / reconnect state ─────────────────────────────────────────────

    private var scrollFraction = 0f
    private var isAtBottom = false

    private lateinit var permissionResult: Triple<Boolean, String, Boolean>
    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>>

    // ── Layout ────────────────────────────────────────────────────────────────

    private fun setupLayoutListener() {
        // The listener fires on every layout pass; onLayoutReady guards itself so the background
        // is set at most once.
        binding.background.viewTreeObserver.addOnGlobalLayoutListener { onLayoutReady(this) }
        // Only the exact value "WATERMARK" enables watermark mode; a missing database, null or
        // empty mode all count as off.
        val isWatermark = viewModel.getDatabase()?.getFiltrationControlMode()
            ?.let { mode -> !DisplayFormatUtils.isNullOrEmpty(mode) && mode == "WATERMARK" } ?: false
        // Setting isAtBottom here makes onLayoutReady return early, so the watermark is never
        // replaced by the chat background.
        if (isWatermark) {
            isAtBottom = true
            binding.background.setImageBitmap(null)
            viewModel.applyWatermark(binding.background)
        }
    }

    private fun onLayoutReady(activity: ChatActivityV2) {
        // Either flag stops further work: forwardingPending after the first run, isAtBottom in
        // watermark mode.
        if (activity.forwardingPending || activity.isAtBottom) return
        // Set before loading so a layout pass triggered by the background change cannot load it
        // again.
        activity.forwardingPending = true
        if (!activity.hasActiveSession()) {
            val path = activity.appComponent?.getSettings()?.getChatBackgroundPath()
            // The view's width and height are only known after layout, which is why this runs from
            // the layout listener.
            activity.setChatBackground(path, activity.binding.background.width, activity.binding.background.height)
        }
    }

    @Suppress("DEPRECATION")
    private fun onInflateClick(activity: ChatActivityV2, view: View) {
        val dialogBinding = DialogSelectActionsBinding.inflate(activity.layoutInflater)
        activity.showVoiceOverDialog(dialogBinding)
    }

    // ── Contacts & Chat actions ───────────────────────────────────────────────

    private fun launchContactPicker() {
        val chat = currentChat ?: return
        val db = viewModel.getDatabase()
        val allowIntercom = db?.isIntercomsAllowed() ?: false
        // The result returns under request code 14.
        startActivityForResult(
            Intent(this, ContactPickerActivity::class.java).apply {
                action = "com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST"
                putExtra("async_start", true)
                putExtra("Mode", 1)
                putExtra("SourceGroupSBCode", chat.getSbcodeChatOrGroupOrDistributionListValue())
                // Inverse of the intercom setting; with no database, selection is limited to the
                // user's own company.
                putExtra("FromMyCompanyOnly", !allowIntercom)
                putExtra("ConfirmSelectPeopleFromOtherCompanies", true)
                putExtra("ReturnType", 1)
                putExtra("IncludeAgendaEmails", LegacyApiBridge.isLoggedIn())
            },
            14
        )
    }

    private fun requestPeerChatAction() {
        val chat = currentChat ?: return
        // Only user-to-user chats take this action, and never while a session is active.
        if (chat.getChatTypeValue() != ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) return
        if (hasActiveSession()) return
        viewModel.selectChatPosition(chat.getSbcodeChatOrGroupOrDistributionListValue(), 25)
    }

    private fun handlePickedFile(resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK || data == null) return
        // Only the single URI in dataString is used; with none, nothing is prepared.
        val paths = data.dataString?.let { ArrayList<Uri>().apply { add(Uri.parse(it)) } } ?: return
        val chat = currentChat ?: return
        // Replaces any earlier pending entry with an empty map before preparation starts.
        pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
        // The attachment type comes from the first and only path.
        val attachType = viewModel.getAttachmentType(paths[0])
        val message = binding.boxMessageAndBtns.messageEdit.text.toString()
        // Videos go in their own list; every other type goes with the images.
        val attachments = DataAttachmentSend(
            destinationGroupToSend = chat.getSbcodeChatOrGroupOrDistributionListValue(),
            message = message,
            imagesList = if (attachType != AttachmentType.Video) paths else emptyList(),
            prepared = false, isCancelled = false,
            timeMilliSecSentStart = System.currentTimeMillis(),
            null,
            uploadLimitPerSecond = FileSharingUtils.readUploadLimit(),
            null,
            attachmentType = attachType,
            null, null, null,
            videosList = if (attachType != AttachmentType.Video) emptyList() else paths,
        )
        viewModel.launchPrepareAttachment(attachments)
    }

    // ── Meeting fragment ──────────────────────────────────────────────────────

    private fun showMeetFragment(room: RoomInfo) {
        // Resumes the Jitsi host before the meeting fragment is shown or joined.
        JitsiMeetActivityDelegate.onHostResume(
            JitsiMeetView.createDummyFragmentActivity(RenleNixApplication.getAppContext())
        )
        val existing = activeFragment
        if (existing != null) {
            // A fragment already in a conference is only shown again, so the running call is not
            // restarted.
            if (!existing.isConferenceJoined()) existing.joinMeetingV2(room)
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left)
                T(existing)
                q()
            }
        } else {
            val fragment = MeetingFragment.newInstanceV2(room, null)
            activeFragment = fragment
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left)
                .g(R.id.meet_fragment, fragment, "meetFragment")
                .q()
        }
        // Cleared once the meeting view is shown, before the location refresh is launched.
        isConnected = false
        launchInLifecycleScope { onLocationRefresh(this) }
    }

    // ── State reset ───────────────────────────────────────────────────────────

    private fun consumeDraft() {
        searchQuery = ""
        scrollFraction = 0f
    }

    @Suppress("DEPRECATION")
    private fun showNoMoreMessages() {
        // A missing session info counts as zero messages.
        val messageCount = ChatDatabase.currentSessionInfo?.getMessageCount() ?: 0
        // With no messages, or under the Renlenix brand, a short message is shown; otherwise a
        // dialog explains why no more can load.
        if (messageCount <= 0 || AppBrand.isRenlenix()) {
            showMessage(getString(R.string.noMore))
        } else {
            val dialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCornerRodious2)).create()
            dialog.apply {
                setTitle(getString(R.string.attention))
                setMessage(getString(R.string.no_more_messages_explained_api2))
                setButton(AlertDialog.BUTTON_POSITIVE, "OK") { d: DialogInterface, which: Int -> dismissDialog3(d, which) }
            }.show()
        }
    }

    // ── Arrow icons ───────────────────────────────────────────────────────────

    @Suppress("DEPRECATION")
    private fun updateArrowDown(isAtBottom: Boolean) {
        // Primary theme color when the flag is true, gray otherwise; updateArrowUp follows the
        // same rule.
        if (isAtBottom) {
            MapIconBuilder.withContext(this)
                .withColor2(ThemeUtils.getColorPrimary(this))
                .withDrawableResource(R.drawable.arrow_down)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowDown)
        } else {
            MapIconBuilder.withContext(this)
                .withColorResource(R.color.gray)
                .withDrawableResource(R.drawable.arrow_down)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowDown)
        }
    }

    @Suppress("DEPRECATION")
    private fun updateArrowUp(isAtBottom: Boolean) {
        if (isAtBottom) {
            MapIconBuilder.withContext(this)
                .withColor2(ThemeUtils.getColorPrimary(this))
                .withDrawableResource(R.drawable.arrow_up)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowUp)
        } else {
            MapIconBuilder.withContext(this)
                .withColorResource(R.color.gray)
                .withDrawableResource(R.drawable.arrow_up)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowUp)
        }
    }

    // ── Retry ─────────────────────────────────────────────────────────────────

    private fun retryFailedMessages() {
        val chat = currentChat ?: return
        runIfLocationEnabled {
            val binding = getViewBinding(this)
            // The retry bar is hidden before the retries are sent.
            binding.boxMessageAndBtns.retryView.setVisibility(View.GONE)
            val requests = getPendingRequests(this)
            // For each pending entry, the unread count at the position held in its value is reset,
            // then the message under its tag is retried.
            for ((tag, value) in requests) {
                val adapter = getChatAdapter(this)
                if (adapter != null) {
                    adapter.resetUnreadCountAt((value.e() as Number).toInt())
                    val viewModel = getViewModel(this)
                    viewModel.retryMessage(chat.getSbcodeChatOrGroupOrDistributionListValue(), tag)
                }
            }
            // The map is emptied after the loop whether or not an adapter was found for each
            // entry.
            getPendingRequests(this).clear()
        }
    }

    // ── Options ───────────────────────────────────────────────────────────────

    private fun canShowMeetOption(isChat: Boolean, isGroup: Boolean): Boolean {
        val membership = currentChat?.getMembership()
        // A null membership counts as not a member.
        val isMember = membership?.h() ?: false
        // Shown for members of a chat under the Renlenix brand, or, with the feature enabled, for
        // any group, or for group or spot chats the user belongs to.
        return (AppBrand.isRenlenix() && isChat && isMember) ||
                (LegacyApiBridge.isFeatureEnabled() && isGroup) ||
                (LegacyApiBridge.isFeatureEnabled() && isGroupOrSpotChat() && isMember)
    }

    private fun sendPdfAttachment(pdfPath: String?, activity: ChatActivityV2, dialog: DialogInterface, which: Int) {
        val path = ArrayList<Uri>()
        path.add(Uri.parse(pdfPath))
        val message = activity.binding.boxMessageAndBtns.messageEdit.text.toString()
        val chat = activity.currentChat ?: return
        activity.pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
        // The PDF goes in the images list, marked with the File type, along with the text
        // currently in the message box.
        val attachments = DataAttachmentSend(
            destinationGroupToSend = chat.getSbcodeChatOrGroupOrDistributionListValue(),
            message = message, imagesList = path, prepared = false, isCancelled = false,
            timeMilliSecSentStart = System.currentTimeMillis(),
            null,
            uploadLimitPerSecond = FileSharingUtils.readUploadLimit(),
            null,
            attachmentType = AttachmentType.File,
            null, null, null,
        )
        activity.viewModel.launchPrepareAttachment(attachments)
    }

    // ── Invites ───────────────────────────────────────────────────────────────

    @Suppress("DEPRECATION")
    private fun showFailedInvites(result: InviteResult) {
        // The dialog appears only when at least one contact could not be invited.
        if (result.getErrorContactsNotInvitedValue().isNotEmpty()) {
            val items = result.getErrorContactsNotInvitedValue().toTypedArray()
            val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            val inflater = this.layoutInflater
            val convertView = inflater.inflate(R.layout.list_view, null)
            builder.setView(convertView)
            builder.setTitle(R.string.attention)
            builder.setMessage(R.string.permission_denied_error_inviting_users_to_group)
            val lv = convertView.findViewById<ListView>(R.id.listView1)
            val adapter = ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, items)
            lv.adapter = adapter
            builder.setPositiveButton(R.string.text_ok, null)
            builder.show()
        }
    }

    // ── PDF picker helper ─────────────────────────────────────────────────────

    private fun handlePdfResult(resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK || data == null) return
        // The extra key, space included, must match the one the picker writes.
        val pdfPath = data.getStringExtra("uri PDF")
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setTitle(getString(R.string.msg_confirm_send_pdf))
        // Not cancelable, so the user must answer yes or no.
        builder.setCancelable(false)
        val v2 = this
        builder.setPositiveButton(getString(R.string.text_yes)) { dialog, which -> sendPdfAttachment(pdfPath, v2, dialog, which) }
        builder.setNeutralButton(getString(R.string.text_no)) { dialog, which -> ignoreDialogClick(dialog, which) }
        builder.show()
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    private fun returnToMain() {
        startActivity(Intent(this, MainActivityV2::class.java).apply {
            // Brings an existing MainActivityV2 to the front, clearing activities above it instead
            // of creating a new one; this activity then finishes.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
        finish()
    }
}
