package com.renlenix.ui.adapters

import com.renlenix.database.UserSession
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.SignedUrls.UrlSignType
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemContactHeaderBinding
import com.renlenix.spotbroslib.databinding.ItemContactPickerBinding
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView

import kotlin.streams.toList

/**
 *
 * Adapter to handle contacts list.
 *
 * This adapter is in charge of managing the associated contact list in the RecyclerView.
 *
 * * Handles when displaying agenda and network directory item list.
 */
class SearchChatsAdapter(private val context: Context, private val mode: Int, private val listener: OnContactClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // agenda and directory list.
    private val agendaContacts: MutableList<UserProfile> = mutableListOf()
    private val directoryContacts: MutableList<UserProfile> = mutableListOf()

    private val filteredAgenda: MutableList<UserProfile> = mutableListOf()
    private val filteredDirectory: MutableList<UserProfile> = mutableListOf()

    private val allAgenda: MutableList<UserProfile> = mutableListOf()
    private val allDirectory: MutableList<UserProfile> = mutableListOf()

    private var agendaFilter = ""
    private var filteredAgendaCount = -1
    private var filteredDirectoryCount = -1

    /**
     * Gets the current user's name used for signing avatar URLs, or an empty string if there is none.
     */
    private fun getCurrentUserName(): String = UserSession.getInstance()?.let {
        // A logged-in user is identified by display name, otherwise by sbcode. No container or
        // current user yields "".
        if (LegacyApiBridge.isLoggedIn()) it.getDisplayName() else it.getSbcode()
    } ?: ""

    /**
     * Builds avatar URL for a contact using SignedUrls utility.
     * Uses compat layer to determine the sign type.
     */
    private fun buildAvatarUrl(user: UserProfile): String {
        val userName = getCurrentUserName()
        
        // Full name when a last name is present, else the trimmed name
        var nameFormatWithHeadSpace = user.name?.trim()
        if (user.lastName != null) {
            // With a last name, the untrimmed first name is used. Without one, the name is
            // trimmed.
            nameFormatWithHeadSpace = user.name + " " + user.lastName
        }

        // The sign type follows login state, matching the identity chosen in getCurrentUserName.
        val signType = if (LegacyApiBridge.isLoggedIn()) UrlSignType.sbcode else UrlSignType.hash
        
        // Build URL using SignedUrls utility
        val url = SignedUrls.buildUrl(
            userName, 
            user.sbcode, 
            user.profilePicId, 
            nameFormatWithHeadSpace, 
            user.sbcode, 
            false, 
            signType
        )
        
        // Without a current user name the URL is post-processed
        return if (TextUtils.isEmpty(userName)) SignedUrls.stripAuthParams(url) else url
    }

    /**
     *
     * OnContactClickListener is called when user choose one of the contact proposals on the RecyclerView.
     *
     * Interface to be implemented for handling the selected item actions.
     *
     * @property [onDetailsClick] in charge of handle item row tap event.
     * @property [onItemClick] in charge of handle item avatar tap event.
     *
     */
    interface OnContactClickListener {
        fun onDetailsClick(user: UserProfile, fromAgenda: Boolean)
        fun onItemClick(user: UserProfile, fromAgenda: Boolean)
    }

    /**
     * View holder for a contact item.
     */
    inner class SearchChatsAdapterItemViewHolder(itemView: ItemContactPickerBinding) : RecyclerView.ViewHolder(itemView.root) {

        val itemLayout: ConstraintLayout = itemView.layoutItemContactPicker
        val nameView: EmojiTextView = itemView.nameContact
        val aboutView: EmojiTextView = itemView.aboutContact
        val avatarView: ImageView = itemView.imageContact
        val selectedView: ImageView = itemView.contactSelected
        val typeIcon: ImageView = itemView.ivContactOrGroup
    }


    /**
     * View holder for a section header.
     */
    inner class SearchChatsAdapterHeaderViewHolder(itemView: ItemContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {

        val headerTitle: TextView = itemView.tvContactHeader
        val headerDescription: TextView = itemView.tvContactHeaderDescription
        val headerContainer: LinearLayout = itemView.llContactHeaderDescription
    }

    /**
     * Constants for binding definition purposes.
     */
    companion object {
        /**
         * -1 is distinct from the header codes and also serves as the "not a header" result of the
         * header checks.
         */
        private const val VIEW_TYPE_ITEM = -1
        private const val VIEW_TYPE_HEADER_AGENDA = 1
        private const val VIEW_TYPE_HEADER_DIRECTORY = 2

        const val TYPE_HUMAN = "HUMAN"
        const val TYPE_GPS_TRACKER = "GPS_TRACKER"
        const val TYPE_IP_WEBCAM = "IP_WEBCAM"
        const val TYPE_CHAT_BOT = "CHAT_BOT"
        const val TYPE_GROUP = "GROUP"
        const val TYPE_COPILOT = "COPILOT"

        const val MODE_AGENDA = 0
        const val MODE_DIRECTORY = 1
    }

    /**
     * Adds contacts to fill RecyclerView items.
     *
     * Initial procedure in order to fill the data set.
     *
     * @param contacts is the list of items to set.
     */
    fun setAgendaContacts(contacts: MutableList<UserProfile>) {
        // This does not notify the adapter. Callers must refresh the view themselves after setting
        // the initial data.
        agendaContacts.clear()
        agendaContacts.addAll(contacts)
        allAgenda.clear()
        allAgenda.addAll(contacts)
    }

    /**
     * Update the adapter view items.
     *
     * Used for notifying the adapter to updating the currently displayed items views.
     *
     * @param contacts is the item to update in the adapter.
     */
    fun updateAgendaList(contacts: List<UserProfile>) {
        // Only the displayed list changes; allAgenda stays as the source for later filtering.
        agendaContacts.clear()
        agendaContacts.addAll(contacts)
        notifyDataSetChanged()
    }


    /**
     * Update the adapter view items.
     *
     * Use for reset currently displayed items views.
     *
     * @param contacts is the item to update in the adapter.
     */
    fun replaceAgendaContacts(contacts: MutableList<UserProfile>) {
        // This replaces both the displayed list and the filter source, then redraws.
        agendaContacts.clear()
        agendaContacts.addAll(contacts)
        allAgenda.clear()
        allAgenda.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * Adds contacts to fill RecyclerView items.
     *
     * Initial procedure in order to fill the data set.
     *
     * @param contacts is the list of items to set.
     */
    fun setDirectoryContacts(contacts: MutableList<UserProfile>) {
        directoryContacts.clear()
        directoryContacts.addAll(contacts)
        allDirectory.clear()
        allDirectory.addAll(contacts)
    }

    /**
     * Update the adapter view items.
     *
     * Used for notifying the adapter to updating the currently displayed items views.
     *
     * @param contacts is the item to update in the adapter.
     */
    fun updateDirectoryList(contacts: List<UserProfile>) {
        // Only the displayed list changes; allDirectory stays as the source for later filtering.
        directoryContacts.clear()
        directoryContacts.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * Update the adapter view items.
     *
     * Use for reset currently displayed items views.
     *
     * @param contacts is the item to update in the adapter.
     */
    fun replaceDirectoryContacts(contacts: List<UserProfile>) {
        // This replaces both the displayed list and the filter source, then redraws.
        directoryContacts.clear()
        directoryContacts.addAll(contacts)
        this.allDirectory.clear()
        this.allDirectory.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * Obtain the item in a certain position.
     *
     * @param position is the adapter position.
     * @return [UserProfile] users info in the adapter position.
     */
    fun getItem(position: Int): UserProfile? {
        val viewType = getViewType(position)
        if (viewType != VIEW_TYPE_ITEM) {
            return null
        } else {
            var contact: UserProfile? = null
            // Agenda items fill positions 1 through agendaContacts.size, one past their list index
            // because of the header at position 0.
            if (agendaContacts.size > position - 1 && position > 0) {
                val contactPos = (position - 1)
                contact = agendaContacts[contactPos]
            } else {
                if ((directoryContacts.isNotEmpty()) && (getItemCount() > position) && (isDirectoryItemPosition(position))) {
                    // Directory items start after the agenda header, the agenda items and the
                    // directory header. With 3 agenda contacts, position 5 gives (5 - 1) - (1 + 3)
                    // = 0, the first directory contact.
                    val contactPos = (position - 1) - (1 + agendaContacts.size)
                    contact = directoryContacts[contactPos]
                }
            }
            return contact
        }
    }

    /**
     * Obtains the amount of items displayed in the RecyclerView for the adapter.
     *
     * @return amount of items in all the adapter.
     */
    override fun getItemCount(): Int {
        // It counts one for "agenda" header plus one for "network directory" header.
        return agendaContacts.size + directoryContacts.size + 2
    }


    /**
     * Creates inner adapter ViewHolder by using Binding pattern.
     *
     * @param parent is the parent view for setting the ViewHolder
     * @param viewType is the view type to check if it is a header or an item view.
     * @return generated ViewHolder for the [SearchChatsAdapter] adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemBinding = ItemContactPickerBinding.inflate(inflater, parent, false)
                SearchChatsAdapterItemViewHolder(itemBinding)
            }

            VIEW_TYPE_HEADER_AGENDA, VIEW_TYPE_HEADER_DIRECTORY -> {
                val itemBinding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchChatsAdapterHeaderViewHolder(itemBinding)
            }

            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemBinding = ItemContactPickerBinding.inflate(inflater, parent, false)
                SearchChatsAdapterItemViewHolder(itemBinding)
            }
        }
    }

    /**
     * Verifies if type of view corresponds position to show Item View or Header View.
     *
     * @param position is the data set position.
     */
    private fun getViewType(position: Int): Int {
        // Position 0 is the agenda header and agendaContacts.size + 1 is the directory header.
        // Every other position is an item.
        if (getAgendaHeaderType(position) == VIEW_TYPE_ITEM && getNetworkHeaderType(position) == VIEW_TYPE_ITEM) return VIEW_TYPE_ITEM
        if (getAgendaHeaderType(position) == VIEW_TYPE_ITEM) return VIEW_TYPE_HEADER_DIRECTORY
        return VIEW_TYPE_HEADER_AGENDA
    }

    /**
     * Verifies if position corresponds to header view agenda.
     *
     * @param position of the iteration.
     * @return View Type if corresponds to a header.
     */
    private fun getAgendaHeaderType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER_AGENDA else VIEW_TYPE_ITEM
    }

    /**
     * Verifies if position corresponds to header view network directory.
     *
     * @param position of the iteration.
     * @return View Type if corresponds to a header.
     */
    private fun getNetworkHeaderType(position: Int): Int {
        // When the agenda is empty, agendaContacts.size + 1 is 1, so both branches give the same
        // header position.
        return when (agendaContacts.isEmpty()) {
            true -> {
                if (position == 1) VIEW_TYPE_HEADER_DIRECTORY else VIEW_TYPE_ITEM
            }
            else -> {
                if (position == (agendaContacts.size + 1)) VIEW_TYPE_HEADER_DIRECTORY else VIEW_TYPE_ITEM
            }
        }
    }

    /**
     * Check if is Item position for directory list.
     *
     * @param position of the iteration.
     * @return Boolean true is an item position for directory.
     */
    private fun isDirectoryItemPosition(position: Int): Boolean {
        // Directory items begin after both headers and all agenda items, at position 2 +
        // agendaContacts.size. Both branches apply that same test.
        var index = 1 + 1

        if (agendaContacts.size > 0) {
            index += agendaContacts.size
            return ((position - index) >= 0)
        } else {
            return ((position - index) >= 0)
        }
    }

    /**
     * Manager for binding views.
     *
     * @param viewHolder is the RecyclerView ViewHolder to render.
     * @param position is the index in the adapter's data set.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is SearchChatsAdapterItemViewHolder -> {
                bindItemViewHolder(viewHolder, position)

            }
            is SearchChatsAdapterHeaderViewHolder -> {
                bindHeaderViewHolder(viewHolder, position)
            }
        }
    }

    /**
     * Manager for binding header item.
     *
     * @param viewHolder is the RecyclerView ViewHolder to render.
     * @param position is the index in adapter's data set.
     */
    private fun bindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var headerTitle: String
        var headerDescription: String
        val viewHolderBinding = viewHolder as SearchChatsAdapterHeaderViewHolder
        viewHolderBinding.headerTitle.setTextColor(ThemeUtils.getColorPrimary(context))
        var hLayout = false

        if (position == 0) {
            headerTitle = context.getString(R.string.agenda)
            headerDescription = context.getString(R.string.agenda_description_header, agendaFilter)
            // The agenda title shows only in MODE_AGENDA. Its description container appears only
            // when that mode has no agenda contacts.
            if (mode == MODE_AGENDA) {
                hLayout = agendaContacts.isEmpty()
                viewHolderBinding.headerTitle.visibility = View.VISIBLE
            } else {
                viewHolderBinding.headerTitle.visibility = View.GONE
            }
        } else {
            headerTitle = context.getString(R.string.network_directory)
            // With fewer than 3 characters of search text, the directory header shows the
            // search_values prompt instead of a result description.
            if (agendaFilter.length < 3) {
                headerDescription = context.getString(R.string.search_values)
            } else {
                headerDescription = context.getString(R.string.network_directory_description_header, agendaFilter)
            }
            hLayout = directoryContacts.isEmpty()
        }
        viewHolderBinding.headerTitle.text = headerTitle
        viewHolderBinding.headerDescription.text = headerDescription

        // The description container is shown only when the header's own list is empty.
        if (hLayout) viewHolderBinding.headerContainer.visibility =
            View.VISIBLE else viewHolderBinding.headerContainer.visibility = View.GONE
    }

    /**
     * Manager for binding item view.
     *
     * @param viewHolder is the RecyclerView ViewHolder to render.
     * @param position is the index in adapter's data set.
     */
    private fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Header positions return null, so nothing is bound for them here.
        getItem(position)?.let {
            val viewHolderBinding = viewHolder as SearchChatsAdapterItemViewHolder
            viewHolderBinding.selectedView.visibility = View.VISIBLE

            viewHolderBinding.aboutView.visibility = View.VISIBLE
            viewHolderBinding.avatarView.visibility = View.VISIBLE
            var fullName: String?

            if (it.lastName != null) {
                fullName = it.name + " " + it.lastName
            } else {

                fullName = it.name?.trim()
            }

            viewHolderBinding.nameView.text = fullName
            viewHolderBinding.aboutView.text = it.about
            viewHolderBinding.selectedView.visibility = View.GONE
            viewHolderBinding.typeIcon.visibility = View.VISIBLE

            // Only these five types set an icon. Any other userType, including TYPE_COPILOT, clears
            // the image.
            when (it.userType) {
                TYPE_CHAT_BOT -> viewHolderBinding.typeIcon.setImageResource(R.drawable.ic_icon_chat_bot_v2)
                TYPE_IP_WEBCAM -> viewHolderBinding.typeIcon.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
                TYPE_GROUP -> viewHolderBinding.typeIcon.setImageResource(R.drawable.ic_group_list_v2)
                TYPE_HUMAN -> viewHolderBinding.typeIcon.setImageResource(R.drawable.ic_person_v2)
                TYPE_GPS_TRACKER -> viewHolderBinding.typeIcon.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
                else -> viewHolderBinding.typeIcon.setImageDrawable(null)
            }
            loadAvatar(viewHolderBinding.avatarView, it)

            // Both listeners capture the position and contact from this bind.
            viewHolderBinding.itemLayout.setOnClickListener { view -> onContactDetailsClicked(position, it, view) }
            viewHolderBinding.avatarView.setOnClickListener { view -> onContactItemClicked(position, it, view) }
        }
    }

    /**
     * Triggered when user taps the item row.
     *
     * @param position is the position in the adapter's data set.
     * @param contact  is the contact bound to the item.
     * @param view     is the selected view.
     */
    private fun onContactDetailsClicked(position: Int, contact: UserProfile, view: View) {
        // The contact counts as an agenda contact when the position lies in 1 through
        // agendaContacts.size.
        val isFromAgenda = (agendaContacts.size > position - 1) && position > 0
        listener.onDetailsClick(contact, isFromAgenda)
    }

    /**
     * Triggered when user taps the contact avatar.
     *
     * @param position is the position in the adapter's data set.
     * @param contact  is the contact bound to the item.
     * @param view     is the selected view.
     */
    private fun onContactItemClicked(position: Int, contact: UserProfile, view: View) {
        // Uses the same agenda position range as the row tap.
        val isFromAgenda = (agendaContacts.size > position - 1) && position > 0
        listener.onItemClick(contact, isFromAgenda)
    }

    /**
     * Loads the contact's avatar into [imageView] when a URL is available.
     */
    private fun loadAvatar(imageView: ImageView, contact: UserProfile) {
        val avatarUrl = buildAvatarUrl(contact)
        val imageSize = ImageSizes.getSize(7)
        
        // With an empty URL nothing is loaded, and the view keeps its current image.
        if (!DisplayFormatUtils.isNullOrEmpty(avatarUrl)) {
            imageView.loadUrl(avatarUrl, imageSize, true, context, null)
        }
    }

    /**
     * Returns the view type (item or header) for the given position.
     *
     * @param position is the adapter's data set position.
     * @return the view type for the position.
     */
    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    fun setSearchText(text: String) {
        // The text is read only when headers are bound, so it shows up after the next notify or
        // rebind.
        agendaFilter = text
    }

    private var filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // A null constraint returns results with null values, so publishResults leaves both
            // lists untouched.
            val query = charSequence?.toString() ?: return FilterResults()

            filteredAgenda.clear()
            // Filtering always starts from allAgenda and allDirectory, so earlier filter results
            // never narrow a later query.
            filteredAgenda.addAll(
                allAgenda.stream().parallel()
                    .filter {
                        (query == "REMOVE_FILTER" || it.userType.equals(query))
                    }
                    .toList()
            )
            filteredDirectory.clear()
            filteredDirectory.addAll(
                allDirectory.stream().parallel()
                    .filter {
                        (query == "REMOVE_FILTER" || it.userType.equals(query))
                    }
                    .toList()
            )

            // The agenda count travels with these results and is read in publishResults to split
            // the combined list. The count fields stay -1 until the first results are published.
            val agendaCount = filteredAgenda.size

            // The agenda matches must come first here, because publishResults splits the list by
            // filteredAgendaCount.
            val results: MutableList<UserProfile> = ArrayList()
            results.addAll(filteredAgenda)
            results.addAll(filteredDirectory)
            val filterResults = FilterResults()
            filterResults.values = results
            filterResults.count = agendaCount
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            val values: List<UserProfile>? = results.values as List<UserProfile>?
            if (values != null) {
                filteredAgendaCount = results.count
                filteredDirectoryCount = values.size - results.count
                if (values.isNotEmpty()) {
                    var agenda: List<UserProfile> = emptyList()
                    var directory: List<UserProfile> = emptyList()
                    // The results are agenda matches followed by directory matches, so the agenda
                    // count splits them. For example, 2 agenda and 3 directory matches give 5
                    // values: agenda is [0, 2) and directory is [2, 5).
                    if (filteredAgendaCount > 0 && filteredAgendaCount <= values.size) {
                        agenda = values.subList(0, filteredAgendaCount)
                    }
                    // A directory slice is taken only when the directory matched something. With
                    // no agenda matches, the whole list is directory; otherwise it is the tail
                    // after the agenda part.
                    if (filteredDirectoryCount > 0 && filteredAgendaCount <= values.size) {
                        directory = if (filteredAgendaCount > 0) {
                            values.subList(filteredAgendaCount, values.size)
                        } else {
                            values.subList(0, values.size)
                        }
                    }
                    if (agenda.isNotEmpty()) {
                        updateAgendaList(agenda)
                    } else {
                        updateAgendaList(listOf())
                    }
                    if (directory.isNotEmpty()) {
                        updateDirectoryList(directory)
                    } else {
                        updateDirectoryList(listOf())
                    }
                } else {
                    updateAgendaList(listOf())
                    updateDirectoryList(listOf())
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return filter
    }
}
