package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.chat.message.ConversationMessage
import app.messages.ErrorResponse
import app.messages.RoomInfo
import com.facebook.react.modules.core.PermissionListener
import com.renlenix.application.PermissionUtils
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.common.JitsiConferenceManager
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.service.IxnoLinMeet.OngoingConferenceService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatV2Binding
import com.renlenix.spotbroslib.databinding.DialogListCallPhoneBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.fragments.MeetingFragment
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.loadUrl
import com.renlenix.utils.Logger2
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import dagger.hilt.android.AndroidEntryPoint
import java.net.URL
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), JitsiMeetActivityInterface, JitsiConferenceManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    private lateinit var binding: ChatV2Binding
    private lateinit var viewModel: ChatV2ViewModel

    private var selectedMessage: ConversationMessage? = null


    private var isKeyboardVisible = false
    /**
     * Volatile makes writes from other threads visible to getSearchActive, which reads this flag.
     */
    @Volatile private var isConnected = false

    private var autoScroll = true
    /**
     * Reading this through getConfirmCallback before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionResult : Triple<Boolean, String, Boolean>

    enum class ContextAction {
        ClearContext,
        Null
    }

    private enum class CallType {
        Call, VideoCall
    }

    private enum class PendingAction { SBMail, PrepareAttachment, Null, ImageViewerPager}

    enum class MessageDirection { MessageOwn, MessageReceived}






    private var activeFragment: MeetingFragment? = null
    private var audioPending = false
    private var isAtBottom = false
    private var isLoadingMore = false
    private var isActionModeActive = false
    private var isSearchMode = false

    private var activeDialog: AlertDialog? = null

    private var searchQuery: String = ""

    private var isGroupChat = false

    private fun observeSearchResults() {
        viewModel.groupedContacts.observe(
            this,
            FunctionObserver { pair ->
                if(pair.second.isNotEmpty()){

                    onTypingChanged(this, pair.first, pair.second)

                    setSearchResultsVisible(this, true)
                    setSearchPending(this, false)
                    // "1" is shown as the current position, against the number of matches as the
                    // total.
                    binding.boxMessageAndBtns.searchResultCount.setText(
                        getString(R.string.txt_result_searchs_messages, "1", pair.second.size.toString())
                    )
                }
                else{
                    clearSearchResults(this)
                    val message = getString(R.string.not_result_searchs_messages)
                    showSearchMessage(this,message)
                    // Clearing the adapter's pending text drops the highlight from the last query
                    // when nothing matches.
                    chatAdapter?.setPendingText("")
                }
            }
        )
    }

    private fun observeSearchLink() {
        viewModel.chatBackground.observe(
            this,
            FunctionObserver { pair ->
                val boxMessageAndBtns = binding.boxMessageAndBtns
                // Any non-null error hides the preview, whatever the other fields hold.
                if(pair.errorDataValue == null){
                    // The appear animation runs only when the panel was hidden, so later preview
                    // updates replace the content without replaying it.
                    if(boxMessageAndBtns.panelAreaLink.visibility != View.VISIBLE){

                        boxMessageAndBtns.panelAreaLink.visibility = View.VISIBLE
                        val animationBlock = AnimationUtils.loadAnimation(this, R.anim.appear_mid)
                        boxMessageAndBtns.panelAreaLink.startAnimation(animationBlock)
                    }
                    val title = pair.titleValue
                    val description = pair.descriptionValue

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

                    val imageLink = pair.imageValue
                    loadUrl(
                        imageView = boxMessageAndBtns.imgLink,
                        path = imageLink,
                        attachmentId = null,
                        isEncripted = false,
                        callback = this,
                        colorFilter = null
                    )

                    boxMessageAndBtns.linkPreviewText.setText(spannable)
                    // Only the host is shown. java.net.URL throws when urlValue can't be parsed,
                    // so this step needs a well-formed URL.
                    boxMessageAndBtns.linkHost.setText(URL(pair.urlValue).host)
                    setCurrentPlayback(this, pair)

                }
                else{
                    hideLinkPreview(this)
                }
            }
        )
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener3() {
        val boxMessageAndBtns = binding.boxMessageAndBtns
        boxMessageAndBtns.inputTouchArea.setOnTouchListener { v, event ->
            onRootTouch(this, v, event)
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
            val info = getContactInfo(this)
            // Without contact info, the call start is ignored: no conference is prepared and no
            // foreground service is started.
            if(info != null) {
                prepareConference(this)
                // The service is keyed by the chat, group or distribution-list code, so it refers
                // to this conversation.
                OngoingConferenceService.start(
                    context = this@ChatActivityV2,
                    type = OngoingConferenceService.ServiceType.conference,
                    contactId = info.sbcodeChatOrGroupOrDistributionListValue
                )
                JitsiConferenceManager.getInstance().setCallAudioMode(this)
            }
        }
    }

    /**
     * A call counts as active exactly while a meeting fragment is held.
     */
    override fun isCallActive() = activeFragment != null

    override fun onConferenceError(error: ErrorResponse?) {
        launchInLifecycleScope {
            // The connected flag is cleared before the error dialog is built, so state is reset
            // even if the dialog is never seen.
            setConnected(this, false)
                val message = DialogUtils.buildErrorMessage(
                    context = this@ChatActivityV2,
                    code = error!!.code,
                    rawMessage = error.message,
                    payload = error.payload
                )
                DialogUtils.showDialog(
                    activity = this@ChatActivityV2,
                    message = message,
                    type = null,
                    auto = true
                )

        }
    }

    override fun onConferenceData(data: RoomInfo) {
        launchInLifecycleScope {
            applyViewState(this, data)
        }
    }


    override fun onFarFromEar() { }

    override fun onNearEar() { }

    fun reloadMessages2() {

        scrollToBottom()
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

    override fun onUrlClicked(item: Any, url: String) {

    }

    override fun showPhoneDialog(
        attachment: InfoAttachment,
        setPhones: Set<String>
    ) {
        PermissionUtils.requestCallPhone(this, object : PermissionUtils.CallPhoneCallback {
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
                        callPhone(this@ChatActivityV2, binding2.txtPhone1.getText().toString())
                        dialog.dismiss()
                    }

                    binding2.boxPhone2.setOnClickListener {
                        callPhone(this@ChatActivityV2, binding2.txtPhone2.getText().toString())
                        dialog.dismiss()
                    }

                    binding2.boxPhone3.setOnClickListener {
                        callPhone(this@ChatActivityV2, binding2.txtPhone3.getText().toString())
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

    companion object {

        const val MAX_ATTACHMENTS = 10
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

        fun getStoredList(): List<String>? = getGroupPhones()
        fun getStoredMap(): HashMap<String, String> = getUrlCache()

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



        fun getSelectedList(): List<String>? = getSelectedUserIds()
        fun getCount(): Int = getRequestCodeA()
        fun getLimit(): Int = getRequestCodeB()
        fun isFeatureEnabled(): Boolean = isActivityVisible()

        fun setStoredList(value: List<String>?) { setWhiteList(value) }
        fun setStoredMap(value: HashMap<String, String>) { setLinkCache(value) }

        fun setFeatureEnabled(value: Boolean) { setForeground(value) }
        fun setSelectedList(value: List<String>?) { setSelectedUserIds(value)}
        fun setCount(value: Int) { setRequestCodeA(value) }
        fun setLimit(value: Int) { setRequestCodeB(value) }
    }


    private fun observeChatEvents() {
        viewModel.locationShare.observe(this, FunctionObserver { clearIfUnused(chatAdapter, it) })
    }

    override fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionListener?) {
        // Requests go through the Jitsi delegate so that its listener receives the result when the
        // activity forwards it.
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener)
    }


}
