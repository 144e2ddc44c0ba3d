package com.renlenix.ui.activities

import android.app.AlertDialog
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.database.AppSettings
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import app.chat.message.ConversationMessage
import app.messages.SharedFile
import events.EventHandler
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {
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

    enum class MessageDirection { MessageOwn, MessageReceived }
    enum class ContextAction { ClearContext, Null }

    private var isLoadingMore = false
    private var isUserScrolling = false
    private var isTtsReady = false
    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel
    private var isActionModeActive = false
    private var alertDialog: AlertDialog? = null
    private var goingForNotification = false
    private var lastLatLng: LatLng? = null
    private var eventHandler: EventHandler? = null
    private var windowExpanded = false
    private var isForeground = false
    private var currentMessage: ConversationMessage? = null
    private var savedPosition = 0
    private var messages: List<ConversationMessage>? = null

    /**
     * Must be set through resetPendingAttachments before any read, or lateinit access throws.
     */
    private lateinit var pendingAttachment: Pair<PendingAction, HashMap<Int,List<String>>>
    private fun resetPendingAttachments() {
        // PendingAction.Null with an empty map is the idle state.
        pendingAttachment = Pair(PendingAction.Null, HashMap())
    }
    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager
    }
    /**
     * A refresh is carried out by sending a clear-history request.
     */
    private fun refreshMessages() {
        sendClearHistoryRequest()
    }

    private fun observeGroupCache() {
        viewModel.groupCacheData.observe(this) {
            // Null emissions are ignored, keeping the previous group cache data.
            if (it == null) return@observe
            contactInfo?.groupCacheData = it
            updateContactInfoToActionBar()
        }
    }


    private fun clearKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }



    private fun observeReceivedMessages() {
        viewModel.chatListLiveData.observe(this) {
            val chatInfo = contactInfo ?: return@observe
            // The notification flag is one-shot: it is cleared before use, so only the first list
            // after it goes to updateChatStatus and later lists go to updateAttachments. If
            // contactInfo is null, the emission is dropped and the flag stays set.
            if(goingForNotification){
                goingForNotification = false
                // Assumes the emitted list is never null; a null value throws here.
                updateChatStatus(it!!, chatInfo)
            } else
                updateAttachments(it!!, chatInfo)
            onChatListUpdated()
        }
    }

    private fun observeLoadMessageByUniqueID() {
        viewModel.messageByUniqueIdLiveData.observe(this) {
            val adapter = chatAdapter ?: return@observe
            // The adapter's last item is the candidate for selectLatestMessage to compare against
            // the incoming message.
            val lastMessage = adapter.getMessageAt(adapter.itemCount - 1)

            val pair = viewModel.selectLatestMessage(lastMessage, it!!)
            // The returned message is applied only when the first flag is true. The incoming
            // message below is always applied.
            if (pair.first) {
                pair.second?.let { latest -> adapter.updateMessageItemSilently(latest) }
            }
            adapter.updateMessageItemSilently(it)
            // Moves the stored selection index by one for each message added.
            selectedPosition++
            onNewMessageAdded()
            // Read the incoming message aloud when the setting is on
            if (isForeground && isTtsReady) {
                // A null setting value throws here, so the setting must always be stored.
                if (AppSettings.isTextToSpeechEnabled()!!) {
                    // Playback is stopped so recorded audio and speech never overlap.
                    audioMediaPlayer.stop()
                    // QUEUE_FLUSH drops any utterance still queued, so only the newest message is
                    // read.
                    txtSpeech.speak(it.text, TextToSpeech.QUEUE_FLUSH, null, "")
                }
            }
        }
    }

    private fun observeLocationMessages(){
        viewModel.locationsLiveData2.observe(this) {
            // With markers on chats turned off, null is passed, so only the first list is
            // appended.
            val newList = if (!AppSettings.isDisplayMarkersOnChats()!!) null else it.second
            val appendedLocations = viewModel.appendLocationItems(it.first, newList)
            val locations = contactInfo?:return@observe
            // With no locations, the scheduler is shut down and the attachment adapter released.
            // In group chats whose second info value is not 1, an unmuted user still sees the
            // transparent island with the input bar hidden.
            if (appendedLocations.isEmpty()) {
                if (locations.chatTypeValue == ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT && locations.infoFromSbcodeValue.second != 1) {
                    if (getMuted()) {
                        binding.boxUserShareLocation.visibility = View.GONE
                    } else {
                        binding.boxUserShareLocation.visibility = View.VISIBLE
                        binding.rvUserShareLocation.visibility = View.GONE
                        binding.viewSeparatorIsland.visibility = View.GONE
                        setInputBarVisible(false)
                        binding.boxUserShareLocation.background = AppCompatResources.getDrawable(
                            this,
                            R.drawable.style_island_location_transparent
                        )
                    }
                } else {
                    binding.boxUserShareLocation.visibility = View.GONE
                }
                attachmentAdapter = null
                viewModel.shutdownScheduler()

            } else {
                if (locations.infoFromSbcodeValue.second == 1) {
                    binding.boxUserShareLocation.visibility = View.GONE
                } else {
                    binding.viewSeparatorIsland.visibility = View.VISIBLE
                    binding.rvUserShareLocation.visibility = View.VISIBLE
                    binding.boxUserShareLocation.background =
                        AppCompatResources.getDrawable(this, R.drawable.style_island_location)
                    if (isActionModeActive) {
                        // In action mode, exactly one user location while LocationService is not
                        // running sends the own location instead of redrawing the list.
                        if (viewModel.countUserLocations(appendedLocations.toMutableList()) == 1L && !LocationGoogleMapActivity.isServiceRunning(
                                LocationService::class.java
                            )
                        ) {

                            viewModel.setChatSbcode(locations.sbcodeChatOrGroupOrDistributionListValue)

                            if (lastKnownLocation == null) {
                                lastLatLng = LatLng(0.0, 0.0)
                            }
                            viewModel.sendLocation(
                                locations.sbcodeChatOrGroupOrDistributionListValue,
                                lastKnownLocation
                            )



                        } else {
                            updateLocationMessages(
                                appendedLocations,
                                adapterListener,
                                false
                            )
                        }

                    } else {
                        updateLocationMessages(
                            appendedLocations,
                            adapterListener,
                            locationSharing
                        )
                        // Outside action mode, the message list is reset after the location items
                        // are redrawn.
                        resetMessageList()
                    }
                }

            }
        }

    }

    private fun scrollToPosition(position: Int) {
        binding.boxMessageAndBtns.recyclerView.apply {
            this.scrollToPosition(position)
        }
    }

    private fun observePrepareAttachment() {
        viewModel.prepareAttachmentLiveData.observe(this) { t ->

            setSubtitle("")
            val mAttachment = t.attachment
            val error = t.value
            // A null error means success. An Int is the size limit in megabytes, and a String
            // means the send failed.
            if (error == null) {
                if (mAttachment == null) return@observe
                val attachmentsList = mutableListOf<SharedFile>()
                mAttachment.attachmentsValue?.forEach {
                    val sharedFile = LegacyApiCompat.toAttachment(it)
                    attachmentsList.add(sharedFile)
                }
                // Without contact info nothing is sent, even when attachments were converted
                // above.
                if (contactInfo == null) return@observe

                // Missing mentions become an empty map, so an empty key list is forwarded rather
                // than none. Only the keys are sent.
                val mentions: Map<String, String>? = mAttachment.mentions ?: HashMap<String,String>()
                val mentionsList = mutableListOf<String>()
                mentions?.forEach {
                    mentionsList.add(it.key)
                }

                // Raw attachments are forwarded, with an empty list when absent.
                bridgeHandleIncoming(
                    chatSbcode!!,
                    mAttachment.text,
                    mAttachment.attachmentsValue ?: emptyList(),
                    mentionsList,
                    mAttachment.contactOrLinkMetadataValue
                )
                return@observe
            } else if (error is Int) {


                AlertDialog.Builder(this@ChatActivityV2,R.style.AlertDialogCornerRodious2)
                        .setMessage(getString(R.string.exceeds_max_upload_file_size_msg, "${error}MB"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            } else if (error is String) {
                showToast(R.string.failedSendAudio)
            }

        }
    }

    private fun stopRefreshing() {
        binding.boxMessageAndBtns.swipeRefreshLayout.isRefreshing = false
    }


    companion object {
        const val ACTION_PIN_TO_TOP = 10
        const val ACTION_CLEAR_HISTORY = 28
        const val ACTION_SHARE = 31
        /**
         * Lives in the companion, so it is shared by every instance for the life of the process.
         */
        private var cachedPhoneNumbers = HashMap<String, String>()
    }



}
