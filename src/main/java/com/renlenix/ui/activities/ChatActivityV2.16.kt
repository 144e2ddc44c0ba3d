package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.common.eventbus.Subscribe
import com.renlenix.application.PermissionUtils
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ForwardMessageActionBarBinding
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2
import com.renlenix.ui.adapters.LiveLocationAdapter
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.Logger2
import app.brand.AppBrand
import app.chat.message.ConversationMessage
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {
    companion object{
        const val REQUEST_CODE_ATTACHMENT = 18
    }

    private var headerStatusView: TextView? = null
    var lastScrollPosition = 0
    private var chatsLoaded = false
    var isDialogShown = false
    private var hasStoragePermission = false
     var highlightedIndex = 0
    private var audioRecorder: AudioManager2? = null
    private var audioPlaybackState: AudioInfo? = null
    private var chatAdapter: ChatMessageAdapter? = null
    private lateinit var audioMediaPlayer : AudioPlayer
    private var selectedMessage: ConversationMessage? = null
    private var itemBinding: ForwardMessageActionBarBinding? = null
    private var cancelCallback: ConversationMessage? = null
    private var currentChat: ChatDataInfo? = null
    private var attachmentAdapter: LiveLocationAdapter? = null
    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel : ChatV2ViewModel

    /**
     * Keyed by message unique ID, so repeated failure reports for one message count once toward
     * the error banner.
     */
    private val failedMessages = HashMap<String, Pair<Int, ConversationMessage>>()
    private val headsetReceiver: HeadsetPlugReceiver = HeadsetPlugReceiver()



    enum class MessageDirection{
        MessageOwn,
        MessageReceived
    }
    enum class ContextAction{
        ClearContext,
        Null
    }
     /**
      * This routes the hardware volume keys to the call stream while audio plays through the
      * earpiece, and to the music stream otherwise.
      */
     override fun onEarpieceChanged(earpiece: Boolean) {
        if(earpiece)
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
        else
            setVolumeControlStream(AudioManager.STREAM_MUSIC)
    }



    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations() {
        val intent = Intent()
        val packageName = packageName
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        // The settings screen expects the target as a "package:<name>" URI.
        intent.setData(Uri.parse("package:$packageName"))
        startActivity(intent)

    }



    /**
     * Only the holder of the playing message is updated. A null state or an unknown holder type is
     * a no-op.
     */
    override fun onPositionChanged(position: Float) {
        val t = this.audioPlaybackState
        if(t != null) {
            if (t.readHolder() is ChatMessageAdapterOwnMessageV2) {
                setUploadProgress((t.readHolder()  as ChatMessageAdapterOwnMessageV2).audioBinding, position)
            } else if ((t.readHolder() is ChatMessageAdapterReceivedMessageV2)) {
                setUploadProgress((t.readHolder()  as ChatMessageAdapterReceivedMessageV2).audioBinding, position)
            }
        }
    }
    override fun onTimeFormatted(playbackStr: StringBuilder) {
        val audioInfo = this.audioPlaybackState
        if(audioInfo != null) {
            if (audioInfo.readHolder() is ChatMessageAdapterOwnMessageV2) {
                showStatusText((audioInfo.readHolder() as ChatMessageAdapterOwnMessageV2).audioBinding, playbackStr)
            } else if (audioInfo.readHolder() is ChatMessageAdapterReceivedMessageV2) {
                showStatusText((audioInfo.readHolder() as ChatMessageAdapterReceivedMessageV2).audioBinding, playbackStr)
            }
        }
    }

    override fun onPaused() {
        val t = this.audioPlaybackState
        if(t != null) {
            if (t.readHolder() is ChatMessageAdapterOwnMessageV2) {
                showLoadingState2((t.readHolder()  as ChatMessageAdapterOwnMessageV2).audioBinding)
            } else if ((t.readHolder() is ChatMessageAdapterReceivedMessageV2)) {
                showLoadingState2((t.readHolder()  as ChatMessageAdapterReceivedMessageV2).audioBinding)
            }
        }
    }

    override fun openCommentThread(message: ConversationMessage, stackSize: Int) {
        cancelCallback = message
        val intent = Intent(this, SBMailActivity::class.java)
        intent.putExtra("MESSAGE_ID", message.messageId)
        intent.putExtra("MESSAGE_UNIQUE_ID", message.uniqueIdValue)
        intent.putExtra("TAB_COMMENT_SELECTED", true)
        // Request code 1 identifies this comment thread result in onActivityResult.
        startActivityForResult(intent, 1)
    }

    /**
     * With no sbcode or no adapter, nothing happens. A user still in the adapter gets the live
     * map, and anyone else gets an alert.
     */
    override fun showLocationSharingStopped(sbcode: String?, isOwnLocation: Boolean, name: String) {
        if (sbcode != null) {
            val adapter = this.attachmentAdapter
            if (adapter != null) {
                val userLocation = adapter.findUserBySbcode(sbcode)
                if (userLocation != null) {
                    this.openLocationRealTime(userLocation)
                } else {
                    val title: String = if (isOwnLocation) {
                        this.getString(R.string.you_are_no_longer_sharing_your_live_location)
                    } else {
                        getString(
                            R.string.name_is_no_longer_sharing_his_live_location,
                            name
                        )
                    }
                    val alert = AlertDialog.Builder(
                        this,
                        R.style.AlertDialogCornerRodious5
                    )
                    alert.setMessage(title)
                    alert.setPositiveButton(R.string.accept) { dialogInterface, i2 ->
                        this.dismissAlert(
                            dialogInterface,
                            i2
                        )
                    }
                    alert.show()
                }
            }
        }
    }

   override fun onMessageSendFailed(uniqueID: String, positionAndMessage: Pair<Int, ConversationMessage>) {
        // The first report for an ID wins; a later report with a different position does not
        // replace the stored pair.
        if (!failedMessages.containsKey(uniqueID)) {
            failedMessages[uniqueID] = positionAndMessage
        }
        val size = failedMessages.size
        // The count is distinct failed IDs. With one failure the suffix is empty, and with three
        // it is "s".
        binding.chatContent.textMessagesError.text = getString(
            R.string.txt_failed_send_message,
            failedMessages.size, if (size == 1) "" else "s"
        )
        val isVisible = binding.chatContent.panelAreaMessagesError.isVisible
        // Visibility is only switched on here. Hiding the panel happens elsewhere.
        if (!isVisible) {
            binding.chatContent.panelAreaMessagesError.isVisible = true
        }
    }


    @Subscribe
    fun onEvent2(event: BaseEvent) {
        Logger2.debug("onEvent -> " + event.eventName)
        // Dispatch is on the numeric event type. Types not listed here are ignored.
        when (event.eventType) {
            536871191 -> this.onDesktopEvent(
                event
            )

            553648143 ->
                this.processIncomingEvent(
                    event
                )

            553648148 -> this.refreshAdapterForChat()

            // Events with this type code must be LocationUpdateNotification instances, or the cast
            // throws ClassCastException.
            553648172 ->
                this.handleLocationEvent(
                    event as LocationUpdateNotification
                )

            else -> {}
        }
    }






    /**
     * Without a current chat the attachments are not saved.
     */
    override fun sendAttachments(attachmentList: CommentPayload, messageUniqueID: String) {
        val t = this.currentChat;
        if(t != null)
            viewModel.saveAttachments(t.sbcodeChatOrGroupOrDistributionListValue, messageUniqueID, attachmentList)
    }



    fun bindMessageDate(currentEpoch : Long, dateView : TextView, seperator : Boolean){

        if(seperator)
        {
            // When hidden, the old text is left in place; only visibility changes.
            dateView.isVisible = true
             dateView.text = viewModel.formatDateSeparator(currentEpoch)
        }
        else{
            dateView.isVisible = false

        }
    }


    // Chat Message Adapter callbacks
    override fun applyPlaybackSpeed(position: Int, audioInfo: AudioInfo) {
        // Speed comes from the row's own control. An unrecognised holder falls back to normal
        // speed, 1f.
        val t:Float = if (audioInfo.readHolder() is ChatMessageAdapterOwnMessageV2) {
            getAudioSpeed((audioInfo.readHolder()  as ChatMessageAdapterOwnMessageV2).audioBinding)
        }
        else if (audioInfo.readHolder() is ChatMessageAdapterReceivedMessageV2) {
            getAudioSpeed((audioInfo.readHolder()  as ChatMessageAdapterReceivedMessageV2).audioBinding)
        }
        else{
            1f
        }
        audioMediaPlayer.setPlaySpeed(t)
    }

    override fun updateAudioProgress(audioInfo: AudioInfo, playbackPosition : Float) {
        val t = this.audioPlaybackState
        // Progress is applied only when it concerns the message currently playing, matched by
        // unique ID. Stale reports from other rows are dropped.
        if (t != null && t.readUniqueId() == audioInfo.readUniqueId()) {
            if (t.readHolder() is ChatMessageAdapterOwnMessageV2) {
                this.seekAudio((t.readHolder()  as ChatMessageAdapterOwnMessageV2).audioBinding,playbackPosition)
            }
            else if ((t.readHolder() is ChatMessageAdapterReceivedMessageV2)) {
                 this.seekAudio((t.readHolder()  as ChatMessageAdapterReceivedMessageV2).audioBinding,playbackPosition)
            }
        }
    }



    /**
     * Both lateinit properties are assigned before anything else runs. Reading either before
     * assignment throws UninitializedPropertyAccessException.
     */
    override fun onCreateContent(bundle: Bundle?)
    {
        binding = ChatV2Binding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ChatV2ViewModel::class.java]
        setContentView(binding.root)
        setupActivity(bundle)
    }



    /**
     * Screen keep-on is released only when playback completes.
     */
    override fun onAudioCompleted(position: Int, audioInfo: AudioInfo) {
        this.audioMediaPlayer.pause()
        this.clearKeepScreenOn()
    }




     override fun onAudioReady(url: String, position: Int, audioInfo: AudioInfo, uniqueID: String) {
         // Without the permission nothing is loaded. Granting it only sets the flag, so the tapped
         // audio loads on the next call.
         if (this.hasStoragePermission)  {
             if (audioInfo.readHolder() is ChatMessageAdapterOwnMessageV2) {
                 showLoadingState((audioInfo.readHolder() as ChatMessageAdapterOwnMessageV2).audioBinding)
             } else if ((audioInfo.readHolder() is ChatMessageAdapterReceivedMessageV2)) {
                 showLoadingState((audioInfo.readHolder() as ChatMessageAdapterReceivedMessageV2).audioBinding)
             }

             // Created lazily on first use and then reused for every later message.
             if(this.audioRecorder==null)
                 this.audioRecorder=AudioManager2.create(AppStorage.getAudioCacheDir(),250)

             ChatMessageAdapter.setAudioEnabled(this.hasStoragePermission)

             val audioData = AudioManager2.AudioData(audioInfo.readId(),url, audioInfo.readDuration(), "", position, uniqueID)

             this.chatAdapter?.sendAudioRequest(audioData)
         }
         // Android 13 (API 33) replaced broad storage access with per-media permissions, so audio
         // needs READ_MEDIA_AUDIO there.
         if (Build.VERSION.SDK_INT < 33) {
             PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback {
                 override fun onGranted() {
                     hasStoragePermission = true
                 }
             })
         } else {
             PermissionUtils.requestReadAudio(this, object : PermissionUtils.ReadAudioCallback {
                 override fun onGranted() {
                     hasStoragePermission = true
                 }
             })
         }
    }






   @SuppressLint("SetTextI18n")
    override fun bindMessage(
        item: ConversationMessage,
        position: Int,
        holder: Any,
        selected: Boolean
    ) {
       cancelCallback = item
       // A null forwardedValue counts as not forwarded; only exactly 1 counts.
       val messageForwarded =
           item.forwardedValue != null && item.forwardedValue == 1
       val isOwn = item.ownMessageFlag != null && item.ownMessageFlag == "1"
       var isUserSBLive = canShowMeetOption(
           AppBrand.isRenlenix() && isOwn && !messageForwarded && !isGroupOrSpotChat(), isOwn
       )
       val chat = currentChat
       // A chat reporting availability code 1 with the flag false hides the meet option, even when
       // canShowMeetOption allowed it.
       if (chat != null && chat.meetAvailability.first == 1 && !chat.meetAvailability.second) {
           isUserSBLive = false
       }
       // A cached struct means this message is already selected, so this call deselects it.
       // Otherwise it selects it. Repeated binds of one item therefore toggle.
       ChatMessageAdapter.Companion.let { companion ->
           val msgStruct =
               companion.structCache[item.messageId] as ChatMessage?
           if (msgStruct != null) {
               item.messageId?.let {
                   companion.structCache.remove(it)
                   companion.messagesById.remove(position)
                   companion.messagesByUniqueId.remove(it)
                   // highlightedIndex moves by one per toggle and is the number of messages
                   // currently selected.
                   highlightedIndex -= 1
                   // lastScrollPosition steps opposite to the select/deselect direction unless
                   // isUserSBLive, which flips it. Only its sign is read below.
                   if (!isUserSBLive) {
                       lastScrollPosition++
                   } else {
                       lastScrollPosition--
                   }
               }
           } else {
               val struct = viewModel.toMessageStruct(item)
               companion.structCache[struct.messageId] = struct
               companion.messagesById[position] = item
               item.messageId?.let { companion.messagesByUniqueId[it] = item }
               highlightedIndex++
               if (!isUserSBLive) {
                   lastScrollPosition--
               } else {
                   lastScrollPosition++
               }
           }


           // The custom action bar view is installed only while itemBinding is still null. Once it
           // exists, only the info box visibility changes.
           if (highlightedIndex > 0) {
               val itemBinding = itemBinding
               if (itemBinding == null) {
                   val actionBar = supportActionBar
                   if (actionBar != null) {
                       actionBar.m0(false)
                       actionBar.b0(true)
                       val actionBarView = createActionPopupView(item,holder)
                       if (actionBarView != null) {
                           actionBar.setCustomView(actionBarView)
                           actionBar.C0()
                       }
                   }
               } else if (highlightedIndex > 1) {
                   // The info box applies to a single message, so it is hidden once two or more
                   // are selected.
                   itemBinding.boxInfoMessage.isVisible =  false
               } else {
                   itemBinding.boxInfoMessage.isVisible =  true
               }

               val headerStatusView = headerStatusView
               // The count is shown with a leading space, e.g. " 3".
               headerStatusView?.text = " $highlightedIndex"
               val selections = viewModel.selectedEntries
               // A positive value picks between the two handler pairs below. Zero or negative
               // attaches forward and copy instead.
               if(lastScrollPosition>0)
               {
                   if(viewModel.hasUnreadItems(viewModel.selectedMessages)){
                       itemBinding?.boxDeletedMessage
                           ?.setOnClickListener { v: View ->
                               onItemsConfirmed(
                                   this,
                                   selections,
                                   v
                               )
                           }
                       itemBinding?.deleteMessage
                           ?.setOnClickListener { v: View ->
                               onShareItemsClicked(
                                   this,
                                   selections,
                                   v
                               )
                           }
                   }
                   else{
                       itemBinding?.boxDeletedMessage
                           ?.setOnClickListener { v: View ->
                               onSendWithFlagClicked(
                                   this,
                                   v
                               )
                           }
                       itemBinding?.deleteMessage
                           ?.setOnClickListener { v: View ->
                               onSendClicked3(
                                   this,
                                   v
                               )
                           }
                   }

               }
               else{
                   itemBinding?.boxDeletedMessage
                       ?.setOnClickListener { v: View ->
                           onForwardItemsClicked(
                               this,
                               selections,
                               v
                           )
                       }
                   itemBinding
                       ?.deleteMessage
                       ?.setOnClickListener { v: View ->
                           onCopyItemsClicked(
                               this,
                               selections,
                               v
                           )
                       }
               }


           } else {
               // The last selection was removed, so highlights are cleared instead of updating the
               // bar.
               clearSearchHighlights()
           }
           val adapter = chatAdapter
           adapter?.B(position)
       }
    }

    /**
     * onPaused reads audioPlaybackState, so it must run before the new state is assigned. The
     * previously playing row then shows its paused state, not the new one.
     */
    override fun onAudioStarted(position: Int, audioInfo: AudioInfo) {

        this.onPaused()
        this.audioPlaybackState = audioInfo;
        // The recorder exists only after onAudioReady has run once. Until then no source is set.
        if( this.audioRecorder!=null)
            audioRecorder!!.setSource(audioInfo.readUri())
        viewModel.setNotificationsEnabled(200,true)
    }


}
