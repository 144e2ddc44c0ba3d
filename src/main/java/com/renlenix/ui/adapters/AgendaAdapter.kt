/*
 * Shows a list of contacts in a RecyclerView and narrows it with one of two Filter objects.
 * allContacts keeps the full list. displayedContacts is what gets rendered, and each filter
 * rebuilds it from allContacts. When a filter finds no matches, it shows a single placeholder
 * entry whose gender is "is_empty", and getItemViewType turns that entry into the
 * header/empty-result row. Callers set the flag with setRemoveFilterEnabled and the inputs with
 * setSearchText and setFilterOption before calling getFilter().filter(...), because getFilter
 * picks the filter from the flag and both filters read those fields while they run.
 */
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemContactHeaderBinding
import com.renlenix.spotbroslib.databinding.ItemContactPickerBinding
import com.renlenix.ui.views.SimpleSearchView
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import java.util.ArrayList
import java.util.Locale
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

/**
 * Also implements SimpleSearchView.SearchCallbacks, which supplies hide and hasItems, and hands
 * each click on a row to the OnContactActionListener.
 */
class AgendaAdapter(
    context: Context,
    list: List<UserProfile>,
    onClickContact: OnContactActionListener
) : RecyclerView.Adapter<ViewHolder>(),
    Filterable, SimpleSearchView.SearchCallbacks {

    private val context: Context
    /**
     * Master list that both filters search; displayedContacts is rebuilt from it each time a
     * filter publishes.
     */
    private val allContacts = ArrayList<UserProfile>()
    private val displayedContacts = ArrayList<UserProfile>()
    private val listener: OnContactActionListener

    /**
     * Chooses removeFilter over nameFilter in getFilter; removeFilter sets it back to false after
     * it publishes a "REMOVE_FILTER" run.
     */
    private var removeFilterActive = false
    /**
     * Name query for removeFilter, whose constraint carries a user type rather than search text.
     */
    private var searchText = ""
    private var emptyFilterText = ""
    /**
     * first is a userType to match and second says whether nameFilter should apply it at all.
     */
    private var filterOption: Pair<String, Boolean> = Pair("", false)

    /**
     * bindContact calls onContactClick, onContactLongPress and onContactInfoClick from the row and
     * avatar listeners.
     */
    interface OnContactActionListener {
        fun onContactClick(contact: UserProfile)
        fun onContactAction(contact: UserProfile, callType: CallType)
        fun onContactInfoClick(contact: UserProfile)
        fun onContactLongPress(contact: UserProfile)
        fun onContactTypeAction(contact: UserProfile, callType: CallType)
    }

    /**
     * Row for a real contact, created for TYPE_CONTACT.
     */
    inner class AgendaViewHolder internal constructor(itemView: ItemContactPickerBinding) :
        ViewHolder(itemView.root) {
        val nameView: EmojiTextView = itemView.nameContact
        val aboutView: EmojiTextView = itemView.aboutContact
        val imageView: ImageView = itemView.imageContact
        val selectedIcon: ImageView = itemView.contactSelected
        val typeIcon: ImageView = itemView.ivContactOrGroup
        val layout: ConstraintLayout = itemView.layoutItemContactPicker


    }

    /**
     * Row created for TYPE_EMPTY, which is shown when a filter finds no matches.
     */
    inner class HeaderViewHolder internal constructor(itemView: ItemContactHeaderBinding) :
        ViewHolder(itemView.root) {
        val headerView: TextView = itemView.tvContactHeader
        val descriptionView: TextView = itemView.tvContactHeaderDescription
    }

    /**
     * Both lists are separate ArrayLists but share the same UserProfile objects, so changing one
     * profile, as clearFirstItemText does, shows through both.
     */
    init {
        this.context = context
        this.listener = onClickContact
        allContacts.addAll(list)
        displayedContacts.addAll(list)
    }

    /**
     * Falls back to "" when there is no session or the chosen id is null; buildContactLink treats
     * "" as having no signer.
     */
    private val currentUserCode: String
        get() {
            var code: String? = ""
            val session = UserSession.getInstance()
            if (session != null) {
                // Logged-in sessions sign with the user id, others with sbcode, matching the sign
                // type picked in buildContactLink.
                code = if (LegacyApiBridge.isLoggedIn()) {
                    session.userId
                } else {
                    session.sbcode
                }
            }
            return code ?: ""
        }

    /**
     * Builds the avatar URL for a contact, signed by the current user when one is known.
     */
    private fun buildContactLink(contact: UserProfile): String {
        val me = currentUserCode
        // Trimmed so that an empty lastName gives "Ana" rather than "Ana ".
        val name = (contact.name + " " + contact.lastName).trim()
        val signType = if (LegacyApiBridge.isLoggedIn()) {
            SignedUrls.UrlSignType.sbcode
        } else {
            SignedUrls.UrlSignType.hash
        }
        val link = SignedUrls.buildUrl(
            me,
            contact.sbcode,
            contact.profilePicId,
            name,
            contact.sbcode,
            false,
            signType
        )
        // With no current user code the link is returned without its auth parameters instead of
        // carrying an empty signer.
        return if (TextUtils.isEmpty(me)) SignedUrls.stripAuthParams(link) else link
    }

    /**
     * The title view is set to GONE, so only the description text is meant to show on the
     * empty-result row.
     */
    private fun bindHeader(holder: HeaderViewHolder) {
        val headerTitle = context.getString(R.string.agenda)
        val emptyFilterMsg = context.getString(R.string.agenda_empty_result_filter)
        holder.headerView.visibility = View.GONE
        holder.headerView.text = headerTitle
        holder.descriptionView.text = emptyFilterMsg
    }

    private fun bindContact(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes an AgendaViewHolder for every position
        // that getItemViewType reports as TYPE_CONTACT.
        val viewHolder = holder as AgendaViewHolder
        val contact = displayedContacts[position]

        viewHolder.selectedIcon.visibility = View.GONE
        // Unlike buildContactLink, this is not trimmed, so the shown name keeps a trailing space
        // when lastName is empty.
        viewHolder.nameView.text = contact.name + " " + contact.lastName

        // About text
        viewHolder.aboutView.text = contact.about.toString()
        // Avatar
        loadAvatar(viewHolder.imageView, contact)

        // Type icon by user type
        viewHolder.typeIcon.visibility = View.VISIBLE
        // A userType outside these cases clears the image.
        when (contact.userType) {
            "CHAT_BOT", "COPILOT" -> viewHolder.typeIcon.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            "IP_WEBCAM" -> viewHolder.typeIcon.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
            "GROUP" -> viewHolder.typeIcon.setImageResource(R.drawable.ic_group_list_v2)
            "HUMAN" -> viewHolder.typeIcon.setImageResource(R.drawable.ic_person_v2)
            "GPS_TRACKER" -> viewHolder.typeIcon.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
            else -> viewHolder.typeIcon.setImageDrawable(null)
        }

        // Click handlers
        viewHolder.layout.setOnClickListener {
            listener.onContactClick(contact)
        }

        viewHolder.layout.setOnLongClickListener {
            listener.onContactLongPress(contact)
            // Returning true marks the long press as consumed.
            true
        }

        viewHolder.imageView.setOnClickListener {
            listener.onContactInfoClick(contact)
        }
    }

    private fun loadAvatar(imageView: ImageView, contact: UserProfile) {
        val link = buildContactLink(contact)
        val avatarSize = ImageSizes.getSize(7)
        if (!DisplayFormatUtils.isNullOrEmpty(link)) {
            // The link is only loaded when isNullOrEmpty rejects it as empty.
            imageView.loadUrl(link ?: "", avatarSize, true, context, null)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder class follows the view type chosen in getItemViewType.
        if (holder is HeaderViewHolder) {
            bindHeader(holder)
        } else {
            bindContact(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than TYPE_CONTACT, which here means TYPE_EMPTY, gets the header
        // layout.
        if (viewType == TYPE_CONTACT) {
            val binding = ItemContactPickerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AgendaViewHolder(binding)
        } else {
            val binding = ItemContactHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HeaderViewHolder(binding)
        }
    }

    override fun onSearch(query: String?) {
    }

    override fun getFilter(): Filter {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread,
        // so the flag and inputs must be set before filter() is called.
        return if (removeFilterActive) removeFilter else nameFilter
    }

    private val nameFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint leaves values null, so publishResults clears displayedContacts and
            // adds nothing, not even the placeholder.
            if (constraint == null) return FilterResults()
            val searchForNormalized = StringUtils.stripAccents(
                constraint.toString().lowercase(Locale.getDefault())
            )
            // Accents are stripped and text lowercased on both sides: a query "José" becomes
            // "jose" and matches "Jose Luis" by substring. An exact match on email or altKey also
            // counts, but only when the contact has an email. If filterOption.second is true, the
            // contact's userType must also equal filterOption.first. The stream is ordered, so the
            // collected list keeps the order of allContacts.
            val filtered = allContacts.parallelStream()
                .filter { contact ->
                    val fullName = StringUtils.stripAccents(
                        (contact.name + " " + contact.lastName).lowercase(Locale.getDefault())
                    )
                    val alt = StringUtils.stripAccents((contact.altKey ?: "").lowercase(Locale.getDefault()))
                    val email = contact.email?.let { StringUtils.stripAccents(it.lowercase(Locale.getDefault())) }
                    val emailMatch = email != null && (email == searchForNormalized || alt == searchForNormalized)

                    if (emailMatch) {
                        if (filterOption.second) {
                            contact.userType == filterOption.first
                        } else true
                    } else {
                        val nameOk = fullName.contains(searchForNormalized)
                        if (filterOption.second) {
                            nameOk && contact.userType == filterOption.first
                        } else nameOk
                    }
                }
                .toList()

            val results = FilterResults()
            results.values = filtered
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val values: List<UserProfile>? = results.values as List<UserProfile>?

            val headerEntity: UserProfile = if (allContacts.size > 0) allContacts[0] else UserProfile()
            // Cleared before refilling, so the results replace the previous view instead of adding
            // to it.
            displayedContacts.clear()

            if (values != null) {
                if (values.isEmpty()) {
                    // Saves the first contact's gender; it must be
                    // non-null here or "!!" throws.
                    emptyFilterText = headerEntity.gender!!
                    // This placeholder is the marker that getItemViewType checks for.
                    displayedContacts.add(UserProfile().apply { gender = "is_empty" })
                } else {
                    displayedContacts.addAll(values)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The constraint is a userType, or "REMOVE_FILTER" to accept every type, and the name query
     * comes from searchText. For example, constraint "GROUP" with searchText "fam" keeps groups
     * whose name contains "fam". An empty searchText keeps every contact of the chosen type,
     * because "" is contained in any name.
     */
    private val removeFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            if (constraint == null) return FilterResults()
            val searchForNormalized = StringUtils.stripAccents(
                searchText.lowercase(Locale.getDefault())
            )
            val targetType = constraint.toString()

            val filtered = allContacts.stream().parallel()
                .filter { contact ->
                    val fullName = StringUtils.stripAccents(
                        (contact.name + " " + contact.lastName).lowercase(Locale.getDefault())
                    )
                    when {
                        targetType == "REMOVE_FILTER" -> fullName.contains(searchForNormalized)
                        contact.userType.equals(targetType) -> fullName.contains(searchForNormalized)
                        else -> false
                    }
                }
                .toList()

            val results = FilterResults()
            results.values = filtered
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val values: List<UserProfile>? = results.values as List<UserProfile>?

            val headerEntity: UserProfile = if (allContacts.size > 0) allContacts[0] else UserProfile()

            // Once the filter has been removed, the next getFilter call goes back to nameFilter.
            if (constraint.toString() == "REMOVE_FILTER") {
                removeFilterActive = false
            }

            displayedContacts.clear()
            if (values != null) {
                if (values.isEmpty()) {
                    emptyFilterText = headerEntity.gender!!
                    displayedContacts.add(UserProfile().apply { gender = "is_empty" })
                } else {
                    displayedContacts.addAll(values)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes only the first displayed contact with this sbcode and leaves allContacts alone, so
     * the contact comes back on the next filter run.
     */
    fun removeContact(sbcode: String) {
        val matches = displayedContacts.stream().filter { item -> item.sbcode == sbcode }.toList()
        if (!matches.isEmpty()) {
            val contact = matches[0]
            // The index is taken before the removal, because notifyItemRemoved needs the position
            // the row had.
            val idx = displayedContacts.indexOf(contact)
            if (idx >= 0 && idx < displayedContacts.size) {
                displayedContacts.remove(contact)
                notifyItemRemoved(idx)
            }
        }
    }


    /**
     * Empties only the visible list; allContacts is kept for later filter runs.
     */
    override fun hide() {
        if (hasItems()) {
            displayedContacts.clear()
        }
    }

    /**
     * Also true when the only entry is the empty-result placeholder.
     */
    override fun hasItems(): Boolean {
        return displayedContacts.isNotEmpty()
    }

    /**
     * Replaces both lists with the new contacts, which clears any filtered view.
     */
    fun setContacts(listMyContacts: List<UserProfile>) {
        allContacts.clear()
        allContacts.addAll(listMyContacts)
        displayedContacts.clear()
        displayedContacts.addAll(listMyContacts)
    }

    fun clearFirstItemText() {
        // Clears gender on the first entry of each list, which is often the same shared object;
        // the filters read gender from allContacts[0] when a result is empty.
        if (allContacts.isNotEmpty()) allContacts[0].gender = ""
        if (displayedContacts.isNotEmpty()) displayedContacts[0].gender = ""
    }

    /**
     * Returns the live list, not a copy, so callers that change it change what the adapter shows.
     */
    val filteredContactList: ArrayList<UserProfile>
        get() = displayedContacts

    override fun getItemViewType(position: Int): Int {
        // A single entry marked "is_empty" stands for the empty-result header
        return if (displayedContacts.isNotEmpty() && displayedContacts.size == 1 && displayedContacts[0].gender.equals(
                "is_empty"
            )
        ) {
            TYPE_EMPTY
        } else {
            TYPE_CONTACT
        }
    }

    override fun getItemCount(): Int {
        return displayedContacts.size
    }

    fun setRemoveFilterEnabled(enabled: Boolean) {
        this.removeFilterActive = enabled
    }

    fun setFilterOption(option: Pair<String, Boolean>) {
        this.filterOption = option
    }

    fun setSearchText(text: String) {
        this.searchText = text
    }

    companion object {
        /**
         * Only compared against in getItemViewType and onCreateViewHolder; the values just have to
         * differ.
         */
        private const val TYPE_EMPTY = -1
        private const val TYPE_CONTACT = 1

        /**
         * Passed to the listener's onContactAction and onContactTypeAction.
         */
        enum class CallType {
            Call,
            VideoCall
        }
    }
}
