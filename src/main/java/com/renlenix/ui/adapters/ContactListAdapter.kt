/*
 * Shows a searchable list of UserProfile contacts in a RecyclerView, with a call button and a
 * video-call button on each row that report to a ContactCallListener. The constructor copies the
 * given list into contacts, the full set, and into filteredContacts, the rows on screen.
 * getItemCount and binding read only filteredContacts. Filtering runs through getFilter:
 * performFiltering matches contacts against the query on the Filter's worker thread, and
 * publishResults replaces filteredContacts or, when nothing matches, shows one header row built
 * from a tagged contact. hide empties the shown rows without touching contacts, and setSearchQuery
 * sets the text that the header shows on its next bind.
 */
package com.renlenix.ui.adapters

import com.renlenix.database.UserSession
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.ThemeUtils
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
import java.util.Locale
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

class ContactListAdapter(
    private val context: Context,
    list: List<UserProfile>,
    private val onClickContactCall: ContactCallListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable,
    SimpleSearchView.SearchCallbacks {
    /**
     * Full set of contacts, never resized after construction; only its first element's gender may
     * be changed, by publishResults.
     */
    private val contacts: ArrayList<UserProfile>
    /**
     * Rows on screen, readable from outside. It holds the filter matches, the single tagged
     * placeholder, or nothing after hide or a null result.
     */
    val filteredContacts: ArrayList<UserProfile>
    /**
     * Used only for the header's description text; it starts empty.
     */
    private var searchQuery: String = ""
    /**
     * Keeps the first contact's real gender while that contact is tagged as the placeholder, so
     * the next publish can put it back.
     */
    private var emptyMarker: String? = null

    init {
        // Both lists are separate copies, so clearing filteredContacts never shrinks contacts or
        // the caller's list.
        this.contacts = ArrayList(list)
        filteredContacts = ArrayList(list)
    }

    private fun getCurrentUserName(): String {
        var currentUserName: String? = ""
        val session = UserSession.getInstance()
        if (session != null) {
            // Uses displayName when LegacyApiBridge.isLoggedIn() is true and sbcode otherwise;
            // with no session, or a null value, the result is an empty string.
            currentUserName = if (LegacyApiBridge.isLoggedIn()) {
                session.displayName
            } else {
                session.sbcode
            }
        }
        return currentUserName ?: ""
    }

    private fun buildContactImageUrl(contact: UserProfile): String {
        val subject = getCurrentUserName()
        // Null parts become empty and trim drops the extra space, so name "Ana" with a null
        // lastName gives "Ana".
        val keyName = ((contact.name ?: "") + " " + (contact.lastName ?: "")).trim()
        // The sign type follows the same login check as getCurrentUserName.
        val urlSign = if (LegacyApiBridge.isLoggedIn()) {
            SignedUrls.UrlSignType.sbcode
        } else {
            SignedUrls.UrlSignType.hash
        }
        var url = SignedUrls.buildUrl(
            subject, contact.sbcode, contact.profilePicId,
            keyName, contact.sbcode, false, urlSign
        )
        // With no current user name, SignedUrls.stripAuthParams is applied to the built URL.
        if (TextUtils.isEmpty(subject)) {
            url = SignedUrls.stripAuthParams(url)
        }
        return url
    }

    private fun bindHeader(holder: HeaderViewHolder) {
        val headerTitle = context.getString(R.string.agenda)
        val description = context.getString(
            R.string.agenda_description_header,
            searchQuery
        )
        // Colour, visibility and text are set on every bind because holders are recycled.
        val tint = ThemeUtils.getColorPrimary(context)
        holder.headerView.setTextColor(tint)
        holder.headerView.setVisibility(View.VISIBLE)
        holder.headerView.setText(headerTitle)
        holder.descriptionView.setText(description)
    }

    private fun bindContact(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onBindViewHolder sending header holders to bindHeader.
        val contactHolder = holder as ContactViewHolder
        val contact = filteredContacts[position]

        // Hidden on every bind so that a recycled view never shows the selection mark.
        contactHolder.contactSelected.setVisibility(View.GONE)

        // Display full name and about
        contactHolder.nameView.setText((contact.name ?: "") + " " + (contact.lastName ?: ""))
        contactHolder.aboutView.setText(contact.about)

        loadContactImage(contactHolder.imageView, contact)

        // Show and wire up call buttons
        contactHolder.callButton.setVisibility(View.VISIBLE)
        contactHolder.videoCallButton.setVisibility(View.VISIBLE)
        // Each listener captures this row's contact and is replaced on rebind, so a recycled view
        // never reports an earlier contact.
        contactHolder.callButton.setOnClickListener {
            onClickContactCall.onCallClicked(contact, CallAction.CallType.Call)
        }
        contactHolder.videoCallButton.setOnClickListener {
            onClickContactCall.onVideoCallClicked(contact, CallAction.CallType.VideoCall)
        }
    }

    private fun loadContactImage(imageView: ImageView, contact: UserProfile) {
        val imageLink = buildContactImageUrl(contact)
        val size = ImageSizes.size(7)

        if (!DisplayFormatUtils.isNullOrEmpty(imageLink)) {
            imageView.loadUrl(imageLink, size, true, context, null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // Dispatches by holder class, which matches what onCreateViewHolder built for the view
        // type.
        if (holder is HeaderViewHolder) {
            bindHeader(holder)
        } else {
            bindContact(holder, pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_CONTACT, which can only be VIEW_TYPE_EMPTY, gets the
        // header layout.
        return if (i == VIEW_TYPE_CONTACT) {
            val inflater = LayoutInflater.from(parent.context)
            val v =
                ItemContactPickerBinding.inflate(inflater, parent, false)
            ContactViewHolder(v)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val v =
                ItemContactHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(v)
        }
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            if (constraint == null) {
                // The returned FilterResults has null values.
                return FilterResults()
            }
            // The query and the fields are lowercased in the default locale and have their accents
            // stripped, so "José" and "jose" compare equal.
            val query = StringUtils.stripAccents(
                constraint.toString().lowercase(Locale.getDefault())
            )

            // A parallel stream splits the scan, and toList collects the matches for
            // publishResults.
            val filtered = contacts.stream().parallel().filter { contact ->
                val fullName = StringUtils.stripAccents(
                    (contact.name + " " + contact.lastName)
                        .lowercase(Locale.getDefault())
                )
                val altKey = if (contact.altKey != null)
                    StringUtils.stripAccents(contact.altKey!!.lowercase(Locale.getDefault()))
                else ""
                val email = contact.email
                val emailMatches = email != null &&
                    (StringUtils.stripAccents(email.lowercase(Locale.getDefault())) == query ||
                        altKey == query)

                emailMatches || fullName.contains(query)
            }.toList()

            return FilterResults().apply { values = filtered }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // An empty result is shown as one placeholder row: the first contact is tagged
            // "is_empty" so getItemViewType renders it as the header. Its previous gender is saved
            // in emptyMarker and restored on the next publish. With no contacts nothing changes; a
            // null result clears the list.
            val resultList = results.values as List<UserProfile>?
            if (contacts.isNotEmpty()) {
                val placeholder = contacts[0]
                // Restoring the gender before applying the new result keeps an old tag from
                // leaking into a later list of matches.
                if (placeholder.gender == "is_empty") {
                    placeholder.gender = emptyMarker
                }
                filteredContacts.clear()
                if (resultList != null) {
                    if (resultList.isEmpty()) {
                        emptyMarker = placeholder.gender
                        placeholder.gender = "is_empty"
                        filteredContacts.add(placeholder)
                    } else {
                        filteredContacts.addAll(resultList)
                    }
                }
                // Refreshes the whole list because both the row count and the view types may
                // change.
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Changes only the header text on its next bind; it does not start filtering.
     */
    fun setSearchQuery(search: String) {
        this.searchQuery = search
    }

    override fun getItemCount(): Int {
        return filteredContacts.size
    }

    /**
     * The search text is ignored here; filtering goes through getFilter.
     */
    override fun onSearch(text: String?) {}

    @SuppressLint("NotifyDataSetChanged")
    override fun hide() {
        // Notifies only when there is something to remove; contacts stays intact, so a later
        // filter can fill the rows again.
        if (hasItems()) {
            filteredContacts.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only a single tagged row is drawn as the header; a one-row result with any other gender
        // is drawn as a contact.
        if (filteredContacts.isNotEmpty() && filteredContacts.size == 1
            && filteredContacts[0].gender.equals("is_empty")
        ) {
            return VIEW_TYPE_EMPTY
        }
        return VIEW_TYPE_CONTACT
    }

    override fun hasItems(): Boolean {
        return filteredContacts.isNotEmpty()
    }

    /**
     * Holds the views of one contact row from ItemContactPickerBinding, looked up once per holder.
     */
    inner class ContactViewHolder(binding: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameView: EmojiTextView = binding.nameContact
        val aboutView: EmojiTextView = binding.aboutContact
        val imageView: ImageView = binding.imageContact
        val contactSelected: ImageView = binding.contactSelected
        val callButton: ImageView = binding.ivCalls
        val videoCallButton: ImageView = binding.ivVideoCam
    }

    /**
     * Holds the title and description views of the placeholder header row.
     */
    inner class HeaderViewHolder(binding: ItemContactHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val headerView: TextView = binding.tvContactHeader
        val descriptionView: TextView = binding.tvContactHeaderDescription
    }

    /**
     * Receives the clicks wired in bindContact; each method also receives the matching CallType.
     */
    interface ContactCallListener {
        /**
         * Called when the call button of a contact is clicked.
         */
        fun onCallClicked(contact: UserProfile, action: CallAction.CallType)

        /**
         * Called when the video call button of a contact is clicked.
         */
        fun onVideoCallClicked(contact: UserProfile, action: CallAction.CallType)
    }

    /**
     * The two view type ids must differ, because getItemViewType returns one of them and
     * onCreateViewHolder tests only for VIEW_TYPE_CONTACT.
     */
    companion object CallAction {
        private const val VIEW_TYPE_EMPTY = -1
        private const val VIEW_TYPE_CONTACT = 1

        enum class CallType {
            Call,
            VideoCall
        }
    }
}
