/*
 * Shows the chat list tab of MainActivityV2 and feeds it from the activity-scoped MainViewModel's
 * LiveData. The conversation list drives the RecyclerView adapter and the empty state, while the
 * request and notification counts drive the toolbar badges and the first-tab badge flags kept in
 * AppSettings. Tapping a row asks the view model to load the chat, and the chat-data observer then
 * stores the session and starts ChatActivityV2. A press-and-hold copilot button runs a
 * SpeechRecognizer: timers on a main-looper Handler start listening, sliding left cancels, and
 * releasing stops. The recognized text is then sent as a quick reply, after which the user's own
 * conversation opens. The gesture state lives in fragment fields that resetTouchState clears.
 */
package com.renlenix.ui.fragments.main.chats

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.ContextThemeWrapper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlenix.application.RenleNixApplication
import com.renlenix.application.PermissionUtils
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseFragment
import com.renlenix.base.ThemeUtils
import com.renlenix.data.common.CallManager
import com.renlenix.data.modelData.finalEntities.Conversation
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.AppSettings
import com.renlenix.database.GroupCacheData
import com.renlenix.database.UserSession
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatsFragmentBinding
import com.renlenix.spotbroslib.databinding.DialogOptionChatBinding
import com.renlenix.ui.activities.AgendaActivity
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.ui.activities.ContactPickerActivity
import com.renlenix.ui.activities.MainActivityV2
import com.renlenix.ui.activities.NewsFeedActivity
import com.renlenix.ui.activities.ProfileActivity
import com.renlenix.ui.activities.RequestActivity
import com.renlenix.ui.activities.SearchAnyThingActivity
import com.renlenix.ui.activities.UserListActivity
import com.renlenix.ui.adapters.ChatsAdapter
import com.renlenix.ui.viewmodels.MainViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.AppRatingDialog
import com.renlenix.utils.ElapsedTimer
import com.renlenix.utils.Logger2
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.SettingsResponse
import com.vanniktech.emoji.EmojiTextView
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ChatsAdapter.ItemClickListener, so the adapter calls back into openSearch,
 * onInfoClick, onItemClick and onItemLongClick. The binding and the view model are set while the
 * view is created and are nulled in onDestroyView, which is why every later use goes through safe
 * calls.
 */
class ChatsFragmentV2 : BaseFragment(), ChatsAdapter.ItemClickListener {
    /**
     * Non-null only between onCreateContentView and onDestroyView. Callbacks that arrive outside
     * that window find null, and their safe calls do nothing.
     */
    private var binding: ChatsFragmentBinding? = null
    private var chatsAdapter: ChatsAdapter? = null
    private var viewModel: MainViewModel? = null
    /**
     * Captured in onCreateOptionsMenu. Until then, refreshRequestBadge and
     * refreshNotificationBadge return without drawing anything.
     */
    private var requestsMenuItem: MenuItem? = null
    private var notificationsMenuItem: MenuItem? = null
    /**
     * Both counts are clamped to maxBadgeCount when drawn, and the clamped value is written back.
     * For example, 150 unread notifications are stored and shown as 99.
     */
    private var requestCount = 0
    private var notificationCount = 0
    private val maxBadgeCount = 99
    /**
     * Last conversation the user opened, long-pressed or was told to hand over.
     * onLeaveGroupDialogClick passes it to ContactPickerActivity, or an empty string if it is
     * null.
     */
    private var selectedSbCode: String? = null
    private var selectedChatType: String? = null
    /**
     * Set in onViewCreated. The first non-empty list delivered afterwards pushes the adapter's
     * conversations back through updateConversations once, then clears the flag.
     */
    private var isRefreshPending = false
    private var isListeningRequested = false
    private val bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    private val audioBuffer = ShortArray(bufferSize)
    /**
     * Assigned in setupCopilotButton, which runs from setupRecycler in onViewCreated. The touch
     * listener and the hold timers use it, so nothing may post to it before that call.
     */
    lateinit var handler: Handler
    /**
     * Becomes true once the hold timeout has fired for the current press. On release it decides
     * between stopping recognition and treating the touch as a simple tap.
     */
    private var isHoldHandled = false
    private var isPressHeld = false
    private var pressStartTime = 0L
    private lateinit var vibrator: Vibrator
    private var touchStep: Int = 0
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * True from startListening until stopListening. While it is true, onResults and onError
     * restart the recognizer, so listening continues for as long as the finger is held.
     */
    private var isRecognizing = false
    /**
     * Set when the recognizer reports it is ready for speech. The slide-to-cancel tracking only
     * moves the button once this is true, and finishSpeechRecognition shows its error only when
     * the recognizer was ready yet produced no text.
     */
    private var canRecord = false
    private var isHoldReady = false
    /**
     * Refreshed on every onResume and set by the mic permission callback. startListening only
     * starts the recognizer while this is true.
     */
    private var hasAudioPermission = false
    /**
     * Filled lazily from the view model's own user. An empty value means the code is not known yet
     * and blocks opening the copilot chat.
     */
    private var ownSbCode = ""
    /**
     * Raw screen X of ACTION_DOWN. The horizontal slide in ACTION_MOVE is measured from this
     * point.
     */
    private var touchStartX = 0f
    /**
     * Set once a slide passes -150 dp. It stops release from opening the chat and stops
     * finishSpeechRecognition from sending the text. resetTouchState or finishSpeechRecognition
     * clears it again.
     */
    private var isCanceled = false
    /**
     * Mirrors AppSettings.getShowCopilot as last read by setupCopilotButton. The chat list
     * observer only shows the copilot count box while it is true.
     */
    private var isCopilotEnabled = false


