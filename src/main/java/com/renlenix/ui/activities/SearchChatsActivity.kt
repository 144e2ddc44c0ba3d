/*
 * Runs a contact and chat search screen. Each keystroke updates the adapter's search text and, for
 * non-empty text without a slash, starts view-model lookups. Two LiveData streams fill the
 * adapter: agenda profiles and directory results. A popup menu toggles one category filter at a
 * time, which is applied through the adapter's Filter and re-applied whenever new results arrive.
 * Taps open a profile, an IoT device screen or a chat. A details tap on an agenda entry goes back
 * through the view model's selected index to load messages.
 */
package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ChatsSearchBinding
import com.renlenix.ui.adapters.SearchChatsAdapter
import com.renlenix.ui.viewmodels.SearchChatsViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DebugCommands
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchChatsActivity : BaseActivity(), SearchChatsAdapter.OnContactClickListener {

    /**
     * Set in onCreateContent. Any access before that, such as a callback firing early, throws
     * because the property is lateinit.
     */
    private lateinit var viewModel: SearchChatsViewModel
    private lateinit var adapter: SearchChatsAdapter
    /**
     * Assigned in onCreateContent before init runs. Every later use dereferences it with !!, so
     * setupViews and the filter code depend on that order.
     */
    private var binding: ChatsSearchBinding? = null

    private lateinit var searchEditText: EditText
    private lateinit var explainLayout: View
    private lateinit var contactsRecyclerView: RecyclerView

    /**
     * Filled only by onDetailsClick for agenda entries. observeSelectedIndex reads it to decide
     * whether to load messages when the index changes.
     */
    private var selectedUserCode: String? = null
    private var selectedUserName: String? = null
    /**
     * filterActive and filterType change together in toggleFilter and applyFilter. While active,
     * filterType holds one of HUMAN, CHAT_BOT, GPS_TRACKER, IP_WEBCAM or GROUP, and after clearing
     * it is null.
     */
    private var filterActive = false
    private var filterType: String? = null

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // Providing the view model with this activity as owner ties it to the activity's
        // ViewModelStore, so it outlives configuration changes.
        viewModel = ViewModelProvider(this)[SearchChatsViewModel::class.java]

        binding = ChatsSearchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // init must run after the binding is set, because setupViews reads views from it.
        init()
    }

    private fun init() {
        setupActionBar()
        setupViews()
        // Observers are registered last because their callbacks use the lateinit adapter, which is
        // created in setupViews.
        observeViewModel()
    }

    private fun setupActionBar() {
        setupSupportActionBar()
        setupStatusBar()
    }

    private fun setupSupportActionBar() {
        supportActionBar?.apply {
            customView = createActionBarView()
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            show()
        }
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView(): View {
        // With a null parent, the root's layout params are not applied, which is why the lint
        // warning is suppressed above.
        val view = layoutInflater.inflate(R.layout.view_action_bar, null)
        view.findViewById<TextView>(R.id.title)!!.text = getString(R.string.chat_search)

        val backButton = view.findViewById<ImageButton>(R.id.ib_backpressed)!!
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24))
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener {
            // The back arrow behaves like the home option in onOptionsItemSelected.
            onBackPressed()
        }

        view.findViewById<ImageButton>(R.id.ib_action)!!.visibility = View.GONE

        return view
    }

    private fun setupStatusBar() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window, this, ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    private fun setupViews() {
        searchEditText = binding!!.etSearch
        explainLayout = binding!!.llExplainText
        contactsRecyclerView = binding!!.rvSearchContacts
        // The layout manager is built with the application context rather than the activity.
        val llm = LinearLayoutManager(RenleNixApplication.getAppContext(), LinearLayoutManager.VERTICAL, false)
        contactsRecyclerView.layoutManager = llm
        adapter = SearchChatsAdapter(this, 0, this)
        contactsRecyclerView.adapter = adapter

        // The screen starts with the explanation shown and the list hidden, until the first
        // character is typed.
        explainLayout.visibility = View.VISIBLE
        contactsRecyclerView.visibility = View.GONE

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change restores full opacity, and afterTextChanged dims the field again if
                // it ends empty. For example, deleting the last character sets alpha to 1 here and
                // then to 0.5 there.
                searchEditText.alpha = 1f
                // The adapter always receives the text, even when it is empty or contains a slash.
                adapter.setSearchText(s.toString())

                if (s.isNotEmpty()) {
                    // Text containing "/" triggers no lookup and leaves the visibility as it was.
                    // For example, typing "ab/" keeps the "ab" results on screen. Each other
                    // keystroke starts all three view-model calls, with no delay between them.
                    if (!s.contains("/")) {
                        explainLayout.visibility = View.GONE
                        contactsRecyclerView.visibility = View.VISIBLE
                        viewModel.setQuery(s.toString())
                        viewModel.searchNetworkDirectory(s.toString(), false, false)
                        viewModel.loadFilterAgendaUser(s.toString())
                    }
                } else {
                    explainLayout.visibility = View.VISIBLE
                    contactsRecyclerView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // This reads the field itself rather than the Editable argument.
                val searchTxt = searchEditText.text.toString()
                if (searchTxt.isEmpty()) {
                    searchEditText.alpha = 0.5f
                }
            }
        })

        // Only the Done action is consumed. Returning false for other actions leaves them to the
        // default handling.
        searchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSearchSubmitted(v)
                true
            } else {
                false
            }
        }

        binding!!.ivFilteredItems.setOnClickListener {
            onFilterClick()
        }

        binding!!.boxEditText.setBackgroundColor(ThemeUtils.getColorPrimary(this))
        binding!!.etSearch.setHintTextColor(ThemeUtils.getColorPrimary(this))

        // Focus and the keyboard request are set up after the listeners are attached.
        focusSearch()
    }

    private fun onSearchSubmitted(v: TextView) {
        val query = v.text.toString()
        // Pressing Done does nothing for ordinary text, because searching already happens as the
        // user types. Only text that DebugCommands accepts as a command is run here.
        if (DebugCommands.isCommand(query)) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            // runDebugCommand returns a nullable message, and only a non-null one is shown in a
            // dialog.
            val error = viewModel.runDebugCommand(query, this)
            error?.let {
                DialogUtils.showMessage(this, it, null, true)
            }
        }
    }

    private fun observeViewModel() {
        observeChats()
        observeContacts()
        observeSelectedIndex()
        observeNoticeMessages()
        observeSearchState()
    }

    private fun observeSearchState() {
        viewModel.searchState.observe(this) {
            // The value is not used here
        }
    }

    private fun observeNoticeMessages() {
        viewModel.noticeMessages.observe(this) { messages ->
            if (messages != null) {
                // Any non-null value shows the same fixed notice text, whatever the list contains.
                showNotice("Estamos trabajando en ello....")
            }
        }
    }

    private fun observeSelectedIndex() {
        viewModel.selectedIndex.observe(this) { index ->
            index?.let {
                // The index is acted on only if an agenda user was chosen in onDetailsClick. After
                // storing it in MainActivityV2 and loading messages, the index is reset to null so
                // the same value does not trigger this again when it is re-observed.
                selectedUserCode?.let { code ->
                    MainActivityV2.saveSelectedIndex(it)
                    viewModel.loadMessages(code, -666L, 0)
                    viewModel.mutableSelectedIndex.value = null
                }
            }
        }
    }

    private fun observeContacts() {
        viewModel.profileResults.observe(this) { contacts ->
            if (contacts != null) {
                // With a filter active, the new list goes through setAgendaContacts and the
                // current category is re-applied, so fresh results still respect the filter.
                // Without a filter, the list replaces the old one directly.
                if (filterActive) {
                    adapter.setAgendaContacts(contacts.toMutableList())
                    filterType?.let { filterAdapter(it) }
                } else {
                    adapter.replaceAgendaContacts(contacts.toMutableList())
                }
            }
        }
    }

    private fun observeChats() {
        viewModel.filteredResults.observe(this) { chats ->
            if (filterActive) {
                // Directory results follow the same pattern as the agenda results, re-applying the
                // active category after each update.
                adapter.setDirectoryContacts(chats!!.toMutableList())
                filterType?.let { filterAdapter(it) }
            } else {
                adapter.replaceDirectoryContacts(chats!!)
            }
        }
    }

    private fun onFilterClick() {
        showFilterMenu()
    }

    private fun showFilterMenu() {
        // The popup is anchored to the filter icon.
        val popupMenu = PopupMenu(this, binding!!.ivFilteredItems)
        popupMenu.menuInflater.inflate(R.menu.popup_filter_search_all_app, popupMenu.menu)

        // Every item is reset to neutral colours first, and then the active category is
        // highlighted. Reversing these two calls would erase the highlight.
        tintFilterMenu(popupMenu.menu)

        if (filterActive && filterType != null) {
            applyFilterStyle(filterType!!, popupMenu.menu)
        }

        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.filterUsers -> toggleFilter("HUMAN")
                R.id.filterBots -> toggleFilter("CHAT_BOT")
                R.id.filterGPSTracker -> toggleFilter("GPS_TRACKER")
                R.id.filterIPWebcam -> toggleFilter("IP_WEBCAM")
                R.id.filterGroups -> toggleFilter("GROUP")
            }
            // The click is reported as handled for every item, including ids not listed above.
            true
        }

        // setForceShowIcon exists only from API 29, so older devices show the menu without icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }

        popupMenu.show()
    }

    private fun toggleFilter(category: String) {
        // Tapping the active category clears the filter. Tapping a different one switches straight
        // to it. For example, with HUMAN active, tapping GROUP keeps filterActive true and calls
        // applyFilter with GROUP.
        if (filterActive && filterType == category) {
            filterActive = false
            filterType = null
            binding!!.ivFilteredItems.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_filter_off_collection_drive,
                    applicationContext.theme
                )
            )
            // The plain drawable set just above is then replaced by a copy of the same resource
            // tinted with the primary colour.
            MapIconBuilder.withContext(this)
                .withColor2(ThemeUtils.getColorPrimary(this))
                .withDrawableResource(R.drawable.ic_filter_off_collection_drive).tint2()
                .applyToImageView(binding!!.ivFilteredItems)
            
            // The adapter's filter receives the REMOVE_FILTER string instead of a category.
            filterAdapter("REMOVE_FILTER")
        } else {
            filterActive = true
            applyFilter(category)
        }
    }

    private fun applyFilter(category: String) {
        filterType = category
        MapIconBuilder.withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(R.drawable.ic_filter_on_collection_drive).tint2()
            .applyToImageView(binding!!.ivFilteredItems)

        // Each known category is passed on unchanged. An unknown string still sets filterType and
        // the icon, but filters nothing.
        when (category) {
            "CHAT_BOT" -> filterAdapter("CHAT_BOT")
            "IP_WEBCAM" -> filterAdapter("IP_WEBCAM")
            "GROUP" -> filterAdapter("GROUP")
            "HUMAN" -> filterAdapter("HUMAN")
            "GPS_TRACKER" -> filterAdapter("GPS_TRACKER")
        }
    }

    private fun filterAdapter(filter: String) {
        // Android's Filter.filter runs the filtering asynchronously and publishes the results to
        // the adapter afterwards.
        adapter.filter.filter(filter)
    }

    private fun applyFilterStyle(category: String, menu: Menu) {
        // The active category's icon and title are drawn in the primary colour, which stands out
        // against the neutral tint set by tintFilterMenu.
        when (category) {
            "HUMAN" -> {
                val item = menu.findItem(R.id.filterUsers)
                item.icon?.setTint(ThemeUtils.getColorPrimary(this))
                val sb = SpannableString(getString(R.string.txt_users_filtered))
                sb.setSpan(ForegroundColorSpan(ThemeUtils.getColorPrimary(this)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                item.title = sb
            }
            "CHAT_BOT" -> {
                val item = menu.findItem(R.id.filterBots)
                item.icon?.setTint(ThemeUtils.getColorPrimary(this))
                val sb = SpannableString(getString(R.string.chat_bots))
                sb.setSpan(ForegroundColorSpan(ThemeUtils.getColorPrimary(this)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                item.title = sb
            }
            "GPS_TRACKER" -> {
                val item = menu.findItem(R.id.filterGPSTracker)
                item.icon?.setTint(ThemeUtils.getColorPrimary(this))
                val sb = SpannableString(getString(R.string.gps_tracker))
                sb.setSpan(ForegroundColorSpan(ThemeUtils.getColorPrimary(this)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                item.title = sb
            }
            "IP_WEBCAM" -> {
                val item = menu.findItem(R.id.filterIPWebcam)
                item.icon?.setTint(ThemeUtils.getColorPrimary(this))
                val sb = SpannableString(getString(R.string.ip_webcam))
                sb.setSpan(ForegroundColorSpan(ThemeUtils.getColorPrimary(this)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                item.title = sb
            }
            "GROUP" -> {
                val item = menu.findItem(R.id.filterGroups)
                item.icon?.setTint(ThemeUtils.getColorPrimary(this))
                val sb = SpannableString(getString(R.string.group_chat_name_plural))
                sb.setSpan(ForegroundColorSpan(ThemeUtils.getColorPrimary(this)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                item.title = sb
            }
        }
    }

    /**
     * All five items get the neutral icon tint and text colour. Each title is rebuilt from its
     * string resource, so highlighting left from a previous popup never carries over.
     */
    private fun tintFilterMenu(menu: android.view.Menu) {
        menu.findItem(R.id.filterUsers).let {
            it.icon?.setTint(getColor(R.color.icon_tint))
            val sb = SpannableString(getString(R.string.txt_users_filtered))
            sb.setSpan(ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            it.title = sb
        }

        menu.findItem(R.id.filterBots).let {
            it.icon?.setTint(getColor(R.color.icon_tint))
            val sb = SpannableString(getString(R.string.chat_bots))
            sb.setSpan(ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            it.title = sb
        }

        menu.findItem(R.id.filterGPSTracker).let {
            it.icon?.setTint(getColor(R.color.icon_tint))
            val sb = SpannableString(getString(R.string.gps_tracker))
            sb.setSpan(ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            it.title = sb
        }

        menu.findItem(R.id.filterIPWebcam).let {
            it.icon?.setTint(getColor(R.color.icon_tint))
            val sb = SpannableString(getString(R.string.ip_webcam))
            sb.setSpan(ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            it.title = sb
        }

        menu.findItem(R.id.filterGroups).let {
            it.icon?.setTint(getColor(R.color.icon_tint))
            val sb = SpannableString(getString(R.string.group_chat_name_plural))
            sb.setSpan(ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            it.title = sb
        }
    }

    private fun focusSearch() {
        searchEditText.requestFocus()
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard once it has focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun openProfile(sbCode: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        // ProfileActivity reads the code under this extra key.
        intent.putExtra("intent.profile.extra.SBCODE", sbCode)
        startActivity(intent)
        // The new screen slides in from the right while this one slides to the left.
        overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left)
    }

    private fun openIoTDevice(device: UserProfile) {
        val intent = Intent(this, ProfileIoTDeviceActivity::class.java)
        // Passing the profile as an extra requires UserProfile to be Parcelable or Serializable.
        intent.putExtra("intent_iot_device", device)
        startActivity(intent)
        overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result: Boolean
        // When the home item is chosen, it triggers back navigation and is reported as handled.
        // Other items go to the superclass.
        if (item.itemId == R.id.home) {
            onBackPressed()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onItemClick(userOrGroup: UserProfile, fromAgenda: Boolean) {
        // Rows whose userType matches none of these strings are ignored, and so are profile types
        // with a null sbcode.
        when (userOrGroup.userType) {
            "HUMAN", "CHAT_BOT", "GROUP" -> userOrGroup.sbcode?.let { openProfile(it) }
            "IP_WEBCAM", "GPS_TRACKER" -> openIoTDevice(userOrGroup)
        }
    }

    override fun onDetailsClick(userOrGroup: UserProfile, fromAgenda: Boolean) {
        when (userOrGroup.userType) {
            "HUMAN", "CHAT_BOT", "GROUP" -> {
                // Agenda entries are selected in the view model, and the selectedIndex observer
                // then loads their messages. Directory entries open a chat directly, with G for
                // groups and C for everything else.
                if (fromAgenda) {
                    selectedUserCode = userOrGroup.sbcode
                    selectedUserName = userOrGroup.status
                    // A null sbcode is sent as an empty string, while selectedUserCode stays null,
                    // so the observer does not load messages.
                    viewModel.selectUser(userOrGroup.sbcode ?: "")
                } else {
                    AppContainer.getInstance().openChat(this, userOrGroup.sbcode, if (userOrGroup.userType == "GROUP") "G" else "C")
                }
            }
            "IP_WEBCAM", "GPS_TRACKER" -> openIoTDevice(userOrGroup)
        }
    }
}
