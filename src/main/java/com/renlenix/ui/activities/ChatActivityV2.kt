package com.renlenix.ui.activities

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.message.ConversationMessage
import clipboard.ClipboardUtils
import com.google.android.gms.maps.model.LatLng
import com.renlenix.base.AppContainer
import com.renlenix.base.ClientState
import com.renlenix.base.ThemeUtils
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.CallManager
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.ForwardMessageActionBarBinding
import com.renlenix.ui.activities.audio.AudioRecordPanel
import com.renlenix.ui.adapters.UserShareLocationChatAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.ui.viewmodels.AttachmentResultCode
import dagger.hilt.android.AndroidEntryPoint
import app.model.GetLinkPreviewData
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import com.renlenix.application.PermissionUtils
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.databinding.AttachmentShortcutsLayoutV2Binding
import com.renlenix.spotbroslib.databinding.TitleviewBinding
import com.renlenix.utils.DialogUtils
import java.util.Locale
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import app.messages.LinkPreview
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseDialogs
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.StringUtils2
import android.Manifest
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.renlenix.database.AppSettings
import com.renlenix.database.UserCacheData
import com.renlenix.spotbroslib.databinding.AdminMemberOptionsBinding
import com.renlenix.utils.ElapsedTimer
import com.renlenix.utils.Logger2
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetView
import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.InputType
import android.view.animation.Animation
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.spotbroslib.databinding.ActionbarChatActivitySearchv2Binding
import com.renlenix.spotbroslib.databinding.DialogSelectActionsBinding
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.recent.RecentEmojiManager
import com.vanniktech.emoji.search.SearchEmojiManager
import com.vanniktech.emoji.variant.VariantEmojiManager
import java.util.Calendar
import java.util.HashMap
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import android.annotation.SuppressLint
import android.os.PowerManager
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.utils.MapIconBuilder
import com.yanzhenjie.album.api.widget.Widget
import com.yanzhenjie.album.Album
import android.location.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.utils.location.LocationServiceHelper
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification
import com.renlenix.desktop.comms.v2API.generated.events.ChatReceptionNotification
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageOkDefaultR
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageErrorDefaultR
import app.message.data.MessageProfileData
import app.message.data.SendMessageData
import com.renlenix.spotbroslib.R.string as StringResources
import com.renlenix.spotbroslib.R.style as StyleResources
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2.Companion.ChatKind
import com.yanzhenjie.album.AlbumFile
import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.DefaultItemAnimator
import com.renlenix.ui.activities.editImages.EditImageActivity
import com.renlenix.utils.FileSharingUtils
import android.view.ContextThemeWrapper
import android.widget.ArrayAdapter
import android.widget.ListView
import app.brand.AppBrand
import com.renlenix.database.ChatDatabase
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import app.result.InviteUsersToGroupData as InviteResult
import app.messages.RoomInfo
import android.graphics.Typeface
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.spotbroslib.databinding.DialogInfoPushToTalkBinding
import com.renlenix.utils.TextNormalizer
import android.app.Activity
import android.content.SharedPreferences
import androidx.annotation.RequiresPermission
import com.renlenix.desktop.comms.v2API.generated.events.ChatMetadataNotification as ChatMetadata
import app.messages.BanNotice as BanChatMetadata
import app.messages.AdminDeletion as DeleteAdminChatMetadata
import app.messages.DescriptionUpdate as DescriptionUpdateChatMetadata
import app.messages.GroupCreated as GroupCreatedChatMetadata
import app.messages.SessionMessage as JoinChatMetadata
import app.messages.MeetingRoomJoin as JoinsMeetingRoomMetadata
import app.messages.MembershipEvent as LeaveChatMetadata
import app.messages.MakeAdminEvent as MakeAdminChatMetadata
import app.messages.MeetMissedCall as MeetMissedCallChatMetadata
import app.messages.NameUpdateMessage as NameUpdateChatMetadata
import app.messages.PingMessage as PingChatMetadata
import app.messages.PpicUpdate as ProfilePicUpdateChatMetadata
import app.messages.SharingState as StartedSharingLLMetadata
import app.messages.SharingStatus as StoppedSharingLLMetadata
import app.messages.UnbanNotification as UnbanChatMetadata
import android.speech.RecognizerIntent
import app.attachments.AttachmentList
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.service.IxnoLinMeet.OngoingConferenceService
import com.renlenix.spotbroslib.databinding.DialogOptionVideoconferencCallLinksGroupBinding
import java.util.ArrayList
import com.renlenix.spotbroslib.databinding.DialogOptionAdministrationBinding
import com.renlenix.utils.AppLog
import com.renlenix.utils.GeoUtils
import android.view.KeyEvent
import android.view.WindowInsetsController
import android.view.inputmethod.EditorInfo
import com.renlenix.base.SignedUrls
import com.renlenix.data.volley.ImageSizes
import com.renlenix.spotbroslib.databinding.TitleViewMeetingBinding
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2
import lib.LibComponent
import android.media.AudioManager
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import com.google.common.eventbus.Subscribe
import com.renlenix.data.modelData.finalEntities.CommentPayload
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2 as ChatMessageAdapterOtherMessageV2
import android.content.IntentFilter
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.renlenix.base.BaseActivity
import android.os.SystemClock
import com.renlenix.data.common.EventCodes.EventType
import android.provider.ContactsContract
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter.ChatType
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import app.messages.SharedFile
import events.EventHandler
import android.provider.MediaStore
import app.messages.ErrorResponse
import com.facebook.react.modules.core.PermissionListener
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.spotbroslib.databinding.DialogListCallPhoneBinding
import com.renlenix.utils.loadUrl
import java.net.URL

