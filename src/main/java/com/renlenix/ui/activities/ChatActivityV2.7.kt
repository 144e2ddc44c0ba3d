package com.renlenix.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.database.AppSettings
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.location.LocationServiceHelper
import app.chat.message.ConversationMessage
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import java.util.Locale

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    companion object {
        private const val LOCATION_UPDATE_INTERVAL_MS = 10_000
        private const val MAX_VISIBLE_MESSAGES = 900
        /**
         * Other screens read this key, so its value must stay the same wherever it is used.
         */
        const val MESSAGE_SELECTED_KEY = "message_selected_search_for_change_backgroun"
        const val REQUEST_CODE_LOCATION2 = 23
        const val REQUEST_CODE_PICKER = 24
    }

    private lateinit var chatType: ChatMessagesAdapterV2.Companion.ChatKind
    private lateinit var matchedPositions: List<Int>
    private var messages: List<ConversationMessage>? = null
    private enum class CallType { Call, VideoCall }

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var audioPlayer: AudioPlayer

    private var chatId: String? = null
    private var locationManager: LocationManager? = null
    private var audioManager: AudioManager2? = null
    private var appComponent: AppContainer? = null
    private var bitmap: Bitmap? = null

    private var lastLocationRequestMs = 0
    private var notificationManager: NotificationManager? = null

    private var hasPendingMessages = false
    private var locationClient: FusedLocationProviderClient? = null
    private var lastLatLng: LatLng? = null

    private var currentIndex = 0
    private var searchQuery: String = ""

    private var autoScroll = true

    /**
     * Integer division truncates the duration to whole seconds, so 3_600_000 ms is sent as "3600"
     * and 1_500 ms as "1".
     */
    private fun shareCurrentLocation(durationMs: Int) {
        lastLocationRequestMs = durationMs
        val durationSeconds = durationMs / 1000

        val enabled = isLocationEnabled()

        // Sharing needs both the fine-location permission and an enabled provider; if either is
        // missing, nothing is sent.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && enabled
        ) {
            isAttachmentPanelOpen = true

            // With no open chat the panel stays flagged open but nothing is shared.
            val chat = currentChat ?: return
            // The first fix is cached in lastLatLng, so later shares reuse it and skip the
            // location request.
            if (lastLatLng == null) {
                val staticListener: (Location?) -> Unit = { location ->
                    if (location != null) {
                        lastLatLng = LatLng(location.getLatitude(), location.getLongitude())

                        // Set lastLatLng before this call so the view model and any later share
                        // see the same position.
                        viewModel.setCurrentLatLng(lastLatLng!!)

                        runIfLocationEnabled {
                            showProgressMessage(
                                getString(R.string.cloud_processing_attachment),
                                false
                            )
                            // lastLatLng is read again here because this runs later inside
                            // runIfLocationEnabled.
                            val loc = lastLatLng ?: return@runIfLocationEnabled
                            viewModel.shareLocationAttachment(
                                chat.sbcodeChatOrGroupOrDistributionList,
                                durationSeconds.toString(),
                                loc
                            )
                        }
                    }
                }
                // The client is kept in a field, so one instance serves later requests from this
                // activity.
                locationClient = LocationServices.getFusedLocationProviderClient(this)
                locationClient?.lastLocation
                    ?.addOnSuccessListener { staticListener(it) }
                    ?.addOnFailureListener { logExceptionQuiet(it) }
            } else {
                runIfLocationEnabled {
                    showProgressMessage(
                        getString(R.string.cloud_processing_attachment),
                        false
                    )
                    val loc = lastLatLng ?: return@runIfLocationEnabled
                    viewModel.shareLocationAttachment(
                        chat.sbcodeChatOrGroupOrDistributionList,
                        durationSeconds.toString(),
                        loc
                    )
                }
            }
        } else {
            isAttachmentPanelOpen = false
            // The settings dialog is offered only when location is switched off; a missing
            // permission alone just closes the panel.
            if (!enabled) {
                showLocationSettingsDialog()
            }
        }
    }

    private var draftText2: String? = null

    private lateinit var controlBoxMessageView: ControlBoxMessageView
    private var isKeyboardVisible = false

    private var currentChat: ChatDataInfo? = null
    private var activeFragment: MeetingFragment? = null
    private var isMeetingActive = false
    private var isAttachmentPanelOpen = false

    private var goingForNotification = false
    private var isScreenActive = false
    private var lastScrollPosition = 0

    private var chatAdapter: ChatMessageAdapter? = null

    private fun setupChatScreen() {
        controlBoxMessageView = ControlBoxMessageView(this, binding, null)
        setupInputPanel()
        setupClickListeners()
        setupRecorder()
        setupTouchListener2()

        val RecordButton2Listener = View.OnClickListener { view -> onRecordClicked2(this, view) }
        binding.boxMessageAndBtns.recordButton.setOnClickListener(RecordButton2Listener)
        onLayoutReady()
        binding.boxMessageAndBtns.callHistoryButton.setOnClickListener { view -> onCallHistoryClicked(this, view) }
        setupInputListeners()
        setupTouchListener()
        setupClickListeners2()
        setClickListeners()
        setupTouchListener3()
    }

    private fun initAudioManager() {
        // The manager is created once; later calls keep the first instance and leave the audio
        // flag as it is.
        if (audioManager == null) {
            audioManager = AudioManager2.getInstance(AppStorage.getAudioDirectory(), 250)
            ChatMessageAdapter.setAudioEnabled(true)
        }
    }

    private var isLoadingMore = false

    private fun handleMessageNotification(parts: List<String>) {
        val chat = currentChat ?: return
        // Events are ignored while infoFromSbcode.second is true.
        if (chat.infoFromSbcode.second) return

        if (parts.isEmpty()) return

        // When the first part is empty and a second exists, the second part is taken as the
        // sender: ["", "abc"] gives "abc".
        val sender = when {
            DisplayFormatUtils.isNullOrEmpty(parts[0]) && parts.size > 1 -> parts[1]
            else -> parts[0]
        }

        // Group is the second part when present, so ["", "abc"] makes sender and group both "abc".
        val group = parts.takeIf { it.size > 1 }?.get(1)

        // The hint is hidden only when the sender is this chat, the group matches draftText2 and
        // isLoadingMore is set.
        if (!DisplayFormatUtils.isNullOrEmpty(sender) &&
            sender == chat.sbcodeChatOrGroupOrDistributionList &&
            !DisplayFormatUtils.isNullOrEmpty(group) &&
            group == this.draftText2 &&
            isLoadingMore
        ) {
            this.hideHintText()
        }
    }

    private fun handleCallStatusMessage(parts: List<String>) {
        val chat = currentChat ?: return
        if (chat.infoFromSbcode.second) return

        if (parts.isEmpty()) return

        val sender = when {
            DisplayFormatUtils.isNullOrEmpty(parts[0]) && parts.size > 1 -> parts[1]
            else -> parts[0]
        }

        // At least four parts are needed, since parts 1 to 3 are passed on.
        if (!DisplayFormatUtils.isNullOrEmpty(sender) &&
            sender == chat.sbcodeChatOrGroupOrDistributionList &&
            isLoadingMore && parts.size > 3
        ) {
            this.showFormattedMessage(parts[1], parts[2], parts[3])
        }
    }

    private fun onCallOptionClick(item: UserShareLocation, activity: ChatActivityV2, dialog: AlertDialog, view: View) {
        // A null isAvailable counts as unavailable; the dialog is dismissed either way.
        if (item.isAvailable != null && item.isAvailable!!) {
            val sbcode = item.user?.sbcode
            val title = "${item.user?.name} ${item.user?.surname}"
            if (sbcode != null) {
                activity.startCall(sbcode, CallType.Call, title)
            }
        }
        dialog.dismiss()
    }

    private fun onVideoCallOptionClick(item: UserShareLocation, activity: ChatActivityV2, dialog: AlertDialog, view: View) {
        if (item.isAvailable != null && item.isAvailable!!) {
            val sbcode = item.user?.sbcode
            val title = "${item.user?.name} ${item.user?.surname}"
            if (sbcode != null) {
                activity.startCall(sbcode, CallType.VideoCall, title)
            }
        }
        dialog.dismiss()
    }

    private fun onProfileOptionClick(
        item: UserShareLocation,
        isIotDevice: Boolean,
        activity: ChatActivityV2,
        dialog: AlertDialog,
        view: View
    ) {
        // A null sbcode opens nothing, even for IoT devices, but still closes the dialog.
        val sbcode = item.user?.sbcode
        if (sbcode != null) {
            if (isIotDevice) {
                activity.openIotDeviceProfile(item.user)
            } else {
                val intent = Intent(activity, ProfileActivity::class.java)
                intent.putExtra("intent.profile.extra.SBCODE", sbcode)
                // The result comes back through onActivityResult with request code 18.
                activity.startActivityForResult(intent, 18)
            }
        }
        dialog.dismiss()
    }

    // Drops the chat from the stored location-sharing map and stops the service once nothing is shared
    private fun removeLocationSharing(sbcode: String) {
        val json = AppSettings.getSharedLocationsJson()
        val gson = Gson()
        // A null or empty stored value means nothing is shared, so there is nothing to remove.
        if (json != null && json.isNotEmpty()) {
            val map: HashMap<String, Any> =
                gson.fromJson(json, object : TypeToken<HashMap<String, Any>>() {}.type)
            map.remove(sbcode)
            if (map.isEmpty()) {
                // Storing an empty string rather than "{}" makes the emptiness check above skip
                // parsing next time.
                AppSettings.setSharedLocationsJson("")
                // The service is stopped only if it is running, so repeated removals do no harm.
                if (LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                    LocationServiceHelper.stopLocationService(this)
                }
            } else {
                AppSettings.setSharedLocationsJson(gson.toJson(map))
            }
        }
    }

    private fun refreshAdapterForChat() {
        // This does nothing until both the adapter and the current chat exist.
        val adapter = chatAdapter ?: return
        val chat = currentChat ?: return
        viewModel.bindMessagesAdapter(adapter, chat.sbcodeChatOrGroupOrDistributionList)
    }

    private fun refreshState() {
        val chatInfo = viewModel.fetchPagedMessages(chatId)

        val groupCache = appComponent?.database?.getGroupCacheData(chatId)
        val userCache = appComponent?.database?.getUserCacheData(chatId)

        // With a null chatId the previous currentChat is kept.
        chatId?.let { id ->
            currentChat = ChatDataInfo(id, chatInfo, groupCache, userCache, chatType)
        }

        currentChat?.let { chat ->
            when (chat.chatType) {
                ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT,
                ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT -> {
                    // A group or spot chat with no cached group data is opened through the view
                    // model.
                    if (chat.groupDataCache == null) {
                        viewModel.openChat(chat.sbcodeChatOrGroupOrDistributionList)
                    }

                    // This branch only shows the box and never hides it, so a chat where
                    // infoFromSbcode.first is 1 keeps its earlier visibility.
                    if (chat.infoFromSbcode.first != 1) {
                        binding.boxUserShareLocation.visibility = View.VISIBLE
                    }
                }
                else -> {
                    binding.boxUserShareLocation.visibility = View.GONE
                }
            }
        }
        // The loaded list is reset to empty after each refresh.
        messages = ArrayList()
    }

    /**
     * matchedPositions must be set before this runs, since it is lateinit.
     */
    private fun onNextResultClick(activity: ChatActivityV2, view: View) {
        val old = activity.currentIndex
        activity.currentIndex++

        if (activity.matchedPositions.isNotEmpty()) {
            // Past the last match, the index is restored so it stays on the final result.
            if (activity.currentIndex < activity.matchedPositions.size) {
                activity.scrollToNextMatch(old)
            } else {
                activity.currentIndex = old
            }
        }
    }

    private fun onPreviousResultClick(activity: ChatActivityV2, view: View) {
        val old = activity.currentIndex
        activity.currentIndex--

        if (activity.matchedPositions.isNotEmpty()) {
            // Before the first match, the index is restored so it stays at 0.
            if (activity.currentIndex >= 0) {
                activity.scrollToMatch(old)
            } else {
                activity.currentIndex = old
            }
        }
    }

    private fun setupNavigationButtons() {
        val activity = this

        val previousResultButtonListener = View.OnClickListener { view ->
            onPreviousResultClick(activity, view)
        }
        val nextResultButtonListener = View.OnClickListener { view ->
            onNextResultClick(activity, view)
        }

        binding.boxMessageAndBtns.previousResultButton.setOnClickListener(previousResultButtonListener)
        binding.boxMessageAndBtns.nextResultButton.setOnClickListener(nextResultButtonListener)
    }

    enum class ContextAction {
        ClearContext, Null;
    }

    private enum class NavigationOrigin {
        SBMail, PrepareAttachment, Null, ImageViewerPager;
    }

    enum class MessageDirection {
        MessageOwn, MessageReceived;
    }

    private fun showDeleteConfirmationDialog(isOwnMessage: Boolean) {
        // Only own messages get the delete dialog; for others this returns without showing
        // anything.
        if (!isOwnMessage) return

        val activity = this

        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setTitle(R.string.delete_item)
            .setPositiveButton(R.string.dlg_confirm_censor_message_positive) { dialog, which ->
                onDeleteForAllConfirmed(activity, dialog, which)
            }
            .setNeutralButton(
                getString(R.string.btn_cancel).uppercase(Locale.getDefault()),
                null
            )
            .setNegativeButton(R.string.delete_for_me) { dialog, which ->
                onDeleteForMeConfirmed(activity, dialog, which)
            }
            .show()
    }

    private fun onDeleteForAllConfirmed(activity: ChatActivityV2, di: DialogInterface, i: Int) {
        activity.refreshChatList()
        di.dismiss()
    }

    private fun onDeleteForMeConfirmed(activity: ChatActivityV2, di: DialogInterface, i: Int) {
        activity.reloadChatItems()
        di.dismiss()
    }

    enum class ChatMetadataType { PingChatMetadata, BanChatMetadata, UnbanChatMetadata,
        JoinChatMetadata, LeaveChatMetadata, MakeAdminChatMetadata, DeleteAdminChatMetadata,
        ProfilePicUpdateChatMetadata, NameUpdateChatMetadata,
        DescriptionUpdateChatMetadata, GroupCreatedChatMetadata, StartedSharingLLMetadata,
        StoppedSharingLLMetadata, JoinsMeetingRoomMetadata, MeetMissedCallChatMetadata,
        MessageDeletedInfoChatMetadata, Null }

    private fun processIncomingEvent(event: BaseEvent) {
        openDocumentPicker()
        val res = mapChatMetadata(event)
        // Metadata is loaded only when the mapped ID is non-empty.
        if (res.first.isNotEmpty()) {
            viewModel.loadMessageMetadataByUniqueID(res.first, res.second)
        }
    }
}