    /**
     * Adapter callback that is also bound to the empty-state search card in setupRecycler. Because
     * it goes through activity?, nothing starts if the fragment is detached.
     */
    override fun openSearch() {
        val intent = Intent(activity, SearchAnyThingActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * Inflates a fresh DialogOptionChatBinding on every click, so each dialog gets its own views
     * and listeners.
     */
    override fun onInfoClick(item: Conversation) {
        val b: DialogOptionChatBinding = DialogOptionChatBinding.inflate(layoutInflater)
        showConversationDialog(b, item)
    }

    /**
     * Remembers the code and type, then asks the view model to load the chat. The result arrives
     * in observeChatOpen, which launches ChatActivityV2. A null code or type is passed as an empty
     * string.
     */
    override fun onItemClick(item: Conversation, position: Int) {
        selectedSbCode = item.sBCode
        selectedChatType = item.convType
        // Restarts the timer so that the logElapsed call in observeChatOpen measures the time from
        // this tap until the chat data arrives.
        ElapsedTimer.restart()
        ElapsedTimer.logElapsed("HE PULSADO")
        viewModel?.loadChat(item.sBCode ?: "", -666L, 0, item.convType ?: "", item.notOwnUnreadMsgNum.toInt())
    }


    /**
     * Builds the dialog_conversation layout without a parent, and showConversationMenu hands it to
     * an AlertDialog as that dialog's content.
     */
    override fun onItemLongClick(item: Conversation, position: Int) {
        selectedSbCode = item.sBCode
        val menuView: View = layoutInflater.inflate(R.layout.dialog_conversation, null)
        showConversationMenu(menuView, item, position)
    }

    /**
     * The view model must be obtained before initViews, because every observer is registered
     * through viewModel?. With a null view model they would silently register nothing. The cast
     * throws if the host activity is not a MainActivityV2.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        val fragmentActivity = getActivity() as MainActivityV2
        // Scoped to the activity, so the same MainViewModel instance outlives this fragment's view
        // and is shared with the activity.
        viewModel = ViewModelProvider(fragmentActivity).get<MainViewModel>(
            MainViewModel::class.java
        )

        // Inflate the layout for this fragment
        binding = ChatsFragmentBinding.inflate(inflater, container, false)
        val view: View? = binding?.root

        initViews()
        loadChats()

        // Set here, before the view is returned, so that it exists before any touch reaches the
        // copilot button or vibrateFeedback.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        return view
    }

    /**
     * Registers the adapter with the view model through setAdapter. It then wires up the list, the
     * agenda FAB, the copilot button and the empty-state search card.
     */
    @SuppressLint("MissingPermission")
    fun setupRecycler() {
        val context = requireContext()
        val adapter = ChatsAdapter(context, this)
        chatsAdapter = adapter

        viewModel?.setAdapter(adapter)

        // Turning change animations off makes notifyItemChanged, for example after a mute toggle,
        // redraw the row in place without a cross-fade. The cast throws if the list's animator
        // does not extend SimpleItemAnimator.
        val animation: RecyclerView.ItemAnimator? =
            binding?.rvChatsFragment?.itemAnimator
        (animation as SimpleItemAnimator).supportsChangeAnimations = false
        val manager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding?.rvChatsFragment?.layoutManager = manager
        binding?.rvChatsFragment?.adapter = chatsAdapter
        binding?.fabChatFragment?.setOnClickListener {
            openAgenda()
        }

        // This call also creates the handler used by the touch listener. Moving it later would let
        // an early touch reach an uninitialised handler.
        setupCopilotButton()


        // Tints the empty-state search card, its text and its icon with the theme's primary color.
        binding?.searchEmptyContact?.searchCard?.setBackgroundColor(ThemeUtils.getColorPrimary(getContext()))

        binding?.searchEmptyContact?.searchText?.setTextColor(ThemeUtils.getColorPrimary(getContext()))

        binding?.searchEmptyContact?.searchIcon?.let { searchIcon ->
            MapIconBuilder.withContext(requireContext())
                .withColor2(ThemeUtils.getColorPrimary(getContext()))
                .withDrawableResource(R.drawable.ic_find)
                .tint2()
                .applyToImageView(searchIcon)
        }

        binding?.searchEmptyContact?.root?.setOnClickListener {
            openSearch()
        }
    }

    private fun openAgenda() {
        val intent = Intent(activity, AgendaActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * Clears the menu before inflating, so repeated calls or items added by the activity do not
     * pile up. It then draws both badges right away with the current counts.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.chats_fragment_menu, menu)
        requestsMenuItem = menu.findItem(R.id.btn_friend_requests)
        notificationsMenuItem = menu.findItem(R.id.btn_notifications)
        refreshRequestBadge()
        refreshNotificationBadge()
    }

    /**
     * Each action is posted to the main looper, so the menu handling returns before the new
     * activity starts. The two checks are independent, and the result always comes from the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.btn_notifications) {
            Handler().post(Runnable { this.openNewsFeed() })
        }

        if (item.getItemId() == R.id.btn_friend_requests) {
            Handler().post(Runnable { this.openRequests() })
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Releases the adapter and destroys the recognizer. It then drops the binding and the view
     * model reference, so callbacks that still arrive afterwards do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chatsAdapter?.release()
        chatsAdapter = null
        speechRecognizer?.destroy()
        speechRecognizer = null
        binding = null
        viewModel = null
    }

    /**
     * Rechecks the audio permission on every resume, so a grant made elsewhere takes effect.
     * resetTouchState discards any gesture that was left half-finished.
     */
    override fun onResume() {
        super.onResume()
        hasAudioPermission = hasRecordPermission()

        Logger2.info("lifecycle- OnResume ChatsFragments")
        resetTouchState()

        // Refreshes 25, 26 and 23, plus the rating check, only run while the fragment is visible.
        // Refreshes 22 and 24 and loadChats run on every resume.
        if (isVisible()) {
            viewModel?.refreshTab(MainActivityV2.Tab.Chats, 25, null)
            viewModel?.refreshTab(MainActivityV2.Tab.Chats, 26, null)
            viewModel?.refreshTab(MainActivityV2.Tab.Chats, 23, true)
            checkCopilotTutorial()
        }

        viewModel?.refreshTab(MainActivityV2.Tab.Chats, 22, null)
        viewModel?.refreshTab(MainActivityV2.Tab.Chats, 24, null)

        loadChats()
    }

    /**
     * Wires up the list once the binding exists and marks the first list delivery for a push back
     * to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()

        isRefreshPending = true

        // cachedChats lives in the companion, so it can hold items from an earlier instance. In
        // that case the list is shown at once instead of the empty-state text, before the observer
        // delivers.
        if (cachedChats != null && !cachedChats!!.isEmpty()) {
            binding?.llExplainText?.visibility = View.GONE
            binding?.rvChatsFragment?.visibility = View.VISIBLE
        }
    }

    /**
     * findViewById with !! throws if dialog_conversation lacks one of these ids. The mute state is
     * read from the chat settings with false as the default. configureChatMenu hides the options
     * that do not apply before the dialog is built, so the listeners can dismiss it.
     */
    private fun showConversationMenu(view: View?, g: Conversation, position: Int) {
        if (view == null) {
            return
        }
        val name = view.findViewById<EmojiTextView>(R.id.name)!!
        name.text = g.name ?: ""
        val showProfileMenu = view.findViewById<LinearLayout>(R.id.showProfileMenu)!!
        val muteNotificationsMenu = view.findViewById<LinearLayout>(R.id.muteNotificationsMenu)!!
        val unMuteNotificationsMenu = view.findViewById<LinearLayout>(R.id.unMuteNotificationsMenu)!!
        val leaveMenu = view.findViewById<LinearLayout>(R.id.leaveMenu)!!
        val closeChatMenu = view.findViewById<LinearLayout>(R.id.closeChatMenu)!!
        val leaveGroup = view.findViewById<ImageView>(R.id.leaveGroup)!!
        val isMuted: Boolean = AppContainer.getInstance().getChatSettings().isPushDisabled(g.sBCode, false)

        configureChatMenu(
            leaveGroup, g,
            leaveMenu, closeChatMenu,
            isMuted,
            muteNotificationsMenu, unMuteNotificationsMenu
        )

        val chatDialog: AlertDialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            getContext(), R.style.AlertDialogCornerRodious2

        )
        builder.setView(view)
        chatDialog = builder.create()
        setupMenuListeners(
            showProfileMenu, g, chatDialog, muteNotificationsMenu, position,
            unMuteNotificationsMenu, closeChatMenu, leaveMenu
        )
        chatDialog.show()
    }

    /**
     * A true value disables push for the chat and false enables it. The conversation is then
     * refreshed in the database, the change is synced, and the row at the given position is
     * redrawn. A null code does nothing.
     */
    private fun setNotificationsMuted(isMuted: Boolean, sBCodeChat: String?, position: Int) {
        if (sBCodeChat != null) {
            if (isMuted) {
                AppContainer.getInstance().getChatSettings().disablePushSetting(sBCodeChat)
            } else {
                AppContainer.getInstance().getChatSettings().enablePushSetting(sBCodeChat)
            }
            AppContainer.getInstance().getDatabase().refreshConversation(sBCodeChat)
            AppContainer.getInstance().getDatabase().notifyChanged()
            AppContainer.getInstance().getChatSettings().applyAndSync()
            chatsAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Main-thread handler used only for the typing auto-clear timers. Calling
     * removeCallbacksAndMessages on it therefore never touches the copilot hold timers, which run
     * on handler.
     */
    private val maHandler = Handler()
    private fun scheduleUiUpdate() {
        val runRunnable = PollRunnable(Ref.IntRef(), this, 3)
        handler.post(runRunnable)
    }


    private fun openNewsFeed() {
        val intent = Intent(requireContext(), NewsFeedActivity::class.java)
        startActivity(intent)
    }

    private fun openProfile(idContact: String) {
        val intent = Intent(requireContext(), ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", idContact)
        startActivity(intent)
    }

    private fun openRequests() {
        val intent = Intent(requireContext(), RequestActivity::class.java)
        startActivity(intent)
    }

    /**
     * Also runs again from observeCopilot whenever the copilot becomes active. That reassigns the
     * handler and the listeners and rebuilds the recognizer, since initSpeechRecognizer destroys
     * the old one first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupCopilotButton() {
        if (AppSettings.getShowCopilot()) {
            isCopilotEnabled = true
            binding?.btnChatGpt?.visibility = View.VISIBLE
        } else {
            isCopilotEnabled = false
            binding?.btnChatGpt?.visibility = View.GONE
            binding?.boxMsgCopilot?.visibility = View.GONE
        }

        // Uses an asynchronous main-looper handler on API 28 and later, so the hold timers are not
        // held back by layout sync barriers. Older versions get a plain main-looper handler.
        handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(Looper.getMainLooper())
        } else {
            Handler(Looper.getMainLooper())
        }

        // Tap on the copilot box opens the copilot chat
        binding?.boxMsgCopilot?.setOnClickListener {
            // The user's own code is read on every tap, because the own user may not have been
            // loaded when the button was set up.
            ownSbCode = viewModel?.getOwnUser()?.getSbCode() ?: ""
            if (!ownSbCode.isEmpty()) {
                viewModel?.openCopilotChat(ownSbCode)
            }
        }

        // Press and hold records speech, sliding left cancels it
        binding?.btnChatGpt?.setOnTouchListener { v, event ->
            val scale = resources.displayMetrics.density

            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Records where and when the press began, clears the previous hold result and
                    // arms both hold timers.
                    touchStartX = event.rawX
                    pressStartTime = System.currentTimeMillis()
                    isHoldHandled = false
                    startHoldTimers(v)
                }

                MotionEvent.ACTION_MOVE -> {
                    // deltaX is in dp and is negative when moving left. mDeltaX is the same
                    // distance in pixels and moves the button with the finger. For example, at
                    // density 2.0 a 200 px slide gives -100 dp: the button shifts 200 px and the
                    // hint shows because it is past -84. At 310 px, or -155 dp, the recording is
                    // cancelled.
                    val deltaX: Float = (event.rawX - touchStartX) / scale
                    val mDeltaX: Float = abs(touchStartX - event.rawX)
                    // Only tracks leftward slides once the recognizer is ready and the press is
                    // not already cancelled. Rightward moves and early moves leave the button
                    // where it is.
                    if (!isCanceled && deltaX < 0 && canRecord) {
                        setCopilotTranslation(-mDeltaX)
                        binding?.linearLayout?.visibility =
                            if (deltaX < -84) View.VISIBLE else View.GONE

                        if (deltaX < -150 && !isCanceled) {
                            // isCanceled is set before stopListening, so the sending indicator is
                            // not shown and release will neither open the chat nor send the text.
                            isCanceled = true
                            setCopilotTranslation(0f)
                            stopListening()
                            speechRecognizer?.cancel()
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Dropping the pending timers means a release before 400 ms never starts
                    // listening, and the touch falls to the tap branch. ACTION_CANCEL takes the
                    // same path, so a short cancelled gesture also opens the copilot chat.
                    handler.removeCallbacksAndMessages(null)

                    if (!isCanceled) {
                        when {
                            // A hold started the recognizer: finish it
                            isHoldHandled || isRecognizing -> {
                                stopListening()
                                isHoldHandled = false
                            }
                            // Simple tap: open the copilot chat
                            else -> {
                                ownSbCode = viewModel?.getOwnUser()?.getSbCode() ?: ""
                                if (!ownSbCode.isEmpty()) {
                                    viewModel?.openCopilotChat(ownSbCode)
                                }
                            }
                        }
                    }
                    // Cleanup runs on every release, cancelled or not. It hides the mic visuals,
                    // resets the gesture fields and stops any vibration still in progress.
                    hideMicAnimations()
                    resetTouchState()
                    vibrator.cancel()
                    pressStartTime = 0L
                }
            }
            v.performClick()
            true
        }

        initSpeechRecognizer()
    }

    /**
     * The 100 ms timer only raises isPressHeld and isHoldReady. The second timer, 400 ms despite
     * its name, calls onHoldTimeout. Releasing the finger removes both timers.
     */
    private fun startHoldTimers(v: View) {
        val time100 = 100L
        val time1000 = 400L
        pressStartTime = SystemClock.elapsedRealtime()

        handler.postDelayed({
            if (!isHoldReady) {
                if (!isPressHeld) isPressHeld = true
                isHoldReady = true
            }
        }, time100)

        handler.postDelayed({
            onHoldTimeout(v)
        }, time1000)
    }

    /**
     * Moves the copilot button horizontally. Zero puts it back in its laid-out position.
     */
    private fun setCopilotTranslation(value: Float){
        binding?.btnChatGpt?.translationX = value
    }

    /**
     * Shows the app rating popup once for each time the flag is set. The flag is cleared before
     * the popup shows, so later resumes skip it.
     */
    private fun checkCopilotTutorial() {
        if (AppSettings.isAlternativeRatingApp()) {
            AppSettings.setAlternativeRatingApp(false)
            AppRatingDialog.create(requireActivity()).showRatingPopup(true)
        }
    }

    /**
     * Tints the leave icon, then hides options by conversation type. "S" and "G" lose close-chat,
     * "C" loses leave, and any other type keeps both. Only one of mute and unmute stays visible.
     * For example, a muted "C" conversation offers profile, unmute and close.
     */
    private fun configureChatMenu(
        leaveGroup: ImageView, g: Conversation,
        leaveMenu: LinearLayout, closeChatMenu: LinearLayout,
        isMuted: Boolean, muteMenuItem: LinearLayout, unMuteMenuItem: LinearLayout
    ) {
        MapIconBuilder.withContext(requireContext())
            .withColorResource(R.color.primary_text_color)
            .withDrawableResource(R.drawable.ic_icon_leave_group)
            .tint2()
            .applyToImageView(leaveGroup)

        // Handle Conversation Types
        when (g.convType) {
            "S" -> closeChatMenu.visibility = View.GONE
            "G" -> closeChatMenu.visibility = View.GONE
            "C" -> leaveMenu.visibility = View.GONE
        }

        if (isMuted) {
            muteMenuItem.visibility = View.GONE
        } else {
            unMuteMenuItem.visibility = View.GONE
        }
    }

    /**
     * Also clears speechText, so it must run only after the text has been used or dropped.
     * finishSpeechRecognition calls it last for that reason. Besides the gesture fields, it puts
     * the button back in place and hides the slide hint.
     */
    private fun resetTouchState() {
        speechText = ""   // limpia buffer
        isPressHeld = false
        pressStartTime = 0
        touchStep = 0
        canRecord = false
        isHoldReady = false
        touchStartX = 0f
        isCanceled = false
        setCopilotTranslation(0f)
        binding?.linearLayout?.visibility = View.GONE
    }

    /**
     * Hides the four waves, the microphone, its background and the slide-to-cancel hint.
     */
    private fun hideMicAnimations() {
        binding?.run {
            iaWave.apply {
                visibility = View.GONE
                clearAnimation()
            }
            iaWave2.apply {
                visibility = View.GONE
                clearAnimation()
            }
            iaWave3.apply {
                visibility = View.GONE
                clearAnimation()
            }
            iaWave4.apply {
                visibility = View.GONE
                clearAnimation()
            }
            iaMicrophone.apply {
                visibility = View.GONE
                clearAnimation()
            }
            iaBackgroundMicrophone.apply {
                visibility = View.GONE
                clearAnimation()
            }
        }
        binding?.slideCancelSpeech?.visibility = View.GONE
    }

    /**
     * Returns early when the first wave is already visible. The recognizer reports ready again
     * after every restart while the finger is held, and this check stops a second animator set
     * from being stacked on the first.
     */
    private fun showMicAnimations() {
        if (binding?.iaWave?.visibility == View.VISIBLE) return
        binding?.slideCancelSpeech?.visibility = View.VISIBLE
        binding?.iaWave?.visibility = View.VISIBLE
        binding?.iaWave2?.visibility = View.VISIBLE
        binding?.iaWave3?.visibility = View.VISIBLE
        binding?.iaWave4?.visibility = View.VISIBLE
        binding?.iaMicrophone?.visibility = View.VISIBLE
        binding?.iaBackgroundMicrophone?.visibility = View.VISIBLE

        // Four rotations with different periods (2000, 1500, 1700 and 1900 ms), alternating
        // clockwise and counter-clockwise, all repeating without end and started together.
        val rotation1: ObjectAnimator =
            ObjectAnimator.ofFloat(binding?.iaWave, "rotation", 0f, 360f).apply {
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
            }

        val rotation2: ObjectAnimator =
            ObjectAnimator.ofFloat(binding?.iaWave2, "rotation", 360f, 0f).apply {
                duration = 1500
                repeatCount = ObjectAnimator.INFINITE
            }

        val rotation3: ObjectAnimator =
            ObjectAnimator.ofFloat(binding?.iaWave3, "rotation", 0f, 360f).apply {
                duration = 1700
                repeatCount = ObjectAnimator.INFINITE
            }

        val rotation4: ObjectAnimator =
            ObjectAnimator.ofFloat(binding?.iaWave4, "rotation", 360f, 0f).apply {
                duration = 1900
                repeatCount = ObjectAnimator.INFINITE
            }

        val animatorSet: AnimatorSet = AnimatorSet().apply {
            playTogether(rotation1, rotation2, rotation3, rotation4)
            interpolator = AccelerateDecelerateInterpolator()
        }

        animatorSet.start()
    }

    /**
     * Picks the feedback by API level. From API 30 (R) it uses the view's REJECT haptic, from API
     * 26 (O) a 100 ms one-shot vibration, and before that the pattern {0, 100} with -1, which
     * means play once without repeating. Any exception is printed and swallowed.
     */
    private fun vibrateFeedback(view: View) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                view.performHapticFeedback(HapticFeedbackConstants.REJECT)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibe = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.vibrate(vibe)
            } else {
                val pattern = longArrayOf(0, 100)
                vibrator.vibrate(pattern, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds only the latest recognition result. Each restart while the finger is held overwrites
     * it, and an empty value means nothing was recognized.
     */
    private var speechText = ""

    /**
     * Runs 400 ms after the press unless release removed it. It starts listening at most once per
     * press, then marks the hold as handled so that release stops recognition instead of opening
     * the chat.
     */
    private fun onHoldTimeout(v: View) {
        touchStep = 0
        if (!isHoldHandled) {
            speechText = ""
            startListening()
            vibrateFeedback(v)
        }
        isHoldHandled = true
    }

    /**
     * Starts the recognizer only when the permission is already held, rebuilding it if an error
     * destroyed it. The mic permission is requested on every call regardless. A first hold without
     * permission therefore only triggers the request, and its onGranted sets the flag for the next
     * hold.
     */
    @SuppressLint("MissingPermission")
    private fun startListening() {
        if (hasAudioPermission) {
            if (speechRecognizer == null) initSpeechRecognizer()
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechRecognizer?.startListening(speechIntent)
            isRecognizing = true
        }
        PermissionUtils.requestMic(requireActivity(), object : PermissionUtils.MicCallback() {
            override fun onGranted() {
                hasAudioPermission = true
            }
        })
    }

    /**
     * Does nothing when the device has no recognition service. Any previous recognizer is
     * destroyed before a new one is created with this fragment's listener.
     */
    private fun initSpeechRecognizer() {
        try {
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer?.destroy()
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext()).apply {
                    setRecognitionListener(object : RecognitionListener {
                        override fun onReadyForSpeech(params: Bundle?) {
                            // Ready means the slide-to-cancel may start tracking. The animations
                            // only show if the hold is still active.
                            canRecord = true
                            if(isRecognizing) {
                                showMicAnimations()
                            }
                        }

                        // Takes the first match as the text. While the finger is still down,
                        // listening restarts so recognition continues. After release,
                        // finishSpeechRecognition sends the text. When there is no match, it stops
                        // and hides the loading indicator.
                        override fun onResults(results: Bundle?) {
                            val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                            if (matches != null && matches.isNotEmpty()) {
                                speechText = matches[0]
                                if(isRecognizing) {
                                    startListening()
                                } else {
                                    finishSpeechRecognition()
                                }
                            } else {
                                speechRecognizer?.stopListening()
                                hideLoading() // quitar loading
                            }
                        }

                        override fun onBeginningOfSpeech() {}
                        override fun onRmsChanged(rmsdB: Float) {}
                        override fun onBufferReceived(buffer: ByteArray?) {}
                        override fun onEndOfSpeech() {}
                        // Tears the recognizer down completely and drops it. While the hold lasts,
                        // startListening creates a fresh one. After release nothing follows, so
                        // finishSpeechRecognition is not reached on this path.
                        override fun onError(error: Int) {
                            speechRecognizer?.stopListening()
                            speechRecognizer?.cancel()
                            speechRecognizer?.destroy()
                            speechRecognizer = null

                            if(isRecognizing) {
                                startListening()
                            }
                        }

                        override fun onPartialResults(partialResults: Bundle?) {}

                        override fun onEvent(eventType: Int, params: Bundle?) {}
                    })
                }
            }
        } catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Uses the own-distribution-list texts only when the current user created the group, the
     * manager flag is "1" and the group cache says isGroup. Otherwise it uses the spot texts. Only
     * the positive button leaves the group.
     */
    private fun showLeaveGroupDialog(g: Conversation) {
        val leaveBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        val title: Int
        val message: Int
        if (isOwnedByMe(g.sBCode) && isAdminGroup(g.sBCode) && !isBroadcastGroup(g.sBCode)) {
            title = R.string.leave_own_distribution_list
            message = R.string.msg_confirm_leave_own_distribution_list
        } else {
            title = R.string.leave_spot
            message = R.string.msg_confirm_leave_spot
        }
        leaveBuilder.setTitle(title)
        leaveBuilder.setMessage(message)
        leaveBuilder.setPositiveButton(
            android.R.string.yes
        ) { dialog, which ->
            leaveGroup(
                g.sBCode
            )
        }
        leaveBuilder.setNeutralButton(android.R.string.no, null)
        leaveBuilder.show()
    }

    /**
     * Every option dismisses the menu dialog. Close-chat removes the row at the position captured
     * when the menu opened, right after asking the view model to close the chat.
     */
    private fun setupMenuListeners(
        showProfileMenu: LinearLayout, g: Conversation,
        dialog: AlertDialog, muteNotificationsMenu: LinearLayout,
        position: Int, unMuteNotificationsMenu: LinearLayout,
        closeChatMenu: LinearLayout, leaveMenu: LinearLayout
    ) {
        showProfileMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(requireContext(), ProfileActivity::class.java)
                intent.putExtra("intent.profile.extra.SBCODE", g.sBCode)
                startActivity(intent)
                dialog.dismiss()
            }
        })

        muteNotificationsMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setNotificationsMuted(true, g.sBCode, position)
                dialog.dismiss()
            }
        })

        unMuteNotificationsMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setNotificationsMuted(false, g.sBCode, position)
                dialog.dismiss()
            }
        })

        closeChatMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel?.closeChat(g.sBCode)
                chatsAdapter?.removeAt(position)
                dialog.dismiss()
            }
        })

        leaveMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The menu is dismissed before the confirmation dialog opens, so the two dialogs
                // never stack.
                dialog.dismiss()
                showLeaveGroupDialog(g)
            }
        })
    }

    /**
     * Triggered by the getLastAdmin observer, which stores the group code in selectedSbCode first.
     * Both buttons share one listener, and only the positive button does anything.
     */
    fun showLastAdminDialog() {
        val onLeaveGroupDialogListener = DialogInterface.OnClickListener { dialog, which ->
            this.onLeaveGroupDialogClick(dialog, which)
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.msg_confirm_leave_listdistribution_being_last_admin)
        builder.setPositiveButton(android.R.string.ok, onLeaveGroupDialogListener)
        builder.setNeutralButton(android.R.string.cancel, onLeaveGroupDialogListener)
        builder.show()
    }

    /**
     * On OK, starts ContactPickerActivity with the custom action and the source group code, or an
     * empty string when there is none. Any other button does nothing.
     */
    private fun onLeaveGroupDialogClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val selectContact = Intent(
                    RenleNixApplication.getAppContext(),
                    ContactPickerActivity::class.java
                )
                selectContact.putExtra(
                    "SourceGroupSBCode",
                    if (selectedSbCode != null) selectedSbCode else ""
                )
                selectContact.setAction("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN")
                startActivity(selectContact)
                Logger2.debug("you are the last Admin and can not leave the group")
            }
        }
    }

    /**
     * True only when the group is cached and reports not being a group. A missing cache entry
     * counts as false.
     */
    private fun isBroadcastGroup(sBCode: String?): Boolean {
        val listDistribution: GroupCacheData? = BaseFragment.getDatabase().getGroupCache(sBCode ?: "")
        if (listDistribution != null) {
            return !listDistribution.isGroup()
        } else {
            return false
        }
    }

    /**
     * True only when the cached manager flag equals the string "1". Any other value, or a missing
     * cache entry, gives false.
     */
    private fun isAdminGroup(sBCode: String?): Boolean {
        val listDistribution: GroupCacheData? = BaseFragment.getDatabase().getGroupCache(sBCode ?: "")
        if (listDistribution != null) {
            return "1" == listDistribution.getManagerFlag()
        } else {
            return false
        }
    }

    /**
     * Sends group action 26 for the chat only when there is a network connection; otherwise it
     * shows the no-connection message. A null code is sent as an empty string.
     */
    private fun leaveGroup(sbcodeChat: String?) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
            viewModel?.groupAction(
                sbcodeChat ?: "",
                26
            )
        } else {
            showNoConnection()
        }
    }

    /**
     * Compares the cached creator code with the session's user id. A group missing from the cache
     * counts as not owned.
     */
    private fun isOwnedByMe(sBCode: String?): Boolean {
        val group: GroupCacheData? = BaseFragment.getDatabase().getGroupCache(sBCode ?: "")
        if (group != null) {
            val ownerUserId = group.getCreatorSbCode()
            return UserSession(null).getUserId() == ownerUserId
        }
        return false
    }

    private fun openUserList(typeUserList: Int, g: Conversation) {
        val openAttendee = Intent(requireContext(), UserListActivity::class.java)
        openAttendee.putExtra(
            "sourceSBCode",
            g.sBCode
        )
        openAttendee.putExtra("sourceName", g.name)
        if (typeUserList == 0) {
            openAttendee.putExtra("requestCode", 0)
        } else if (typeUserList == 1) {
            openAttendee.putExtra("requestCode", 1)
        } else if (typeUserList == 3) {
            openAttendee.putExtra("requestCode", 3)
        }
        startActivity(openAttendee)
    }

    /**
     * setActionView inflates a fresh badge layout on every call, so the text and the click
     * listener are bound again each time. A count of zero hides the card and clears the request
     * flag. The first-tab badge is cleared only when the chats and newsfeed flags are also clear.
     * A non-zero count sets both.
     */
    private fun refreshRequestBadge() {
        if (requestsMenuItem != null) {
            requestsMenuItem!!.setActionView(R.layout.notification_badge)
            val view = requestsMenuItem!!.getActionView()
            if (view != null) {
                val tv_badge_counter =
                    view.findViewById<TextView>(R.id.badge_counter)
                val request_invitation =
                    view.findViewById<ConstraintLayout>(R.id.request_invitation)
                val chatNumMessagesCarView =
                    view.findViewById<CardView>(R.id.chatNumMessagesCarView)
                if (tv_badge_counter != null) {
                    if (requestCount > maxBadgeCount) {
                        requestCount = maxBadgeCount
                    }
                    tv_badge_counter.setText(requestCount.toString())
                }
                if (request_invitation != null) {
                    // Tapping hides the card and zeroes the count before opening the requests
                    // screen. The stored request flag keeps its value until the next refresh.
                    request_invitation.setOnClickListener {
                        chatNumMessagesCarView!!.visibility = View.GONE
                        requestCount = 0
                        openRequests()
                    }
                }

                if (requestCount == 0) {
                    chatNumMessagesCarView!!.visibility = View.GONE
                    AppSettings.setNotificationsBadgeRequest(false)
                    if (!AppSettings.isNotificationsBadgeChats() && !AppSettings.isNotificationsBadgeNewsfeed()) {
                        ActivityOrFragmentsUtils.setFirstTabBadge(activity, false)
                    }
                } else {
                    AppSettings.setNotificationsBadgeRequest(true)
                    ActivityOrFragmentsUtils.setFirstTabBadge(activity, true)
                }
            }
        }
    }

    /**
     * Works the same way as the request badge, using the newsfeed layout and flag. Unlike the
     * request badge, a tap also clears the newsfeed flag and, when the chats and request flags are
     * clear, the first-tab badge.
     */
    private fun refreshNotificationBadge() {
        if (notificationsMenuItem != null) {
            notificationsMenuItem!!.setActionView(R.layout.notification_newsfeed_badge)
            val view = notificationsMenuItem!!.getActionView()
            if (view != null) {
                val tv_badge_counter =
                    view.findViewById<TextView>(R.id.badge_counter_newsfeed)
                val notification_newsfeed =
                    view.findViewById<ConstraintLayout>(R.id.notification_newsfeed)
                val chatNumMessagesCarView =
                    view.findViewById<CardView>(R.id.chatNumMessagesCarView)
                if (tv_badge_counter != null) {
                    if (notificationCount > maxBadgeCount) {
                        notificationCount = maxBadgeCount
                    }
                    tv_badge_counter.setText(notificationCount.toString())
                }
                if (notification_newsfeed != null) {
                    notification_newsfeed.setOnClickListener {
                        AppSettings.setNotificationsBadgeNewsfeed(false)
                        chatNumMessagesCarView!!.visibility = View.GONE
                        notificationCount = 0
                        if (!AppSettings.isNotificationsBadgeChats() && !AppSettings.isNotificationsBadgeRequest()) {
                            ActivityOrFragmentsUtils.setFirstTabBadge(activity, false)
                        }
                        openNewsFeed()
                    }
                }

                if (notificationCount == 0) {
                    chatNumMessagesCarView!!.visibility = View.GONE
                    AppSettings.setNotificationsBadgeNewsfeed(false)
                    if (!AppSettings.isNotificationsBadgeChats() && !AppSettings.isNotificationsBadgeRequest()) {
                        ActivityOrFragmentsUtils.setFirstTabBadge(activity, false)
                    }
                } else {
                    AppSettings.setNotificationsBadgeNewsfeed(true)
                    ActivityOrFragmentsUtils.setFirstTabBadge(activity, true)
                }
            }
        }
    }

    /**
     * Refuses to call while offline, and shows a warning while any call is active, incoming or in
     * progress. Otherwise the audio-call permission is requested, and the outgoing call of type 2
     * starts only once it is granted.
     */
    private fun startCall(guid: String, chatName: String?) {
        if (getAppServices().getClientState().isOffline()) {
            showMessage(R.string.msg_disconnected_try_later)
            return
        }
        if (CallManager.getInstance().hasActiveCall() ||
            OngoingCallNotificationService.hasIncomingCall() ||
            CallManager.isInCall()) {
            val ab = AlertDialog.Builder(
                ContextThemeWrapper(requireContext(), R.style.AlertDialog)
            ).setMessage(R.string.cant_call_ongoing_call_warning)
            ab.setPositiveButton(R.string.accept, null)
            ab.show()
        } else {
            PermissionUtils.requestAudioCall(
                requireActivity(),
                object : PermissionUtils.AudioCallCallback() {
                    override fun onGranted() {
                        CallManager.startOutgoingCall(
                            requireActivity(),
                            guid,
                            2,
                            chatName
                        )
                    }
                }
            )
        }
    }

    /**
     * Back on this tab closes the host activity and returns false.
     */
    override fun onBackPressed(): Boolean {
        this.requireActivity().finish()
        return false
    }

    /**
     * The call option stays only for "C" conversations that are not the user's own code. If the
     * own code is not known yet, the call option stays visible. Profile and call do nothing for a
     * null code but still dismiss the dialog.
     */
    private fun showConversationDialog(b: DialogOptionChatBinding, g: Conversation) {
        val chatDialog: AlertDialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            getContext(), R.style.AlertDialogCornerRodious2
        )

        builder.setView(b.root)

        chatDialog = builder.create()
        b.name.text = g.name ?: ""

        if (g.convType != "C") {
            b.callMenu.visibility = View.GONE
            b.separatorSendMessage.visibility = View.GONE
        } else {
            val id = viewModel?.getOwnUser()?.getSbCode()
            if(id != null) {
                if (g.sBCode == id) {
                    b.callMenu.visibility = View.GONE
                    b.separatorSendMessage.visibility = View.GONE
                }
            }
        }

        b.showProfileMenu.setOnClickListener {
            val sbcode = g.sBCode
            if(sbcode != null) { openProfile(sbcode) }
            chatDialog.dismiss()
        }

        // The selection is stored before openConversation, matching what onItemClick does before
        // loading a chat.
        b.sendMessageMenu.setOnClickListener {
            selectedSbCode = g.sBCode
            selectedChatType = g.convType

            viewModel?.openConversation(g.sBCode ?: "", g.sBCode, g.convType)
            chatDialog.dismiss()
        }

        b.callMenu.setOnClickListener {
            val sbcode = g.sBCode
            if(sbcode != null) { startCall(sbcode, g.name) }
            chatDialog.dismiss()
        }

        chatDialog.show()
    }

    /**
     * With text, not cancelled and online, the text is sent as a quick reply to the user's own
     * code, and the own "C" conversation then opens. Offline hides the loading and shows the
     * no-connection message. A cancelled hold just clears the flag. No text after the recognizer
     * was ready shows the error. resetTouchState runs last in every case, and exceptions are
     * printed.
     */
    private fun finishSpeechRecognition() {
        try {
            speechRecognizer?.cancel()
            if (speechText.isNotEmpty()) {
                if(!isCanceled) {
                    if(ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
                        if(ownSbCode.isEmpty()) ownSbCode = viewModel?.getOwnUser()?.getSbCode() ?: ""
                        if(ownSbCode.isNotEmpty()) {
                            SettingsResponse.sendQuickReply("", speechText, ownSbCode)
                            Thread.sleep(500)
                            selectedSbCode = ownSbCode
                            selectedChatType = "C"
                            viewModel?.openConversation(ownSbCode, ownSbCode, "C")
                        }
                    } else {
                        hideLoading()
                        showNoConnection()
                    }
                } else {
                    isCanceled = false
                }
            } else if(canRecord) {
                showMessage(R.string.error_ixnolin_gpt)
            }
            resetTouchState()
        } catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The sending indicator appears only if a recognition was running and was not cancelled. It
     * waits one second on the IO dispatcher, then hides on the main thread. The launched block
     * reads isCanceled when it runs, after isRecognizing has already been cleared below.
     */
    private fun stopListening() {
        if(isRecognizing) {
            CoroutineScope(Dispatchers.Main).launch {
                if(!isCanceled) {
                    showLoading(getString(R.string.chat_msg_sending), true)
                    // Waits off the main thread before the loading indicator is hidden
                    withContext(Dispatchers.IO) {
                        Thread.sleep(1000L)
                    }
                    hideLoading()
                }
            }
        }
        isRecognizing = false
        speechRecognizer?.stopListening()
        hideMicAnimations()
    }

    /**
     * Checks the record-audio permission only; it does not request it.
     */
    private fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Every observer uses viewLifecycleOwner, so each one is removed when the view is destroyed
     * and registered again with the next view.
     */
    fun initViews() {
        observeViewModel()
    }

    fun observeViewModel() {
        observeChatList()
        observeLoading()
        observeRequests()
        // A non-null value stores the group code before the dialog opens, so OK can pass it on to
        // the contact picker.
        viewModel?.getLastAdmin()?.observe(viewLifecycleOwner) { if (it != null) { selectedSbCode = it; showLastAdminDialog() } }
        observeNotifications()
        observeCopilot()
        observeUnreadCount()
        observeMuteState()
        observeAllMute()
        observeNewMessage()
        observeChatOpen()
        observeTips()
        observeTypingStatus()
        observeDisplayStatus()
    }

    /** The total unread count goes to the Chats tab's badge. */
    private fun onUnreadCountChanged(count: Int) {
        MainActivityV2.setUnreadMessage(count)
        (activity as? MainActivityV2)?.updateChatsBadge()
    }

    /**
     * Only the "true" key of the map is used as the total. If that key is missing, the tab badge
     * is left as it was.
     */
    private fun observeUnreadCount() {
        viewModel?.getUnreadCounts()?.observe(viewLifecycleOwner) { map ->
            map["true"]?.let { totalUnread ->
                onUnreadCountChanged(totalUnread)
            }
        }
    }

    /**
     * Hides the loading on every emission. When the session part is present, it is stored in
     * MainActivityV2.sessionMap under the chat code, the unread count is saved, and ChatActivityV2
     * starts with CLEAR_TOP.
     */
    private fun observeChatOpen() {
        viewModel?.getChatData()?.observe(viewLifecycleOwner) { data ->
            hideLoading()
            if (data != null) {

                if (data.second != null) {
                    MainActivityV2.sessionMap[data.first.sbCode] = data.second!!
                    MainActivityV2.setSavedInt(data.first.unreadCount)

                    ElapsedTimer.logElapsed("Tengo los datos")
                    val context = requireContext()

                    val intent = Intent(getContext(), ChatActivityV2::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("sbcode", data.first.sbCode)
                        putExtra("chatType", data.first.chatType)
                    }

                    context.startActivity(intent)
                    // Resetting the event stops a recreated view from re-observing the last value
                    // and launching the chat a second time.
                    viewModel?.getChatDataEvent()?.value = null
                }
            }
        }
    }

    /**
     * Loads the chat named by the new message, passing 20 and its unread count. The result then
     * follows the same observeChatOpen path as a tap. The event is cleared once handled.
     */
    private fun observeNewMessage() {
        viewModel?.getNewMessage()?.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                MainActivityV2.setSavedInt(data.unreadCount)
                viewModel?.loadChat(
                    data.sbCode,
                    -666L,
                    20,
                    data.chatType,
                    data.unreadCount
                )

                viewModel?.getNewMessageEvent()?.value = null
            }
        }
    }

    /**
     * An empty list shows the explanation text. Otherwise prepareConversations returns a pair: the
     * first part is a count shown in the copilot box when above zero and the copilot is enabled,
     * and the second part is the list handed to the adapter.
     */
    private fun observeChatList() {
        viewModel?.getConversations()?.observe(viewLifecycleOwner) { chats ->
            if (chats != null) {
                if (chats.isEmpty()) {
                    binding?.rvChatsFragment?.visibility = View.GONE
                    binding?.llExplainText?.visibility = View.VISIBLE
                } else {
                    binding?.llExplainText?.visibility = View.GONE
                    binding?.rvChatsFragment?.visibility = View.VISIBLE

                    val data = viewModel?.prepareConversations(chats)
                    if (isCopilotEnabled) {
                        if (data != null && data.first > 0) {
                            binding?.boxMsgCopilot?.visibility = View.VISIBLE
                            binding?.txtMsgCopilot?.text = data.first.toString()
                        } else {
                            binding?.boxMsgCopilot?.visibility = View.GONE
                        }
                    } else {
                        binding?.boxMsgCopilot?.visibility = View.GONE
                    }

                    chatsAdapter?.setConversations(data!!.second)

                    if (isRefreshPending) {
                        isRefreshPending = false
                        chatsAdapter?.let {
                            viewModel?.updateConversations(it.getConversations())
                        }
                    }

                    // Copies the prepared list into the companion cache, so the next onViewCreated
                    // can show the list before the observer delivers.
                    if (cachedChats == null) {
                        cachedChats = ArrayList()
                        cachedChats!!.addAll(data!!.second)
                    } else {
                        cachedChats!!.clear()
                        cachedChats!!.addAll(data!!.second)
                    }
                }
            }
        }
    }

    /**
     * Counts the unread entries, for example 3 of 5 gives 3. An empty list leaves the count
     * unchanged. Both LiveData values are cleared after use, so the same batch is not counted
     * again.
     */
    private fun observeNotifications() {
        viewModel?.getNotifications()?.observe(viewLifecycleOwner) { notifications ->
            if (notifications != null) {
                if (!notifications.isEmpty()) {
                    var c = 0
                    for (n in notifications) {
                        if (n.isUnread())
                            c++
                    }
                    notificationCount = c
                    refreshNotificationBadge()
                    viewModel?.getNotificationsLoaded()?.value = null
                    viewModel?.getNotifications()?.value = null
                }
            }
        }
    }

    /**
     * True reloads the conversations, false refreshes them, and null is ignored.
     */
    private fun observeLoading() {
        viewModel?.getReloadEvent()?.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    viewModel?.reloadConversations()
                } else {
                    viewModel?.refresh()
                }
            }
        }
    }

    /**
     * The badge shows the number of entries, so an empty list hides it. The value is cleared after
     * use.
     */
    private fun observeRequests() {
        viewModel?.getRequests()?.observe(viewLifecycleOwner) { entries ->
            if (entries != null) {
                requestCount = entries.size
                refreshRequestBadge()
                viewModel?.getRequests()?.value = null
            }
        }
    }

    /**
     * Cancels any pending auto-clear and clears typing for the first entry at once.
     */
    private fun observeTypingStatus() {
        viewModel?.getTypingStopped()?.observe(viewLifecycleOwner) { tips ->
            if (tips != null) {
                maHandler.removeCallbacksAndMessages(null)
                chatsAdapter?.clearTyping(tips[0])
            }
        }
    }

    /**
     * Shows typing and schedules the first entry to clear after 4000 ms. Each new event cancels
     * the previous timer, so events at 0 s and 3 s clear at 7 s.
     */
    private fun observeTips() {
        viewModel?.getTypingEvents()?.observe(viewLifecycleOwner) { tips ->
            if (tips != null) {
                chatsAdapter?.setTyping(tips)
                maHandler.removeCallbacksAndMessages(null)
                maHandler.postDelayed({chatsAdapter?.clearTyping(tips[0])}, 4000)
            }
        }
    }

    /**
     * On true, opens the user's own "C" conversation. If ownSbCode has not been filled yet, the
     * code passed is an empty string.
     */
    private fun observeDisplayStatus() {
        viewModel?.getOpenCopilotChat()?.observe(viewLifecycleOwner) { openConversation ->
            if (openConversation) {
                selectedSbCode = ownSbCode
                selectedChatType = "C"

                viewModel?.openConversation(selectedSbCode ?: "", selectedSbCode, selectedChatType)
            }
        }
    }

    /**
     * Only a true value reruns setupCopilotButton. False leaves the button as it is until the next
     * setup.
     */
    private fun observeCopilot() {
        viewModel?.getCopilotEnabled()?.observe(viewLifecycleOwner) { active ->
            if (active != null) {
                if(active) setupCopilotButton()
            }
        }
    }

    /**
     * A null or non-zero value sets the chats badge flag, and zero clears it. The first-tab badge
     * follows that flag only when the newsfeed and request flags are clear; otherwise it stays
     * set.
     */
    private fun observeMuteState() {
        viewModel?.getChatsBadgeCount()?.observe(viewLifecycleOwner) { status ->
            AppSettings.setNotificationsBadgeChats(status == null || status != 0)
            if (!AppSettings.isNotificationsBadgeNewsfeed() && !AppSettings.isNotificationsBadgeRequest()) {
                ActivityOrFragmentsUtils.setFirstTabBadge(activity, AppSettings.isNotificationsBadgeChats())
            }
        }
    }

    /**
     * Works like observeMuteState, except that null is ignored and the event is cleared after
     * handling.
     */
    private fun observeAllMute() {
        viewModel?.getChatsBadgeUpdate()?.observe(viewLifecycleOwner) { status ->
            if (status != null) {
                AppSettings.setNotificationsBadgeChats(status != 0)
                if (!AppSettings.isNotificationsBadgeNewsfeed() && !AppSettings.isNotificationsBadgeRequest()) {
                    ActivityOrFragmentsUtils.setFirstTabBadge(activity, AppSettings.isNotificationsBadgeChats())
                }
                viewModel?.getChatsBadgeUpdateEvent()?.value = null
            }
        }
    }

    /**
     * Runs from onCreateContentView and again on every resume.
     */
    private fun loadChats() {
        viewModel?.loadConversations(true)
    }

    private fun refreshData() {
        viewModel?.refresh()
    }

    private fun clearFilter() {
        viewModel?.clearFilter()
    }


    /**
     * Returns null once the view has been destroyed.
     */
    fun getRecyclerView(): RecyclerView? {
        return if (binding != null) binding!!.rvChatsFragment else null
    }

    private class PollRunnable(
        private val attempts: Ref.IntRef,
        private val fragment: ChatsFragmentV2,
        private val maxAttempts: Int
    ) : Runnable {
        override fun run() {
            attempts.element++
            if (attempts.element < maxAttempts) {
                fragment.handler.post(this)
            }
        }
    }

    /**
     * cachedChats is static, so it is shared by every instance of the fragment. Its contents are
     * replaced on each non-empty delivery and are never emptied by an empty one.
     */
    companion object {
        // Cache para preservar datos
        var cachedChats: MutableList<Conversation>? = null

        var cachedEntries: MutableList<UserProfile> = ArrayList<UserProfile>()

        fun newInstance(): ChatsFragmentV2 {
            return ChatsFragmentV2()
        }
    }
}