@AndroidEntryPoint
class ChatActivityV2 : ChatActivityV2Base(),
    JitsiMeetActivityInterface,
    JitsiConferenceManager.ConferenceListener,
    ChatMessageAdapter.ChatMessageListener,
    ProximitySensorController.ProximityCallback,
    AudioPlayer.PlayerListener {
    /**
     * Null is a real enum entry used in place of a nullable value, so a `when` over these enums
     * must handle it like any other case.
     */
    enum class ContextAction {
        ClearContext,
        Null
    }

    enum class MessageDirection {
        MessageOwn,
        MessageReceived
    }

    private enum class PendingAction {
        SBMail,
        PrepareAttachment,
        Null,
        ImageViewerPager
    }

    private enum class CallType {
        Call,
        VideoCall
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

    companion object {
        /**
         * Message types of the rows the list inserts itself: a date separator and the start of
         * the unread messages. Server message types are never negative.
         */
        const val dateMessageType = -2
        const val newMessagesMessageType = -3
        const val NAME_CHAT = "nameChat"
        const val FORWARD_MESSAGE = "forwardMessage"
        const val SBCODE = "sbcode"
        const val CHAT_TYPE = "chatType"
        const val GOING_FOR_NOTIFICATION = "goingForNotification"
        const val GOING_FOR_SHARE = "goingForShare"
        const val GOING_FOR_SHARE_DRIVE = "goingForShareDrive"
        const val GOING_SEARCH_ANY_THINGS = "goingSearchAnyThings"
        const val UNIQUE_ID_MESSAGE = "uniqueId_message"

        /** Pickers open the in-app album rather than the system gallery, as on the other screens. */
        @JvmStatic
        fun isSystemPickerEnabled(): Boolean = false

        const val COME_FROM_SEARCH_MESSAGE = "come_from_search_message"
        const val COME_TEXT_FROM_SEARCH_MESSAGE = "come_text_from_search_message"
        /**
         * Intent extra key. Senders and readers must use this exact string.
         */
        const val MESSAGE_SELECTED_SEARCH_FOR_CHANGE_BACKGROUND = "message_selected_search_for_change_backgroun"
        private const val TIME_LAST_WHITE_LIST = "time_last_white_list"
        const val URL_VIDEO_CLICK = "urlVideoClick"
        private const val MEET_FRAGMENT_TAG = "meetFragment"
        /**
         * All three batch sizes are 10, so changing one leaves the others unchanged.
         */
        const val BATCH_SIZE = 10
        const val BATCH_SIZE_ALT = 10
        const val BATCH_SIZE_EXTRA = 10
        const val POSITION_START = 0
        const val POSITION_NEXT = 1
        const val REQUEST_CODE_9 = 9
        const val REQUEST_CODE_13 = 13
        const val REQUEST_CODE_14 = 14
        const val REQUEST_CODE_15 = 15
        const val REQUEST_CODE_18 = 18
        const val REQUEST_CODE_19 = 19
        const val REQUEST_CODE_21 = 21
        const val REQUEST_CODE_22 = 22
        const val REQUEST_CODE_23 = 23
        const val REQUEST_CODE_24 = 24
        const val REQUEST_CODE_25 = 25
        const val REQUEST_CODE_26 = 26
        const val REQUEST_CODE_27 = 27
        const val REQUEST_CODE_28 = 28
        const val REQUEST_CODE_29 = 29
        const val REQUEST_CODE_30 = 30
        const val REQUEST_CODE_31 = 31
        const val REQUEST_CODE_32 = 32
        const val REQUEST_CODE_2 = 2
        const val REQUEST_CODE_3 = 3
        const val REQUEST_CODE_4 = 4
        const val REQUEST_CODE_5 = 5
        const val REQUEST_CODE_6 = 6
        /**
         * Delays are in milliseconds: 2 s, 10 s and 0.9 s.
         */
        private const val SHORT_DELAY_MS = 2000
        private const val LONG_DELAY_MS = 10000
        private const val MEDIUM_DELAY_MS = 900
        /**
         * Companion vars are static, so every ChatActivityV2 instance reads and writes the same
         * values, and they outlive a single activity.
         */
        private var dynamicCodePrimary = 99
        private var dynamicCodeSecondary = 98
        const val REQUEST_CODE_1 = 1
        private var sharedIdsPrimary: List<String>? = ArrayList()
        private var sharedIdsSecondary: List<String>? = ArrayList()
        private var sharedStringMap: HashMap<String, String> = HashMap()
        /**
         * Shared by all instances and bound to the main thread, so posted work runs on the UI
         * thread even after the posting activity is gone.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private const val LOGGING_ENABLED = false
        private const val SINGLE_COUNT = 1
        private var sharedFlag: Boolean = false
        const val TYPE_LOCATION = 3
        const val MIN_RETRY_COUNT = 5
        const val MAX_RETRY_COUNT = 6
        // The delay is in milliseconds, so 2000 means 2 seconds.
        private const val ReconnectDelayMs = 2000
        const val REQUEST_CODE_ATTACHMENT = 18
        private const val LOCATION_UPDATE_INTERVAL_MS = 10_000
        private const val TagMeetFragment = "meetFragment"
        /**
         * Companion vars are shared by every instance of this activity for the life of the
         * process.
         */
        private var SEARCH_NEXT_INDEX = 99
        /**
         * Lives in the companion, so it is shared by every instance for the life of the process.
         */
        private var cachedPhoneNumbers = HashMap<String, String>()
        const val MODE_SINGLE = 1
        const val EXTRA_NAME_CHAT = "nameChat"
        const val EXTRA_FORWARD_MESSAGE = "forwardMessage"
        private const val FORWARD_ENABLED = false
        const val EXTRA_SB_CODE = "sbcode"
        private const val DEFAULT_MODE = MODE_SINGLE
        const val EXTRA_CHAT_TYPE = "chatType"
        const val EXTRA_GOING_FOR_NOTIFICATION = "goingForNotification"
        const val REQUEST_CODE_LOCATION = 19
        const val REQUEST_CODE_PICKER = 24
        private const val MAX_VISIBLE_MESSAGES = 900
        /**
         * These companion values belong to the class, not to an instance. They outlive activity
         * recreation and are shared by every open ChatActivityV2.
         */
        private var SEARCH_PREV_INDEX:Int = 98
        /**
         * Kept in the companion, so it is shared by every instance of this activity and outlives
         * any one of them.
         */
        private var pendingFileUris: List<String>? = ArrayList()
        private var groupPhones: MutableList<String>? = mutableListOf()
        const val CALL_DIRECTION_OUTGOING = 2
        /**
         * Companion fields are shared by every instance of this activity and outlive any single
         * one.
         */
        private var isActivityVisible = false
        // Constants
        const val IMAGE_PICK_REQUEST = 15
        /**
         * Consecutive action codes; ACTION_CLEAR_HISTORY is the one passed to selectChatPosition
         * by sendPrepareAttachmentRequest.
         */
        const val ACTION_CLEAR_HISTORY = 28
        const val GOING_SEARCH_ANY_THINGS_KEY = "goingSearchAnyThings"
        const val UNIQUE_ID_MESSAGE_KEY = "uniqueId_message"
        const val COME_FROM_SEARCH_MESSAGE_KEY = "come_from_search_message"
        const val COME_TEXT_FROM_SEARCH_MESSAGE_KEY = "come_text_from_search_message"
        const val MEDIA_TYPE_IMAGE = 27
        /**
         * Other screens read this key, so its value must stay the same wherever it is used.
         */
        const val MESSAGE_SELECTED_KEY = "message_selected_search_for_change_backgroun"
        const val REQUEST_CODE_LOCATION2 = 23
        /**
         * MAX_ATTACHMENTS and MaxVideoSelection are separate constants, though both are 10.
         */
        const val MAX_ATTACHMENTS = 10
        /**
         * Shown in the limit dialog when too many videos are picked.
         */
        const val MaxVideoSelection = 10
        const val MaxAttachmentCount = 10
        /**
         * Request codes must stay distinct from each other and from the literal 14 passed to the
         * contact picker, since results are routed by code alone.
         */
        const val REQUEST_CODE_MEDIA = 9
        const val REQUEST_CODE_PICK_CONTACT = 1
        const val REQUEST_CODE_PROFILE = 18
        const val REQUEST_CODE_NONE = 0
        const val AUDIO_REQUEST = 21
        const val TYPE_IMAGE = 25
        const val REQUEST_CODE_VIDEO_CALL = 26
        const val REQUEST_CODE_DETAILS = 3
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
        const val DEFAULT_TIMEOUT = 32
        const val DOCUMENT_REQUEST = 22
        const val REQUEST_CODE_OTHER = 27
        private const val KeyTimeLastWhiteList = "time_last_white_list"
        const val ExtraUrlVideoClick = "urlVideoClick"
        const val REQUEST_CODE_SELECT = 23
        @Suppress("UNUSED_PARAMETER")
        private fun onAttachmentClicked(
            activity: ChatActivityV2,
            disabledSheet: View
        ) {
            activity.requestStoragePermission()
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onCameraClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.copySelectedMessage()
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onLocationClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.setupRecycler()
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onGalleryClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.copySelectedMessage()
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onDocumentClicked(activity: ChatActivityV2, disabledSheet: View) {
            activity.openFilePicker()
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onCloseSearchClicked(activity: ChatActivityV2, view: View) {
            activity.resetSearchAndDismiss()
        }
        private fun onConfirmBlockClicked(
            activity: ChatActivityV2,
            chat: ChatDataInfo,
            peerId: String,
            dialog: AlertDialog,
            btnBlock: View
        ) {
            // The action goes through runIfLocationEnabled instead of running directly, so that
            // check decides whether the block confirmation takes effect.
            activity.runIfLocationEnabled(ConfirmDeleteAction(activity, chat, peerId, dialog))
        }
        private fun onConfirmRemoveClicked(
            activity: ChatActivityV2,
            chat: ChatDataInfo,
            peerId: String,
            dialog: AlertDialog,
            btnRemove: View
        ) {
            // The removal is gated the same way as blocking. It goes through runIfLocationEnabled
            // before the chat is updated and the dialog dismissed.
            activity.runIfLocationEnabled(UpdateAndDismissAction(activity, chat, peerId, dialog))
        }
        private fun onAlbumFilesSelected(
            activity: ChatActivityV2,
            albumFiles: ArrayList<AlbumFile>
        ) {
            activity.handleSelectedMedia(albumFiles)
        }
        private fun onItemMenuClicked(
            activity: ChatActivityV2,
            item: ConversationMessage,
            holder: Any?,
            view: android.view.View
        ) {
            // The menu and delete handlers both open the message detail for the item and its
            // holder.
            activity.viewModel.showMessageDetail(item, holder)
        }
        private fun onItemDeleteClicked(
            activity: ChatActivityV2,
            message: ConversationMessage,
            holder: Any?,
            view: android.view.View
        ) {
            activity.viewModel.showMessageDetail(message, holder)
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onSendWithFlagClicked(ctx: ChatActivityV2, view: View) {
            // This handler and onDeleteClicked both call showDeleteDialog with true.
            ctx.showDeleteConfirmationDialog(true)
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onDeleteClicked(ctx: ChatActivityV2, view: View) {
            ctx.showDeleteConfirmationDialog(true)
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onShareItemsClicked(ctx: ChatActivityV2, items: List<String>, view: View) {
            ctx.showSelectionDialog(items)
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onForwardItemsClicked(ctx: ChatActivityV2, items: List<String>, view: View) {
            ctx.showSelectionDialog(items)
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onCopyItemsClicked(ctx: ChatActivityV2, items: List<String>, view: View) {
            ctx.showSelectionDialog(items)
        }
        @Suppress("UNUSED_PARAMETER")
        private fun onEmojiClicked(activity: ChatActivityV2, view: View) {
            // When the popup has not been created, the click does nothing.
            activity.emojiPopup?.let {
                it.toggle()
            }
        }
        private fun onRecordClicked2(activity: ChatActivityV2, view: View) {
            activity.requestLocationForSharing()
        }
        // The button goes back to the gray smile drawable.
        private fun resetEmojiIcon(AttachmentBar: ImageButton) {
            AttachmentBar.setImageResource(R.drawable.sb_ic_action_smile_gray)
        }
        private fun logNoOp(ctx: String) {}
        private fun onCallHistoryClicked(activity: ChatActivityV2, view: View) {
            activity.runDa()
        }
        private fun onForwardClicked(activity: ChatActivityV2, view: View) {
            activity.retryFailedMessages()
        }
        private fun onDialogConfirmed(activity: ChatActivityV2, dialog: DialogInterface, which: Int) {
            // The dialog's confirm button does not act itself. It hands the dialog to an action
            // gated by runIfLocationEnabled.
            activity.runIfLocationEnabled(ConfirmDeleteMessagesAction(activity, dialog))
        }
        // The callback is invoked directly, so any exception it throws reaches the caller. The
        // next two helpers behave the same way.
        private fun invokeCallbackChecked(callback: Function1<Any?, Unit>, result: Any?) {
            callback.invoke(result)
        }
        private fun invokeSafeCallback(callback: Function1<Any?, Unit>, result: Any?) {
            callback.invoke(result)
        }
        private fun invokeUnsafeCallback(callback: Function1<Any?, Unit>, result: Any?) {
            callback.invoke(result)
        }
        private fun onReplyClicked(activity: ChatActivityV2, view: View) {
            activity.showDeleteFailedDialog()
        }
        private fun onVoiceCallClicked(activity: ChatActivityV2, view: View) {
            activity.startCall()
        }
        private fun onMenuClicked2(activity: ChatActivityV2, view: View) {
            activity.clearSearchHighlights()
        }
        private fun onSearchClicked(activity: ChatActivityV2, view: View) {
            activity.scrollToLastMessage()
        }
        // A null exception is ignored. Otherwise the stack trace is printed and execution
        // continues.
        private fun logException(e: Exception?) {
            e?.printStackTrace()
        }
        private fun logExceptionSafe(e: Exception?) {
            e?.printStackTrace()
        }
        private fun logExceptionQuiet(e: Exception?) {
            e?.printStackTrace()
        }
        // The dialog is dismissed whichever button was pressed. The which value is never read.
        private fun dismissDialogSilently(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        private fun dismissDialog2(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        private fun dismissDialogQuiet(d: DialogInterface, which: Int) {
            d.dismiss()
        }
        private fun dismissDialogNoOp(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }
        private fun dismissAlert(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        const val ACTION_PIN_TO_TOP = 10
        fun resetMessageList(activity: ChatActivityV2) {
            activity.fetchLocationForMap()
        }
        fun getSearchActive(activity: ChatActivityV2): Boolean = activity.isConnected
        fun setSearchQuery(activity: ChatActivityV2, query: String) { activity.searchQuery = query }
        fun clearInput(activity: ChatActivityV2) { activity.refreshScrollBadge() }
        fun getConfirmCallback(activity: ChatActivityV2): Triple<Boolean, String, Boolean> = activity.permissionResult
        fun setSelecting(activity: ChatActivityV2, value: Boolean) { activity.isActionModeActive = value }
        fun createImageCaptureIntent(uri: Uri?, context: Context): Intent? {
            return createIntent("android.media.action.IMAGE_CAPTURE", uri, context)
        }
        fun createIntent(action: String?, uri: Uri?, context: Context): Intent? {
            val intent = Intent(action)
            // EXTRA_OUTPUT tells the capture app where to write the image. The write-permission
            // flag lets that app write to a content uri it does not own.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            return intent
        }
        fun getStoredList(): List<String>? = groupPhones
        fun getStoredMap(): HashMap<String, String> = sharedStringMap
        // Newlines weigh 10 characters; text beyond a weight of 1024 is moved into a text attachment.
        fun splitLongText(text: String?, attachments: MutableList<AttachmentRecord>): String? {
            // A null text passes through as null, and no attachment is created.
            if (text == null) return null

            val newlineCount = TextNormalizer.countOccurrences(text, '\n')
            val totalScore = (text.length-newlineCount) + newlineCount*10
            // Weight example: 1000 characters with 3 newlines scores 997 + 30 = 1027, which is
            // over 1024, so the text is split. Without newlines, weight equals length and the cut
            // falls at exactly 1024.
            val splitIndex = if (totalScore > 1024) {
                var newLineLimit = 1024
                // With newlines the cut must be found by walking the text, because each newline
                // moves it 9 characters earlier than a plain count would.
                if(newlineCount>0) newLineLimit = findSplitIndex(text, newLineLimit)

                // The tail from the cut onward is carried in the attachment, so no character is
                // dropped, only moved.
                val residual = text.substring(newLineLimit)
                val hash = StringUtils2.buildIdentifier(residual, 9)

                // An entry is added only when a split happens. A null or short text leaves the
                // caller's list untouched.
                attachments.add(AttachmentRecord(hash, residual, 9, 0, null, null, 0, null, false, null))
                newLineLimit
            } else {
                text.length
            }
            return text.substring(0, splitIndex)
        }
        // Returns the index before the first character at which the weighted length exceeds the limit.
        private fun findSplitIndex(text: String, splitIndex: Int):  Int{
            var index = 0
            var cont = 0
            while (index < text.length) {
                if(text[index] == '\n'){
                    cont+=10
                }
                else{
                    cont+=1
                }
                // The caller only calls this when the total weight is over the limit, so the loop
                // always breaks before the end of the text.
                if(cont>splitIndex) break
                index++
            }
            // Example: 1020 plain characters followed by a newline reach a weight of 1030 at index
            // 1020. That returns 1019, so the kept head is characters 0..1018 and the tail starts
            // at 1019.
            return index-1
        }
        fun getSelectedList(): List<String>? = sharedIdsPrimary
        fun getCount(): Int = dynamicCodePrimary
        fun getLimit(): Int = dynamicCodeSecondary
        fun isFeatureEnabled(): Boolean = isActivityVisible
        fun setStoredList(value: List<String>?) { groupPhones = value?.toMutableList() }
        fun setStoredMap(value: HashMap<String, String>) { sharedStringMap = value }
        fun setFeatureEnabled(value: Boolean) { isActivityVisible = value }
        fun setSelectedList(value: List<String>?) { sharedIdsPrimary = value }
        fun setCount(value: Int) { dynamicCodePrimary = value }
        fun setLimit(value: Int) { dynamicCodeSecondary = value }
}

    // ── Core state ────────────────────────────────────────────────────────────

    internal lateinit var binding: ChatV2Binding

    /**
     * Reading this property before it is assigned throws UninitializedPropertyAccessException. The
     * same applies to every lateinit field here.
     */
    internal lateinit var viewModel: ChatV2ViewModel

    private lateinit var controlBoxMessageView: AudioRecordPanel

    /* ==========================================================================
     * Audio / Playback
     * ========================================================================== */

    private lateinit var audioMediaPlayer: AudioPlayer

    private lateinit var recordAudio: AudioRecorder

    private lateinit var textToSpeech: TextToSpeech

    // ========================= Core state =========================
    private var chatId: String? = null

    private var chatName: String? = null

    private var searchQuery: String = ""

    private var pendingMessageId: String? = null

    private var localMessageId: String? = null

    private var draftText: String = ""

    private var goingForNotification: Boolean = false

    private var isGoingForShare: Boolean = false

    private var isGoingForShareDrive: Boolean = false

    private var goingSearch: Boolean = false

    private var comeFromSearch: Boolean = false

    private var isMessageSelected: Boolean = false

    private var isGroupChat: Boolean = false

    private var hasPendingMessages: Boolean = false

    private var isMessagesPending: Boolean = false

    private var audioPending: Boolean = false

    private var hasCachedMessages: Boolean = false

    private var isKeyboardVisible: Boolean = false

    private var isSearching: Boolean = false

    private var isConnected: Boolean = false

    private var enterToSend: Boolean = false

    private var isTtsEnabled: Boolean = false

    private var isLoadingMessages: Boolean = false

    private var autoScroll: Boolean = true

    private var audioRetryPending = false

    private var awaitingMailResult = false

    private var isMeetingActive: Boolean = false

    private var isReadAloudEnabled: Boolean = false

    private var historyLoaded: Boolean = false

    private var isAttachmentPanelOpen: Boolean = false

    private var pauseRegistered: Boolean = false

    private var isAttachmentMenuOpen: Boolean = false

    private var isInForeground: Boolean = false

    private var isLayoutReady = false

    @Volatile
    private var forwardingPending: Boolean = false

    private var isDialogShown: Boolean = false

    private var isMediaSelectionActive: Boolean = false

    /**
     * Starts as false, an empty string and false until a permission result is stored.
     */
    private var permissionResult: Triple<Boolean, String, Boolean> = Triple(false, "", false)

    private var recordSeconds = 0

    private var lastMessageTime = 0L

    /** The server time up to which the other user of the open chat has received its messages. */
    @Volatile private var receivedUntil = 0L

    private var selectedPosition = 0

    private var currentIndex: Int = 0

    private var lastScrollPosition: Int = 0

    private var highlightedIndex = 0

    private var newMessageCount = 0

    // ── Scroll / reconnect state ─────────────────────────────────────────────

    private var scrollFraction = 0f

    private var locationManager: LocationManager? = null

    private var audioRecorder: AudioManager2? = null

    private var notificationManager: NotificationManager? = null

    private var appComponent: AppContainer? = null

    private var baseState: ClientState? = null

    private var chatType: ChatMessagesAdapterV2.Companion.ChatKind = ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT

    internal var currentChat: ChatDataInfo? = null

    private var messages: List<ConversationMessage>? = emptyList()

    /* ==========================================================================
     * UI State
     * ========================================================================== */

    private var selectedMessage: ConversationMessage? = null

    private var forwardItem: ConversationMessage? = null

    private var editItem: ConversationMessage? = null

    private var pendingHolder: Any? = null

    // ========================= Fragments & overlays =========================
    private var activeFragment: MeetingFragment? = null

    private var emojiPopup: EmojiPopup? = null

    private var activeDialog: AlertDialog? = null

    private var backgroundBitmap: Bitmap? = null

    private var speechRecognizer: SpeechRecognizer? = null

    /* ==========================================================================
     * Location State
     * ========================================================================== */

    private var locationClient: FusedLocationProviderClient? = null

    private var lastLatLng: LatLng? = null

    private var attachmentAdapter: UserShareLocationChatAdapter? = null

    // ========================= Link preview =========================
    private var chatPresenter: GetLinkPreviewData? = null

    // Other objects
    internal var chatAdapter: ChatMessageAdapter? = null

    private var audioPlaybackState: AudioInfo? = null

    private var audioInfo: AudioInfo? = null

    private val lock = Any()

    /**
     * The Null action with an empty map stands for no pending attachment, so the pair itself is
     * never null.
     */
    private var pendingAttachment: Pair<PendingAction, HashMap<Int, List<String>>> =
        Pair(PendingAction.Null, HashMap())

    private var matchedPositions: MutableList<Int> = mutableListOf()

    private var mode = 0

    private var quotedMessage: ConversationMessage? = null

    private var itemBinding: ForwardMessageActionBarBinding? = null

    private var chatNameView: TextView? = null

    private var headerSubtitleView: TextView? = null

    private var headerStatusView: TextView? = null

    private var attachmentPreview: ImageView? = null

    private var optionsMenu: Menu? = null

    private var searchMenu: Menu? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The key is a message id string. The value pairs an Int with the failed message.
     */
    internal val failedMessages = hashMapOf<String, Pair<Int, ConversationMessage>>()

    private var adapterListener: UserShareLocationChatAdapter.Listener = object : UserShareLocationChatAdapter.Listener {

        override fun onUserClicked(item: UserShareLocation) {

            // The cached session supplies this user's sbcode, which is compared with the tapped
            // marker's owner.
            val session = viewModel.createCacheSession()

            val mySbcode = session.sbcode

            // Own location or a plain marker icon opens directly; anyone else gets the options dialog
            val isMyMarker = (
                    item.user?.sbcode != null &&
                            mySbcode == item.user?.sbcode
                    ) || item.emailAlias == "type_marker_icon"

            if (isMyMarker) {

                openLocationRealTime(item)

            } else {

                val dialogBinding =
                    DialogOptionsUserLocationBinding.inflate(layoutInflater)

                // The dialog binding is inflated here for the tapped user and filled by
                // applyChatDetails.
                showChatOptionsDialog(dialogBinding, item)
            }
        }

        override fun onLocationShared(item: UserShareLocation) {
        }
    }

    /**
     * Both receivers only pause playback and never resume it. The user must restart it.
     */
    private val headsetReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent?.action ==
                android.content.Intent.ACTION_HEADSET_PLUG
            ) {

                // A default of -1 makes a broadcast without the extra match neither the plugged
                // nor the unplugged case, so it is ignored.
                val state = intent.getIntExtra(
                    "state",
                    -1
                )

                // Headphones removed
                if (state == 0) {

                    audioMediaPlayer.pauseIfPlaying()
                }
            }
        }
    }

    private val callStateReceiver = object : BroadcastReceiver() {

        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {

            when (intent?.action) {

                // The system sends this when audio output is about to move to the loudspeaker,
                // such as when wired or Bluetooth headphones disconnect. Playback is paused so it
                // does not keep going out loud.
                android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {

                    audioMediaPlayer.pauseIfPlaying()
                }
            }
        }
    }

    /**
     * Joins every message currently selected in the adapter into one text, copies it, then
     * confirms with a message.
     */
    private fun copySelectedMessage() {
        val msg = viewModel.buildForwardText(
            ChatMessageAdapter.messagesById.values.toList(),
        )

        ClipboardUtils.copyText(msg)

        showMessage(
            R.string.copied_done
        )
    }

    /**
     * Returning false leaves the touch unconsumed, so the views underneath still get it. The only
     * side effect is hiding a visible keyboard.
     */
    private fun onRootTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        if (isKeyboardVisible) {
            hideKeyboard()
        }
        return false
    }

    /**
     * When TTS is disabled, textToSpeech is left uninitialised. Any read of it must first check
     * isTtsEnabled, or Kotlin throws UninitializedPropertyAccessException.
     */
    private fun initTextToSpeech() {
        if (!isTtsEnabled) return
        // The engine binds asynchronously. onTtsInit receives the status, and speech is not usable
        // before that callback.
        textToSpeech = TextToSpeech(this) { status -> onTtsInit(this, status) }
        txtSpeech = textToSpeech
    }

    /**
     * Passing the same colour three times keeps the refresh spinner from cycling through different
     * colours.
     */
    private fun setupSwipeRefresh() {
        val accent = ThemeUtils.getColorPrimary(this)
        binding.boxMessageAndBtns.refreshLayoutChat.setColorSchemeColors(accent, accent, accent)
        binding.boxMessageAndBtns.refreshLayoutChat.setOnRefreshListener { reloadMessages2() }
    }

    /**
     * Guards a call in this order: connection, then any ongoing or incoming call, then the audio
     * permission request. The first check that fails shows its message and returns.
     */
    private fun startCallChecked(sbcode: String, callType: CallType, remoteFullPhone: String) {
        if (AppContainer.getInstance().getClientState().isOffline()) {
            showMessage(R.string.msg_disconnected_try_later)
            return
        }
        val cm = CallManager.getInstance()
        // Any one of three sources blocks the call: the CallManager instance, the incoming-call
        // state of OngoingCallNotificationService, or the static in-call flag.
        if (cm.hasActiveCall() || OngoingCallNotificationService.hasIncomingCall() || CallManager.isInCall()) {
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.cant_call_ongoing_call_warning)
                .setPositiveButton(R.string.accept, null).show()
            return
        }
        // startCallOrVideo runs only from onPermissionGranted, so the chosen call type and numbers
        // are captured here and used once the request completes.
        PermissionUtils.requestAudioCall(this, object : PermissionUtils.AudioCallCallback() {
            override fun onGranted() {
                startCallOrVideo(callType, sbcode, remoteFullPhone)
            }
        })
    }

    private fun setupRecorder() {
        // recordAudio holds the object returned by getInstance(), not the newly built
        // AudioRecorder.
        recordAudio = AudioRecorder(this,
            object : AudioRecorder.RecorderListener {
                override fun onRecordingFinished(error: String) {

                }

                // Parses nameFile as a Uri and sends it as an Audio attachment, together with
                // whatever text is in the input box. It does nothing while currentChat is null.
                override fun onRecordingCancelled(nameFile: String) {
                    val attachmentUris: MutableList<Uri> = ArrayList<Uri>()
                    val uri = Uri.parse(nameFile)
                    attachmentUris.add(uri)
                    if (binding.boxMessageAndBtns.txtMessage.getText() != null) {
                        val chat = currentChat
                        if (chat != null) {
                            val pendingItems = hashMapOf<Int, List<String>>()

                            // Marks the attachment as being prepared, with an empty item map,
                            // before the view model call is launched.
                            pendingAttachment = Pair(PendingAction.PrepareAttachment, pendingItems)
                            val conversationId = chat.sbcodeChatOrGroupOrDistributionList
                            // The chat, group or distribution list id is the target. The current
                            // time in epoch milliseconds is the attachment timestamp.
                            viewModel.launchPrepareAttachment(
                                DataAttachmentSend(
                                    conversationId,
                                    binding.boxMessageAndBtns.txtMessage.getText().toString(),
                                    attachmentUris,
                                    false,
                                    true,
                                    System.currentTimeMillis(),
                                    null,
                                    null,
                                    null,
                                    AttachmentType.Audio,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    emptyList()
                                )
                            )
                        }
                    }
                }

            }).getInstance()

        // The control box drives the recorder: press starts, release, cancel and stop map onto the
        // recorder calls below.
        controlBoxMessageView.setRecordingListener(object :
            AudioRecordPanel.RecordingListener {

            override fun onRecordingStarted() {
                recordAudio.startRecording()
            }

            override fun onRecordingFinished() {
                controlBoxMessageView.showMessageBar()
                if (controlBoxMessageView.elapsedSeconds <= 1) {
                    val chat = currentChat
                    if (chat != null) {
                        recordAudio.stopRecording(chat.sbcodeChatOrGroupOrDistributionList)
                    }
                    if (binding.boxMessageAndBtns.txtMessage.getText().toString().length == 0
                    ) showMessage(R.string.recording_audio_min_duration)
                } else {
                    recordAudio.cancelRecording()
                }


            }


            override fun onRecordingCanceled() {
                val chat = currentChat
                if (chat != null) {
                    recordAudio.stopRecording(chat.sbcodeChatOrGroupOrDistributionList)
                }
            }

            override fun onRecordingStopped() {
                // Frees the underlying recorder. A new recording after this depends on
                // startRecording setting it up again.
                recordAudio.releaseRecorder()
            }
        })
    }

    private var pendingId: String? = null

    private var optionsMenu2: Menu? = null

    /**
     * Bound to the main looper, so everything posted through it runs on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    private var isAtBottom: Boolean = false

    private var isResumed_ = false

    /**
     * When the activity is not resumed, no fragment transaction is committed and isResumed_ is set
     * to true instead, because committing after the state is saved throws IllegalStateException.
     */
    private fun hideMeetingFragment() {
        activeFragment?.let {
            if (isResumedState) {
                isResumed_ = false
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.slide_out_left,
                    R.anim.slide_out_right
                )
                transaction.remove(it)
                transaction.commit()
            } else {
                isResumed_ = true
            }
        }
        // commit() only schedules the removal, so isAdded can still be true here right after the
        // block above queued it.
        activeFragment?.let {
            if (it.isAdded) {
                runUiAction {
                    updateFragmentState()
                    invalidateOptionsMenu()
                    applyChatMode()
                }
            }
        }
        if (autoScroll) {
            binding.boxUserShareLocation.visibility = View.VISIBLE
        }
    }

    /**
     * Read-aloud is enabled only on SUCCESS with a locale the engine supports. ERROR, unknown
     * statuses and missing language data all leave it off.
     */
    private fun onTtsInit(activity: ChatActivityV2, status: Int) {
        when (status) {
            TextToSpeech.ERROR -> {
                activity.isReadAloudEnabled = false
            }

            TextToSpeech.SUCCESS -> {
                val locale = Locale.getDefault()
                val availabilityCode = activity.textToSpeech.setLanguage(locale)
                if (availabilityCode != TextToSpeech.LANG_NOT_SUPPORTED && availabilityCode != TextToSpeech.LANG_MISSING_DATA) {
                    activity.isReadAloudEnabled = true
                    // The voice is replaced only when selectVoice returns one. Otherwise the
                    // engine's default voice for the locale stays.
                    activity.viewModel.selectVoice(locale, activity.textToSpeech)?.let { voice ->
                        activity.textToSpeech.voice = voice
                    }
                    // 1.0 is the normal rate, so this speaks 10% faster.
                    activity.textToSpeech.setSpeechRate(1.1f)
                } else {
                    activity.isReadAloudEnabled = false
                }
            }

            else -> {
                activity.isReadAloudEnabled = false
            }
        }
    }

    private fun forwardLastMessage(activity: ChatActivityV2) {
        val chat = activity.currentChat ?: return
        val adapter = activity.chatAdapter
        val target = chat.sbcodeChatOrGroupOrDistributionList

        if (adapter != null && adapter.itemCount > 0) {
            // Position 0 is taken as the latest message. A null or empty adapter forwards null
            // instead.
            val last = adapter.getMessageAt(0)
            activity.viewModel.forwardMessage(target, last)
        } else {
            activity.viewModel.forwardMessage(target, null)
        }
    }

    private fun handleOpenChatIntent(intent: Intent) {
        if (intent.action == "com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH") {
            currentChat?.let {
                handleSharedContent(it, intent)
            }
        }
    }

    private fun toggleMuteMenuItem() {
        optionsMenu2?.let { menu ->
            val title = menu.getItem(11).title
            val muteText = getString(R.string.mute)
            if (title == muteText) {
                menu.getItem(11).icon = AppCompatResources.getDrawable(this, R.drawable.ic_notif_on_chat_options_menu)
                menu.getItem(11).title = getString(R.string.unmute)
                setChatMuted(true)
            } else {
                menu.getItem(11).icon = AppCompatResources.getDrawable(this, R.drawable.ic_mute_chat_options_menu)
                menu.getItem(11).title = getString(R.string.mute)
                setChatMuted(false)
            }
        }
    }

    private fun requestCameraPermission() {
        PermissionUtils.requestCamera(this, object : PermissionUtils.CameraCallback() {
            override fun onGranted() {
                submitUiAction { openCamera() }
            }
        })
        // The dialog is dismissed as soon as the request is made. openCamera runs only from the
        // grant callback.
        activeDialog?.dismiss()
    }

    private fun hideLinkPreview() {
        val inputBox = binding.boxMessageAndBtns
        if (inputBox.panelAreaLink.visibility == View.VISIBLE) {
            inputBox.panelAreaLink.visibility = View.GONE
            val animation = AnimationUtils.loadAnimation(this@ChatActivityV2, R.anim.disappear)
            inputBox.panelAreaLink.startAnimation(animation)
            inputBox.imgLink.setImageDrawable(AppCompatResources.getDrawable(this@ChatActivityV2, R.drawable.ic_icon_previewlink))
            // Resets the panel texts to their defaults for the next preview.
            inputBox.titleLink.text = getString(R.string.preview_link)
            inputBox.baseUrlLink.text = getString(R.string.app_loading)
        }
        // Cleared even when the panel was already hidden, so no stale preview data survives.
        chatPresenter = null
    }

    private fun createTitleView(): View {
        val titleBinding = TitleviewBinding.inflate(layoutInflater)
        titleBinding.apply {
            root.setOnClickListener {
                openProfile()
            }
            // Each call rebinds these fields to the newly inflated views.
            chatNameView = titleView
            chatNameView?.setOnClickListener {
                openProfile()
            }
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener {
                onBackButtonClicked(it)
            }
            headerSubtitleView = tapHereText
            val currentChatId = chatId
            // Because cachedPhoneNumbers outlives the activity, a cached entry replaces the
            // tap-for-info hint on a fresh title view.
            if (currentChatId != null && cachedPhoneNumbers.containsKey(currentChatId)) {
                cachedPhoneNumbers[currentChatId]?.let { showTypingIndicator(currentChatId, it) }
            } else {
                headerSubtitleView?.setText(R.string.tap_here_for_info)
                // The hint fades in over 4000 ms, then fadeOutHint runs when the animation ends.
                headerSubtitleView?.animate()?.alpha(1.0f)?.setDuration(4000)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.withEndAction { fadeOutHint(this@ChatActivityV2) }?.start()
            }
            attachmentPreview = actionBarImage
            actionBarImage.setOnClickListener {
                onBackIconClicked(it)
            }
            navigationLayout.setOnClickListener {
                onBackArrowClicked(it)
            }
            if (isGroupOrSpotChat()) {
                fetchGroupPicture()
            } else {
                updateProfilePicMd5()
            }
            loadChatHeader()
        }
        return titleBinding.root
    }

    private fun setupUserLocationAdapter(
        userList: List<UserShareLocation>,
        listener: UserShareLocationChatAdapter.Listener,
        message: Boolean
    ) {
        val userCount = viewModel.countUserLocations(userList.toList())
        val sortedList = viewModel.sortMessagesForForward(userList)
        val adapter = UserShareLocationChatAdapter(sortedList.toList(),listener)
        attachmentAdapter = adapter
        adapter.showDistance = message
        binding.rvUserShareLocation.adapter = adapter
        currentChat?.let {
            val status = LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)
            val isSbcode = viewModel.isSbcodeKnown(it.sbcodeChatOrGroupOrDistributionList)
            // The net rule is that the input bar shows only when exactly one user is counted and
            // the sbcode is known. The service-running check does not change the result. With no
            // current chat the bar keeps its visibility.
            if(userCount==1L && status && isSbcode){
                setInputBarVisible(true)
            }
            else if(userCount == 1L && isSbcode){
                setInputBarVisible(true)
            }
            else{
                setInputBarVisible(false)
            }
        }
        // The location box appears only while no messages are pending.
        if (!hasPendingMessages) binding.boxUserShareLocation.visibility = View.VISIBLE
    }

    private fun setInputReadOnly(isNoneS: Boolean) {
        val inputBox = binding.boxMessageAndBtns
        val emojiButton = inputBox.showEmojiButton
        val chatBox = inputBox.txtMessage
        val chatSendBtn = inputBox.imageViewSend

        emojiButton?.isEnabled = !isNoneS
        // The text is cleared and the keyboard hidden before the field is disabled, so no typed
        // input stays in a read-only chat.
        if(isNoneS) {
            chatBox.setText("")
            hideKeyboard()
        }
        chatBox.isEnabled = !isNoneS
        chatBox.hint = if (isNoneS) getString(R.string.read_only)
        else getString(R.string.your_message_here_hint)
        chatSendBtn.isEnabled = !isNoneS
        // Lets the options menu re-evaluate against the new read-only state.
        invalidateOptionsMenu()
        if (isNoneS) {
            emojiButton?.alpha = 0.65f
            showAdminOnlyMessage()
        }
    }

    private fun requestContactsPermission() {
        PermissionUtils.requestContacts(this, object : PermissionUtils.ContactsCallback() {
            override fun onGranted() {
                openContactPicker()
            }
        })
        // The dialog is dismissed without waiting for the permission result.
        activeDialog?.dismiss()
    }

    private fun showAttachmentShortcutsDialog() {
        val panelCamera = AttachmentShortcutsLayoutV2Binding.inflate(layoutInflater)
        setupPanelClickListeners(panelCamera)
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setView(panelCamera.root)

        // Kept in activeDialog so the camera, contacts and scanner handlers can dismiss it.
        activeDialog = builder.create().apply {
            window?.apply {
                val params = attributes
                attributes.windowAnimations = R.style.AnimationPopUpSlideFromBottom
                params.gravity = Gravity.BOTTOM or Gravity.BOTTOM
                // The mask clears only FLAG_DIM_BEHIND, so the chat behind the bottom sheet is not
                // darkened.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                setAttributes(params)
            }
        }
        activeDialog?.show()
    }

    private fun showSelectionDialog(items: List<String>) {
        // Lists with fewer than two items show nothing. items[0] must be numeric, or toInt throws
        // NumberFormatException.
        if (items.size > 1) {
            DialogUtils.showDialog(
                this@ChatActivityV2,
                DialogUtils.createOptionsDialog(
                    this@ChatActivityV2,
                    items[0].toInt(),
                    items[1],
                    null
                )
            )
        }
    }

    private fun applyReplyDraft() {
        currentChat?.let {
            val reply = getDraftFromPrefs(it.sbcodeChatOrGroupOrDistributionList)
            val messageField = controlBoxMessageView.messageInput
            // An empty draft never touches the field. Text the user already typed is kept, except
            // a bare reply prefix, which gets the draft appended.
            if (reply.isNotEmpty()) {
                if (messageField.text.toString().isNotEmpty()) {
                    // The field only holds the reply prefix
                    if (messageField.text.toString().trim() == "Re SF:") {
                        messageField.setText("Re SF: $reply")
                    }
                } else {
                    messageField.setText(reply)
                }
            }
        }
    }

    private fun openScannerFromDialog() {
        openScanner()
        activeDialog?.dismiss()
    }

    private fun fadeOutOverlay(activity: ChatActivityV2) {
        val overlayLayout = activity.binding.boxMessageAndBtns.clickTransparent
        overlayLayout.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.disappear_to_top_slow
            )
        )
        // INVISIBLE keeps the overlay's layout space, so the input bar does not shift once the
        // animation ends.
        overlayLayout.visibility = View.INVISIBLE
    }

    /**
     * Needs matchedPositions to be initialized, and currentIndex and i to be within its bounds, or
     * it throws.
     */
    private fun navigateSearchResult(i: Int) {
        val adapter = chatAdapter ?: return
        // remaining includes the match at currentIndex. For example, with 4 matches and
        // currentIndex 3, remaining is 1, which is the last match, so the down arrow is disabled.
        val remaining = matchedPositions.size - currentIndex
        val nextIndex = matchedPositions[currentIndex]
        val nextMessage = adapter.getMessageAt(matchedPositions[i])
        val betweenMessage = adapter.getMessageAt(nextIndex)
        if (betweenMessage != null && nextMessage != null) {
            highlightSearchResult(i, remaining, nextIndex, nextMessage, betweenMessage)
        }
        updateArrowUp(true)
        if (remaining == 1) updateArrowDown(false)
    }

    private fun observeAll() {
        observeGroupCache()
        observeCallRequests()
        observeReceivedMessages()
        observeMessages()
        observeMessageList2()
        observeEvents()
        observeControlBoxMessages()
        observeAvatarBitmap()
        observeMessages2()
        observeSelectedChat()
        observeJoinState()
        observeAudioPlayback()
        observeSearchLink()
        observePrepareAttachment()
        observeChatEvents()
        observeMetadataUpdates()
        observeMessageUpdates()
        observeMessageList()
        observeUnreadIds()
        observeScrollToBottom()
        observeLoadMessageByUniqueID()
        observePagedMessages()
        observeDisabledPhoneNumber()
        observeSearchResults()
        observeLocationMessages()
    }

    private var draftText2:String? = null

    private fun showMaxUsersDialog() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setTitle(R.string.btn_invite_contacts)
        builder.setMessage(getString(R.string.max_users_in_pvt_group_msg))
        builder.setPositiveButton(android.R.string.ok) { di, i ->
            di.dismiss()
        }
        builder.show()
    }

    /**
     * If the layout manager is null or not a LinearLayoutManager, the cast throws. The exception
     * is caught and logged, so the call changes nothing.
     */
    private fun setStackFromEnd(stackFromEnd: Boolean) {
        try {
            val layoutManager = binding.boxMessageAndBtns.rvChatMessages.layoutManager
            val linearLayoutManager = layoutManager as LinearLayoutManager
            if (stackFromEnd) {
                if (!linearLayoutManager.stackFromEnd) {
                    linearLayoutManager.stackFromEnd = true
                }
            } else {
                if (linearLayoutManager.stackFromEnd) {
                    linearLayoutManager.stackFromEnd = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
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

    private fun requestStoragePermission() {
        PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
            override fun onGranted() {
                openFilePicker()
            }
        })
        activeDialog?.dismiss()
    }

    /**
     * Search counts as active only when the back/next container is VISIBLE. INVISIBLE and GONE
     * both read as inactive.
     */
    private fun isSearchActive(m: ChatActivityV2): Boolean {
        return m.binding.boxMessageAndBtns.boxSearchMessages.visibility == View.VISIBLE
    }

    private fun hideHintText() {
        // mainHandler lives in the companion, so this cancels every pending runnable posted
        // through it, including ones posted by other instances.
        mainHandler.removeCallbacksAndMessages(null)
        draftText2 = null
        headerSubtitleView?.animate()
            ?.alpha(0f)
            ?.setDuration(1000)
            ?.setInterpolator(AccelerateInterpolator())
            ?.start()
        // The fade targets alpha 0, so showing the view again also needs its alpha restored.
        headerSubtitleView?.visibility = View.GONE
    }

    /**
     * index and currentIndex must both lie in 0 until matchedPositions.size, or the list lookups
     * throw.
     */
    private fun scrollToMatch(index: Int) {
        val adapter = chatAdapter ?: return
        val total = matchedPositions.size
        val startRank = currentIndex
        // This is the match's rank counted from the end. With 5 matches and currentIndex 0 it is
        // 5, which equals the size, so the up arrow is disabled below.
        val effectiveRank = total - startRank
        val rawIdsEnd = matchedPositions[startRank]
        val rawIdsSafe = matchedPositions[index]
        val safeStart = adapter.getMessageAt(rawIdsSafe)
        val rawEnd = adapter.getMessageAt(rawIdsEnd)

        // If either adapter lookup returns null, the highlight is skipped but the arrows are still
        // updated.
        if (rawEnd != null && safeStart != null) {
            highlightSearchResult(index, effectiveRank, rawIdsEnd, safeStart, rawEnd)
        }
        updateArrowDown(true)
        if (effectiveRank == matchedPositions.size) {
            updateArrowUp(false)
        }
    }

    /**
     * Any exception from the battery optimization check is logged and swallowed, so callers never
     * see it.
     */
    private fun refreshMessagesSafely() {
        try {
            checkBatteryOptimization()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fadeOutHint(activity: ChatActivityV2) {
        // This throws if headerSubtitleView is null. Unlike hideHintText, it neither cancels
        // pending handler work nor clears draftText2.
        val textView = activity.headerSubtitleView!!
        textView.animate()
            .alpha(0f)
            .setDuration(1000)
            .setInterpolator(AccelerateInterpolator())
            .start()
        textView.visibility = View.GONE
    }

    private fun setupPanelClickListeners(sBinding: AttachmentShortcutsLayoutV2Binding) {
            sBinding.photoAndVideoLibraryShortcutView.setOnClickListener { openGalleryPicker() }
            sBinding.cameraShortcutView.setOnClickListener { openCamera() }
            sBinding.locationShortcutView.setOnClickListener { openLocationShare() }
            sBinding.contactShortcutView.setOnClickListener { requestContactsPermission() }
            sBinding.ixnolinDriveShortcutView.setOnClickListener { openDrivePicker() }
            sBinding.fileExplorerShortcutView.setOnClickListener { v -> onAttachmentClicked(this,v) }
            sBinding.documentScannerShortcutView.setOnClickListener { openScanner() }
            sBinding.minipostShortcutView.setOnClickListener { openMailEditor() }
    }

    /**
     * progress is in milliseconds because it goes straight to MediaPlayer.seekTo. The duration
     * label gets seconds, so 4500f shows as 4.5. A null binding makes this a no-op.
     */
    private fun seekAudio(binding: AttachmentAudioBinding?, progress: Float) {
        if (binding != null) {
            audioMediaPlayer.mediaPlayer.seekTo(progress.toInt())
            // When paused, the position is also stored on audioInfo so a later resume starts from
            // the seek point.
            if (!audioMediaPlayer.mediaPlayer.isPlaying) {
                val audioInfo = audioMediaPlayer.audioInfo
                audioInfo?.currentPositionPlay = progress.toInt()
            }
            ChatMessageAdapterUtil.setAudioDurationText(
                progress / 1000, binding.txtDuration
            )
        }
    }

    private fun onContactUpdated(codes: List<String>) {
        // Only the first code is compared with the open chat. The rest of the list is ignored.
        if (codes.isEmpty()) return
        val targetChatCode = codes[0]
        if (currentChat?.sbcodeChatOrGroupOrDistributionList == targetChatCode) {
            currentChat?.infoFromSbcode = viewModel.fetchPagedMessages(chatId)
            updateChatState()
        }
    }

    /**
     * If location is enabled, foreground location is requested only after the dialog reports true.
     * Otherwise the attachment panel flag is reset and the settings dialog is shown instead.
     */
    /** With location granted, the user picks how long to share it. */
    internal fun onLocationPermissionGranted() {
        GeoUtils.showShareLocationDialog(this, DurationSelectionListener(this))
    }

    private fun checkPermissionsAndProceed() {
        if (isLocationEnabled()) {
            ActivityOrFragmentsUtils.showLocationPermissionDialog(
                this,
                isAttachmentPanelOpen,
                object : ActivityOrFragmentsUtils.Companion.BooleanListener {
                    override fun onResult(result: Boolean) {
                        if (result) {
                            PermissionUtils.requestForegroundLocation(this@ChatActivityV2, RefreshTask(this@ChatActivityV2))
                        }
                    }
                }
            )
        } else {
            isAttachmentPanelOpen = false
            showLocationSettingsDialog()
        }
        // The dialog is dismissed as soon as the request is issued, without waiting for the user's
        // answer.
        activeDialog?.dismiss()
    }

    private fun onDownloadFinished(signature: List<String>?) {
        if(signature.isNullOrEmpty()) return
        val signatureCode = signature[0]
        // Only the first entry is checked. The history reload also requires a user-to-user chat,
        // and the peer action is requested before history loads.
        if(currentChat?.sbcodeChatOrGroupOrDistributionList == signatureCode && isUserToUserChat()) {
            requestPeerChatAction()
            updateChatState()
        }
    }

    private fun onSendClicked2(m: ChatActivityV2, v: View) {
        val b = m.binding
        if (b.boxMessageAndBtns.txtMessage.text == null) return
        // The predicate strips spaces and control characters from both ends, so "  hi\n" becomes
        // "hi".
        val rawText = b.boxMessageAndBtns.txtMessage.text.toString().trim { it <= ' ' }
        // With no current chat the send is dropped silently, before validation, so no error is
        // shown.
        val chat = m.currentChat ?: return

        if (!StringUtils2.isValid(rawText)) {
            m.showMessage(
                RenleNixApplication.getAppContext()
                    .getString(R.string.error_empty_text),
                true
            )
            return
        }

        // BUILD PREVIEW *BEFORE* CLEARING UI
        val links = mutableListOf<LinkPreview>()
        if (b.boxMessageAndBtns.panelAreaLink.visibility == View.VISIBLE) {
            m.chatPresenter?.let { m.viewModel.buildLinkPreview(it) }?.let{links.add(it) }
        }

        // rawText and the preview are already captured at this point. Clearing the composer cannot
        // change what gets sent.
        m.resetComposer()

        // At most one preview is passed. It is null when the link panel was hidden or no presenter
        // was set.
        m.sendMessage(
            chat.sbcodeChatOrGroupOrDistributionList,
            rawText,
            emptyList(),
            emptyList(),
            links.firstOrNull()
        )
    }

    private fun resetSearchAndDismiss() {
        openMailEditor()
        activeDialog?.dismiss()
    }

    private fun handleChatTap() {
        currentChat?.let { chat ->
            if (!chat.infoFromSbcode.third) {
                showMeetLinkError()
            } else {
                // This throws if the chat code is null while the flag is true.
                openCallsLink(chat.sbcodeChatOrGroupOrDistributionList!!)
            }
        }
    }

    private fun showDownloadError(signature: List<String>?) {
        if(signature.isNullOrEmpty()) return
        val signatureCode = signature[0]
        // Unlike onDownloadFinished, there is no chat-type check here; any chat whose code matches
        // shows the error.
        if(currentChat?.sbcodeChatOrGroupOrDistributionList == signatureCode)
            showMessage(getString(R.string.error_connection_msg_download), false)
    }

    private fun applyStatusBarColor() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window, this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    private fun requestNotificationPermission() {
        // Below API 33 (TIRAMISU) storage permission is requested; from API 33 on, image read
        // permission is requested instead. Both paths end in the same refresh.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(this@ChatActivityV2, object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    refreshMessages()
                }
            })
        } else {
            PermissionUtils.requestReadImages(this@ChatActivityV2, object : PermissionUtils.MediaImageCallback() {
                override fun onGranted() {
                    refreshMessages()
                }
            })
        }
        activeDialog?.dismiss()
    }

    private fun initSpeechRecognizer() {
        try {
            // When recognition is unavailable, or creation throws, speechRecognizer stays null.
            if (SpeechRecognizer.isRecognitionAvailable(this)) {
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
                speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                    override fun onReadyForSpeech(params: Bundle) {
                        if (isSearchActive(this@ChatActivityV2)) {
                            scheduleHide()
                        }
                    }
                    override fun onBeginningOfSpeech() {}
                    override fun onRmsChanged(rmsdB: Float) {}
                    override fun onBufferReceived(buffer: ByteArray) {}
                    override fun onEndOfSpeech() {}

                    override fun onError(error: Int) {
                        // The recognizer is destroyed and cleared after any error, so a new one
                        // has to be created before listening again.
                        speechRecognizer?.let {
                            it.stopListening()
                            it.cancel()
                            it.destroy()
                        }
                        speechRecognizer = null
                        if (isSearchActive(this@ChatActivityV2)) {
                            stopSpeechRecognition()
                        }
                    }
                    override fun onResults(results: Bundle) {
                        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (!matches.isNullOrEmpty()) {
                            // RESULTS_RECOGNITION lists candidates by decreasing confidence, so
                            // only the top one is used.
                            val recognizedText = matches[0]
                            setSearchQuery(this@ChatActivityV2,recognizedText)
                            if (isSearchActive(this@ChatActivityV2)) {
                                stopSpeechRecognition()
                            } else {
                                val b=binding
                                // The input is cleared first, so applyMessageText starts from an
                                // empty field.
                                b.boxMessageAndBtns.txtMessage.setText("")
                                b.boxMessageAndBtns.txtMessage.setText(searchQuery)
                            }
                        } else {
                            // With no matches, listening stops but the recognizer is kept for
                            // reuse.
                            speechRecognizer?.let {
                                it.stopListening()
                                stopSpeechRecognition()
                            }
                        }
                    }
                    override fun onPartialResults(partialResults: Bundle) {}
                    override fun onEvent(eventType: Int, params: Bundle) {}
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createActionPopupView(message: ConversationMessage, listener: Any?): View? {
        val s = ForwardMessageActionBarBinding.inflate(layoutInflater)
        itemBinding = s
        val selectedList = viewModel.getSelectedEntries()

        val count = viewModel.sumItemCounts(selectedList)
        // While the selection bar is open, headerStatusView points at its message counter rather
        // than the chat header.
        headerStatusView = s.messageCounter
        isGroupChat = true
        // Copying is only offered while the selection stays below the limit
        if (count < MAX_VISIBLE_MESSAGES) {
            s.boxCopyMessage.visibility = View.VISIBLE
        } else {
            s.boxCopyMessage.visibility = View.GONE
        }
        val optionsMenu = optionsMenu
        // Call, member, search and other chat actions are hidden while messages are selected. If
        // the menu has not been created yet, this step is skipped.
        if (optionsMenu != null) {
            val callItem = optionsMenu.findItem(R.id.showVideoCallMenu)
            callItem.isVisible = false
            val videoCallItem = optionsMenu.findItem(R.id.showVideoCallContactMenu)
            videoCallItem.isVisible = false
            val audioCallItem = optionsMenu.findItem(R.id.showCallMenu)
            audioCallItem.isVisible = false

            val spotCloudItem = optionsMenu.findItem(R.id.showSpotCloudMenu)
            spotCloudItem.isVisible = false
            val viewMembersItem = optionsMenu.findItem(R.id.viewMembersMenu)
            viewMembersItem.isVisible = false
            val profileItem = optionsMenu.findItem(R.id.viewProfileMenu)
            profileItem.isVisible = false
            val inviteItem = optionsMenu.findItem(R.id.inviteContactsMenu)
            inviteItem.isVisible = false
            val searchItem = optionsMenu.findItem(R.id.searchMenu)
            searchItem.isVisible = false
            val sharedFiles = optionsMenu.findItem(R.id.filesDocsMenu)
            sharedFiles.isVisible = false
            val manageGroup = optionsMenu.findItem(R.id.administrationMenu)
            manageGroup.isVisible = false

            val ping = optionsMenu.findItem(R.id.pingMenu)
            ping.isVisible = false
            val mute = optionsMenu.findItem(R.id.muteMenu)
            mute.isVisible = false
            val clearChat = optionsMenu.findItem(R.id.clearScreenMenu)
            clearChat.isVisible = false
        }
        s.boxCopyMessage.setOnClickListener { v -> onCameraClicked(this,v) }
        s.copyMessage.setOnClickListener { v -> onGalleryClicked(this,v) }
        s.boxInfoMessage.setOnClickListener { v -> onItemMenuClicked(this,message, listener,v) }
        s.infoMessage.setOnClickListener { v -> onItemDeleteClicked(this,message, listener,v) }
        s.exit.setOnClickListener { v -> onMenuClicked2(this, v) }
        s.boxForwardMessage.setOnClickListener { v -> onRetryClicked(this,v) }
        s.forwardMessage.setOnClickListener { v -> onForwardClicked(v) }
        return s.root
    }

    private lateinit var txtSpeech: TextToSpeech

    private var isActionModeActive: Boolean = false

    private var lastLocationRequestMs: Int = 0

    private var hasStoragePermission: Boolean = false

    private var hasPendingScrollToEnd = false

    private var isLoadingMore = false

       /*<--------------------------- Chat Universal Logic ---------------------------> */
    /**
     * Closes the chat when the group it shows no longer exists.
     * @param data -> [0]: sbcode of the group.
     */
    private fun handleGroupDeleted(data: List<String>) {
        if (data.isEmpty()) return
        val chat = currentChat
        // Only a deletion of the group shown here closes the screen; notices for other groups are
        // ignored.
        if (chat != null && chat.sbcodeChatOrGroupOrDistributionList == data[0]) {
            // The error is shown before finish() so the user sees why the chat closed.
            showMessage(getString(R.string.error_msg_group_does_not_exist), true)
            finish()
        }
    }

    private fun setupActivity(savedInstanceState: Bundle?) {
        Logger2.debug("VL3X: setup")
        ElapsedTimer.logElapsed("ENTRANDO EN SETUP")
        applyStatusBarColor()
        isActionModeActive = true
        this.locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
        JitsiMeetActivityDelegate.onHostResume(JitsiMeetView.createDummyFragmentActivity(RenleNixApplication.getAppContext()))
        this.notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        this.appComponent = AppContainer.getInstance()
        this.appContainer = this.appComponent
        this.baseState = this.appComponent?.getClientState()
        lastMessageTime = 0L
        ElapsedTimer.logElapsed("empezando init")

        //Logic
        this.readIntentExtras()
        this.refreshState()
        this.setupChatScreen()
        this.setupEmojiKeyboard()
        this.updateMessageBoxState()
        this.refreshScrollBadge()
        ElapsedTimer.logElapsed("terminado init")
        this.handleOpenChatIntent(intent)
        this.updateActionBar()
        this.updateTitle(currentChat?.sbcodeChatOrGroupOrDistributionList)
        this.showCrossCompanyWarning(savedInstanceState)
        this.updateChatMode()
        this.openDocumentPicker()
        this.clearNotifications()
        this.applyChatMode()

        //Layout Configuration
        this.setupLayoutListener()
        this.setupRecyclerView()
        this.setupSwipeRefresh()
        this.initAudioManager()

        // Attach this screen to the shared audio player
        this.audioMediaPlayer = AudioPlayer
        this.audioMediaPlayer.setPlayerListener(this)
        this.audioMediaPlayer.attachPlaybackController()

        this.loadGroupMessages()
        this.refreshMessagesSafely()
        this.initTextToSpeech()
    }

    private fun setupChatAdapter(chatList: List<ConversationMessage>, chat: ChatDataInfo) {
        // The adapter is built only once, so later calls with another list or chat leave the first
        // adapter in place.
        if (chatAdapter == null) {
            chatAdapter = ChatMessageAdapter(chatList, this, chat.sbcodeChatOrGroupOrDistributionList)
            if (chat.chatType ==  ChatKind.USER_TO_USER_CHAT) {
                // The own user name is taken from the current text of the chat name view.
                chatAdapter?.ownUserName = chatNameView?.text.toString()
                chatAdapter?.chatType = ChatMessageAdapter.ChatType.USER_TO_USER_CHAT 
            } else {
                chatAdapter?.chatType = ChatMessageAdapter.ChatType.GROUP_CHAT
                chatAdapter?.notifyOnPaint = chat.infoFromSbcode.second
            }
            binding.boxMessageAndBtns.rvChatMessages.adapter = chatAdapter
        }
    }

    private fun readIntentExtras() {
        intent.extras?.let { e ->
            chatId = e.getString("sbcode", "")
            isGoingForShare = e.getBoolean("goingForShare", false)
            historyLoaded = e.getBoolean("goingForShareDrive", false)
            goingForNotification = e.getBoolean("goingForNotification", false)
            isSearching = e.getBoolean("come_from_search_message", false)
            pendingId = e.getString("uniqueId_message", "")
            draftText = e.getString("come_text_from_search_message", "")
            isAttachmentMenuOpen = e.getBoolean("goingSearchAnyThings", false)
            // This only ever sets the flag to true; it is never cleared here.
            if (MainActivityV2.getChatMap().containsKey(chatId)) hasCachedMessages = true
            setChatTypeFromBundle(e)
        }
    }

    /**
     * Shows a dialog informing the user that the chat is locked (blocked).
     * Uses [UserCacheData] from [ChatDataInfo] to display the locker's name when available.
     */
    private fun showLockedByContactDialog() {
        // No dialog is shown when no chat is loaded or the chat has no cached user.
        val chat = currentChat ?: return
        val lockerUser: UserCacheData? = chat.userDataCache
        if (lockerUser != null) {
            val ownerName = getString(R.string.locked_by_contact, lockerUser.getName())
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(ownerName)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show()
        }
    }

    private fun isChatListEmpty(): Boolean {
        // With no adapter the list is reported as not empty.
        val chatAdapter = this.chatAdapter ?: return false
        return chatAdapter.itemCount == 0
    }

    private fun requestCurrentLocation() {
        val chat = this.currentChat ?: return


        // When the first value from getInfoFromSbcodeValue is 1, neither location nor the periodic
        // snapshot is started. A non-numeric value fails the cast.
        if ((chat.infoFromSbcode.first as Number).toInt() == 1) return

        // With permission and location on, the snapshot starts only after a non-null last location
        // arrives; a null location starts nothing. Without them the snapshot starts at once with
        // no position.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.isLocationEnabled()) {
            this.isAttachmentPanelOpen = true
            this.isActionModeActive = false
            this.locationClient = LocationServices.getFusedLocationProviderClient(this)
            this.locationClient?.lastLocation?.apply {
                addOnSuccessListener { location ->
                    if (location != null) {
                        // 1. Save last location
                        this@ChatActivityV2.lastLatLng = LatLng(location.latitude, location.longitude)

                        // 2. Hand it to the view model
                        this@ChatActivityV2.viewModel.setCurrentLatLng( latLng = this@ChatActivityV2.lastLatLng!!)
                        this@ChatActivityV2.viewModel.startPeriodicSnapshot(chatId = chat.sbcodeChatOrGroupOrDistributionList)
                    }
                }
                addOnFailureListener { e: Exception -> logExceptionSafe(e) }
            }
        } else {
            this.isAttachmentPanelOpen = false
            this.isActionModeActive = false
            this.viewModel.startPeriodicSnapshot(chatId = chat.sbcodeChatOrGroupOrDistributionList)
        }
    }

    private fun startCallOrVideo(type: CallType, recipientSbcode: String, senderSbcode: String) {
        when (type) {
            // Voice and video calls both pass CALL_DIRECTION_OUTGOING.
            CallType.Call -> CallManager.startOutgoingCall(this, recipientSbcode, CALL_DIRECTION_OUTGOING,senderSbcode)
            CallType.VideoCall -> CallManager.startVideoCall(this, recipientSbcode, CALL_DIRECTION_OUTGOING, senderSbcode)
        }
    }

    private fun handleNewMessageReceived(data: List<String>) {
        // The size check alone already rejects an empty list; index 1 must exist because it holds
        // the message id.
        if (data.isEmpty() || data.size <= 1) return
        val messageId = data[1]
        this.viewModel.loadMessageByUniqueID(uniqueId = messageId, direction = MessageDirection.MessageReceived)
    }

    private fun startCallForChat(type: CallType) {
        val chat = currentChat ?: return
        val recipientSbcode = chat.sbcodeChatOrGroupOrDistributionList
        // The callee's name the call screen shows; null when the chat has no cached user data.
        val calleeName = chat.userDataCache?.getFullName()
        this.startCallChecked(recipientSbcode, type, calleeName ?: "")
    }

    private fun processMessageEvent(data: List<String>) {
        // Guard: validation
        if (data.isEmpty() || isKeyboardVisible) return


        // Extract message parameters
        val chatId = data[0]
        val sbcodeReceiver = data[2]
        // A creator code is read only from four-element payloads; any other size leaves it empty,
        // and the same-chat check below then falls back to the receiver code in data[2].
        val sbcodeCreator = if (data.size == 4) data[3] else ""
        val cachedSbcode = this.viewModel.createCacheSession().getSbcode()

        // Process based on message type
        if (sbcodeReceiver != cachedSbcode) {
            // CASE 1: Message received from another person

            // Verify if it's the same chat or a different conversation
            currentChat?.let {
                // An empty creator code means the receiver code alone decides whether the event
                // belongs to the open chat.
                val isSameChat = sbcodeCreator.ifEmpty { sbcodeReceiver
                } == it.sbcodeChatOrGroupOrDistributionList
                if (isSameChat) {
                    if (this.isUserToUserChat()) {
                        this.requestPeerChatAction()
                        this.updateChatState()
                    }
                    this.openDocumentPicker()
                    // Cleared because the newer messages are fetched right here.
                    this.hasPendingScrollToEnd = false
                    // The unique id of the last adapter item anchors the fetch of newer messages;
                    // with no adapter or no message at that position the anchor is an empty
                    // string.
                    val lastVisiblePosition = chatAdapter?.let { it.getMessageAt(it.itemCount - 1)?.uniqueId } ?: ""
                    viewModel.loadMessagesAfter(it.sbcodeChatOrGroupOrDistributionList, lastVisiblePosition )
                }
            }
        } else {
            // CASE 2: Message sent from this device
            if (currentChat != null) this.viewModel.loadMessageByUniqueID(uniqueId = chatId, direction = MessageDirection.MessageOwn )
        }
    }

    private fun call(numberPhone: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$numberPhone")
        startActivity(intent)
    }

    /**
     * Processes the SBMail notification of a new comment.
     *
     * @param data List of strings with at least 2 elements in this order:
     *             - [0]: chatId - Unique identifier of the chat/conversation
     *             - [1]: uniqueId - Unique identifier of the SBMail comment
     *
     * Stores in [permissionResult] a Triple<Boolean, String, Boolean> where:
     *         - first (Boolean): false if the adapter handled the comment, true otherwise
     *         - second (String): uniqueId of the comment, or "" if the adapter handled it
     *         - third (Boolean): true if the chat id matches the cached session
     */
    private fun processSbMailNotification(data: List<String>) {
        // ========== GUARD BLOCK: Validation ==========

        // Exit early if data is empty or doesn't have at least 2 elements
        if (data.isEmpty() || data.size <= 1) return
        Logger2.debug("VL3X: processNotificationNewCommentInSbMail")
        // ========== EXTRACT PARAMETERS ==========

        // Extract chat ID (first element in the list)
        val chatId = data[0]

        // Extract unique comment ID (second element)
        val uniqueId = data[1]

        // ========== CALCULATE BASE CONDITIONS ==========

        // Check if the chat id matches the one of the cached session
        val sameChatOpen = chatId == this.viewModel.createCacheSession().getSbcode()

        // ========== ADAPTER INTERACTION ==========

        // True if the adapter handled the comment
        val continueProcessing = this.chatAdapter?.updateUnreadCount(uniqueId, sameChatOpen) ?: false

        // ========== UI/STATE UPDATE ==========

        if (continueProcessing) {
            // Refresh the new comments badge
           this.refreshScrollBadgeAlt()
            // Three outcomes are stored: (false, "", same) when the adapter handled it, (true,
            // uniqueId, same) otherwise.
            this.permissionResult = Triple(false, "", sameChatOpen)
        } else {
            // Keep the comment info for later
            this.permissionResult =  Triple(true, uniqueId, sameChatOpen)
        }
    }

    private fun showMessageOptionsDialog(optionsBinding: AdminMemberOptionsBinding, message: ConversationMessage) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setView(optionsBinding.root)
        val dialog = builder.create()
        optionsBinding.nameUser.text = message.nameUser
        val nuser = message.sbCode
        val name = message.nameUser
        val chat = this.currentChat
        // Without a chat or a sender code the dialog still opens, but with no click handlers and
        // no buttons hidden.
        if (chat != null && nuser != null) {
            // Hidden when the view model does not allow messaging this user.
            if (!this.viewModel.canSendMessageTo(nuser)) {
                optionsBinding.sendMessage.visibility = View.GONE
            }
            val userSettings = AppSettings.getCompanyPolicy()

            // With no company policy the call button stays visible; it is hidden only when a
            // policy exists and disables phone service.
            if (userSettings != null && !userSettings.isPhoneService()) {
                optionsBinding.callUser.visibility = View.GONE
            }
            // Messages from a GPS tracker hide messaging, calling and the admin action; profile
            // and ban stay available.
            if (message.userTypeCreator != null && message.userTypeCreator == "GPS_TRACKER") {
                optionsBinding.sendMessage.visibility = View.GONE
                optionsBinding.callUser.visibility = View.GONE
                optionsBinding.makeAdmin.visibility = View.GONE
            }
            optionsBinding.sendMessage.setOnClickListener { v ->
                onOpenChatClicked(
                    thisActivity = this,
                    sbcode = nuser,
                    dialog = dialog,
                    view = v
                )
            }
            optionsBinding.callUser.setOnClickListener { v ->
                onCallOptionClicked(sbcode = nuser, name = name, dialog = dialog, view = v)
            }
            optionsBinding.viewProfileUser.setOnClickListener { v ->
                onUserActionClicked(itemUser = message, userCode = nuser, dialog = dialog, sbcode = nuser, view = v)
            }
            optionsBinding.makeAdmin.setOnClickListener { v ->
                onConfirmRemoveClicked(
                    activity = this,
                    chat = chat,
                    peerId = nuser,
                    dialog = dialog,
                    btnRemove = v
                )
            }
            optionsBinding.banUser.setOnClickListener { v ->
                onConfirmBlockClicked(
                    activity = this,
                    chat = chat,
                    peerId = nuser,
                    dialog = dialog,
                    btnBlock = v
                )
            }
        }
        dialog.show()
    }

    /**
     * Fetches the last known location once, when location permission is granted
     * and location is enabled.
     */
    private fun fetchLocationForMap() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.isLocationEnabled()) {
            this.isAttachmentPanelOpen = true

            // A cached position skips the fetch, but the panel flag is still set to true.
            if (this.lastLatLng == null) {
                this.locationClient = LocationServices.getFusedLocationProviderClient(this)
                this.locationClient?.lastLocation?.apply {
                    addOnSuccessListener { location ->
                        if (location != null) {
                            this@ChatActivityV2.onLocationUpdated(
                                location = location
                            )
                        }
                    }
                    addOnFailureListener { e: Exception -> logExceptionSafe(e) }
                }
            }
        } else {
            isAttachmentPanelOpen = false
        }
    }

    private fun onResumeChat() {
        scheduleChatRefresh()
        // The flag is cleared before loading, so the history reload runs once per pending request.
        if (hasPendingScrollToEnd) {
            hasPendingScrollToEnd = false
            updateChatState()
        }
    }

    private fun onOpenChatClicked(
        thisActivity: ChatActivityV2,
        sbcode: String,
        dialog: AlertDialog,
        view: View
    ) {
        thisActivity.openChatWithCode(sbcode = sbcode)
        dialog.dismiss()
    }

    private fun onHoldToTalkTouch(
        thisActivity: ChatActivityV2,
        view: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                val vibrator = thisActivity.getSystemService(VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists from API 26; older versions use the plain duration call.
                // Both vibrate for 20 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(20)
                }
                thisActivity.startSpeechRecognition()
                // The && chain reads the lateinit txtSpeech only when both flags are true, so
                // holding the button before text-to-speech is set up does not throw.
                if (thisActivity.isTtsEnabled && thisActivity.isReadAloudEnabled && thisActivity.txtSpeech.isSpeaking) {
                    thisActivity.txtSpeech.stop()
                }
            }

            // Cancel is handled like release, so recognition stops and the draft resets even when
            // the gesture is interrupted.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                thisActivity.stopSpeechRecognition()
                thisActivity.consumeDraft()
            }
        }

        // Returning true for every event, including ACTION_DOWN, keeps the later UP and CANCEL
        // events coming to this listener. performClick keeps click handling and accessibility
        // events working for the touched view.
        view.performClick()
        return true
    }

    private fun onRetryClicked(thisActivity: ChatActivityV2, view: View) {
        thisActivity.forwardMessage()
        thisActivity.clearSearchHighlights()
    }

    private var chatsLoaded = false

    /**
     * -1 means unset; handleAutoScroll then always scrolls to the last message.
     */
    private var keyboardHeight: Int = -1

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
                    chat.sbcodeChatOrGroupOrDistributionList,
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
        startCallChecked(sbcode, CallType.Call, name ?: "")
        dialog.dismiss()
    }

    private fun setChatTypeFromBundle(bundle: Bundle) {
        // The default makes the result non-null. Only "S", "G" and "C" map to a kind, and an empty
        // value means user-to-user. Any other value leaves chatType as it was.
        val type = bundle.getString("chatType", "")!!
        if (type.isNotEmpty()) {
            when (type) {
                "S" -> chatType = ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT
                "G" -> chatType = ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT
                "C" -> chatType = ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT
            }
        } else {
            chatType = ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT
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
                    sendMessage(chat.sbcodeChatOrGroupOrDistributionList, it, structs, emptyList(), null)
                }
            }
        }

    }

    // GPS trackers open the device profile, every other user opens the regular profile
    private fun onUserActionClicked(itemUser: ConversationMessage, userCode: String?, dialog: AlertDialog, sbcode: String, view: View) {
        if (itemUser.userTypeCreator != null && itemUser.userTypeCreator == "GPS_TRACKER") {
            val profile = UserProfile()
            profile.name = itemUser.nameUser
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
            binding.boxMessageAndBtns.txtMessage, // The EditText where emojis will be inserted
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
            binding.boxMessageAndBtns.rvChatMessages.itemAnimator = null

            searchBinding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Input is ignored while no contact info is available.
                    currentChat?.let { chat ->
                        setSearchQuery(this@ChatActivityV2, s.toString())
                        // An empty query clears results and highlights instead of searching.
                        if (s.isNotEmpty()){
                            viewModel.searchMessages(s.toString(), chat.sbcodeChatOrGroupOrDistributionList)
                        } else {
                            clearSearchHighlights()
                           chatAdapter?.pendingText = ""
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

    private fun showPermissionDeniedDialogIfNeeded(errorCode: Int) {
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

        val isDisabled = AppSettings.getVoiceCopilot()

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
                viewModel.clearChatContext(chat.sbcodeChatOrGroupOrDistributionList, chatAdapter, ContextAction.ClearContext)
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
        // The pending flag is set before the delete call is made.
        isMessagesPending = true
        viewModel.deleteChatItems(
            ChatMessageAdapter.structCache.values.toList(), isGroupOrSpotChat(), currentChat,
            ChatMessageAdapter.messagesByUniqueId
        )
        clearSearchHighlights()
    }

    private fun onChatUpdated(_chats: List<String>) {
        // Only the first code in the list is compared, and only a group admin refreshes the chat.
        if (_chats.isNotEmpty()) {
            val chat = currentChat
            if (chat != null && chat.sbcodeChatOrGroupOrDistributionList == _chats[0] && isGroupChatAdmin()) {
                chat.infoFromSbcode = viewModel.fetchPagedMessages(chatId)
                updateChatState()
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
            viewModel.deleteSelectedMessages(sbcodes, chat.sbcodeChatOrGroupOrDistributionList, chatAdapter)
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
        if (!AppSettings.isRatingApp()) {
            val c = ClientState.getUsageCount()
            val ratingTime = AppSettings.getFirstTimeOpenApp()
            // The cutoff is in seconds, so ratingTimestamp is compared as seconds. For example, a
            // clock of 1,700,000,000 s gives 1,699,395,200.
            val weekAgo = Calendar.getInstance().timeInMillis / 1000 - 604800 // 7 days in seconds
            // A null ratingTimestamp throws here.
            val oneWeek = ratingTime!! < weekAgo
            // Both conditions are required: a usage count of at least 40000 and a rating time
            // older than the cutoff.
            if (c >= 40000 && oneWeek) AppSettings.setAlternativeRatingApp(true)
        }
    }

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
            
            activity.showMessage(
                activity.getString(R.string.disabled)
            )
            
            
        } else {
            activity.showMessage(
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
                    showMessage(
                        getString(R.string.error_msg_not_a_member_group), true
                    )
                } else {
                    showMessage(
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
            (chatOptions.user?.name ?: "") + " " + (chatOptions.user?.lastName ?: "")
        
        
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
            if (AppContainer.getInstance().getDatabase().getUserCacheData(chatOptions.identifierAlias) == null) {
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
            onCallOptionClick(
                chatOptions, this, alertDialog, it
            )
        }
        
        optionsBinding.videoCallUser.setOnClickListener {
            onVideoCallOptionClick(
                chatOptions, this, alertDialog, it
            )
        }
        
        optionsBinding.viewProfileUser.setOnClickListener {
            onProfileOptionClick(
                chatOptions, isTracker, this, alertDialog, it
            )
        }
        
        alertDialog.show()
        
    }

    private fun resetEmojiButton(emojiButton: ImageButton) {
        emojiButton.setImageResource(R.drawable.sb_ic_keyboard)
    }

    private fun openGalleryPicker() {
        val widget = Widget.newLightBuilder(this).title(R.string.gallery)
            .statusBarColor(ThemeUtils.getColorPrimary(this))
            .toolBarColor(ThemeUtils.getColorPrimary(this))
            .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
            .build()
        
        // Picked files go to onAlbumFilesSelected; the other callback only logs its argument.
        Album.album(this).multipleChoice().camera(false).columnCount(3).selectCount(10)
            .onResult { result ->
                onAlbumFilesSelected(this, result)
            }.onCancel {
                logNoOp(it)
            }
            .widget(widget)
            .start()
    }

    private fun setupRecyclerView() {
        binding.boxMessageAndBtns.rvChatMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle triggers onScrollIdle only while the scroll-down container is visible;
                // dragging triggers runReBridge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding.moreMessage.visibility == View.VISIBLE) {
                        refreshScrollBadge()
                    }
                }
                
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                    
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
                    
                    
                    val vh = recyclerView.getChildViewHolder(childView) ?: return
                    val lastChildAdapterPosition = vh.bindingAdapterPosition
                    // Assumes the visible children are consecutive. With last position 97 and 8
                    // children this gives 90; it can go negative near the top, hence the clamp to
                    // 0 below.
                    val fistChildAdapterPosition = lastChildAdapterPosition - count + 1
                    lastScrollPosition = lastChildAdapterPosition
                    
                    // Both positions are zero-based. With 100 items and last child position 97
                    // this is 99 - 97 = 2, so the scroll-down button shows; at 98 it is 1 and the
                    // button, the more-messages view and the selection are reset.
                    val unreadCountToRender = if (rvCountItems != null) rvCountItems - lastChildAdapterPosition else 0
                    if (unreadCountToRender > 1 && lastChildAdapterPosition != -1) {
                        binding.scrollDownButton.visibility = View.VISIBLE
                    } else {
                        binding.scrollDownButton.visibility = View.GONE
                        binding.moreMessage.visibility = View.GONE
                        selectedPosition = 0
                    }
                    
                    
                    chatAdapter?.let { adapter ->
                        adapter.getMessageAt(maxOf(fistChildAdapterPosition, 0))?.createdDate?.let { timestamp ->
                            bindMessageDate(timestamp, binding.boxMessageAndBtns.dateScroll, true)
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
        activity.clearChatHistory()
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
                showMessage(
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
        activity.openLocationRealTime(chatOptions)
        dialog!!.dismiss()
    }

    internal fun checkBatteryOptimization() {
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
                showWhiteListDialog(prefs, currentTime)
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
                    .applyToImageView(activity.binding.boxMessageAndBtns.arrowLeft)
                
                MapIconBuilder.withContext(activity).withColorResource(R.color.gray)
                    .withDrawableResource(R.drawable.arrow_down).tint2()
                    .applyToImageView(activity.binding.boxMessageAndBtns.arrowRight)
                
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
        if (currentChat != null && currentChat!!.sbcodeChatOrGroupOrDistributionList == (sbCode1) && !isLoadingMessages) {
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
                    activity.openChatWithCode(phoneNumber)
                    
                }
            }
        }
        
        dialog!!.dismiss()
    }

    private lateinit var audioPlayer: AudioPlayer

    private var audioManager: AudioManager2? = null

    private var bitmap: Bitmap? = null

    /**
     * Integer division truncates the duration to whole seconds, so 3_600_000 ms is sent as "3600"
     * and 1_500 ms as "1".
     */
    internal fun shareCurrentLocation(durationMs: Int) {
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

    private var isScreenActive = false

    private fun setupChatScreen() {
        // Observers and listeners are registered once; a later chat reuses them.
        if (isChatLoaded) return
        isChatLoaded = true
        controlBoxMessageView = AudioRecordPanel(this)
        setupInputListeners()
        setupClickListeners()
        observeAll()
        setupRecorder()
        setupTouchListener2()

        val RecordButton2Listener = View.OnClickListener { view -> onRecordClicked2(this, view) }
        binding.boxMessageAndBtns.imageViewAudio.setOnClickListener(RecordButton2Listener)
        onLayoutReady(this)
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
            audioManager = AudioManager2.create(AppStorage.getAudioDir(), 250)
            ChatMessageAdapter.audioEnabled = true
        }
    }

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

        // The hint is hidden only when the sender is this chat, the group matches typingUserCode and
        // isLoadingMore is set.
        if (!DisplayFormatUtils.isNullOrEmpty(sender) &&
            sender == chat.sbcodeChatOrGroupOrDistributionList &&
            !DisplayFormatUtils.isNullOrEmpty(group) &&
            group == this.typingUserCode &&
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
        if (item.reachable != null && item.reachable!!) {
            val sbcode = item.user?.sbcode
            val title = "${item.user?.name ?: ""} ${item.user?.lastName ?: ""}"
            if (sbcode != null) {
                activity.startCallChecked(sbcode, CallType.Call, title)
            }
        }
        dialog.dismiss()
    }

    private fun onVideoCallOptionClick(item: UserShareLocation, activity: ChatActivityV2, dialog: AlertDialog, view: View) {
        if (item.reachable != null && item.reachable!!) {
            val sbcode = item.user?.sbcode
            val title = "${item.user?.name ?: ""} ${item.user?.lastName ?: ""}"
            if (sbcode != null) {
                activity.startCallChecked(sbcode, CallType.VideoCall, title)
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
            chatName = groupCache?.getName() ?: userCache?.getName() ?: chatName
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
                activity.scrollToMatch(old)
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

        binding.boxMessageAndBtns.arrowLeft.setOnClickListener(previousResultButtonListener)
        binding.boxMessageAndBtns.arrowRight.setOnClickListener(nextResultButtonListener)
    }

    private enum class NavigationOrigin {
        SBMail, PrepareAttachment, Null, ImageViewerPager;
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

    private fun processIncomingEvent(event: BaseEvent) {
        openDocumentPicker()
        val res = mapChatMetadata(event)
        // Metadata is loaded only when the mapped ID is non-empty.
        if (res.first.isNotEmpty()) {
            viewModel.loadMessageMetadataByUniqueID(res.first, res.second)
        }
    }

    private fun handleLocationEvent(n: LocationUpdateNotification) {
        val chat = currentChat ?: return
        val item = n.data

        // Location updates for any other chat, group or list are ignored.
        if (item.context != chat.sbcodeChatOrGroupOrDistributionList) return

        // Both coordinates at "0" mean the shared location was stopped
        val isCanceled = item.latitude == "0" && item.longitude == "0"

        // The cancel check must come first. A "0"/"0" update would otherwise reach the adapter
        // branch and be parsed as a real position.
        when {
            // On cancel, the last known position is sent again. It is null if no own update has
            // arrived yet.
            isCanceled -> viewModel.sendLocation(
                chat.sbcodeChatOrGroupOrDistributionList,
                lastLatLng
            )

            attachmentAdapter != null -> {
                if (UserSession(null).userId == item.user.sbCode) {
                    lastLatLng = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                    viewModel.setCurrentLatLng(lastLatLng!!)
                }

                viewModel.updateSharedLocation(
                    item,
                    attachmentAdapter,
                    chat.sbcodeChatOrGroupOrDistributionList
                )
            }

            else -> viewModel.sendLocation(
                chat.sbcodeChatOrGroupOrDistributionList,
                lastLatLng
            )
        }
    }

    /**
     * This fades the image in from transparent over 2000 ms.
     */
    private  fun fadeInView(binding: AttachmentAudioBinding) {
        val alph = ObjectAnimator.ofFloat(binding.image, "alpha", 0f, 1f)
        alph.duration = 2000
        val animSet = AnimatorSet()
        animSet.play(alph)
        animSet.addListener(ShowPlaceholderAnimatorListener(binding))
        animSet.start()
    }

    class ShowPlaceholderAnimatorListener(private val binding: AttachmentAudioBinding) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        /**
         * Visibility is forced on cancel as well as on end, so an interrupted fade never leaves
         * the image hidden.
         */
        override fun onAnimationCancel(animation: Animator) {
            binding.image.visibility = View.VISIBLE
        }
        override fun onAnimationEnd(animation: Animator) {
            binding.image.visibility = View.VISIBLE
        }
}

    private fun showDeleteDialog(
        selectedMessage: List<ChatMessage>,
    ) {

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, StyleResources.AlertDialogCornerRodious2)
        // The plural title is used for more than one message. One message, or an empty list, gets
        // the singular title.
        if (selectedMessage.size > 1) {
            builder.setTitle(StringResources.delete_items)
        } else {
            builder.setTitle(StringResources.delete_item)
        }
        builder.setPositiveButton(StringResources.delete_for_me) { dialog: DialogInterface, which: Int ->
            onDeleteForMe(
                dialog,
                which,
            )
        }

        // The cancel label is upper-cased using the device's default locale.
        builder.setNeutralButton(getString(StringResources.btn_cancel).uppercase(Locale.getDefault())) { dialog: DialogInterface, which: Int ->

            dialog.dismiss()
        }
        // The dialog cannot be dismissed by back or an outside tap, so only its buttons close it.
        builder.setCancelable(false)
        builder.show()
    }

    private fun updateMessageBoxState() {
        currentChat?.let { chat ->
            when (chat.chatType) {
                // Mentions are enabled only for group and spot chats, and only there are mention
                // members loaded. All other kinds turn mentions off.
                ChatKind.GROUP_CHAT, ChatKind.SPOT_CHAT -> {
                    controlBoxMessageView.setMentionsEnabled(true)
                    viewModel.loadMentionMembers(chat.sbcodeChatOrGroupOrDistributionList)
                }

                else -> {
                    controlBoxMessageView.setMentionsEnabled(false)
                }
            }
        }
    }

    private fun updateMessages(
        s: Int,
        conversation: List<ConversationMessage>,
    ) {
        // A positive count inserts the unread marker and resets the global unread badge to zero.
        // Zero or a negative count just prepares the list as it is.
        if (s > 0) {
            newMessageCount = s
            messages = viewModel.prepareMessageList(viewModel.insertUnreadMarker(conversation, newMessageCount))
            MainActivityV2.setUnreadMessage(0)
        } else {
            messages = viewModel.prepareMessageList(conversation)
        }

        // While a search is running for a pending id, only the existing adapter is rebound. The
        // adapter is not rebuilt and the list is not scrolled, so the search position is kept.
        if (isSearching && !pendingId.isNullOrEmpty()) {
            bindChatAdapter()
            return@updateMessages
        }

        messages?.let { conversationList ->
            currentChat?.let { chat ->
                chatAdapter =
                    ChatMessageAdapter(
                        conversationList,
                        this,
                        chat.sbcodeChatOrGroupOrDistributionList,
                    )

                if (chat.chatType == ChatKind.USER_TO_USER_CHAT) {
                    chatAdapter?.ownUserName = chatNameView?.text.toString()
                    chatAdapter?.chatType = ChatMessageAdapter.ChatType.USER_TO_USER_CHAT
                } else {
                    chatAdapter?.chatType = ChatMessageAdapter.ChatType.GROUP_CHAT
                    chatAdapter?.notifyOnPaint = chat.infoFromSbcode.second
                }

                binding.boxMessageAndBtns.rvChatMessages.setAdapter(chatAdapter)

                if (s > 0) {
                    // The target index is itemCount - (s + 1). With 50 items and 3 unread, this is
                    // 46: one row above the last three, so the inserted unread marker and every
                    // unread message sit below the scroll point.
                    chatAdapter?.itemCount?.minus((s + 1))?.let { index ->
                        binding.boxMessageAndBtns.rvChatMessages.smoothScrollToPosition(index)
                    } ?: scrollToLastMessage()
                } else {
                    scrollToLastMessage()
                }
            }
        }
    }

    /**
     * All six indicators are hidden and their running animations cleared, so none keeps animating
     * while gone.
     */
    private fun hideIndicators() {
        binding.boxMessageAndBtns.iaWave.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.iaWave2.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.iaWave3.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.iaWave4.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.iaMicrophone.apply {
            visibility = View.GONE
            clearAnimation()
        }
        binding.boxMessageAndBtns.iaBackgroundMicrophone.apply {
            visibility = View.GONE
            clearAnimation()
        }
    }

    private fun onDeleteForMe(
        dialog: DialogInterface,
        which: Int,
    ) {
        // The chat is reloaded before the dialog is dismissed.
        reloadChatItems()
        dialog.dismiss()
    }

    private fun setClickListeners() {
        binding.boxMessageAndBtns.btnForward.setOnClickListener { onForwardClicked(it) }
        binding.boxMessageAndBtns.btnReply.setOnClickListener { onReplyClicked(this, it) }
        binding.boxMessageAndBtns.txtRetry.setOnClickListener { onForwardClicked(this, it) }
        binding.boxMessageAndBtns.imageViewAttachment.setOnClickListener { showAttachmentShortcutsDialog() }
    }

    private fun openDrivePicker() {
        val intent = Intent(this, SelectItemsDriveActivity::class.java)
        // The drive picker's result comes back with request code 13, and any open dialog is closed
        // once it is launched.
        startActivityForResult(intent, 13)
        activeDialog?.dismiss()
    }

    private fun highlightSearchResult(query: CharSequence,combinedResults: List<ConversationMessage>) {
        val adapter = chatAdapter ?: return

        matchedPositions = viewModel.mapToMessageIds(combinedResults.toList()).toMutableList()
        // Navigation starts at the last match. With no results, both this index and targetPosition
        // are -1, and the guard below skips all highlighting.
        currentIndex = matchedPositions.size - 1

        val targetPosition = combinedResults.size - 1

        if (targetPosition < adapter.itemCount && targetPosition >= 0 && targetPosition < combinedResults.size) {
            val targetMessageId = combinedResults[targetPosition].uniqueId
            if (targetMessageId != null) {
                val actualPosition = adapter.findIndexByUniqueId(targetMessageId)
                val messageToHighlight = adapter.getMessageAt(actualPosition)

                // Clear the marker on the previously highlighted message
                selectedMessage?.let { prev ->
                    if (prev.uniqueId != null) {
                        // The previous highlight is cleared by blanking its marker and rebinding
                        // its row. Messages whose marker field is null are never marked, so they
                        // need no clearing.
                        val prevActualPosition =
                            adapter.findIndexByUniqueId(prev.uniqueId!!)
                        adapter.getMessageAt(prevActualPosition)?.let { prevItem ->
                            if (prevItem.reshoutBsl != null) {
                                prevItem.reshoutBsl = ""
                                adapter.notifyItemChanged(prevActualPosition)
                            }
                        }
                    }
                }

                selectedMessage = messageToHighlight
                binding.boxMessageAndBtns.rvChatMessages.smoothScrollToPosition(actualPosition)

                messageToHighlight?.let { msg ->
                    if (msg.reshoutBsl != null) {
                        // This value flags the row as the current search hit for the adapter.
                        // setPendingText passes the query so the match can be shown in the text.
                        msg.reshoutBsl = "message_selected_search_for_change_backgroun"
                        adapter.showSenderNames = true
                        adapter.notifyItemChanged(actualPosition)
                        adapter.pendingText = query.toString()
                    }
                }
            }
        }
    }

    private fun startCall() {
        // Nothing happens while offline except the toast. Permissions are not requested then.
        if (AppContainer.getInstance().getClientState().isOffline()) {
            showMessage(R.string.msg_disconnected_try_later)
            return
        }

        // A visible meeting screen makes this a no-op. A joined but hidden conference is resumed
        // instead of a second one being prepared.
        if (activeFragment?.isVisible == true) return
        if (activeFragment?.isConferenceJoined == true) {
            resumeJitsiMeeting()
            return
        }
        currentChat?.let { chat ->
            PermissionUtils.requestVideoCall(
                this,
                object :
                    PermissionUtils.VideoCallCallback() {
                    override fun onGranted() {
                        // The permission result arrives later, so search is checked again here. A
                        // search opened in the meantime stops the call from being prepared.
                        if (getSearchActive(this@ChatActivityV2)) return
                        isConnected = true
                        JitsiConferenceManager.getInstance().prepare(
                            chat.sbcodeChatOrGroupOrDistributionList,
                            this@ChatActivityV2,
                            2,
                        )
                    }
                },
            )
        }
    }

    private fun handleSelectedMedia(medias: java.util.ArrayList<AlbumFile>?) {
        if(medias==null){
            return
        }
        // A selection over MaxVideoSelection (10) is rejected as a whole. Eleven files send
        // nothing and only show the limit dialog.
        if (medias.size > MaxVideoSelection) {
            AlertDialog
                .Builder(this)
                .setMessage(
                    getString(StringResources.max_videos_selected_message, MaxVideoSelection),
                ).setPositiveButton(getString(android.R.string.ok), null)
                .show()
            return
        }

        val (videoCount, images, videos) = viewModel.classifyAlbumUris(medias)

        // With no videos, only the first picked image goes to the editor, and nothing is sent from
        // here.
        if (videoCount == 0) {
            openImageEditor(images[0].path!!)
        } else {
            // A null message field stops the send. An empty one is sent as "" with the attachment.
            if (binding.boxMessageAndBtns.txtMessage.text == null) {
                return
            }
            currentChat?.let { chat ->
                pendingAttachment =
                    Pair(
                        PendingAction.PrepareAttachment,
                        hashMapOf(),
                    )
                viewModel.launchPrepareAttachment(
                    DataAttachmentSend(
                        chat.sbcodeChatOrGroupOrDistributionList,
                        binding.boxMessageAndBtns.txtMessage.text
                            .toString(),
                        images,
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
                        videos,
                    ),
                )
            }
        }
    }

    private fun showMeetLinkError() {
        AlertDialog
            .Builder(this, StyleResources.AlertDialogCornerRodious2)
            .setMessage(StringResources.error_meet_link_group)
            .setPositiveButton(StringResources.dlg_continue_button) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    private var cancelCallback: ConversationMessage? = null

    private var isAutoPlayEnabled = false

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
                viewModel.refreshChat(c.sbcodeChatOrGroupOrDistributionList)
            }
        }
    }

    private fun setChatMuted(muted: Boolean) {
        currentChat?.let { c ->
            val isAnnounced = c.infoFromSbcode.third
            viewModel.updateChatStatus(muted, c.sbcodeChatOrGroupOrDistributionList, isAnnounced)
        }
    }

    private fun initChatViews() {
        binding.boxMessageAndBtns.rvChatMessages.itemAnimator = DefaultItemAnimator()
        // Reset so history is loaded again for the chat being shown.
        historyLoaded = false
        if (autoScroll) {
            binding.scrollDownButton.visibility = View.VISIBLE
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
            putExtra("sbcode", c.sbcodeChatOrGroupOrDistributionList)
            putExtra("intent_enabled_share_location", true)
        }
        // Request code 9 identifies the location share result.
        startActivityForResult(intent, 9)
    }

    private fun openDocumentPicker() {
        val c = currentChat ?: return
        viewModel.selectChatPosition(c.sbcodeChatOrGroupOrDistributionList, 27)
    }

    private fun handleMediaPickerResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val result = viewModel.buildAttachmentResult(data)
            // TooManyVideos only shows the limit dialog with MaxVideoSelection; nothing is
            // prepared or sent in that case.
            if (result.resultCode == AttachmentResultCode.TooManyVideos) {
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
                                c.sbcodeChatOrGroupOrDistributionList,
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
                                c.sbcodeChatOrGroupOrDistributionList,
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
        val isAnnounced = when (c.chatType) {
            ChatKind.GROUP_CHAT, ChatKind.USER_TO_USER_CHAT -> false
            else -> true
        }
        viewModel.setChatMuted(c.sbcodeChatOrGroupOrDistributionList, isAnnounced)
    }

    private fun handleAttachmentResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val ids = data.getStringArrayListExtra("ATTACHMENTS_ID")
            val types = data.getStringArrayListExtra("ATTACHMENTS_TYPES")
            val thumbnails = data.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL")
            val names = data.getStringArrayListExtra("ATTACHMENTS_NAME")
            val records = ChatV2ViewModel.buildAttachmentRecords(ids, types, thumbnails, names)
            // getStringArrayListExtra returns null for a missing key; those nulls go to
            // buildAttachmentRecords unchanged, and an empty record list sends nothing.
            if (records.isNotEmpty()) {
                currentChat?.let { c ->
                    pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
                    sendMessage(
                        c.sbcodeChatOrGroupOrDistributionList,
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
        launchInLifecycleScope { requestCurrentLocation() }
    }

    enum class MessageOrigin { MessageOwn, MessageReceived }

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
                putExtra("SourceGroupSBCode", chat.sbcodeChatOrGroupOrDistributionList)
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
        if (chat.chatType != ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) return
        if (hasActiveSession()) return
        viewModel.selectChatPosition(chat.sbcodeChatOrGroupOrDistributionList, 25)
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
        val message = binding.boxMessageAndBtns.txtMessage.text.toString()
        // Videos go in their own list; every other type goes with the images.
        val attachments = DataAttachmentSend(
            currentSbcode = chat.sbcodeChatOrGroupOrDistributionList,
            text = message,
            uriList = if (attachType != AttachmentType.Video) paths else emptyList(),
            deleteOriginal = false, compressVideoOrImage = false,
            dateAttachment = System.currentTimeMillis(),
            filePath = null,
            maxFileLength = FileSharingUtils.readUploadLimit(),
            showPrepareToast = null,
            typeAttachment = attachType,
            uniqueId = null, metadata = null, attachmentSize = null,
            uriListAux = if (attachType != AttachmentType.Video) emptyList() else paths,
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
                show(existing)
                commit()
            }
        } else {
            val fragment = MeetingFragment.newInstanceV2(room, null)
            activeFragment = fragment
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left)
                .add(R.id.meet_fragment, fragment, "meetFragment")
                .commit()
        }
        // Cleared once the meeting view is shown, before the location refresh is launched.
        isConnected = false
        launchInLifecycleScope { requestCurrentLocation() }
    }

    // ── State reset ───────────────────────────────────────────────────────────

    private fun consumeDraft() {
        searchQuery = ""
        scrollFraction = 0f
    }

    @Suppress("DEPRECATION")
    private fun showNoMoreMessages() {
        // A missing session info counts as zero messages.
        val messageCount = chatAdapter?.itemCount ?: 0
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
                .applyToImageView(binding.boxMessageAndBtns.arrowRight)
        } else {
            MapIconBuilder.withContext(this)
                .withColorResource(R.color.gray)
                .withDrawableResource(R.drawable.arrow_down)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowRight)
        }
    }

    @Suppress("DEPRECATION")
    private fun updateArrowUp(isAtBottom: Boolean) {
        if (isAtBottom) {
            MapIconBuilder.withContext(this)
                .withColor2(ThemeUtils.getColorPrimary(this))
                .withDrawableResource(R.drawable.arrow_up)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowLeft)
        } else {
            MapIconBuilder.withContext(this)
                .withColorResource(R.color.gray)
                .withDrawableResource(R.drawable.arrow_up)
                .tint2()
                .applyToImageView(binding.boxMessageAndBtns.arrowLeft)
        }
    }

    // ── Retry ─────────────────────────────────────────────────────────────────

    private fun retryFailedMessages() {
        val chat = currentChat ?: return
        run {
            val binding = binding
            // The retry bar is hidden before the retries are sent.
            binding.boxMessageAndBtns.panelAreaMessagesError.setVisibility(View.GONE)
            val requests = failedMessages
            // For each pending entry, the unread count at the position held in its value is reset,
            // then the message under its tag is retried.
            for ((tag, value) in requests) {
                val adapter = chatAdapter
                if (adapter != null) {
                    adapter.resetUnreadCountAt(value.first)
                    val viewModel = viewModel
                    viewModel.retryMessage(chat.sbcodeChatOrGroupOrDistributionList, tag)
                }
            }
            // The map is emptied after the loop whether or not an adapter was found for each
            // entry.
            failedMessages.clear()
        }
    }

    // ── Options ───────────────────────────────────────────────────────────────

    private fun canShowMeetOption(isChat: Boolean, isGroup: Boolean): Boolean {
        val membership = currentChat?.infoFromSbcode
        // A null membership counts as not a member.
        val isMember = membership?.third ?: false
        // Shown for members of a chat under the Renlenix brand, or, with the feature enabled, for
        // any group, or for group or spot chats the user belongs to.
        return (AppBrand.isRenlenix() && isChat && isMember) ||
                (LegacyApiBridge.isFeatureEnabled() && isGroup) ||
                (LegacyApiBridge.isFeatureEnabled() && isGroupOrSpotChat() && isMember)
    }

    private fun sendPdfAttachment(pdfPath: String?, activity: ChatActivityV2, dialog: DialogInterface, which: Int) {
        val path = ArrayList<Uri>()
        path.add(Uri.parse(pdfPath))
        val message = activity.binding.boxMessageAndBtns.txtMessage.text.toString()
        val chat = activity.currentChat ?: return
        activity.pendingAttachment = Pair(PendingAction.PrepareAttachment, HashMap())
        // The PDF goes in the images list, marked with the File type, along with the text
        // currently in the message box.
        val attachments = DataAttachmentSend(
            currentSbcode = chat.sbcodeChatOrGroupOrDistributionList,
            text = message, uriList = path, deleteOriginal = false, compressVideoOrImage = false,
            dateAttachment = System.currentTimeMillis(),
            filePath = null,
            maxFileLength = FileSharingUtils.readUploadLimit(),
            showPrepareToast = null,
            typeAttachment = AttachmentType.File,
            uniqueId = null, metadata = null, attachmentSize = null,
        )
        activity.viewModel.launchPrepareAttachment(attachments)
    }

    // ── Invites ───────────────────────────────────────────────────────────────

    @Suppress("DEPRECATION")
    private fun showFailedInvites(result: InviteResult?) {
        // The dialog appears only when at least one contact could not be invited.
        if (result != null && result.errorContactsNotInvited.isNotEmpty()) {
            val items = result.errorContactsNotInvited.toTypedArray()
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
        builder.setPositiveButton(getString(R.string.text_yes)) { dialog, which -> sendPdfAttachment(pdfPath, this, dialog, which) }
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

    private var typingUserCode: String? = null

    private var selectedSearchItem: ConversationMessage? = null

    private var pendingShareState: Triple<Boolean, String, Boolean> = Triple(false, "", false)

    private var pendingAction: Pair<PendingAction, HashMap<Int, List<String>>> = Pair(PendingAction.Null, HashMap())

    private var searchResultPositions: List<Int> = emptyList()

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
            val currentSpeed = audioMediaPlayer.playbackSpeed
            a.txtSpeed.text = ChatMessageAdapterUtil.speedToLabel(currentSpeed)
        }
    }

    private fun showCrossCompanyWarning(savedInstanceState: Bundle?) {
        val chat = currentChat ?: return
        val groupCache = chat.groupDataCache
        // A group counts as cross-company when its same-company flag is "0".
        val isCrossCompanyGroup = groupCache?.getSameCompany() == "0"

        val userCache = chat.userDataCache
        // A contact counts as cross-company when its company id differs from the cached own
        // profile value. With no user cache it is false.
        val isContactCross = userCache?.let {
            UserSession(null).companyId != it.getCompanyId()
        } ?: false

        val isContactCrossCompany = isCrossCompanyGroup || isContactCross

        val existingSession = hasActiveSession()
        // The warning is shown only on first creation, with no active session and a non-default
        // brand.
        if (!existingSession && isContactCrossCompany && savedInstanceState == null && !AppBrand.isRenlenix()) {
            // Only a contact from another company gets the warning
            if (isContactCross) {
                val crossCompanyGroupWarn = findViewById<View>(R.id.crossCompanyGroupWarn) as TextView
                val infoText = getString(R.string.warning_interco_unicast, chat.userDataCache?.getName())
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
                    isLoadingMore = true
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
        val groupDataCache = currentChat.groupDataCache ?: return false
        // Non-group chats never report admin. In group and spot chats the admin flag is the string
        // "1".
        return if (isGroupOrSpotChat()) {
            "1" == groupDataCache.getManagerFlag()
        } else {
            false
        }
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
                    consumeDraft()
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
                if (binding.txtMoreMessage.visibility != View.VISIBLE && !isMeetingActive) {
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
                consumeDraft()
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
                    chat.sbcodeChatOrGroupOrDistributionList,
                    binding.boxMessageAndBtns.txtMessage.text.toString(),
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
        val trimmed = getInputText().trim { it <= ' ' }
        val ownSBCode: String = viewModel.getUserSession().getOwnSBCode()
        // A blank or whitespace-only input deletes the stored draft instead of saving an empty
        // one.
        if (trimmed == "") {
            removeSavedDraft(sbcode)
        } else {
            // The key combines the chat's sbcode and the own sbcode, so drafts are kept per chat
            // and per account.
            getPreferences(MODE_PRIVATE).edit().putString("message_" + sbcode + "_" + ownSBCode, trimmed).apply()
        }
    }

    private fun openProfile(sbcode: String?) {
        val chat = currentChat
        if (chat != null && sbcode != null) {
            // The chat's own contact opens ProfileActivity for a result under
            // REQUEST_CODE_PROFILE. Any other sbcode goes through showProfile.
            if (chat.sbcodeChatOrGroupOrDistributionList == sbcode) {
                val profileIntent = Intent(this, ProfileActivity::class.java)
                profileIntent.putExtra("intent.profile.extra.SBCODE", sbcode)
                startActivityForResult(profileIntent, REQUEST_CODE_PROFILE)
            } else {
                startActivity(Intent(this, ProfileActivity::class.java).putExtra("intent.profile.extra.SBCODE", sbcode))
            }
        }
    }

    private fun highlightSearchResult(
        previousIndex: Int,
        resultNumber: Int,
        position: Int,
        previousItem: ConversationMessage,
        currentItem: ConversationMessage
    ) {
        val adapter = chatAdapter
        if (adapter != null) {
            previousItem.backgroundTag = ""
            // previousIndex indexes matchedPositions and must be within its bounds. The old
            // row is redrawn without the tag before the new row gets it.
            adapter.notifyItemChanged(matchedPositions[previousIndex])
            currentItem.backgroundTag = "message_selected_search_for_change_backgroun"
            adapter.notifyItemChanged(position)
            binding.boxMessageAndBtns.rvChatMessages.smoothScrollToPosition(position)
            // Shows "resultNumber of total", for example 3 of 12 when matchedPositions has 12
            // entries.
            binding.boxMessageAndBtns.txtResultSearch.text = getString(
                R.string.txt_result_searchs_messages,
                resultNumber.toString(),
                matchedPositions.size.toString()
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
                    if (position != -1 && position < adapter.messages.size && position >= 0 && revokeOwner) {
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
        // The last index is itemCount - 1, so 40 items scroll to 39. With no adapter yet, or an
        // empty one, the target falls back to 0.
        val lastPosition = chatAdapter?.let { maxOf(it.itemCount - 1, 0) } ?: 0
        binding.boxMessageAndBtns.rvChatMessages.smoothScrollToPosition(lastPosition)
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
        handler.postDelayed({ onStartupAction() }, 10000L)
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
            chat.chatType != ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT
        ) {
            binding.boxMessageAndBtns.txtMessage.setText(sharedText)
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
                        serialized.add(record.serialize(JsonBuffer()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mailIntent.putStringArrayListExtra("initialAttachments", serialized)
            }
            mailIntent.putExtra("dontRestore", true)
            mailIntent.putExtra("sbcode", chat.sbcodeChatOrGroupOrDistributionList)
            startActivityForResult(mailIntent, 0)
        }
        // Replace the share intent so the chat is not shared again on recreation
        val chatIntent = Intent(this, ChatActivityV2::class.java)
        chatIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        // Only sbcode and chatType carry over, so the TEXT and STREAM extras are gone from the
        // replacement intent.
        chatIntent.putExtra("sbcode", intent.getStringExtra("sbcode"))
        chatIntent.putExtra("chatType", intent.getStringExtra("chatType"))
        setIntent(chatIntent)
    }

    private fun notifyChatEvent() {
        val chat = currentChat
        if (chat != null) {
            viewModel.sendChatEvent(chat.sbcodeChatOrGroupOrDistributionList, 26)
        }
    }

    internal var lastKnownLatLng: LatLng? = null

    private var hasPendingUpdate = false

    private var isStateRestored = false

    private var pendingInputText = ""

    private fun setupClickListeners2(){
        binding.iconShareLocationOff.setOnClickListener {
            if(isLocationEnabled()){
                ActivityOrFragmentsUtils.showLocationPermissionDialog(
                    context = this,
                    hasPermission = isAttachmentPanelOpen,
                    listener =  ConfirmResultListener(this)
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
        MapIconBuilder.populateIconIds()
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
                    sendMediaMessage(it, currentChat!!.sbcodeChatOrGroupOrDistributionList)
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
            binding.boxMessageAndBtns.rvChatMessages.scrollToPosition(lastPosition)
        }, 100)
    }

    private fun updateChatState(){
        currentChat?.let { chat ->
            viewModel.loadChatHistory(chat.sbcodeChatOrGroupOrDistributionList, -666, 0)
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
            (it.chatType ==  ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT ||
                    it.chatType ==  ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT) &&
                    it.chatType !=  ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT
        } ?: false
    }

    private fun applyChatMode() {
        currentChat?.let { event ->
            if(event.infoFromSbcode.first == 1)
            {
                if (event.infoFromSbcode.second) {
                    setInputReadOnly(true)
                } else {
                    setInputReadOnly(false)
                }
                return
            }


            event.userDataCache?.let { chat ->
                if(chat.userType != null ){
                    // This turns on TTS and the GPT control box mode. Nothing here turns them off
                    // again for other user types.
                    if (chat.userType == "COPILOT") {
                        isTtsEnabled = true
                        controlBoxMessageView.showChatGptMode()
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
            binding.boxMessageAndBtns.rvChatMessages.scrollToPosition(position)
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
                onLeaveConfirmed(dialog, which)
            }
            .setNeutralButton(android.R.string.cancel, null)
            .show()
    }

    private fun requestLocationAndSend() {
        // A true flag records an earlier denial, and no request is made while it holds. Only
        // onGranted clears it.
        if(!AppSettings.isPermissionLocationState()){
            PermissionUtils.requestForegroundLocation(this, object : PermissionUtils.LocationCallback() {

                override fun onFineDenied(context: Activity) {
                    super.onFineDenied(context)
                    AppSettings.setPermissionLocationState(true)
                }

                override fun onDenied(context: Activity) {
                    // Denial resets the selection and panel state so the UI doesn't stay waiting
                    // for a location.
                    isActionModeActive = false
                    isAttachmentPanelOpen = false
                    AppSettings.setPermissionLocationState(true)
                }

                @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
                override fun onGranted() {
                    AppSettings.setPermissionLocationState(false)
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
                is JoinsMeetingRoomMetadata      -> Pair((it.data as JoinsMeetingRoomMetadata).id, ChatMetadataType.JoinsMeetingRoomMetadata)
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
            showLocationSettingsDialog()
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
                    binding.boxMessageAndBtns.txtMessage.setText(subject)
                }
            }

            // Result code 2 shows a generic failure message. Any other code not listed is ignored.
            2 -> {
                showMessage(R.string.msg_generic_failure_try_again)
            }
        }
    }

    private var isListening = false

    private var appContainer: AppContainer? = null

    private var isMicPermissionGranted = false

    enum class CloseReason {
        ClearContext,
        Null
    }

    private fun showLocationSettingsDialog() {
        val context = this
        AlertDialog.Builder(
            this,
            R.style.AlertDialogCornerRodious2
        )
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { dialog: DialogInterface?, which: Int ->
                openLocationSettings(
                    context,
                    dialog,
                    which
                )
            }
            .setNeutralButton(R.string.btn_cancel) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
            }
            .setCancelable(false).show()
    }

    private fun openLocationSettings(activity: ChatActivityV2, dialog: DialogInterface?, which: Int) {
        activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        // The chat closes once the location settings screen is launched.
        activity.finish()
    }

    private fun openUserList() {
        val chat = this.currentChat
        if (chat != null) {
            val intent = Intent(this, UserListActivity::class.java)
            val info = chat.groupDataCache
            // Throws if the group info exists but its name is null.
            val name = if (info != null) info.name!! else ""
            intent.putExtra("requestCode", 1)
            intent.putExtra("sourceSBCode", chat.sbcodeChatOrGroupOrDistributionList)
            intent.putExtra("sourceName", name)
            startActivity(intent)
        }
    }

    @SuppressLint("MissingPermission")
    private fun startSpeechRecognition() {
        if (isMicPermissionGranted) {
            // The recognizer is created on first use and reused after that.
            if (speechRecognizer == null) initSpeechRecognizer()
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            }
            speechRecognizer?.startListening(speechIntent)
            isListening = true
        }
        // The mic request runs on every call. onGranted only records the flag, so listening starts
        // on a later call.
        PermissionUtils.requestMic(this, object : PermissionUtils.MicCallback() {
            override fun onGranted() { isMicPermissionGranted = true }
        })
    }

    private fun setupAudioViews(attachmentAudio: AttachmentAudioBinding?) {
        if (attachmentAudio != null) {
            val seekBar = attachmentAudio.seekBar
            val duration = audioMediaPlayer.mediaPlayer.duration
            // The seek bar range is the player duration in milliseconds.
            seekBar.maxProgress = duration.toFloat()
            attachmentAudio.play.visibility = View.GONE
            attachmentAudio.pause.setVisibility(View.VISIBLE)
            val playbackSpeedButton = attachmentAudio.txtSpeed
            val speedText = ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
            playbackSpeedButton.text = speedText
            fadeOutView(attachmentAudio)
        }
    }

    private fun openOptionsDialog() {
        val dialogOptionEnterpriseSeatContactUserBinding = DialogOptionVideoconferencCallLinksGroupBinding.inflate(
            layoutInflater
        )
        val builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogCornerRodious2
        )
        builder.setView(dialogOptionEnterpriseSeatContactUserBinding.getRoot())
        val create = builder.create()
        val chat = this.currentChat
        // Dimming is visual only, because the click listener below is still attached.
        if (chat != null && !chat.infoFromSbcode.third) {
            dialogOptionEnterpriseSeatContactUserBinding.createCallLink.setAlpha(0.4f)
        }
        dialogOptionEnterpriseSeatContactUserBinding.joinMulticonference.setOnClickListener { view ->
            onRetryDialogClick(
                create,
                this,
                view
            )
        }
        dialogOptionEnterpriseSeatContactUserBinding.createCallLink.setOnClickListener { view ->
            dismissDialogAndRefresh(
                create,
                this,
                view
            )
        }
        create.show()
        // The call strip listener is attached again each time this dialog opens.
        binding.activeCallStrip.setOnClickListener { v -> onHeaderClicked(v) }
    }

    private fun dismissDialogAndRefresh(dialog: AlertDialog, activity: ChatActivityV2, view: View?) {
        dialog.dismiss()
        activity.openCallsLink(activity.currentChat?.sbcodeChatOrGroupOrDistributionList)
    }

    private fun handleActivityResult2(requestCode: Int, data: Intent?) {
        if (requestCode == 4) {
            returnToMain()
        }

        // Without a current chat, neither the group refresh nor the request-code handling runs.
        val chat = currentChat ?: return

        if (chat.chatType == ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT) {
            // Runs for every request code. The header is reloaded only when a cached group exists
            // and differs from the one now held.
            appContainer?.database?.getGroupCacheData(chatId).let { group ->
                if (group != null) {
                    val current = chat.groupDataCache
                    if (current != null && current != group) {
                        chat.groupDataCache = group
                        loadChatHeader()
                    }
                }
            }
        }

        when (requestCode) {
            2, 3, 4, 5 -> returnToMain()

            // Result 6 carries the selected codes under "sbcodeList". Both pendingFileUris and the
            // selection callback receive them.
            6 -> {
                if (data != null) {
                    val selectedUsersSbcode = data.getStringArrayListExtra("sbcodeList")
                    pendingFileUris = selectedUsersSbcode
                    if (selectedUsersSbcode != null) {
                        onItemsSelected(selectedUsersSbcode.toList())
                    }
                }
            }
        }
    }

    private fun checkStoragePermission() {
        // Below API 33 write access to external storage is checked; from API 33 on, the audio
        // media permission is checked instead.
        val granted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        }
        hasStoragePermission = granted
        if (granted) {
            audioRecorder = AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
        }
        // The adapter is told the result whether or not access was granted, while the recorder is
        // only created when it was.
        ChatMessageAdapter.audioEnabled = hasStoragePermission
    }

    private fun openMessageDetails(messageId: String?, messageSnapshotFile: String?, isOwn: Boolean) {
        val intent = Intent(this, MessageDetailsActivity::class.java).apply {
            putExtra("com.renlenix.spotbroslib.messageId", messageId)
            putExtra("com.renlenix.spotbroslib.messageSnapshotFile", messageSnapshotFile)
            putExtra("com.renlenix.spotbroslib.isOwn", isOwn)
        }
        startActivity(intent)
    }

    private fun cleanupConference() {
        // With no active fragment this does nothing, and because activeFragment is cleared below,
        // a second call is harmless.
        val fragment = activeFragment ?: return
        fragment.hangUp()
        fragment.removeSelf()
        activeFragment = null
        OngoingConferenceService.stop(this)
        JitsiMeetActivityDelegate.onHostDestroy(this)
        // The listener is removed last, after the call is hung up and the host torn down.
        JitsiConferenceManager.getInstance().setListener(null)
    }

    private fun sendMessage(
        chatType: String,
        text: String,
        attachments: List<AttachmentRecord>,
        files: List<String>,
        info: SerializableModel?
    ) {
        val finalText: String
        setSubtitle("")
        isMessagesPending = false
        // createdAt and messageId are fixed once, so the item shown locally and the one handed to
        // viewModel.sendMessage share the same id and timestamp.
        val createdAt = System.currentTimeMillis()
        val messageId = StringUtils2.generateUniqueId()
        // Only this copy is passed on, so every later step works on it and the caller's list is
        // never handed out.
        val attachmentsCopy = ArrayList<AttachmentRecord>()
        attachmentsCopy.addAll(attachments)
        var splitText = splitLongText(TextNormalizer.normalize(text, false), attachmentsCopy)
        // A null split result is treated as empty, and an empty body takes its subject from the
        // attachments instead.
        if (splitText == null) splitText = ""
        finalText = if (splitText.isEmpty()) {
            AttachmentList.buildMessageText(attachmentsCopy)
        } else {
            splitText
        }
        viewModel.cancelSnapshotTask()
        chatAdapter?.let {
            val itemLatest = viewModel.createChatItem(chatType, finalText, createdAt, messageId!!, attachmentsCopy, files, info)
            val previous = it.getMessageAt(it.itemCount - 1)
            val conversationMessageJ = viewModel.selectLatestMessage(previous, itemLatest)
            // The message picked by selectLatestMessage is inserted silently before the new item,
            // so the new item lands after it.
            if (conversationMessageJ.first) {
                val conversationMessageJ2 = conversationMessageJ.second
                if (conversationMessageJ2 != null) {
                    it.addMessageIfAbsentSilently(conversationMessageJ2)
                }
            }
            it.addMessageIfAbsent(itemLatest)
        }
        // Scrolling happens before the view model call, so the local item is visible without
        // waiting on the send.
        scrollToLastMessage()
        viewModel.sendMessage(
            chatType,
            finalText,
            createdAt,
            messageId!!,
            attachmentsCopy,
            files,
            info
        )
    }

    /**
     * pendingAttachment is lateinit, so calling this before it is assigned throws. Key 0 holds
     * message ids to load; key 1, read only when the map has exactly two entries, holds
     * attachments to mark on editItem.
     */
    private fun applyLoadedMessages() {
        val storesInput = pendingAttachment.second
        if (!storesInput.isEmpty()) {
            val userList = storesInput[0]
            var selectedStores: List<String>? = emptyList()
            if (userList != null && !userList.isEmpty()) {
                viewModel.loadMessagesByIds(userList)
            }
            if (storesInput.size == 2) {
                val adapter = chatAdapter
                if (adapter != null) {
                    selectedStores = storesInput[1]
                    if (selectedStores != null && !selectedStores.isEmpty()) {
                        val item = editItem
                        if (item != null) {
                            viewModel.markAttachmentsSelected(adapter, item, selectedStores)
                        }
                    }
                }
            }
            // A clear-history request goes out when both lists are present and empty.
            // selectedStores starts empty, so without a second entry an empty key-0 list alone
            // triggers it; a missing key-0 entry never does.
            if (userList != null && selectedStores != null && userList.isEmpty() && selectedStores.isEmpty()) {
                sendClearHistoryRequest()
            }
        } else {
            sendClearHistoryRequest()
        }
        // Both fields are reset so a later call cannot reapply the same ids or selection to an old
        // edit item.
        editItem = null
        pendingAttachment = Pair(PendingAction.Null, HashMap<Int, List<String>>())
    }

    private fun showTopNotice() {
        // Every pending callback and message on uiHandler is dropped, so nothing queued earlier
        // runs after the notice appears.
        uiHandler.removeCallbacksAndMessages(null)
        val layout = binding.boxMessageAndBtns.boxTopNotice
        if (layout.visibility != View.VISIBLE) {
            val adapter = attachmentAdapter
            // Only shown while there are no shared-location items
            if (adapter == null || adapter.itemCount == 0) {
                layout.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.appear_from_top_slow)
                )
                layout.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchGroupPicture() {
        currentChat?.let { chat ->
            chat.groupDataCache?.let { info ->
                if (info.picMd5.isNullOrEmpty()) {
                    appContainer?.database?.let { db ->
                        info.setPicMd5(db.fetchPicMd5(chat.sbcodeChatOrGroupOrDistributionList))
                    }
                }
            }
        }
    }

    private fun openProfile() {
        val chat = currentChat ?: return
        val sbcode = chat.sbcodeChatOrGroupOrDistributionList
        val intent = Intent(this, ProfileActivity::class.java).apply {
            putExtra("intent.profile.extra.SBCODE", sbcode)
        }
        startActivityForResult(intent, 18)
    }

    private fun applyEnterToSendSetting() {
        appContainer?.userSettings()?.let { enterToSend = it.isChatEnterSend }
        if (enterToSend) {
            binding.boxMessageAndBtns.txtMessage.imeOptions = EditorInfo.IME_ACTION_SEND
            binding.boxMessageAndBtns.txtMessage.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        } else {
            binding.boxMessageAndBtns.txtMessage.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
    }

    private fun openUserListWithRequest(requestCode: Int) {
        val chat = this.currentChat
        if (chat != null) {
            val name = this.chatName
            // Nothing is started while chatName is unset.
            if (name != null) {
                val intent = Intent(this, UserListActivity::class.java)
                intent.putExtra("sourceSBCode", chat.sbcodeChatOrGroupOrDistributionList)
                intent.putExtra("sourceName", name)
                // Only codes 1 to 3 are forwarded. Any other value starts the list without a
                // requestCode extra.
                when (requestCode) {
                    1 -> intent.putExtra("requestCode", 1)
                    2 -> intent.putExtra("requestCode", 2)
                    3 -> intent.putExtra("requestCode", 3)
                }
                startActivity(intent)
            }
        }
    }

    private fun openCollectionDrive() {
        val chat = this.currentChat
        if (chat != null) {
            val name = this.chatName
            if (name != null) {
                val intent = Intent(this, CollectionDriveActivity::class.java).apply {
                    putExtra("NAME_COLLECTION", name)
                    putExtra("MODE_SBCODE_GROUP", true)
                    putExtra("SBCODE_GROUP", chat.sbcodeChatOrGroupOrDistributionList)
                }
                startActivity(intent)
            }
        }
    }

    private fun openCallsLink(sbcodeChatOrGroupOrDistributionListValue: String?) {
        val intent = Intent(this, CallsLinkActivity::class.java).apply {
            putExtra("sbcode", sbcodeChatOrGroupOrDistributionListValue)
            putExtra("nameChat", chatNameView?.text?.toString() ?: currentChat?.userDataCache?.getFullName() ?: currentChat?.groupDataCache?.getName())
        }
        startActivity(intent)
    }

    private fun loadGroupMessages() {
        if (hasCachedMessages && !historyLoaded) {
            val savedInt = MainActivityV2.savedInt
            val user: MutableList<ConversationMessage> = ArrayList()
            // Throws if sessionMap has no entry for chatId. The entries are copied into a fresh
            // list, so later changes do not touch the shared map.
            user.addAll(MainActivityV2.sessionMap[chatId]!!)
            if (user.isEmpty()) {
                updateChatState()
                return
            }
            updateMessages(savedInt, user)
        } else {
            sendClearHistoryRequest()
        }
    }

    private fun bindChatAdapter() {
        // Reset before the null check, so searching ends even when no adapter is built.
        isSearching = false

        if (messages == null || currentChat == null) return

        chatAdapter = ChatMessageAdapter(messages!!, this, currentChat!!.sbcodeChatOrGroupOrDistributionList)

        when (currentChat!!.chatType) {
            ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT -> {
                // When chatNameView is null this stores the string "null", since toString on a
                // null receiver yields that text.
                chatAdapter!!.ownUserName = chatNameView?.text.toString()
                chatAdapter!!.chatType = ChatMessageAdapter.ChatType.USER_TO_USER_CHAT
            }
            else -> {
                chatAdapter!!.chatType = ChatMessageAdapter.ChatType.GROUP_CHAT
                chatAdapter!!.notifyOnPaint = currentChat!!.infoFromSbcode.second
            }
        }

        binding.boxMessageAndBtns.rvChatMessages.adapter = chatAdapter

        chatAdapter!!.showSenderNames = true
        chatAdapter!!.pendingText = draftText

        // Throws if pendingId is null. An index of -1 means the id was not found, and the upper
        // bound check keeps the scroll inside the adapter.
        val adapterPos = chatAdapter!!.findIndexByUniqueId(pendingId!!)
        if (adapterPos != -1 && adapterPos < chatAdapter!!.itemCount) {
            scrollToPosition(adapterPos)
        }
    }

    // Loads the picture md5 from the database when the cached user data has none.
    private fun updateProfilePicMd5() {
        val chat = currentChat ?: return
        val cache = chat.userDataCache ?: return
        // The database is queried only when the cached md5 is null or empty. Without a database
        // the cache stays unchanged.
        if (cache.profilePicMd5.isNullOrEmpty()) {
            val db = appComponent?.getDatabase() ?: return
            cache.setProfilePicMd5(db.fetchPicMd5(chat.sbcodeChatOrGroupOrDistributionList))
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
        viewModel.clearChatHistory(chat.sbcodeChatOrGroupOrDistributionList, -666L, 0)
    }

    private fun sendPrepareAttachmentRequest() {
        val chat = currentChat ?: return
        viewModel.selectChatPosition(chat.sbcodeChatOrGroupOrDistributionList, ACTION_CLEAR_HISTORY)
    }

    private fun openLocationRealTime(location: UserShareLocation) {
        // Runs before the chat check, so the icon cache is cleared even when no chat is loaded.
        MapIconBuilder.clearCache()
        val chat = currentChat ?: return

        val intent = Intent(this, LocationRealTimeActivity::class.java)
        intent.putExtra("intent_get_sbcode_group_or_contact", chat.sbcodeChatOrGroupOrDistributionList)
        intent.putExtra("intent_get_name_group_or_contact", chatName)
        // Evaluated for every chat type; for one-to-one chats the flag is then ignored.
        val isAdmin = chat.infoFromSbcode.second
        intent.putExtra(
            "intent_admin_group_or_contact",
                (if (chat.chatType === ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) true else isAdmin)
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
            setupNavigationButtons()
        } else {
            customView = createTitleView()
        }

        if (customView != null) {
            actionBar.setCustomView(customView)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.show()
        } else {
            showMessage(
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

        adapter.pendingText = ""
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
                    msg.messageType != 99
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
                    activity.scrollToPosition(scrollTo)
                }
            }

            updateChatMode()
            openDocumentPicker()
        } else {
            scrollToLastMessage()
        }
    }

    private fun toggleSearchMenu() {
        AppLog.d("searchChatMenu")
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
                    showMessage(R.string.could_not_load_background_image)
                }
            } else {
                binding.background.setImageResource(R.drawable.sb_chat_lightblue_bkg_preview)
            }
        } catch (e: Exception) {
            AppLog.error("Failed to set background, msg: " + e.message + ", 3")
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
        setupRecorder()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("*/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Result arrives with request code 15; the chooser has no title.
        startActivityForResult(Intent.createChooser(intent, null), 15)
    }

    private var isReady = false

    private var libComponent: LibComponent? = null

    private fun updateTitle(chatId: String?) {
        // A null chat id writes the same value as the active-session case.
        if (hasActiveSession()) {
            baseState?.setActiveChatId("")
        } else {
            baseState?.setActiveChatId(chatId?: "")
        }
    }

    private fun showStatusText(audioBinding: AttachmentAudioBinding?, builder: StringBuilder) {
        if (audioBinding != null) {
            audioBinding.txtDuration.visibility = View.VISIBLE
            audioBinding.txtDuration.text = builder
        }
    }

    private fun showClearConfirmDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2).setMessage(
            R.string.msg_confirm_clear_h
        ).setPositiveButton(R.string.text_yes) { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss()
                // With no chat open, the dialog still closes but nothing is deleted and the list
                // is kept.
                if (currentChat != null) {
                    viewModel.deleteChatMessages(currentChat!!.sbcodeChatOrGroupOrDistributionList)
                    viewModel.clearChatHistory(currentChat!!.sbcodeChatOrGroupOrDistributionList)
                    chatAdapter?.clearMessages()
                }
            }
        }.setNeutralButton(R.string.text_no, null).show()
    }

    private fun setupInputListeners() {
        binding.boxMessageAndBtns.txtMessage.setOnClickListener {
            if (emojiPopup != null && emojiPopup!!.isShowing) {
                emojiPopup!!.dismiss()
            }
        }
        applyEnterToSendSetting()

        binding.boxMessageAndBtns.txtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable) {
                val chat = currentChat ?: return
                // A link in the text gets its preview, requested once typing pauses.
                val link = android.util.Patterns.WEB_URL.matcher(text)
                if (link.find()) showLinkPreview(link.group())
                // Nothing is sent when hasActiveSession() is true or the chat is a spot or list.
                if (this@ChatActivityV2.hasActiveSession() || chat.chatType == ChatMessagesAdapterV2.Companion.ChatKind.SPOT_CHAT) return
                // Emptying the field sends action 29 at once and leaves the timestamp alone.
                // Non-empty text sends action 30, throttled below.
                if (DisplayFormatUtils.isNullOrEmpty(text.toString())) {
                    viewModel.sendChatAction(
                        chat.sbcodeChatOrGroupOrDistributionList, 29
                    )
                    return
                }

                val now = System.currentTimeMillis()
                if (now - lastMessageTime >= 2000L) { // at most once every 2 seconds
                    lastMessageTime = now
                    viewModel.sendChatAction(
                        chat.sbcodeChatOrGroupOrDistributionList, 30
                    )
                }
            }
        })

        // Returning true consumes the action, so the editor skips its default handling. With
        // enterToSend off, every action returns false and falls through. Only the key-down of
        // Enter counts, so one key press is not handled twice.
        binding.boxMessageAndBtns.txtMessage.setOnEditorActionListener { textView, i, keyEvent ->
            val send = (i == EditorInfo.IME_ACTION_SEND || (i == EditorInfo.IME_ACTION_UNSPECIFIED && keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN)) && enterToSend
            if (send) sendMessage()
            send
        }
    }

    private fun scheduleChatRefresh() {
        val chat = currentChat
        if (chat != null) {
            // Waits 800 ms without blocking the calling thread, then reloads. With no chat open,
            // it returns at once.
            launchDelayedTask(800L) {
                viewModel.loadMessages(
                    chat.sbcodeChatOrGroupOrDistributionList, -666L, 0
                )
            }
        }
    }

    private fun showLoadingState2(audioBinding: AttachmentAudioBinding?) {
        if (audioBinding != null) {
            audioBinding.image.visibility = View.VISIBLE
            // A paused row shows play, not pause, so it can be resumed.
            audioBinding.play.visibility = View.VISIBLE
            audioBinding.pause.visibility = View.GONE
        }
    }

    private fun setStatusBarStyle(style: Int) {
        when {
            // API 30 and up use WindowInsetsController, and API 29 uses the older
            // systemUiVisibility flag. Below API 29 neither the light bar nor the colour is
            // applied.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                if (window.insetsController != null) {
                    window.insetsController!!.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
                ActivityOrFragmentsUtils.Companion.applyNavigationBarColorRes(window,this, style)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // This assignment replaces every other system UI flag on the decor view, not only
                // the navigation bar one.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                ActivityOrFragmentsUtils.Companion.applyNavigationBarColorRes(window,this, style)
            }
        }
    }

    private fun setUploadProgress(audioBinding: AttachmentAudioBinding?, progress: Float) {
        if (audioBinding != null) {
            audioBinding.seekBar.visibility = View.VISIBLE
            audioBinding.seekBar.setProgress(progress)
        }
    }

    private fun hideKeyboard() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, currentFocus!! throws and the catch only prints it, so the
            // keyboard stays open.
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openChatWithCode(sbcode: String) {
        val chatIntent = Intent(this, ChatActivityV2::class.java).apply {
            // CLEAR_TOP finishes any activities above an existing ChatActivityV2 in the task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sbcode", sbcode)
            putExtra("chatType", "C")
        }
        startActivity(chatIntent)
    }

    /**
     * Order matters: setIntent runs first so that readIntentExtras and the steps after it read the
     * new intent rather than the one that first started the activity.
     */
    private fun handleNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
        readIntentExtras()
        refreshState()
        setupChatScreen()
        updateMessageBoxState()
        refreshScrollBadge()
        invalidateOptionsMenu()

        // baseState is refreshed before updateChatMode and updateTitle, which write the active
        // chat id through it. This throws if appComponent was never set.
        baseState = appComponent!!.getClientState()
        updateChatMode()
        openDocumentPicker()
        updateActionBar()
        updateTitle(if (currentChat != null) currentChat!!.sbcodeChatOrGroupOrDistributionList else null)
        clearNotifications()

        // The draft, adapter and page index are reset only after processIntent has run, so none of
        // the previous chat's state carries over.
        handleOpenChatIntent(intent)
        draftText2 = null
        chatAdapter?.clearMessages()
        chatAdapter = null;
        currentIndex = 0
        binding.topBanner.visibility = View.GONE
        binding.bottomBanner.visibility = View.GONE
        sendClearHistoryRequest()
    }

    internal fun onLocationUpdated(location: Location) {
        lastLatLng = LatLng(location.latitude, location.longitude)
        // Every location fix resets isActionModeActive and updates the view model. Sharing is
        // skipped only when no chat is open.
        isActionModeActive = false
        viewModel.updateLocation(lastLatLng!!)
        if (currentChat != null) {
            viewModel.shareLocation(currentChat!!.sbcodeChatOrGroupOrDistributionList, lastLatLng)
        }
    }

    private fun sendTextMessage(text: String) {
        if(binding.boxMessageAndBtns.txtMessage.text != null) {
            if (currentChat != null) {
                sendMessage(currentChat!!.sbcodeChatOrGroupOrDistributionList, text, listOf(), listOf(), null)
                setSubtitle("")
            }
        }
    }

    /**
     * The header image loads only when a chat name is known. A user without a name keeps whatever
     * chatName an earlier call set, and gets an empty image URL and hash.
     */
    private fun loadChatHeader() {
        if (currentChat == null) return
        val chatKind = currentChat!!.chatType
        var status: String? = ""
        var picMd5: String?

        if (chatKind == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
            val user = currentChat!!.userDataCache
            // chatName is not touched in this branch, so the image loads only if a name is left
            // over from an earlier call.
            if (user == null) {
                status = ""
                picMd5 = ""
            } else if (!user.getName().isNullOrEmpty()) {
                chatName = user.getName()
                status = user.getSbCode()
                picMd5 = user.getProfilePicMd5()
            } else {
                picMd5 = ""
            }
        } else {
            val group = currentChat!!.groupDataCache
            if (group == null) {
                status = ""
                picMd5 = ""
            } else {
                chatName = group.getName()
                status = group.getSbCode()
                picMd5 = group.getPicMd5()
            }
        }

        val name = chatName
        if (name != null) chatNameView?.text = name
        // When no name is known or the URL or hash is null, no image loads.
        if (name == null || status == null || picMd5 == null) return
        ImageSizes.getInstance(baseContext).loadChatImage(
            currentChat!!.sbcodeChatOrGroupOrDistributionList,
            status,
            name,
            picMd5,
            false,
            attachmentPreview,
            SignedUrls.UrlSignType.hash,
            baseContext
        )
    }

    /**
     * Any clip that is playing is stopped before the new one is set, so only one plays at a time.
     * A paused clip resumes; any other clip starts playing.
     */
    private fun toggleAudioPlayback() {
        val audio = audioPlaybackState ?: return
        audioPending = true
        val player = audioMediaPlayer
        if (player.mediaPlayer.isPlaying) {
            player.stop()
            player.setCurrentAudio(audio)
            if (audio.isPaused) {
                player.playAudio()
            } else {
                player.playAudio()
            }
        } else {
            player.setCurrentAudio(audio)
            if (audio.isPaused) {
                player.playAudio()
            } else {
                player.playAudio()
            }
        }
    }

    private fun setupActionBar() {
        val chatBinding = TitleViewMeetingBinding.inflate(layoutInflater)
        val actionBar = supportActionBar

        // Without an action bar nothing here runs, and the header layout stays visible.
        if (actionBar != null) {
            if (currentChat != null) {
                chatNameView = chatBinding.titleView
                chatBinding.arrowButton.visibility = View.VISIBLE
                chatBinding.arrowButton.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }

                if (currentChat!!.chatType == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
                    val user = currentChat!!.userDataCache
                    if (user != null && user.getName() != null) {
                        chatNameView?.text = user.getName()
                    }
                } else {
                    val group = currentChat!!.groupDataCache
                    if (group != null && group.getName() != null) {
                        chatNameView?.text = group.getName()
                    }
                }

                actionBar.setCustomView(chatBinding.root)

                // Items are hidden only if the options menu already exists. A menu created later
                // keeps its default visibility.
                optionsMenu?.apply {
                    findItem(R.id.showVideoCallMenu).setVisible(false)
                    findItem(R.id.showVideoCallContactMenu).setVisible(false)
                    findItem(R.id.showCallMenu).setVisible(false)
                    findItem(R.id.showSpotCloudMenu).setVisible(false)
                    findItem(R.id.viewMembersMenu).setVisible(false)
                    findItem(R.id.viewProfileMenu).setVisible(false)
                    findItem(R.id.inviteContactsMenu).setVisible(false)
                    findItem(R.id.searchMenu).setVisible(false)
                    findItem(R.id.filesDocsMenu).setVisible(false)
                    findItem(R.id.administrationMenu).setVisible(false)
                    findItem(R.id.pingMenu).setVisible(false)
                    findItem(R.id.muteMenu).setVisible(false)
                    findItem(R.id.clearScreenMenu).setVisible(false)
                }

                setStatusBarStyle(R.color.black)
            }

            binding.headerLayout.visibility = View.GONE
        }
    }

    override fun showCallFragment(fragment: MeetingFragment) {
        // Only the first fragment is kept. Later calls are ignored while one is held.
        if (activeFragment == null) {
            activeFragment = fragment
        }
    }

    override fun onPreparing() {
        if (audioPlaybackState != null) {
            // The screen is kept on even when the holder is of neither kind and no controls are
            // set up.
            keepScreenOn()
            val holder = audioPlaybackState!!.holder
            if (holder is ChatMessageAdapterOwnMessageV2) {
                setupAudioControls(holder.audioBinding)
            } else if (holder is ChatMessageAdapterReceivedMessageV2) {
                setupAudioControls(holder.audioBinding)
            }
        }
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
            if (t.holder is ChatMessageAdapterOwnMessageV2) {
                setUploadProgress(t.holder.audioBinding, position)
            } else if ((t.holder is ChatMessageAdapterReceivedMessageV2)) {
                setUploadProgress(t.holder.audioBinding, position)
            }
        }
    }

    override fun onTimeFormatted(playbackStr: StringBuilder) {
        val audioInfo = this.audioPlaybackState
        if(audioInfo != null) {
            if (audioInfo.holder is ChatMessageAdapterOwnMessageV2) {
                showStatusText(audioInfo.holder.audioBinding, playbackStr)
            } else if (audioInfo.holder is ChatMessageAdapterReceivedMessageV2) {
                showStatusText(audioInfo.holder.audioBinding, playbackStr)
            }
        }
    }

    override fun onPaused() {
        val t = this.audioPlaybackState
        if(t != null) {
            if (t.holder is ChatMessageAdapterOwnMessageV2) {
                showLoadingState2(t.holder.audioBinding)
            } else if ((t.holder is ChatMessageAdapterReceivedMessageV2)) {
                showLoadingState2(t.holder.audioBinding)
            }
        }
    }

    override fun openCommentThread(message: ConversationMessage, stackSize: Int) {
        cancelCallback = message
        val intent = Intent(this, SBMailActivity::class.java)
        intent.putExtra("MESSAGE_ID", message.messageId)
        intent.putExtra("MESSAGE_UNIQUE_ID", message.uniqueId)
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
                    alert.setPositiveButton(R.string.accept) { dialogInterface, which ->
                        dismissAlert(
                            dialogInterface,
                            which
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
        binding.boxMessageAndBtns.txtError.text = getString(
            R.string.txt_failed_send_message,
            failedMessages.size, if (size == 1) "" else "s"
        )
        val isVisible = binding.boxMessageAndBtns.panelAreaMessagesError.isVisible
        // Visibility is only switched on here. Hiding the panel happens elsewhere.
        if (!isVisible) {
            binding.boxMessageAndBtns.panelAreaMessagesError.isVisible = true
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

            553648148 -> {
                val reception = (event as ChatReceptionNotification).data
                if (reception.user?.sbCode == currentChat?.sbcodeChatOrGroupOrDistributionList) receivedUntil = reception.timestamp ?: 0L
                this.refreshAdapterForChat()
            }

            // The server's answer to a message the service sent (again, on reconnect) marks its row sent.
            536870934 -> viewModel.backgroundState.postValue(
                SendMessageData(MessageProfileData().fromMessage((event as SendMessageOkDefaultR).data.messageProfile))
            )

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
            viewModel.saveAttachments(t.sbcodeChatOrGroupOrDistributionList, messageUniqueID, attachmentList)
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
        val t:Float = if (audioInfo.holder is ChatMessageAdapterOwnMessageV2) {
            getAudioSpeed(audioInfo.holder.audioBinding)
        }
        else if (audioInfo.holder is ChatMessageAdapterReceivedMessageV2) {
            getAudioSpeed(audioInfo.holder.audioBinding)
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
        if (t != null && t.uniqueID == audioInfo.uniqueID) {
            if (t.holder is ChatMessageAdapterOwnMessageV2) {
                this.seekAudio(t.holder.audioBinding,playbackPosition)
            }
            else if ((t.holder is ChatMessageAdapterReceivedMessageV2)) {
                 this.seekAudio(t.holder.audioBinding,playbackPosition)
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
             if (audioInfo.holder is ChatMessageAdapterOwnMessageV2) {
                 showLoadingState(audioInfo.holder.audioBinding)
             } else if ((audioInfo.holder is ChatMessageAdapterReceivedMessageV2)) {
                 showLoadingState(audioInfo.holder.audioBinding)
             }

             // Created lazily on first use and then reused for every later message.
             if(this.audioRecorder==null)
                 this.audioRecorder=AudioManager2.create(AppStorage.getAudioCacheDir(),250)

             ChatMessageAdapter.audioEnabled = this.hasStoragePermission

             val audioData = AudioManager2.AudioData(audioInfo.id,url, audioInfo.duration, "", position, uniqueID)

             this.chatAdapter?.sendAudioRequest(audioData)
         }
         // Android 13 (API 33) replaced broad storage access with per-media permissions, so audio
         // needs READ_MEDIA_AUDIO there.
         if (Build.VERSION.SDK_INT < 33) {
             PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                 override fun onGranted() {
                     hasStoragePermission = true
                 }
             })
         } else {
             PermissionUtils.requestReadAudio(this, object : PermissionUtils.ReadAudioCallback() {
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
           item.isForwarded != null && item.isForwarded == 1
       val isOwn = item.ownMessage != null && item.ownMessage == "1"
       var isUserSBLive = canShowMeetOption(
           AppBrand.isRenlenix() && isOwn && !messageForwarded && !isGroupOrSpotChat(), isOwn
       )
       val chat = currentChat
       // A chat reporting availability code 1 with the flag false hides the meet option, even when
       // canShowMeetOption allowed it.
       if (chat != null && chat.infoFromSbcode.first == 1 && !chat.infoFromSbcode.second) {
           isUserSBLive = false
       }
       // A cached struct means this message is already selected, so this call deselects it.
       // Otherwise it selects it. Repeated binds of one item therefore toggle.
       ChatMessageAdapter.Companion.let { companion ->
           val msgStruct =
               companion.structCache[item.messageId]
           if (msgStruct != null) {
               item.messageId?.let {
                   companion.structCache.remove(it)
                   companion.messagesById.remove(position)
                   companion.messagesByUniqueId.remove(it)
                   // highlightedIndex moves by one per toggle and is the number of messages
                   // currently selected.
                   highlightedIndex -= 1
                   // lastScrollPosition steps opposite to the select/deselect direction unless
                   // isUserSBLive, which flips it.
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
                       actionBar.setDisplayHomeAsUpEnabled(false)
                       actionBar.setDisplayShowCustomEnabled(true)
                       val actionBarView = createActionPopupView(item,holder)
                       if (actionBarView != null) {
                           actionBar.setCustomView(actionBarView)
                           actionBar.show()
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
               // The delete icons ask to delete the selection (on the bar just created, too).
               if(viewModel.hasUnreadItems(viewModel.selectedMessages)){
                   this.itemBinding?.boxDeletedMessage
                       ?.setOnClickListener { v: View ->
                           refreshChatList()
                       }
                   this.itemBinding?.deleteMessage
                       ?.setOnClickListener { v: View ->
                           onShareItemsClicked(
                               this,
                               selections,
                               v
                           )
                       }
               }
               else{
                   this.itemBinding?.boxDeletedMessage
                       ?.setOnClickListener { v: View ->
                           onSendWithFlagClicked(
                               this,
                               v
                           )
                       }
                   this.itemBinding?.deleteMessage
                       ?.setOnClickListener { v: View ->
                           onDeleteClicked(
                               this,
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
           adapter?.notifyItemChanged(position)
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
            audioRecorder!!.touch(audioInfo.uri)
        viewModel.setNotificationsEnabled(200,true)
    }

    private var skipReturnToMain = false

    /** A tap on a meeting entry of the chat joins its room, as a tap on the chat's call link does. */
    override fun onMeetingRoomJoinClicked() = handleChatTap()

    override fun showMissedCallDialog(isManual: Boolean) {
        // isManual selects which missed-call text is used as the title.
        val message = if (isManual) {
            getString(R.string.missed_call_received)
        } else {
            getString(R.string.missed_call_own)
        }
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious5).apply {
            setTitle(message)
            // Yes confirms the call; No is a neutral button that only dismisses the dialog.
            setPositiveButton(R.string.text_yes) { dialog, which ->
                onCallConfirmed(dialog, which)
            }
            setNeutralButton(R.string.text_no) { dialog, which ->
                dismissDialog2(dialog, which)
            }
        }.show()
    }

    fun forwardMessage() {
        // The flag is set before the picker opens.
        isDialogShown = true
        val destination = Intent(this, ContactPickerActivity::class.java).apply {
            action = "com.renlenix.actions.ACTION_FORWARD_MESSAGE"
            putExtra(
                "FW_MESSAGE_ID",
                viewModel.mapDatesToIds(ChatMessageAdapter.messagesById)
            )
            putExtra("title", getString(R.string.send_to))
            putExtra("Mode", 1)
            putExtra("ConfirmSelectPeopleFromOtherCompanies", true)
            putExtra("IncludeAgendaEmails", false)
        }
        startActivity(destination)
    }

    override fun hasGroupAccess(
        id: String,
    ): Boolean {
        // The result is true only when a fragment is open, has a non-empty id, and that id equals
        // the given one; with no fragment it is false.
        val fragment = activeFragment
        return fragment?.let {
            !DisplayFormatUtils.isNullOrEmpty(it.fragmentId) &&
                    it.fragmentId == id
        } ?: false
    }

    override fun onPlayEnded(
        finishedAudio: AudioInfo?,
        responseTypeFinishAudio: AudioPlayer.PlayType,
    ) {
        // The finished message's row is updated before the chaining logic runs, so its controls
        // reset even when playback stops here.
        finishedAudio?.let { audio ->
            when (val holder = audio.holder) {
                is ChatMessageAdapterOwnMessageV2 -> {
                    handleToolbarBinding(holder.audioBinding)
                }
                is ChatMessageAdapterOtherMessageV2 -> {
                    handleToolbarBinding(holder.audioBinding)
                }
            }
        }

        // Playback chains through separation sounds: Init plays the queued audioInfo, End releases
        // focus and the keep-screen-on flag, and Normal decides what follows a finished message.
        when (responseTypeFinishAudio) {
            AudioPlayer.PlayType.PlaySeparationSoundInit -> {
                audioInfo?.let {
                    audioPlaybackState = it
                    toggleAudioPlayback()
                }
            }
            AudioPlayer.PlayType.PlaySeparationSoundEnd -> {
                audioMediaPlayer.abandonAudioFocus()
                clearKeepScreenOn()
            }
            AudioPlayer.PlayType.Normal -> {
                val chat = currentChat ?: return
                // The next message is found from the finished one's adapter position, so a null
                // finished audio cannot continue the chain.
                if (finishedAudio == null) return
                onPaused()

                // Without an adapter there is no next message to find, so the screen is released
                // and the chain ends.
                val adapter = chatAdapter ?: run {
                    clearKeepScreenOn()
                    return
                }

                // Look for the next audio message so it plays after the separation sound
                val nextIndex = finishedAudio.positionOnAdapter + 1
                val (hasNext, nextMessageId) = viewModel.getMessageInfoAt(
                    nextIndex, adapter.messages
                )

                if (hasNext) {
                    if (nextMessageId != null) {
                        // The cache is keyed by chat sbcode and message id, so a message from
                        // another chat with the same id is never picked.
                        val caches = ChatMessageAdapter.audioCacheByIdAndChat
                        caches[Pair(
                            chat.sbcodeChatOrGroupOrDistributionList,
                            nextMessageId
                        )]?.let { nextAudio ->
                            audioInfo = nextAudio
                            audioMediaPlayer.playSeparationSound(0)
                        }
                    }
                } else if (audioPending) {
                    // The flag is cleared before the end sound starts, so the pending request
                    // plays it only once.
                    audioPending = false
                    audioMediaPlayer.playSeparationSound(1)
                } else {
                    // With no next message and nothing pending, focus and the keep-screen-on flag
                    // are released at once, with no end sound.
                    audioMediaPlayer.abandonAudioFocus()
                    clearKeepScreenOn()
                }
            }
            else -> {}
        }
    }

    override fun onSeparationStart() {
        // Binds the views of the message queued by the Init branch of onPlayEnded.
        audioPlaybackState?.let { audio ->
            when (val holder = audio.holder) {
                is ChatMessageAdapterOwnMessageV2 -> {
                    setupAudioViews(holder.audioBinding)
                }
                is ChatMessageAdapterOtherMessageV2 -> {
                    setupAudioViews(holder.audioBinding)
                }
            }
        }
    }

    /**
     * Codes without a branch here are handled only by the superclass, which is always called after
     * any local handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> handleMailResult(resultCode, data)
            1 -> onActivityResultSbMail(resultCode, data)
            9 -> handleActivityResult(resultCode, data)
            21 -> onMediaCaptureResult(resultCode, data)
            24 -> handlePickerResult(resultCode, data)
            18 -> handleAttachmentResult(resultCode, data)
            19 -> handlePdfResult(resultCode, data)
            31 -> handleMediaPickerResult(resultCode, data)
            32 -> onImageViewerResult(resultCode, data)
            13 -> handleAttachmentResult(resultCode, data)
            14 -> handleSbCodeListExtra(data)
            15 -> handlePickedFile(resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Playback and speech recognition stop on every back press, even when the press only
        // closes an overlay.
        audioMediaPlayer.releaseController()
        audioMediaPlayer.pauseIfPlaying()
        audioMediaPlayer.stop()
        stopSpeechRecognition()
        // Only the last branch leaves the screen; the others consume the press to close the
        // fragment, action mode or search.
        if (isMeetingFragmentVisible()) {
            hideMeetingFragment()
        } else if (isActionModeActive) {
            initChatViews()
        } else if (isSearching) {
            clearSearchHighlights()
        } else {
            markOldAccountFlag()
            if (!skipReturnToMain) {
                returnToMain()
            }
            super.onBackPressed()
        }
    }

    override fun onConferenceTerminated(data: HashMap<String, Any>?) {
        // A null map counts as having no error, which is treated as a normal end of the
        // conference.
        val errorMap = data ?: HashMap<String, Any>()
        val errorMessage = errorMap["error"] as String?

        if (!DisplayFormatUtils.isNullOrEmpty(errorMessage)) {
            // A dropped connection ends the call without an error dialog; any other error text is
            // shown to the user.
            if (errorMessage != "connection.droppedError") {
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setMessage(getString(R.string.ixnolin_meet_error_conference, errorMessage))
                    .setPositiveButton(android.R.string.ok) { dialog, which -> onClearChatConfirmed(this, dialog, which) }
                    .create()
                    .show()
            }
        } else {
            launchInLifecycleScope {
                cleanupConference()
                updateFragmentState()
            }
        }
        // The status bar is restored in every case, because the conference screen may have changed
        // it.
        setStatusBarStyle(R.color.white)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false here means no options menu is shown while a session is active.
        if (hasActiveSession()) return false
        // setOptionalIconsVisible is restricted API, hence the lint suppression.
        if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)
        menuInflater.inflate(R.menu.chat_activity, menu)
        optionsMenu2 = menu
        return true
    }

    override fun onDestroy() {
        cleanupConference()
        // Clearing the singleton's listener stops it from calling back into this destroyed
        // activity.
        JitsiConferenceManager.getInstance().setListener(null)
        audioMediaPlayer.releaseController()
        viewModel.shutdownScheduler()
        inject()
        if (chatAdapter != null) {
            chatAdapter!!.cancelCoroutines()
        }
        viewModel.cancelJob()
        speechRecognizer?.destroy()

        // textToSpeech is only touched when isTtsEnabled is set.
        if (isTtsEnabled) {
            if (textToSpeech.isSpeaking) {
                textToSpeech.stop()
            }
            textToSpeech.shutdown()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        val newSbcode = intent.getStringExtra("sbcode")
        // goingForNotification changes only when the intent carries extras.
        intent.extras?.let {
            goingForNotification =
                it.getBoolean("goingForNotification", false)
        }
        // The chat is reloaded only for a non-empty sbcode that differs from the open chat; an
        // intent for the same chat leaves the screen as it is.
        if (!DisplayFormatUtils.isNullOrEmpty(newSbcode) && currentChat != null &&
            newSbcode != currentChat!!.sbcodeChatOrGroupOrDistributionList) {
            Logger2.debug("VL3X: onNewIntent 2")
            handleNewIntent(intent)
        }
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.showCallMenu -> startCallForChat(CallType.Call)
            R.id.showVideoCallContactMenu -> startCallForChat(CallType.VideoCall)
            R.id.showVideoCallMenu -> openOptionsDialog()
            R.id.viewMembersMenu -> openUserList()
            R.id.viewProfileMenu -> openProfile()
            R.id.searchMenu -> toggleSearchMenu()
            R.id.pingMenu -> sendPrepareAttachmentRequest()
            R.id.muteMenu -> toggleMuteMenuItem()
            R.id.clearScreenMenu -> showClearConfirmDialog()
            R.id.inviteContactsMenu -> launchContactPicker()
            R.id.administrationMenu -> showAttachmentDialog()
            // Both menu entries open the same drive view.
            R.id.showSpotCloudMenu ->  openCollectionDrive()
            R.id.filesDocsMenu -> openCollectionDrive()
        }
        // Every item is also passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (isTtsEnabled) {
            if (textToSpeech.isSpeaking) {
                textToSpeech.stop()
            }
        }
        audioMediaPlayer.releaseController()
        audioMediaPlayer.pauseIfPlaying()
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so both
        // receivers must be registered again before the next pause.
        unregisterReceiver(headsetReceiver)
        unregisterReceiver(callStateReceiver)

        // The visible messages are cached under the chat's sbcode so the chat can be shown again
        // without a reload.
        chatAdapter?.let { adapter ->
            currentChat?.let { chat ->
                messages = adapter.messages
                messages?.let {
                    val filteredMessages = viewModel.filterVisibleMessages(it)
                    MainActivityV2.messageCache.put(
                        chat.sbcodeChatOrGroupOrDistributionList,
                        filteredMessages
                    )
                }
            }
        }

        currentChat?.let { chat ->
            saveDraft(chat.sbcodeChatOrGroupOrDistributionList)
            // A recording in progress is saved for this chat and stopped, and the control box is
            // set to the stopped state to match.
            if (recordAudio.isRecording()) {
                recordAudio.registerOutput(
                    chat.sbcodeChatOrGroupOrDistributionList
                )
                recordAudio.stopRecording(
                    chat.sbcodeChatOrGroupOrDistributionList
                )
                controlBoxMessageView.setRecordState(
                    AudioRecordPanel.RecordState.STOPED
                )
            }
        }

        activeDialog?.dismiss()
        baseState?.currentChatSbcode = ""
        clearChatHistory()
        updateChatMode()
        isKeyboardVisible = true
        viewModel.shutdownScheduler()
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu): Boolean {
        // Returning false keeps the options menu from being shown at all while a session is
        // active.
        if (hasActiveSession()) return false

        // With pending messages every item is hidden, whatever the chat type.
        if (hasPendingMessages) {
            menu.findItem(R.id.showVideoCallMenu).isVisible = false
            menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
            menu.findItem(R.id.showCallMenu).isVisible = false
            menu.findItem(R.id.showSpotCloudMenu).isVisible = false
            menu.findItem(R.id.viewMembersMenu).isVisible = false
            menu.findItem(R.id.viewProfileMenu).isVisible = false
            menu.findItem(R.id.inviteContactsMenu).isVisible = false
            menu.findItem(R.id.searchMenu).isVisible = false
            menu.findItem(R.id.filesDocsMenu).isVisible = false
            menu.findItem(R.id.administrationMenu).isVisible = false
            menu.findItem(R.id.pingMenu).isVisible = false
            menu.findItem(R.id.muteMenu).isVisible = false
            menu.findItem(R.id.clearScreenMenu).isVisible = false
        } else if (!isTtsEnabled && !isMeetingFragmentVisible()) {
            // While the meeting fragment is visible, the action bar is set up for it and the
            // method returns early, so optionsMenu is not stored on this path.
            if (activeFragment?.isVisible == true) {
                setupActionBar()
                return true
            }

            if (!isGroupChat) {
                if (!hasPendingMessages) {
                    val chatApplicabilityState = AppContainer.getInstance().database.hasSpotCloud(chatId)
                    val chatApplicable = LegacyApiBridge.isFeatureEnabled() || chatApplicabilityState
                    val companyPolicy = AppSettings.getCompanyPolicy()
                    val enablePhone = companyPolicy?.isPhoneService ?: false
                    // Group video calls need the company meeting service, a group or spot chat,
                    // and a user who is not the group admin.
                    val enableConference = (companyPolicy?.isMeetingService ?: false) && isGroupOrSpotChat() && !isGroupChatAdmin()

                    menu.findItem(R.id.showSpotCloudMenu).isVisible = chatApplicable
                    menu.findItem(R.id.showVideoCallMenu).isVisible = enableConference

                    // Phone items are offered only in user-to-user chats. A null userType counts
                    // as a regular user, so only "CHAT_BOT" hides them.
                    if (currentChat?.chatType == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
                        val userDataCache = currentChat?.userDataCache
                        if (userDataCache?.userType != null) {
                            if (userDataCache.userType == "CHAT_BOT") {
                                // if is bot then hide the phone services...
                                menu.findItem(R.id.showCallMenu).isVisible = false
                                menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
                            } else {
                                menu.findItem(R.id.showCallMenu).isVisible = enablePhone
                                menu.findItem(R.id.showVideoCallContactMenu).isVisible = enablePhone
                            }
                        } else {
                            menu.findItem(R.id.showCallMenu).isVisible = enablePhone
                            menu.findItem(R.id.showVideoCallContactMenu).isVisible = enablePhone
                        }
                    } else {
                        menu.findItem(R.id.showCallMenu).isVisible = false
                        menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
                    }
                } else {
                    menu.findItem(R.id.showSpotCloudMenu).isVisible = false
                    menu.findItem(R.id.showCallMenu).isVisible = false
                    menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
                    menu.findItem(R.id.showVideoCallMenu).isVisible = false
                }
            }

            val tmpUserSettings = BaseActivity.userSettings()
            val isMuted = tmpUserSettings.isPushDisabled(currentChat?.sbcodeChatOrGroupOrDistributionList, isGroupOrSpotChat2())

            if (!isGroupOrSpotChat()) {
                menu.findItem(R.id.viewMembersMenu).isVisible = false
                menu.findItem(R.id.inviteContactsMenu).isVisible = false
                menu.findItem(R.id.filesDocsMenu).isVisible = false
                menu.findItem(R.id.administrationMenu).isVisible = false
                menu.findItem(R.id.showVideoCallMenu).isVisible = false
            } else {
                currentChat?.let {
                    // Non-admins lose the administration item.
                    if (!it.infoFromSbcode.second) {
                        menu.findItem(R.id.administrationMenu).isVisible = false
                    }
                }
                menu.findItem(R.id.pingMenu).isVisible = false
            }

            // When the chat is muted, the item offers to unmute, and the other way round.
            if (isMuted) {
                menu.findItem(R.id.muteMenu).icon = AppCompatResources.getDrawable(baseContext, R.drawable.ic_notif_on_chat_options_menu)
                menu.findItem(R.id.muteMenu).title = getString(R.string.unmute)
            } else {
                menu.findItem(R.id.muteMenu).title = getString(R.string.mute)
                menu.findItem(R.id.muteMenu).icon = AppCompatResources.getDrawable(baseContext, R.drawable.ic_mute_chat_options_menu)
            }
        } else {
            menu.findItem(R.id.showVideoCallMenu).isVisible = false
            menu.findItem(R.id.showVideoCallContactMenu).isVisible = false
            menu.findItem(R.id.showCallMenu).isVisible = false
            menu.findItem(R.id.showSpotCloudMenu).isVisible = false
            menu.findItem(R.id.viewMembersMenu).isVisible = false
            menu.findItem(R.id.viewProfileMenu).isVisible = false
            menu.findItem(R.id.inviteContactsMenu).isVisible = false
            menu.findItem(R.id.searchMenu).isVisible = false
            menu.findItem(R.id.filesDocsMenu).isVisible = false
            menu.findItem(R.id.administrationMenu).isVisible = false
            menu.findItem(R.id.pingMenu).isVisible = false
            menu.findItem(R.id.muteMenu).isVisible = false
            menu.findItem(R.id.clearScreenMenu).isVisible = false
        }

        // Kept so later code can reach the current menu items.
        this.optionsMenu = menu
        return true
    }

    override fun onResume() {
        super.onResume()

        ElapsedTimer.logElapsed("Empezando onResume")

        // Headset plug and audio-becoming-noisy broadcasts let playback react when the audio route
        // changes.
        var intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(headsetReceiver, intentFilter)
        intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(callStateReceiver, intentFilter)

        audioMediaPlayer.initController()
        audioMediaPlayer.setPlayerListener(this)
        checkStoragePermission()
        // Auto-play follows the record-audio permission and is re-read on every resume.
        isAutoPlayEnabled = hasRecordAudioPermission()

        consumeDraft()
        applyReplyDraft()
        // Added on every resume but removed only in onStop.
        appComponent?.getClientState()?.addListener(this)

        isKeyboardVisible = false

        if (isInForeground) {
            onResumeChat()
        }

        // pendingAttachment is lateinit, so it must be assigned before the first onResume or this
        // read throws. The when covers every PendingAction value.
        when (pendingAttachment.first) {
            PendingAction.ImageViewerPager -> {
                applyLoadedMessages()
            }

            PendingAction.PrepareAttachment -> {
                resetPendingAttachments()
            }

            PendingAction.SBMail -> {
                processPendingResults()
            }

            PendingAction.Null -> {
                refreshMessages()
            }
        }

        // The user state and history reload runs only for user-to-user chats.
        if (isUserToUserChat()) {
            requestPeerChatAction()
            updateChatState()
        }

        updateTitle(currentChat?.sbcodeChatOrGroupOrDistributionList)
        updateChatMode()
        openDocumentPicker()
        clearNotifications()
        requestCurrentLocation()
        ElapsedTimer.logElapsed("Terminando onResume")
    }

    override fun onStop() {
        super.onStop()
        AppContainer.getInstance().getClientState().removeListener(this)
    }

    fun showLinkPreview(chain: String) {
        // The panel text and animation are built only when the panel first becomes visible. The
        // link text and the preview request are repeated on every call.
        if (binding.boxMessageAndBtns.panelAreaLink.visibility != View.VISIBLE) {
            binding.boxMessageAndBtns.panelAreaLink.visibility = View.VISIBLE

            val title = getString(R.string.preview_link)
            val loading = getString(R.string.app_loading)
            val spannable = SpannableString("$title\n$loading")
            // The +1 skips the newline. For a 7-character title, start is 8 and end is the full
            // length, so only the loading line is shrunk to 80% and greyed, while characters 0–6
            // are bold.
            val start = title.length + 1
            val end = spannable.length
            spannable.setSpan(RelativeSizeSpan(0.8f), start, end, 0)
            val color = Color.parseColor("#575757")
            spannable.setSpan(ForegroundColorSpan(color), start, end, 0)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
            binding.boxMessageAndBtns.titleLink.text = spannable

            val animation = AnimationUtils.loadAnimation(this, R.anim.appear_mid)
            binding.boxMessageAndBtns.panelAreaLink.startAnimation(animation)
        }
        binding.boxMessageAndBtns.baseUrlLink.text = chain
        viewModel.requestLinkPreview(chain)
    }

    override fun openMediaPager(info: ChatMessageAdapterUtil.DataViewPager, selectedMsg: ConversationMessage?) {
        // Validate pos initial
        if (info.posIni == -1) return

        val intent = Intent(this, MediaPagerActivity::class.java)
        intent.putExtra("RESTRICTED_FILE_ACCESS", AppContainer.getInstance().getSettings().isRestrictedFileAccess())

        intent.putExtra("INTENT_MEDIA_INFO_DATA", info.listMediaInfoData)
        intent.putExtra("INTENT_POS_INIT", info.posIni)

        startActivity(intent)
    }

    /**
     * Sends the trimmed text of the message input, together with the link
     * preview when its panel is visible.
     */
    fun sendMessage() {
        if (binding.boxMessageAndBtns.txtMessage.text != null) {
            // The trim removes every character at or below a space, control characters included.
            val text = binding.boxMessageAndBtns.txtMessage.text.toString().trim { it <= ' ' }

            val tmpChat = this.currentChat;
            // With no current chat, nothing is sent and no error is shown.
            if (tmpChat != null) {
                if (StringUtils2.hasText(text)) {
                    // A preview is attached only while the link panel is visible and a presenter
                    // exists. Otherwise it is null.
                    val preview = if (binding.boxMessageAndBtns.panelAreaLink.visibility == View.VISIBLE) {
                        val tmpChatPresenter = this.chatPresenter
                        if (tmpChatPresenter != null)
                            viewModel.buildLinkPreview(tmpChatPresenter)
                        else
                            null
                    } else {
                        null
                    }
                    // onBeforeSend runs before dispatch, with the same text and preview that are
                    // then sent.
                    resetComposer()
                    sendMessage(tmpChat.sbcodeChatOrGroupOrDistributionList, text, emptyList(), emptyList(), preview)
                } else showMessage(RenleNixApplication.appContext.getString(R.string.error_empty_text), true)
            }
        }
    }

    private lateinit var audioController: AudioRecordPanel

    private var highlightedMessage: ConversationMessage? = null

    private var isLocationSharing = false

    private var isChatLoaded = false

    private var isKeyboardOpen = false

    private var isEditing = false

    private var chatMenu: Menu? = null

    private var selectionMenu: Menu? = null

    private var clientState: ClientState? = null

    private fun observeSelectedChat() {
        viewModel.locationSharingStarted()
            .observe(this) { isChatPresent ->
                hideProgressDialog()
                // When currentChat is null the result is ignored beyond hiding the progress
                // dialog.
                currentChat?.let { chatData ->
                    if (isChatPresent) {

                        // Runs only when locationSharingDuration is not -1. The expiry is kept as
                        // an elapsedRealtime value, so it can only be compared with
                        // SystemClock.elapsedRealtime() in the same boot. For example, a clock of
                        // 1,000,000 ms and a duration of 3,600,000 ms store 4,600,000.
                        if (locationSharingDuration != -1) {
                            // Save Presence Map
                            val json = AppSettings.getLocationSharingExpirations()

                            val gson = Gson()

                            if (!json.isNullOrEmpty()) {
                                val movePriority: HashMap<String, Long>? =
                                    gson.fromJson(json, object : TypeToken<HashMap<String, Long>>() {}.type)
                                // Merges into the stored map, so other chats keep their expiries
                                // and only this chat's entry is replaced.
                                movePriority!![chatData.sbcodeChatOrGroupOrDistributionList] =
                                    SystemClock.elapsedRealtime() + locationSharingDuration


                                AppSettings.setLocationSharingExpirations(gson.toJson(movePriority))
                            } else {
                                // Used when nothing is stored yet, so the saved map starts with
                                // this chat as its only entry.
                                val temp = hashMapOf<String, Long>()
                                temp[chatData.sbcodeChatOrGroupOrDistributionList] =
                                    SystemClock.elapsedRealtime() + locationSharingDuration
                                AppSettings.setLocationSharingExpirations(gson.toJson(temp))
                            }

                        }

                        // Starts the location service only when it is not already running, so a
                        // second share does not start it again.
                        if (!LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                            LocationServiceHelper.startLocationService(this, isLocationSharing)
                        }
                    }
                    // Runs whether or not the chat is present, so the shared-location list
                    // refreshes after any start result.
                    viewModel.refreshSharedLocations(chatData.sbcodeChatOrGroupOrDistributionList, lastLatLng)
                }
            }
    }

    private fun observeJoinState() {
        viewModel.locationSharingStopped()
            .observe(this) { joined ->
                hideProgressDialog()
                // When currentChat is null the result is ignored beyond hiding the progress
                // dialog.
                currentChat?.let { chat ->
                    if (joined) {
                        // The stored sharing entry is removed before the sharing state is turned
                        // off.
                        removeLocationSharing(chat.sbcodeChatOrGroupOrDistributionList)
                        isLocationSharing = false
                    }
                }
            }
    }

    private fun observeScrollToBottom() {
        viewModel.scrollToBottom()
            .observe(this) { scrollToBottom ->
                if (scrollToBottom) {
                    // Reads the adapter once, so the scroll target and the null check use the same
                    // instance. With no items the target index is -1.
                    val adapter = chatAdapter
                    if (adapter != null) {
                        chatAdapter?.notifyItemChanged(adapter.itemCount - 1)
                    }
                }
            }
    }

    private fun observeUnreadIds() {
        viewModel.readMessagePositions()
            .observe(this) { unreadList ->
                chatAdapter?.markMessagesRead(unreadList)
            }
    }

    private fun dismissLoading() {
        setProgressVisible(false)
    }

    private fun setupRecycler() {
        setupRecyclerView()
    }

    private fun refreshMessages() {
        scheduleChatRefresh()
    }

    private fun setupClickListeners() {
        binding.boxMessageAndBtns.imageViewSend.setOnClickListener { v -> onSendClicked2(this, v) }
    }

    private fun onChatUpdated() {
        updateActionBar()
    }

    private fun onLayoutReadyStub() {
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Falls back to 1.0, normal speed, when the binding or its speed control is null.
     */
    private fun getAudioSpeed(binding: AttachmentAudioBinding?): Float {
        return binding?.txtSpeed?.let { button ->
            ChatMessageAdapterUtil.getPlaybackSpeed(
                button
            )
        } ?: 1.0F
    }

    private fun onBackIconClicked(view: View) = onBackPressed()

    private fun onInfoClicked(view: View) {
        openProfile()
    }

    private fun onMenuClicked(view: View) {
        openOptionsDialog()
    }

    private fun onDeleteClicked(view: View) {
        reloadChatItems()
    }

    private fun onSelectedItemsClicked(items: List<ConversationMessage>, view: View) {
        viewModel.selectedMessages = items
    }

    private fun onBackArrowClicked(view: View) {
        onBackPressed()
    }

    private fun scheduleHide() {
        // Runs 1.5 seconds after scheduling. Every call queues its own callback.
        uiHandler.postDelayed({ hideHintText() }, 1500L)
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    private fun onDocumentClicked(view: View) {
        openDocumentPicker()
    }

    private fun onLocationClicked(view: View) {
        openDocumentPicker()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Order matters here: speech recognition stops and the selection is recorded before any view
     * is bound or another screen opens.
     */
    override fun onItemClick(item: ConversationMessage, position: Int, holder: Any, flag: Boolean) {
        stopSpeechRecognition()
        selectedMessage = item
        if (hasPendingMessages) initChatViews()

        if (isGroupChat) {
            bindMessage(item, position, holder, flag)
        } else {
            // The mail screen reads the mail by the id the server gives it, which a sent row has
            // once the send's reply is in; before that it would open empty.
            if (item.messageId.isNullOrEmpty()) return
            // Playback stops before the mail screen opens, so audio does not keep playing behind
            // it.
            audioMediaPlayer.stop()
            Logger2.debug("VL3X: hasUnReadComment -> ${item.hasUnreadComments}")

            // Read before the count is reset below, so the intent carries the unread state the
            // user saw.
            val hasUnReadComment = (item.hasUnreadComments ?: 0) > 0
            item.commentNumber?.let {
                // Clears the unread flag only when commentNumber is above zero.
                if (it.toInt() > 0) item.hasUnreadComments = 0
            }

            val intent = Intent(this, SBMailActivity::class.java).apply {
                putExtra("MESSAGE_ID", item.messageId)
                putExtra(
                    "MESSAGE_UNIQUE_ID",
                    item.uniqueId
                )
                putExtra(
                    "INTENT_HAS_NEW_COMMENT", hasUnReadComment
                )
            }
            // Request code 1 identifies this screen's result when it comes back.
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Long clicks do nothing in group chats.
     */
    override fun onItemLongClick(item: ConversationMessage) {
        if (!isGroupChat) {
            val chat = currentChat ?: return
            val isAdmin = chat.infoFromSbcode.second

            // Admins get the options dialog only for messages sent by someone other than the
            // current user.
            if (isAdmin && item.sbCode != viewModel.getCurrentUser().sbcode) {
                val binding = AdminMemberOptionsBinding.inflate(layoutInflater)
                showMessageOptionsDialog(binding, item)
                return
            } else {
                chat.infoFromSbcode?.let {
                    // A GPS_TRACKER message opens a device profile instead of a user profile. This
                    // happens only when infoFromSbcode is not null.
                    if (item.msgMetadata != null && item.msgMetadata == "GPS_TRACKER") {
                        val userProfile = UserProfile()
                        userProfile.name = item.nameUser
                        userProfile.sbcode = item.sbCode
                        userProfile.userType = "GPS_TRACKER"

                        openIotDeviceProfile(userProfile)
                       return
                   }
                }
            }

            // This is reached when neither branch above returned.
            openProfile(item.sbCode)
        }
    }

    /**
     * The parent handler runs first. After that, nothing is handled once the activity is
     * finishing.
     */
    override fun onProcessNotification(notificationType: EventType, id: Int, list: List<String>?) {
        super.onProcessNotification(notificationType, id, list)
        Logger2.debug("ProcessNotification -> ${notificationType.name}")

        if (isFinishing) return
        // A null list becomes empty, so every handler gets a non-null argument list.
        val args = list ?: ArrayList()

        launchInLifecycleScope {
            // Each handler runs while holding lock, so two notifications handled through here
            // never interleave their updates.
            synchronized(lock) {
                when (notificationType) {
                    EventType.Online -> isConnected = true

                    EventType.Reconnecting -> isConnected = false

                    EventType.NewCommentInSbMail -> processSbMailNotification(args)

                    EventType.RemovedAdmin -> onContactUpdated(args)

                    EventType.GaveAdmin -> onChatUpdated(args)

                    EventType.UserReadChat -> onChatReady(args)

                    EventType.MessageReceived -> processMessageEvent(args)

                    EventType.GetMessagesFinished -> onDownloadFinished(args)

                    EventType.GetMessagesNoConnection -> showDownloadError(args)

                    EventType.GroupDoesNotExist -> handleGroupDeleted(args)

                    EventType.UserNotInGroup -> handleNotAMember(args)

                    EventType.UserNotYourContact -> handleNotAContact(args)

                    EventType.AttachmentUploadFailed -> handleAttachmentUploadFailed(args)

                    EventType.FailedToInvite_maxUsersInPrivateGroup -> showMaxUsersDialog()

                    EventType.LockedByContact -> showLockedByContactDialog()

                    // Both permission events share one handler, which receives id instead of the
                    // argument list.
                    EventType.PermissionDeniedSendingMessage, EventType.PermissionDenied -> showPermissionDeniedDialogIfNeeded(
                        id
                    )

                    EventType.UserTyping -> handleCallStatusMessage(args)

                    EventType.UserStoppedTyping -> handleMessageNotification(args)

                    // A join and a leave both trigger the same member refresh.
                    EventType.AnUserJoinAGroup, EventType.AnUserLeftAGroup -> refreshState()

                    EventType.MessageDeletedInfo -> sendMessageFromList(args.drop(1)) // the deleted message's unique id, after the notice type

                    EventType.SendMessageFailed -> handleSendMessageFailed(args)
                    else -> {}
                }
            }
        }
    }

    /**
     * Each key maps to a position and a message. Putting an existing key again replaces its entry.
     */
    private val messageIndex = HashMap<String, Pair<Int, ConversationMessage>>()

    /**
     * Android uses the listener's return value, taken from onHoldToTalkTouch, to decide whether
     * the touch is consumed. The lint check is suppressed because this listener never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Touch events on the input area are handled by onHoldToTalkTouch.
        binding.boxMessageAndBtns.imageViewPushToTalk.setOnTouchListener { view, event ->

            onHoldToTalkTouch(this, view, event)

        }
    }

    private fun setProgressVisible(show: Boolean) {
        // The visibility change is posted to the strip's message queue, so it runs on the UI
        // thread even when the caller is on another thread.
        binding.activeCallStrip.post { binding.activeCallStrip.visibility = if (show) View.VISIBLE else View.GONE }
    }

    private fun openCamera() {
        // Request codes 31, 19, 24, 9 and 23 must stay distinct so that each result reaches the
        // right handler.
        startActivityForResult(Intent(this, CameraActivity::class.java), 31)
    }

    private fun openContactPicker() {
        startActivityForResult(
            Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
            24 // REQUEST_CONTACT
        )
    }

    private fun openScanner() {
        startActivityForResult(Intent(this, ScannerActivity::class.java), 19)
    }

    private fun keepScreenOn() {
        // The flag keeps the screen on only while this window is visible, and it stays set until
        // it is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The server refused a sent message: its row takes the failed mark (-1, as the store marks it),
     * whose tap opens the failed messages' panel.
     */
    private fun onDesktopEvent(event: BaseEvent) {
        val uniqueId = (event as SendMessageErrorDefaultR).request?.uniqueId ?: return
        runOnUiThread {
            handleSendMessageFailed(listOf(uniqueId)) // the failed messages' banner counts it
            val adapter = chatAdapter ?: return@runOnUiThread
            val position = adapter.getPositionOfMessage(uniqueId)
            adapter.getMessageAt(position)?.let {
                it.status = -1
                adapter.notifyItemChanged(position)
            }
        }
    }

    private fun runDa() {
        scheduleChatRefresh()
    }

     private fun onItemsSelected(r: List<String>) {
        // The selected ids are handed over as a list. An empty list still goes through the gate.
        runIfLocationEnabled(InviteUsersAction(r, this))
    }

    private fun launchDelayedTask(timeMillis:Long,callback: () -> Unit) {
        // The coroutine belongs to the activity's lifecycleScope. If the activity is destroyed
        // before timeMillis passes, the job is cancelled and the callback never runs.
        lifecycleScope.launch {
            kotlinx.coroutines.delay(timeMillis)
            callback()
        }
    }

    private fun hasActiveSession(): Boolean {
            // Any null in the chain counts as no session, so a missing container or database
            // answers false instead of throwing.
            val code = chatId ?: return false
            return appComponent?.getDatabase()?.isReceiveOnly(code) ?: false
    }

      private fun markHistoryLoaded(){
          hasPendingScrollToEnd = true
      }

    private fun observeMessages() {
        viewModel.mentionables.observe(this, Observer { msgs ->
            val chat = currentChat ?: return@Observer
            // Every emission builds a new adapter and replaces the old one. The list is then
            // scrolled to the end and notifications are cleared. Emissions that arrive before
            // currentChat is set are dropped.
            chatAdapter = ChatMessageAdapter(msgs, this, chat.sbcodeChatOrGroupOrDistributionList)
            if (chat.chatType == ChatKind.USER_TO_USER_CHAT) {
                // When statusTextView is null, the safe call yields null text, and toString turns
                // it into the string "null".
                chatAdapter?.ownUserName = chatNameView?.text.toString()
                chatAdapter?.chatType = ChatType.USER_TO_USER_CHAT
            } else {
                chatAdapter?.chatType = ChatType.GROUP_CHAT
                chatAdapter?.notifyOnPaint = chat.infoFromSbcode.second
            }
            binding.boxMessageAndBtns.rvChatMessages.adapter = chatAdapter
            scrollToLastMessage()
            clearNotifications()
        })
    }

    /**
     * This is false while currentChat is null.
     */
    private fun isUserToUserChat(): Boolean = currentChat?.chatType == ChatKind.USER_TO_USER_CHAT

    /**
     * This is false when no meeting fragment is attached.
     */
    private fun isMeetingFragmentVisible(): Boolean = activeFragment?.isVisible ?: false

    private fun observeMessageList() {
        viewModel.groupMembers.observe(this, Observer { members ->
            chatAdapter?.updateMessages(members)
            stopRefreshing()
        })
    }

    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return
        handleLocationIntent(data)
    }

    private fun getInputText(): String {
        // Trimming makes whitespace-only input an empty string.
        return binding.boxMessageAndBtns.txtMessage.text.toString().trim()
    }

    private fun observeAudioPlayback() {
        // Only a true value starts playback. With no clip loaded, the new one is set and played
        // through its completion handler. While another clip plays it is paused and replaced. When
        // idle, the same clip resumes and a different clip replaces it.
        viewModel.blocked.observe(this, Observer { audioState ->
            if (!audioState) return@Observer
            initAudioManager()
            val audioInfo = audioPlaybackState
            if (audioInfo == null) return@Observer
            val mediaPlayer = audioMediaPlayer
            val currentAudio = mediaPlayer.audioInfo ?: run {
                mediaPlayer.setCurrentAudio(audioInfo)
                mediaPlayer.playAudioWithCompletion()
                return@Observer
            }
            // This branch does not compare unique ids, so a playing clip is always swapped for the
            // incoming one, even when it is the same clip.
            if (mediaPlayer.mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                mediaPlayer.setCurrentAudio(audioInfo)
                // A clip flagged as paused restarts through playAudioPlain, and any other clip
                // goes through playAudioWithCompletion.
                if (audioInfo.isPaused) {
                    mediaPlayer.playAudioPlain()
                } else {
                    mediaPlayer.playAudioWithCompletion()
                }
            } else {
                // Clips are matched by unique id rather than by object identity, so a fresh state
                // object for the same clip still resumes it.
                if (currentAudio.uniqueID == audioInfo.uniqueID) {
                    if (currentAudio.isPaused) {
                        mediaPlayer.playAudio()
                    } else {
                        mediaPlayer.playAudioWithCompletion()
                    }
                } else {
                    mediaPlayer.setCurrentAudio(audioInfo)
                    if (audioInfo.isPaused) {
                        mediaPlayer.playAudioPlain()
                    } else {
                        mediaPlayer.playAudioWithCompletion()
                    }
                }
            }
        })
    }

    private fun observeControlBoxMessages() {
        viewModel.messageList.observe(this, Observer { msgs ->
            controlBoxMessageView.showMentionList(ArrayList(msgs))
        })
    }

    private fun observeMessageUpdates() {
        viewModel.ownerAndGroupEvent.observe(this, Observer { event ->
            val message = event.first
            val source = event.second
            currentChat?.let { info ->
                if (message.chatSbCode == info.sbcodeChatOrGroupOrDistributionList) {
                    chatAdapter?.updateMessage(message, source)
                }
            }

            if (permissionResult.first) {
                chatAdapter?.updateUnreadCount(permissionResult.second, permissionResult.third)
                permissionResult = Triple(false, "", false)
                refreshMessages()
            } else {
                clearInput(this)
            }
        })
    }

    /**
     * The server's answer to a sent message: its row takes the id the server gave it and the
     * status of a message the server has (1), from which a reception or read moves it on.
     */
    private fun observeMessages2() {
        viewModel.backgroundState.observe(this, Observer { sent ->
            val profile = sent?.messageProfileData ?: return@Observer
            val adapter = chatAdapter ?: return@Observer
            val position = adapter.getPositionOfMessage(profile.uniqueId ?: return@Observer)
            // A reload that replaced the list after the send left the message no row: the chat is read again.
            val message = adapter.getMessageAt(position) ?: return@Observer scheduleChatRefresh()
            message.messageId = profile.messageId
            // The row was made before the upload gave its attachments their ids and tags (thumbnails);
            // the answer names them.
            profile.attachments?.takeIf { it.isNotEmpty() }?.let { sent ->
                message.attachmentList = Gson().toJson(CommentPayload(sent.map {
                    InfoAttachment(it.identifier ?: "", it.type ?: "", it.size, it.revokedByOwner == true, it.tags?.toDto())
                }))
            }
            // A row already received or read keeps its mark; a new, failed or pending one is now sent.
            if ((message.status ?: 0) < 1 || message.isPending == 1) {
                message.status = 1
                message.isPending = 0
            }
            // A sent row is received when the other user's reception was handled before this answer.
            if (message.status == 1 && (profile.date?.toLongOrNull() ?: Long.MAX_VALUE) <= receivedUntil) message.status = 2
            adapter.notifyItemChanged(position)
        })
    }

    private fun observeCallRequests() {
        viewModel.resultMessage.observe(this, Observer { callInfo ->
            callInfo?.let {
                // Call state is reset before the "-1" check, so even a request that is skipped
                // clears the previous call state.
                resetCallState()
                val type = it.first
                val roomId = it.second
                val isVideo = it.third
                // "-1" marks a missing value
                if (type != "-1" && roomId != "-1") {
                    openMessageDetails(type, roomId, isVideo)
                }
            }
        })
    }

    private fun observeAvatarBitmap() {
        viewModel.imageBitmap.observe(this, Observer { bitmap ->
            binding.background.setImageBitmap(bitmap)
        })
    }

    private fun launchInLifecycleScope(action: () -> Unit) {
        // The lifecycleScope job is cancelled when the activity is destroyed, and the action runs
        // on the main thread.
        lifecycleScope.launch {
            action()
        }
    }

    private fun observeDisabledPhoneNumber() {
        viewModel.progressState.observe(this, Observer { state ->
            val showDialog = state.first == 17
            // Only a first element equal to 17 shows the dialog. Every other value is ignored.
            if (showDialog) {
                DialogUtils.showDialog(this,
                    getString(R.string.disabled_phone_number),
                    { dialog, _ -> dialog.dismiss() },
                    true
                )
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener2(){
        // The listener returns onSwipeTouch's result, which decides whether the touch is consumed
        // or passed on.
        binding.boxMessageAndBtns.rvChatMessages.setOnTouchListener { view, motionEvent ->
            handleOnSwipeChats(view, motionEvent)
        }
    }

    private fun isGroupOrSpotChat(): Boolean {
        // This reads the chatType field, not currentChat, so the two can disagree until chatType
        // is updated.
        return chatType == ChatKind.GROUP_CHAT || chatType == ChatKind.SPOT_CHAT
    }

    private fun showFormattedMessage(name: String, string: String, secondString: String) {
        showTypingIndicator(name, "$string $secondString")
    }

    private fun handleToolbarBinding(binding: AttachmentAudioBinding?) {
        if (binding == null) return
        fadeInView(binding)
    }

    private fun onStartupAction() {
        hideHintText()
    }

    private fun dismissDialog3(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun ignoreDialogClick(dialog: DialogInterface, id: Int) {}

    private fun dismissAlertOnClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    // region :: Trigger Observing functions
    private fun observeMetadataUpdates() {
        viewModel.ownerAndFileEvent.observe(
            this,
        ) { pair ->
            chatAdapter?.let { adapter ->
                currentChat?.let { info ->
                    if (info.sbcodeChatOrGroupOrDistributionList == pair.first.chatSbCode) {
                        adapter.addMessage(pair.first)
                        clearInput(this)
                        // Only name and picture changes alter the header; other metadata types
                        // just append their message.
                        when (pair.second) {
                            ChatMetadataType.ProfilePicUpdateChatMetadata,
                            ChatMetadataType.NameUpdateChatMetadata,
                            -> {
                                loadChatHeader()
                                updateActionBar()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observePagedMessages() {
        viewModel.contactDetails.observe(
            this,
        ) { i ->
            if (i.useCase == 0) {
                // The unread bubble goes in first, so the date separators are placed around a list
                // that already holds it.
                messages =
                    viewModel.insertDateSeparators(viewModel.insertUnreadBubble(i.messages, i.numUnReadMessages))
                messages?.let { list ->
                    if (chatAdapter == null) {
                        chatAdapter = ChatMessageAdapter(list, this, i.chat.sbcodeChatOrGroupOrDistributionList)
                        if (i.chat.chatType == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
                            chatAdapter?.ownUserName = chatNameView?.text.toString()
                            chatAdapter?.chatType = ChatMessageAdapter.ChatType.USER_TO_USER_CHAT
                        } else {
                            chatAdapter?.chatType = ChatMessageAdapter.ChatType.GROUP_CHAT
                            chatAdapter?.notifyOnPaint = i.chat.infoFromSbcode.second
                        }
                        binding.boxMessageAndBtns.rvChatMessages.adapter = chatAdapter
                    } else {
                        chatAdapter?.updateMessages(list)
                        loadedMessagesOffset += i.numUnReadMessages
                        clearInput(this)
                    }
                    // Keep the first unread message in view after the list changes
                    val position = list.size - (i.numUnReadMessages + 1)
                    // Posted so the scroll runs after the adapter change has been queued. With 20
                    // entries and 3 unread, this scrolls to position 16.
                    binding.boxMessageAndBtns.rvChatMessages.post {
                        binding.boxMessageAndBtns.rvChatMessages.scrollToPosition(position)
                    }
                }
                stopRefreshing()
            }
        }
    }

    private fun observeMessageList2() {
        viewModel.searchResults.observe(
            this,
        ) { messages ->
            stopRefreshing()
            // Copied to a local so the whole block sees one value.
            val info = currentChat
            info?.let {
                val previousCount = chatAdapter?.itemCount ?: 0
                val size = messages.size
                val addedCount = size - previousCount
                // The adapter is rebuilt only when the list grows. With 30 shown and 35 received,
                // addedCount is 5. An equal or shorter list leaves the old adapter in place.
                if (size > previousCount) {
                    chatAdapter = ChatMessageAdapter(messages, this, info.sbcodeChatOrGroupOrDistributionList)
                    if (info.chatType == ChatMessagesAdapterV2.Companion.ChatKind.USER_TO_USER_CHAT) {
                        chatAdapter?.ownUserName = chatNameView?.text.toString()
                        chatAdapter?.chatType = ChatMessageAdapter.ChatType.USER_TO_USER_CHAT
                    } else {
                        chatAdapter?.chatType = ChatMessageAdapter.ChatType.GROUP_CHAT
                        chatAdapter?.notifyOnPaint = info.infoFromSbcode.second
                    }
                    binding.boxMessageAndBtns.rvChatMessages.adapter = chatAdapter
                    // A previous count of 0 means nothing was shown yet, so this counts as the
                    // first load rather than an addition.
                    if (previousCount == 0) {
                        scrollToLastMessage()
                    } else {
                        onNewMessagesAdded(addedCount)
                    }
                    this@ChatActivityV2.messages = messages
                } else {
                    stopRefreshing()
                }
            }
        }
    }

    private fun onActivityResultSbMail(
        resultCode: Int,
        data: Intent?,
    ) {
        // Any other result code leaves pendingAttachment untouched. The returned Intent is not
        // read, and the map starts empty.
        if (resultCode == Activity.RESULT_OK) {
            pendingAttachment = Pair(PendingAction.SBMail, HashMap())
        }
    }

    /**
     * The dialog and button index are not used.
     */
    private fun onLeaveConfirmed(
        dialog: DialogInterface,
        which: Int,
    ) {
        requestIgnoreBatteryOptimizations()
    }

    private fun dismissDialog4(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
    }

    private fun onHeaderClicked(view: View) {
        reloadMessages2()
    }

    private fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

    private fun observeEvents() {
        viewModel.chatState.observe(
            this,
        ) { e ->
            hideLoading()
            showFailedInvites(e)
        }
    }

    private var isUserScrolling = false

    private var isTtsReady = false

    private var alertDialog: AlertDialog? = null

    private var eventHandler: EventHandler? = null

    private var windowExpanded = false

    private var isForeground = false

    private var currentMessage: ConversationMessage? = null

    private var savedPosition = 0

    private fun resetPendingAttachments() {
        // PendingAction.Null with an empty map is the idle state.
        pendingAttachment = Pair(PendingAction.Null, HashMap())
    }

    private fun observeGroupCache() {
        viewModel.groupCacheData.observe(this) {
            // Null emissions are ignored, keeping the previous group cache data.
            if (it == null) return@observe
            currentChat?.groupDataCache = it
            loadChatHeader()
        }
    }

    private fun clearKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun observeReceivedMessages() {
        viewModel.chatListLiveData.observe(this) {
            val chatInfo = currentChat ?: return@observe
            // The notification flag is one-shot: it is cleared before use, so only the first list
            // after it goes to updateChatStatus and later lists go to updateAttachments. If
            // currentChat is null, the emission is dropped and the flag stays set.
            if(goingForNotification){
                goingForNotification = false
                // Assumes the emitted list is never null; a null value throws here.
                updateMessageList(it!!, chatInfo)
            } else
                appendMessageList(it!!, chatInfo)
            refreshScrollBadge()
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
                pair.second?.let { latest -> adapter.addMessageIfAbsentSilently(latest) }
            }
            adapter.addMessageIfAbsent(it)
            // Moves the stored selection index by one for each message added.
            selectedPosition++
            scrollToBottomDelayed()
            // Read the incoming message aloud when the setting is on
            if (isForeground && isTtsReady) {
                // A null setting value throws here, so the setting must always be stored.
                if (AppSettings.isTextToSpeechEnabled()!!) {
                    // Playback is stopped so recorded audio and speech never overlap.
                    audioMediaPlayer.stop()
                    // QUEUE_FLUSH drops any utterance still queued, so only the newest message is
                    // read.
                    txtSpeech.speak(it.message, TextToSpeech.QUEUE_FLUSH, null, "")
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
            val locations = currentChat?:return@observe
            // With no locations, the scheduler is shut down and the attachment adapter released.
            // In group chats whose second info value is not 1, an unmuted user still sees the
            // transparent island with the input bar hidden.
            if (appendedLocations.isEmpty()) {
                if (locations.chatType == ChatMessagesAdapterV2.Companion.ChatKind.GROUP_CHAT && locations.infoFromSbcode.first != 1) {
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
                if (locations.infoFromSbcode.first == 1) {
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

                            viewModel.setChatSbcode(locations.sbcodeChatOrGroupOrDistributionList)

                            if (lastLatLng == null) {
                                lastLatLng = LatLng(0.0, 0.0)
                            }
                            viewModel.sendLocation(
                                locations.sbcodeChatOrGroupOrDistributionList,
                                lastLatLng
                            )



                        } else {
                            setupUserLocationAdapter(
                                appendedLocations,
                                adapterListener,
                                false
                            )
                        }

                    } else {
                        setupUserLocationAdapter(
                            appendedLocations,
                            adapterListener,
                            isAttachmentPanelOpen
                        )
                        // Outside action mode, the message list is reset after the location items
                        // are redrawn.
                        resetMessageList(this)
                    }
                }

            }
        }

    }

    private fun observePrepareAttachment() {
        viewModel.prepareAttachmentLiveData.observe(this) { t ->

            setSubtitle("")
            val mAttachment = t.dataAttachmentSend
            val error = t.valueError
            // A null error means success. An Int is the size limit in megabytes, and a String
            // means the send failed.
            if (error == null) {
                if (mAttachment == null) return@observe
                val attachmentsList = mutableListOf<SharedFile>()
                mAttachment.attachments?.forEach {
                    val sharedFile = LegacyApiCompat.toAttachmentModel(it)
                    attachmentsList.add(sharedFile)
                }
                // Without contact info nothing is sent, even when attachments were converted
                // above.
                if (currentChat == null) return@observe

                // Missing mentions become an empty map, so an empty key list is forwarded rather
                // than none. Only the keys are sent.
                val mentions: Map<String, String>? = mAttachment.mentions ?: HashMap<String,String>()
                val mentionsList = mutableListOf<String>()
                mentions?.forEach {
                    mentionsList.add(it.key)
                }

                // Raw attachments are forwarded, with an empty list when absent.
                sendMessage(
                    chatId!!,
                    mAttachment.text,
                    mAttachment.attachments ?: emptyList(),
                    mentionsList,
                    mAttachment.contactOrLinkMetadata
                )
                return@observe
            } else if (error is Int) {


                AlertDialog.Builder(this@ChatActivityV2,R.style.AlertDialogCornerRodious2)
                        .setMessage(getString(R.string.exceeds_max_upload_file_size_msg, "${error}MB"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            } else if (error is String) {
                showMessage(R.string.failedSendAudio)
            }

        }
    }

    private fun stopRefreshing() {
        binding.boxMessageAndBtns.refreshLayoutChat.isRefreshing = false
    }

    private var isSearchMode = false

    private fun observeSearchResults() {
        viewModel.groupedContacts.observe(
            this,
            FunctionObserver { value ->
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<String, List<ConversationMessage>>
                if(pair.second.isNotEmpty()){

                    highlightSearchResult(pair.first, pair.second)

                    binding.boxMessageAndBtns.boxSearchMessages.visibility = View.VISIBLE
                    isSearching = false
                    // "1" is shown as the current position, against the number of matches as the
                    // total.
                    binding.boxMessageAndBtns.txtResultSearch.setText(
                        getString(R.string.txt_result_searchs_messages, "1", pair.second.size.toString())
                    )
                }
                else{
                    clearSearchHighlights()
                    val message = getString(R.string.not_result_searchs_messages)
                    showMessage(message)
                    // Clearing the adapter's pending text drops the highlight from the last query
                    // when nothing matches.
                    chatAdapter?.pendingText = ""
                }
            }
        )
    }

    private fun observeSearchLink() {
        viewModel.chatBackground.observe(
            this,
            FunctionObserver { value ->
                val pair = value as GetLinkPreviewData
                val boxMessageAndBtns = binding.boxMessageAndBtns
                // Any non-null error hides the preview, whatever the other fields hold.
                if(pair.errorData == null){
                    // The appear animation runs only when the panel was hidden, so later preview
                    // updates replace the content without replaying it.
                    if(boxMessageAndBtns.panelAreaLink.visibility != View.VISIBLE){

                        boxMessageAndBtns.panelAreaLink.visibility = View.VISIBLE
                        val animationBlock = AnimationUtils.loadAnimation(this, R.anim.appear_mid)
                        boxMessageAndBtns.panelAreaLink.startAnimation(animationBlock)
                    }
                    val title = pair.title
                    val description = pair.description

                    val spannable = SpannableString("$title\n$description")
                    // The + 1 skips the "\n" that joins the two parts, so the smaller, grey spans
                    // cover only the description.
                    val start = title.length + 1
                    val end = spannable.length
                    spannable.setSpan(
                        RelativeSizeSpan(0.8f),
                        start,
                        end,
                        0
                    )
                    val color = Color.parseColor("#575757")
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        0
                    )
                    // Only the title is bold, from 0 to its length, so it stays clear of the
                    // newline and the description.
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        title.length,
                        0
                    )

                    val imageLink = pair.image
                    // A page with no image leaves the picture empty (Glide takes no empty address).
                    if (imageLink.isEmpty()) boxMessageAndBtns.imgLink.setImageDrawable(null)
                    else boxMessageAndBtns.imgLink.loadUrl(imageLink, null, false, this, null)

                    boxMessageAndBtns.titleLink.setText(spannable)
                    // Only the host is shown. java.net.URL throws when the url can't be parsed,
                    // so this step needs a well-formed URL.
                    boxMessageAndBtns.baseUrlLink.setText(URL(pair.url).host)
                    chatPresenter = pair

                }
                else{
                    hideLinkPreview()
                }
            }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener3() {
        val boxMessageAndBtns = binding.boxMessageAndBtns
        boxMessageAndBtns.rootLayout.setOnTouchListener { v, event ->
            onRootTouch(v, event)
        }
    }

    override fun onLowVolume() {
        val message = getString(R.string.up_volume)
        showMessage(message)
    }

    fun setSubtitle(newText: String?) {
        val boxMessageAndBtns = binding.boxMessageAndBtns
        boxMessageAndBtns.subtitleText .setText(newText)
    }

    override fun onCallStarted() {
        launchInLifecycleScope {
            val info = currentChat
            // Without contact info, the call start is ignored: no conference is prepared and no
            // foreground service is started.
            if(info != null) {
                isMeetingActive = true
                // The service is keyed by the chat, group or distribution-list code, so it refers
                // to this conversation.
                OngoingConferenceService.start(
                    context = this@ChatActivityV2,
                    type = OngoingConferenceService.ServiceType.conference,
                    contactId = info.sbcodeChatOrGroupOrDistributionList
                )
                JitsiConferenceManager.getInstance().setCallAudioMode(this)
            }
        }
    }

    /**
     * A call counts as active exactly while a meeting fragment is held.
     */
    override fun isCallActive() = activeFragment != null

    override fun isCurrentFragment(fragmentId: String?) = activeFragment?.fragmentId == fragmentId

    override fun onConferenceError(error: ErrorResponse?) {
        launchInLifecycleScope {
            // The connected flag is cleared before the error dialog is built, so state is reset
            // even if the dialog is never seen.
            isConnected = false
                val message = DialogUtils.buildErrorMessage(
                    context = this@ChatActivityV2,
                    code = error!!.code,
                    serverMessage = error.message,
                    payload = error.payload
                )
                DialogUtils.showDialog(
                    context = this@ChatActivityV2,
                    message = message,
                    onOkListener = null,
                    dismissDialog = true
                )

        }
    }

    override fun onConferenceData(data: RoomInfo) {
        launchInLifecycleScope {
            showMeetFragment(data)
        }
    }

    override fun onFarFromEar() { }

    override fun onNearEar() { }

    fun reloadMessages2() {

        scrollToLastMessage()
    }

    override fun onMediaError(position: Int) {
        Logger2.error("error mediaplayer on element position: $position")
    }

    override fun onRefreshRequested() {
        startCall()
    }

    override fun onImageLoad(url: String, imageView: ImageView, default: Boolean) {

    }

    override fun onStateChanged(show: Boolean) { }

    override fun onSyncStateChanged(isSynced: Boolean) { }

    override fun onUrlClicked(item: Any, url: String) {

    }

    override fun showPhoneDialog(
        attachment: InfoAttachment,
        setPhones: Set<String>
    ) {
        PermissionUtils.requestCallPhone(this, object : PermissionUtils.CallPhoneCallback() {
            override fun onGranted() {
                val builder = AlertDialog.Builder(this@ChatActivityV2, R.style.AlertDialogCornerRodious2)
                val binding2 = DialogListCallPhoneBinding.inflate(getLayoutInflater())
                builder.setView(binding2.root)
                // The dialog is built before the rows are filled in, so each row's click listener
                // can dismiss it.
                val dialog = builder.create()

                if(setPhones.isNotEmpty()) {
                    // Rows follow the set's iteration order, and unused rows are hidden for one or
                    // two numbers.
                    val phones  = setPhones.toList()
                    when (phones.size) {
                        1 -> {
                            binding2.txtPhone1.setText(phones[0])
                            binding2.boxPhone2.setVisibility(View.GONE)
                            binding2.boxPhone3.setVisibility(View.GONE)
                        }

                        2 -> {
                            binding2.txtPhone1.setText(phones[0])
                            binding2.txtPhone2.setText(phones[1])
                            binding2.boxPhone3.setVisibility(View.GONE)
                        }

                        3 -> {
                            binding2.txtPhone1.setText(phones[0])
                            binding2.txtPhone2.setText(phones[1])
                            binding2.txtPhone3.setText(phones[2])
                        }

                    }


                    binding2.boxPhone1.setOnClickListener {
                        // The number is read back from the row's text view, so the call always
                        // dials what the user sees.
                        call(binding2.txtPhone1.getText().toString())
                        dialog.dismiss()
                    }

                    binding2.boxPhone2.setOnClickListener {
                        call(binding2.txtPhone2.getText().toString())
                        dialog.dismiss()
                    }

                    binding2.boxPhone3.setOnClickListener {
                        call(binding2.txtPhone3.getText().toString())
                        dialog.dismiss()
                    }

                    binding2.boxCancel.setOnClickListener { dialog.dismiss() }
                }

                dialog.show()
            }

                    })

    }

    override fun openAttachment(attachment: InfoAttachment, setPhones: Set<String>) {
        val contactIntent = viewModel.buildContactIntent(attachment, setPhones)
        startActivity(contactIntent)
    }

    private fun observeChatEvents() {
        viewModel.locationShare.observe(this, FunctionObserver { clearIfUnused(chatAdapter, it) })
    }

    override fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionListener?) {
        // Requests go through the Jitsi delegate so that its listener receives the result when the
        // activity forwards it.
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener)
    }

    /**
     * How long the location is shared for, in milliseconds; -1 until a duration is picked.
     */
    private var locationSharingDuration = -1

    private var loadedMessagesOffset = 0

    /**
     * Clears the composer once the text and preview to send have been read from it.
     */
    private fun resetComposer() {
        binding.boxMessageAndBtns.txtMessage.setText("")
        hideLinkPreview()
    }

    /**
     * A first chat-info value of 3 marks a muted chat.
     */
    private fun getMuted(): Boolean = currentChat?.infoFromSbcode?.first == 3

    private fun onNewMessagesAdded(count: Int) {
        newMessageCount = count
        refreshScrollBadge()
    }

    private fun handleAttachmentUploadFailed(args: List<String>) {
        if (args.isEmpty()) return
        showMessage(R.string.failedSendAudio)
    }

    /**
     * The first value is the unique id of the message that failed; its row is marked through
     * onMessageSendFailed when the list holds it.
     */
    private fun handleSendMessageFailed(args: List<String>) {
        val uniqueId = args.firstOrNull() ?: return
        val position = chatAdapter?.getPositionOfMessage(uniqueId) ?: return
        val message = chatAdapter?.getMessageAt(position) ?: return
        onMessageSendFailed(uniqueId, Pair(position, message))
    }

    private fun resetCallState() {
        isMeetingActive = false
    }

    private fun clearIfUnused(adapter: ChatMessageAdapter?, value: Any?) {
        if (value == null) adapter?.pendingText = ""
    }
}
