package com.renlenix.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.chat.message.ConversationMessage
import app.events.NotificationListener
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseActivity
import com.renlenix.base.BaseFragment
import com.renlenix.data.common.EventCodes
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityMainV2Binding
import com.renlenix.ui.fragments.main.chats.ChatsFragmentV2
import com.renlenix.ui.fragments.main.drive.DriveFragment
import com.renlenix.ui.fragments.main.settings.SettingsFragment
import com.renlenix.ui.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher and home screen: the Chats, Drive and Settings tabs under a bottom bar. A user with
 * no linked account is sent to the login, which comes back here once the account is linked.
 * Notification and call intents arrive here too (onNewIntent); calls go on to NewCallActivity.
 */
@AndroidEntryPoint
class MainActivityV2 : BaseActivity() {

    enum class Tab(val tag: String, val itemId: Int) {
        Chats("chatsTab", R.id.tab_chats),
        Drive("driveTab", R.id.tab_drive),
        Settings("settingsTab", R.id.tab_settings)
    }

    companion object {
        private const val EXTRA_SELECTED_TAB = "selectedTab"
        private const val ACTION_CONFERENCE = "org.jitsi.meet.CONFERENCE"
        private const val EXTRA_GOING_FOR_NOTIFICATION = "goingForNotification"
        private const val EXTRA_COME_FROM_NOTIFICATION = "i_come_from_notification"

        /** Messages of the chat being opened, by chat code; the chat screen reads them on start. */
        @JvmStatic
        val sessionMap: MutableMap<String, List<ConversationMessage>> = HashMap()

        /** Visible messages of each chat left, by chat code. */
        @JvmStatic
        val messageCache: MutableMap<String, List<ConversationMessage>> = HashMap()

        private var savedUnread: Int = 0
        private var badgeCount: Int = 0
        private var unreadMessages: Int = 0
        private var selectedIndex: Int = -1

        /** Unread count of the chat being opened. */
        @JvmStatic
        val savedInt: Int
            get() = savedUnread

        @JvmStatic
        fun setSavedInt(value: Int) {
            savedUnread = value
        }

        @JvmStatic
        fun getChatMap(): Map<String, List<ConversationMessage>> = sessionMap

        /** Count shown on the Chats tab when the home screen is next shown. */
        @JvmStatic
        fun setBadgeCount(count: Int) {
            badgeCount = count
        }

        @JvmStatic
        fun setUnreadMessage(count: Int) {
            unreadMessages = count
        }

        /** Index of the chat picked in the search, kept for the chats list. */
        @JvmStatic
        fun saveSelectedIndex(index: Int) {
            selectedIndex = index
        }
    }

    private lateinit var binding: ActivityMainV2Binding
    private lateinit var viewModel: MainViewModel
    private var currentTab: Tab = Tab.Chats

    /** The service's licence refusal, which logged the account out, while this screen is up. */
    private val licenceListener = NotificationListener { type, _, _ ->
        if (type == EventCodes.EventType.InvalidLicense) openLoginAfterLicenceRefusal()
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        if (AppContainer.getInstance().clientState.isLicenceRefused) {
            openLoginAfterLicenceRefusal()
            return
        }
        if (!AppContainer.getInstance().isLoggedIn()) {
            openLogin()
            return
        }
        AppContainer.getInstance().clientState.addListener(licenceListener)

        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        binding = ActivityMainV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navView.setOnItemSelectedListener { item ->
            val tab = Tab.values().firstOrNull { it.itemId == item.itemId } ?: return@setOnItemSelectedListener false
            if (tab != currentTab || supportFragmentManager.findFragmentByTag(tab.tag) == null) {
                // At once, so that onCreate's check below finds the tab it selects and adds it once.
                showFragment(tab).commitNow()
            }
            true
        }

        val tab = savedInstanceState?.getString(EXTRA_SELECTED_TAB)?.let { Tab.valueOf(it) } ?: Tab.Chats
        // The listener above shows the tab's fragment.
        binding.navView.selectedItemId = tab.itemId

        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) {
            updateChatsBadge()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SELECTED_TAB, currentTab.name)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!AppContainer.getInstance().isLoggedIn()) {
            openLogin()
            return
        }
        handleIntent(intent)
    }

    /**
     * Hides the tab on show and shows the given one, adding its fragment the first time. The
     * caller commits the transaction.
     */
    fun showFragment(tab: Tab): FragmentTransaction {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.fragments
            .filter { it.tag != tab.tag && Tab.values().any { t -> t.tag == it.tag } }
            .forEach { transaction.hide(it) }
        val fragment = manager.findFragmentByTag(tab.tag)
        if (fragment == null) {
            transaction.add(R.id.nav_host_fragment_activity_main_v2, createFragment(tab), tab.tag)
        } else {
            transaction.show(fragment)
        }
        currentTab = tab
        return transaction
    }

    /** Marks the Chats tab selected in the bottom bar. */
    fun selectChatsTab() {
        currentTab = Tab.Chats
        binding.navView.menu.findItem(Tab.Chats.itemId).isChecked = true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(currentTab.tag)
        if (fragment is BaseFragment && fragment.onBackPressed()) {
            return
        }
        if (currentTab != Tab.Chats) {
            binding.navView.selectedItemId = Tab.Chats.itemId
            return
        }
        super.onBackPressed()
    }

    private fun createFragment(tab: Tab): Fragment = when (tab) {
        Tab.Chats -> ChatsFragmentV2()
        Tab.Drive -> DriveFragment.newInstance()
        Tab.Settings -> SettingsFragment()
    }

    fun updateChatsBadge() {
        val count = if (badgeCount > 0) badgeCount else unreadMessages
        if (count > 0) {
            binding.navView.getOrCreateBadge(Tab.Chats.itemId).number = count
        } else {
            binding.navView.removeBadge(Tab.Chats.itemId)
        }
    }

    /**
     * A call intent goes on to the call screen with its extras; a notification intent brings the
     * Chats tab forward.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        if (ACTION_CONFERENCE == intent.action) {
            val call = Intent(this, NewCallActivity::class.java)
            call.action = intent.action
            intent.extras?.let { call.putExtras(it) }
            call.putExtra(NewCallActivity.EXTRA_FROM_MAIN, true)
            startActivity(call)
            // Handled once; a recreation must not ring again.
            intent.action = null
        } else if (intent.getBooleanExtra(EXTRA_GOING_FOR_NOTIFICATION, false)
            || "yes" == intent.getStringExtra(EXTRA_COME_FROM_NOTIFICATION)
        ) {
            if (currentTab != Tab.Chats) {
                binding.navView.selectedItemId = Tab.Chats.itemId
            }
        }
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /** The login screen with the refusal's message, in place of every screen; the account stays logged out. */
    private fun openLoginAfterLicenceRefusal() {
        AppContainer.getInstance().getSession().logout()
        val intent = Intent(this, LoginActivity::class.java).putExtra(LoginActivity.extraShowInvalidLicenseDialog, true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        AppContainer.getInstance().clientState.removeListener(licenceListener)
        super.onDestroy()
    }
}
