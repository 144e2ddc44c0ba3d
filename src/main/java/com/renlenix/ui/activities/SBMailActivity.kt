package com.renlenix.ui.activities

import adapters.MessagePagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import attachments.data.AttachmentData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.eventbus.Subscribe
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseFragment
import com.renlenix.base.ClientState
import com.renlenix.data.common.EventCodes.EventType
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivitySbmailBinding
import com.renlenix.spotbroslib.databinding.CustomTabItemBinding
import com.renlenix.ui.fragments.sbmail.AuditMessageFragment
import com.renlenix.ui.fragments.sbmail.CommentFragment
import com.renlenix.ui.fragments.sbmail.MessageFragment
import com.renlenix.ui.viewmodels.SBMailViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.message.data.MessageProfileData

@AndroidEntryPoint
class SBMailActivity : SBMailActivityBase() {

    private lateinit var binding: ActivitySbmailBinding
    private var viewModel: SBMailViewModel? = null
    private var mPagerAdapter: MessagePagerAdapter? = null
    private var fragments: Array<BaseFragment>? = null
    private var customTabItemBinding: CustomTabItemBinding? = null

    private lateinit var titlePager: List<String>
    private var session: ClientState? = null

    private var needToBeUpdated = false
    private var tabCommentSelected = false
    private var newCommentReceived = false
    private var tabPosition = 0

    var currentMessage: MessageProfileData? = null
        private set

    private var messageId: String = ""
    var commentChain: String = ""
    private var messageUniqueId: String = ""
    private var comeFromNewsfeed = ""
    private var comeFromNotification: String = NO
    private var messageIdNewComent: String = ""

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    override fun onCreateContent(savedInstanceState: Bundle?) {
        binding = ActivitySbmailBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[SBMailViewModel::class.java]
        setContentView(binding.root)
        setupWindow()
        readIntentExtras()
        init()
    }

    override fun finish() {
        val data = Intent()
        // The newsfeed value is returned only when one was passed in. The result is RESULT_OK
        // either way.
        if (comeFromNewsfeed.isNotEmpty()) {
            data.putExtra(OUT_KEY_MSG_NOTIF, comeFromNewsfeed)
        }
        setResult(RESULT_OK, data)
        super.finish()
    }

    override fun onBackPressed() {
        // Coming from a notification starts the main screen and skips the audio and recording
        // cleanup in the other branch. finish() runs in both cases.
        if (comeFromNotification == YES) {
            val i = Intent(this, MainActivityV2::class.java)
            i.putExtra(COME_FROM_NOTIFICATION_VALUE_KEY, YES)
            startActivity(i)
        } else {
            if (supportFragmentManager.fragments.isNotEmpty()) {
                // Index 0 is expected to be the message page. The type check keeps another
                // fragment there from being treated as one.
                val messageFragment = supportFragmentManager.fragments[0]
                if (messageFragment is MessageFragment) {
                    val audio = messageFragment.getAudioPlayer()
                    audio.releaseController()
                    audio.pauseIfPlaying()
                    audio.stop()
                }
                if (commentChain.isNotEmpty()) getCommentFragment()?.cancelRecording(commentChain)
            }
        }
        finish()
    }

    override fun onDestroy() {
        currentMessage = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The active chat is cleared while paused. onResume restores it only once a comment chain
        // is known.
        session?.setActiveChatId("")
    }

    override fun onResume() {
        super.onResume()
        if (commentChain.isNotEmpty()) session?.setActiveChatId(commentChain)
        appServices?.eventBus?.register(this)
    }

    override fun onStop() {
        AppContainer.getInstance().eventBus.unregister(this)
        super.onStop()
    }

    // -----------------------------------------------------------------------
    // Event handling
    // -----------------------------------------------------------------------

    @Subscribe
    fun onEvent(event: BaseEvent) {
        if (event.eventType == 553648143) {
            refreshComments()
        }
    }

    override fun onConnectionEvent(type: EventType?, code: Int, handlers: List<String>?) {
        // A null handler list becomes empty, so the branches below never see null.
        val handlers = handlers ?: ArrayList()
        lifecycleScope.launch {
            // Switches to Main because the handlers touch the view model and fragments.
            withContext(Dispatchers.Main) {
                when (type) {
                    EventType.NewCommentInSbMail -> handleNewCommentBroadcast(handlers)
                    EventType.Online -> refreshIfNeeded()
                    EventType.Reconnecting -> markNeedToBeUpdated()

                    else -> Unit
                }
            }
        }
    }

    private fun handleNewCommentBroadcast(list: List<String>) {
        // Needs at least two entries, because index 1 is read as the message id of the new
        // comment.
        if (list.isNotEmpty() && list.size > 1) {
            messageIdNewComent = list[1]
            viewModel?.markMessageAsRead(messageId)
        }
    }

    private fun refreshIfNeeded() {
        // Reconnecting sets the flag and the next Online reloads once and clears it. Repeated
        // Online events without a reconnect do nothing.
        if (needToBeUpdated) {
            needToBeUpdated = false
            viewModel?.markMessageRead(messageId, false)
        }
    }

