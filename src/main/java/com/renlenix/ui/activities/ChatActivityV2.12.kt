package com.renlenix.ui.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.PermissionUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.database.AppSettings
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.v2API.generated.events.ChatMetadata
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.activities.audio.ControlBoxMessageView
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import structs.BanChatMetadata
import structs.DeleteAdminChatMetadata
import structs.DescriptionUpdateChatMetadata
import structs.GroupCreatedChatMetadata
import structs.JoinChatMetadata
import structs.JoinsMeetingRoomMetadata
import structs.LeaveChatMetadata
import structs.MakeAdminChatMetadata
import structs.MeetMissedCallChatMetadata
import structs.NameUpdateChatMetadata
import structs.PingChatMetadata
import structs.ProfilePicUpdateChatMetadata
import structs.StartedSharingLLMetadata
import structs.StoppedSharingLLMetadata
import structs.UnbanChatMetadata

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(), JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {
    companion object {
        const val GOING_SEARCH_ANY_THINGS_KEY = "goingSearchAnyThings"
        const val MAX_ATTACHMENTS = 10
        const val REQUEST_CODE_NONE = 0
        const val REQUEST_CODE_LOCATION = 19
        const val AUDIO_REQUEST = 21
        const val REQUEST_CODE_LOCATION2 = 23
        const val REQUEST_CODE_PICKER = 24

        /**
         * Lives in the companion object, so one list is shared by every instance and outlives any
         * single activity.
         */
        private var pendingFileUris : List<String>? = arrayListOf()
    }

    enum class ContextAction {
        ClearContext, Null
    }

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private lateinit var controlBoxMessageView: ControlBoxMessageView

    private var currentChat: ChatDataInfo? = null
    private var isAttachmentPanelOpen = false
    private var locationManager: LocationManager? = null
    private var locationClient: FusedLocationProviderClient? = null
    private var lastKnownLatLng: LatLng? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var awaitingMailResult = false
    private var hasPendingUpdate = false
    private var isStateRestored = false
    private var pendingInputText = ""


    private var isGoingForShare :Boolean = false
    private var isTtsEnabled = false

    private var chatAdapter : ChatMessageAdapter? = null

    private enum class CallType {
        Call, VideoCall
    }

    private var backgroundBitmap: Bitmap? = null


    /**
     * Null is what mapChatMetadata returns for a payload it doesn't recognise.
     */
    enum class ChatMetadataType {
        PingChatMetadata,
        BanChatMetadata, UnbanChatMetadata,
        JoinChatMetadata, LeaveChatMetadata,
        MakeAdminChatMetadata, DeleteAdminChatMetadata,
        ProfilePicUpdateChatMetadata, NameUpdateChatMetadata,
        DescriptionUpdateChatMetadata, GroupCreatedChatMetadata,
        StartedSharingLLMetadata, StoppedSharingLLMetadata,
        JoinsMeetingRoomMetadata, MeetMissedCallChatMetadata,
        MessageDeletedInfoChatMetadata,
        Null
    }

    enum class MessageOrigin {
        MessageOwn, MessageReceived
    }

    private fun setupClickListeners2(){
        binding.iconShareLocationOff.setOnClickListener {
            if(isLocationEnabled()){
                ActivityOrFragmentsUtils.showLocationConfirmation(
                    context = this,
                    isToShare = isAttachmentPanelOpen,
                    resultListener =  ConfirmResultListener(this)
                )
            } else{
                // The panel flag is cleared before the settings dialog so the panel isn't treated
                // as open after leaving for settings.
                isAttachmentPanelOpen = false
                showLocationSettingsDialog()
            }
        }

        binding.iconShareLocationOn.setOnClickListener {
            // Does nothing without a current chat. Otherwise the upload runs only if location
            // permission is held.
            currentChat?.let { chat ->
                runIfLocationEnabled(UploadAttachmentAction(this,chat))
            }
        }
        MapIconBuilder.refresh()
    }

    private fun isLocationEnabled(): Boolean {
        // A null locationManager counts as disabled. Either the GPS or the network provider being
        // on is enough.
        return locationManager?.let {
            it.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } ?: false
    }

    private fun handlePickerResult(resultCode : Int, data : Intent?,) {
        // Anything other than RESULT_OK, a missing chat or a null intent is silently dropped.
        if (resultCode == RESULT_OK) {
            if(currentChat != null){
                data?.let {
                    sendMediaMessage(it, currentChat!!.sbcodeChatOrGroupOrDistributionListValue)
                }
            }
        }
    }

    private fun scrollToBottomDelayed() {
        setStackFromEnd(true)
        // Runs on the main thread 100 ms after setStackFromEnd(true), not right away.
        Handler(Looper.getMainLooper()).postDelayed({
            // With 25 items this scrolls to position 24. With no adapter it falls back to 0.
            val lastPosition = chatAdapter?.let { it.itemCount - 1 } ?: 0
            binding.boxMessageAndBtns.messageList.scrollToPosition(lastPosition)
        }, 100)
    }


    private fun updateChatState(){
        currentChat?.let { chat ->
            viewModel.loadChatHistory(chat.sbcodeChatOrGroupOrDistributionListValue, -666, 0)
        }
    }


    private fun getDraftFromPrefs(sbcode: String): String {
        // Opens a cache session just to read the user's own sbcode for the draft key.
        val sbcodeClient = viewModel.createCacheSession().ownSBCode
        // This is the activity-private preferences file, so these drafts can't be read from other
        // activities through this call.
        val prefs = getPreferences(MODE_PRIVATE)
        // Drafts are keyed by both the chat's sbcode and the user's own sbcode, e.g.
        // "message_<chat>_<own>", so each account keeps separate drafts per chat. A missing key
        // gives "".
        val key = "message_${sbcode}_${sbcodeClient}"
        return prefs.getString(key, "") ?: ""
    }

    // Group chats are excluded, so this only holds for spot chats.
    private fun isGroupOrSpotChat2(): Boolean {
        return currentChat?.let {
            (it.chatTypeValue ==  ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT ||
                    it.chatTypeValue ==  ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT) &&
                    it.chatTypeValue !=  ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT
        } ?: false
    }

    private fun applyChatMode() {
        currentChat?.let { event ->
            if(event.infoFromSbcodeValue.first == 1)
            {
                if (event.infoFromSbcodeValue.second) {
                    setInputEnabled(false)
                } else {
                    setInputEnabled(true)
                }
                return
            }


            event.userDataCacheValue?.let { chat ->
                if(chat.userType != null ){
                    // This turns on TTS and the GPT control box mode. Nothing here turns them off
                    // again for other user types.
                    if (chat.userType == "COPILOT") {
                        isTtsEnabled = true
                        controlBoxMessageView.setChatGptMode(true)
                        showOptionsButton()
                    }
                }
            }
        }
    }

    private fun handleSbCodeListExtra(data: Intent?) {
        data?.let {
            // A missing "sbcodeList" extra stores null here and skips onItemsSelected, replacing
            // whatever list was pending.
            val sbcodeList = it.getStringArrayListExtra("sbcodeList")
            pendingFileUris = sbcodeList
            pendingFileUris?.let {
                onItemsSelected(it.toList())
            }
        }
    }

    private fun scrollToPosition(position: Int) {
        setStackFromEnd(false)
        // Only positions in [0, itemCount) scroll. Stack-from-end is still turned off when the
        // position is rejected or there is no adapter.
        if (chatAdapter != null && position >= 0 && position < chatAdapter!!.itemCount) {
            binding.boxMessageAndBtns.messageList.scrollToPosition(position)
        }
    }
    private fun showWhiteListDialog(prefs : SharedPreferences, lastTime : Long) {
        // The timestamp is saved before the dialog appears, so cancelling still counts as having
        // shown it.
        val editor = prefs.edit()
        editor.putLong("time_last_white_list", lastTime)
        editor.apply()

        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(getString(R.string.last_time_white_list, getString(R.string.app_name)))
            .setPositiveButton(R.string.dlg_continue_button) {dialog, which ->
                onLeaveConfirmed(this, dialog,which)
            }
            .setNeutralButton(android.R.string.cancel, null)
            .show()
    }

    private fun requestLocationAndSend() {
        // A true flag records an earlier denial, and no request is made while it holds. Only
        // onGranted clears it.
        if(!AppSettings.isPermissionLocationState){
            PermissionUtils.requestForegroundLocation(this, object : PermissionUtils.LocationCallback() {

                override fun onFineDenied(context: Activity) {
                    super.onFineDenied(context)
                    AppSettings.isPermissionLocationState = true
                }

                override fun onDenied(context: Activity) {
                    // Denial resets the selection and panel state so the UI doesn't stay waiting
                    // for a location.
                    isSelecting = false
                    isAttachmentPanelOpen = false
                    AppSettings.isPermissionLocationState = true
                }

                @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
                override fun onGranted() {
                    AppSettings.isPermissionLocationState = false
                    locationClient = LocationServices.getFusedLocationProviderClient(this@ChatActivityV2)
                    // The failure listener only prints the stack trace and the user gets no
                    // feedback. Success hands the result to LocationReceivedAction.
                    locationClient?.lastLocation
                        ?.addOnSuccessListener(LocationReceivedAction(this@ChatActivityV2) )
                        ?.addOnFailureListener{it.printStackTrace()}
                }
            })
        }
    }

    /**
     * Throws ClassCastException unless msg is a ChatMetadata. Returns the payload's identifier
     * with its kind; unrecognised payloads give ("", Null), so callers must handle an empty
     * identifier. DescriptionUpdateChatMetadata and JoinsMeetingRoomMetadata expose `id` rather
     * than `identifier`.
     */
    private fun mapChatMetadata(msg : BaseEvent) : Pair<String , ChatMetadataType>{
        (msg as ChatMetadata).let {
            val type = when( it.data){
                is PingChatMetadata              -> Pair((it.data as PingChatMetadata).identifier, ChatMetadataType.PingChatMetadata)
                is BanChatMetadata               -> Pair((it.data as BanChatMetadata).identifier, ChatMetadataType.BanChatMetadata)
                is UnbanChatMetadata             -> Pair((it.data as UnbanChatMetadata).identifier, ChatMetadataType.UnbanChatMetadata)
                is JoinChatMetadata              -> Pair((it.data as JoinChatMetadata).identifier, ChatMetadataType.JoinChatMetadata)
                is LeaveChatMetadata             -> Pair((it.data as LeaveChatMetadata).identifier, ChatMetadataType.LeaveChatMetadata)
                is MakeAdminChatMetadata         -> Pair((it.data as MakeAdminChatMetadata).identifier, ChatMetadataType.MakeAdminChatMetadata)
                is DeleteAdminChatMetadata       -> Pair((it.data as DeleteAdminChatMetadata).identifier, ChatMetadataType.DeleteAdminChatMetadata)
                is ProfilePicUpdateChatMetadata  -> Pair((it.data as ProfilePicUpdateChatMetadata).identifier, ChatMetadataType.ProfilePicUpdateChatMetadata)
                is NameUpdateChatMetadata        -> Pair((it.data as NameUpdateChatMetadata).identifier, ChatMetadataType.NameUpdateChatMetadata)
                is DescriptionUpdateChatMetadata -> Pair((it.data as DescriptionUpdateChatMetadata).id, ChatMetadataType.DescriptionUpdateChatMetadata)
                is GroupCreatedChatMetadata      -> Pair((it.data as GroupCreatedChatMetadata).identifier, ChatMetadataType.GroupCreatedChatMetadata)
                is StartedSharingLLMetadata      -> Pair((it.data as StartedSharingLLMetadata).identifier, ChatMetadataType.StartedSharingLLMetadata)
                is StoppedSharingLLMetadata      -> Pair((it.data as StoppedSharingLLMetadata).identifier, ChatMetadataType.StoppedSharingLLMetadata)
                is JoinsMeetingRoomMetadata      -> Pair((it.data as JoinsMeetingRoomMetadata).id, ChatMetadataType.StoppedSharingLLMetadata)
                is MeetMissedCallChatMetadata    -> Pair((it.data as MeetMissedCallChatMetadata).identifier, ChatMetadataType.MeetMissedCallChatMetadata)
                else                             -> Pair("", ChatMetadataType.Null )
            }
            return type

        }
    }

    private fun requestLocationForSharing() {
        PermissionUtils.requestCamera(this, object : PermissionUtils.CameraCallback() {
            override fun onGranted() {
                submitUiAction(ReloadChatAction(this@ChatActivityV2))
            }
        })
    }


    private fun runIfLocationEnabled(action: () -> Unit) {
        // Without permission, action is never called and only the hint is shown.
        if (ActivityOrFragmentsUtils.hasLocationPermission(this)) {
            action()
        } else {
            showLocationHint()
        }
    }


    private fun handleMailResult(resultCode : Int, data : Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                // The flag is set before the intent is handled, so it is already true while
                // handleSbmailIntent runs.
                awaitingMailResult = true
                handleSbmailIntent(data)
            }

            RESULT_FIRST_USER -> {
                data?.let {
                    // The result intent must carry extras, or the `!!` throws.
                    val subject = it.extras!!.getString("sbmailSubject")
                    binding.boxMessageAndBtns.mailSubject.setText(subject)
                }
            }

            // Result code 2 shows a generic failure message. Any other code not listed is ignored.
            2 -> {
                showErrorMessage(R.string.msg_generic_failure_try_again)
            }
        }
    }
}