    private fun markNeedToBeUpdated() {
        needToBeUpdated = true
    }

    // -----------------------------------------------------------------------
    // Initialization
    // -----------------------------------------------------------------------

    private fun readIntentExtras() {
        // With no extras at all, every field keeps its default: empty ids, false flags and NO.
        val extras = intent.extras ?: return
        messageId = intent.getStringExtra(EXTRA_MESSAGE_ID) ?: ""
        messageUniqueId = intent.getStringExtra(EXTRA_MESSAGE_UNIQUE_ID) ?: ""
        tabCommentSelected = extras.getBoolean(EXTRA_TAB_COMMENT_SELECTED, false)
        newCommentReceived = extras.getBoolean(EXTRA_HAS_NEW_COMMENT, false)
        comeFromNewsfeed = extras.getString(EXTRA_COME_FROM_NEWSFEED, "")
        comeFromNotification = extras.getString(EXTRA_COME_FROM_NOTIFICATION, NO)
    }

    private fun setupWindow() {
        ActivityOrFragmentsUtils.applyStatusBarColor(window, this, R.color.white, R.color.white)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        supportActionBar?.hide()
    }

    private fun init() {
        // The order must match the fragments array and the TAB_* indices: message, comments,
        // audit.
        titlePager = listOf(
            getString(R.string.your_message_here_hint),
            getString(R.string.cap_comment_notifications),
            getString(R.string.fragment_audit)
        )

        viewModel?.markMessageRead(messageId, false)
        viewModel?.refreshMessage(messageId)
        viewModel?.watchMessage(messageId)

        session = AppContainer.getInstance().clientState
        binding.arrowBackPressed.setOnClickListener { onBackPressed() }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to -1. That skips the state update and matches no branch of the
                // when.
                val position = tab?.position ?: -1
                if (position != -1) {
                    tabPosition = position
                    if (commentChain.isNotEmpty()) {
                        getCommentFragment()?.cancelRecording(commentChain)
                    }
                }
                when (position) {
                    0 -> if (commentChain.isNotEmpty()) {
                        getCommentFragment()?.setChatSbcode(commentChain)
                    }
                    // Selecting the comments tab drops the badge custom view set by
                    // showCommentBadge and restores the plain title.
                    1 -> {
                        tab?.apply {
                            text = resources.getText(R.string.cap_comment_notifications)
                            customView = null
                        }
                        if (commentChain.isNotEmpty()) {
                            getCommentFragment()?.setChatSbcode(commentChain)
                        }
                        viewModel?.watchMessage(messageId)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        observeViewModel()
    }

    // -----------------------------------------------------------------------
    // ViewModel observers
    // -----------------------------------------------------------------------

    private fun observeViewModel() {
        observeComments()
        observeChain()
    }

    private fun observeChain() {
        viewModel?.searchChain?.observe(this) { chain ->
            if (chain.isNotEmpty()) {
                val fragment = getCommentFragment()
                fragment?.setChatSbcode(chain)
                fragment?.refreshChatMembers()
                commentChain = chain
                session?.setActiveChatId(chain)
            }
        }
    }

    private fun observeComments() {
        viewModel?.commentsThread?.observe(this) { data ->
            binding.progressBar.visibility = View.GONE
            binding.viewPager.visibility = View.VISIBLE
            bindMessageData(data)
        }
    }

    private fun refreshComments() {
        viewModel?.markMessageRead(messageId, false)
    }

    // -----------------------------------------------------------------------
    // Rendering
    // -----------------------------------------------------------------------

    private fun bindMessageData(data: Triple<MessageProfileData, List<CommentsData>, Boolean>) {
        val (message, comments, hasNewComments) = data
        currentMessage = message

        val sbsId = AttachmentData().apply {
            user = message.creator
            type = SBS_TYPE
            identifier = message.date
        }
        // Puts the entry built from the creator and date first, ahead of the message's own
        // attachments. If the attachment list is null, nothing is added.
        message.attachments?.add(0, sbsId)

        val currentFragments = fragments
        // Fragments are created only on the first emission. Later emissions update the existing
        // instances in place. The size check guards the casts at indices 0 and 1 below.
        if (currentFragments == null) {
            fragments = arrayOf(
                MessageFragment.newInstance(
                    messageId,
                    comments.toMutableList(),
                    tabCommentSelected
                ),
                CommentFragment.newInstance(comments.toMutableList(), messageId),
                AuditMessageFragment.newInstance(messageId)
            )
        } else if (currentFragments.isNotEmpty() && currentFragments.size == 3) {
            val messageFragment = currentFragments[0] as MessageFragment
            val commentFragment = currentFragments[1] as CommentFragment

            messageFragment.setMessage(message)
            if (comments.isNotEmpty()) messageFragment.addComments(comments.toMutableList())
            if (comments.isNotEmpty()) {
                commentFragment.updateComments(comments.toMutableList())
                commentFragment.updateWatchers(message.watchers ?: emptyList())
            }
        }

        // The adapter, tab mediator and badge view are built once, together with the first
        // fragment set, and reused for every later emission.
        if (mPagerAdapter == null) {
            mPagerAdapter = MessagePagerAdapter(this, fragments!!)
            binding.viewPager.adapter = mPagerAdapter
            customTabItemBinding = CustomTabItemBinding.inflate(layoutInflater)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                when (position) {
                    0 -> tab.text = titlePager[position]
                    1 -> tab.text = titlePager[position]
                    2 -> tab.text = titlePager[position]
                }
            }.attach()

            // The intent's new-comment flag can show the badge only here, on the first bind, and
            // only if the comments tab is not the current one.
            if (newCommentReceived && tabPosition != TAB_COMMENT) {
                showCommentBadge()
            }
        }

        // Later badges need a broadcast whose second entry matched this messageId (see
        // handleNewCommentBroadcast). An empty messageIdNewComent never matches a non-empty
        // messageId.
        if (hasNewComments && tabPosition != TAB_COMMENT && messageIdNewComent == messageId) {
            showCommentBadge()
        }

        // While the comments tab is open the message is unwatched. Selecting tab 1 calls
        // watchMessage again.
        if (tabPosition == TAB_COMMENT) {
            viewModel?.unwatchMessage(messageId)
        }

        // Runs after every bind, so it may pass an empty chain before searchChain has emitted.
        getCommentFragment()?.setChatSbcode(commentChain)
    }

    private fun showCommentBadge() {
        binding.tabLayout.getTabAt(TAB_COMMENT)?.apply {
            customTabItemBinding?.let { tabItem ->
                tabItem.textViewTabText.text = resources.getText(R.string.cap_comment_notifications)
                tabItem.textViewTabText.setTextColor(resources.getColor(R.color.main_theme_color11, null))
                tabItem.imageViewTabIcon.visibility = View.VISIBLE
                customView = tabItem.root
            }
        }
    }

    // -----------------------------------------------------------------------
    // Fragment helpers
    // -----------------------------------------------------------------------

    private fun getCommentFragment(): CommentFragment? =
        try {
            // Assumes the fragment manager lists fragments in tab order, so index TAB_COMMENT
            // holds the comments page. A page not added yet gives null, so callers treat it as
            // "not there yet"; a fragment of another type throws, and the catch turns that into null.
            supportFragmentManager.fragments.getOrNull(TAB_COMMENT) as CommentFragment?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    private fun getMessageFragment(): MessageFragment? =
        try {
            supportFragmentManager.fragments.getOrNull(TAB_MESSAGE) as MessageFragment?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    fun setMessageEnabled(enabled: Boolean) {
        if (enabled) getMessageFragment()?.setSelectionMode(true)
        else getMessageFragment()?.setSelectionMode(false)
    }

    fun setWatchers(watchers: List<String>) {
        getCommentFragment()?.updateWatchers(watchers)
    }

    /** The comments tab turned watching on or off; the shared view model keeps the new state. */
    fun updateWatching(isWatching: Boolean) {
        viewModel?.isWatching?.value = isWatching
    }

    fun scrollCommentsToEnd() {
        getCommentFragment()?.hidePreviewLink()
    }

    fun setTab(position: Int) {
        binding.viewPager.currentItem = position
    }

    fun sendCommentChain(chain: String) {
        getCommentFragment()?.showPreviewLink(chain)
    }

    fun clearCommentInput() {
        getCommentFragment()?.sendTypedComment()
    }

    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    companion object {
        const val EXTRA_MESSAGE_ID = "MESSAGE_ID"
        const val EXTRA_MESSAGE_UNIQUE_ID = "MESSAGE_UNIQUE_ID"
        const val EXTRA_TAB_COMMENT_SELECTED = "TAB_COMMENT_SELECTED"
        const val EXTRA_COME_FROM_NEWSFEED = "KEY_COME_FROM_NEWSFEED"
        const val EXTRA_COME_FROM_NOTIFICATION = "i_come_from_notification"
        const val EXTRA_HAS_NEW_COMMENT = "INTENT_HAS_NEW_COMMENT"
        const val OUT_KEY_MSG_NOTIF = "outKeyMsgNotif"
        const val EXTRA_NO_LIMITED_TEXT = "noLimitedText"
        const val SBS_TYPE = "99"
        const val LIMIT = "100"

        const val YES = "yes"
        const val NO = "no"
        const val MESSAGE_ID = "messageID"
        const val COMMENTS_MESSAGE = "commentsMessage"
        const val TAB_COMMENT_SELECTED = "tabCommentSelected"
        /**
         * These indices must match the fragment order at construction and the titles in
         * titlePager.
         */
        const val TAB_MESSAGE = 0
        const val TAB_COMMENT = 1
        const val TAB_AUDIT = 2

        // Extra key passed back to the main screen when leaving from a notification
        private const val COME_FROM_NOTIFICATION_VALUE_KEY = EXTRA_COME_FROM_NOTIFICATION
    }
}
