/*
 * Shows a list of user profiles in a RecyclerView where contacts can be ticked, searched by name
 * and grouped under section titles. allContacts holds the full list. The Filter searches it and
 * copies the matches into filteredContacts, which every row, count and selection query reads.
 * Selection lives on each profile's enabled flag: binding draws the tick from it, row clicks flip
 * it and report the change through OnClickAddContactListener, and selectUser or deselectUser set
 * it and redraw everything. A profile whose gender equals one of two section-title strings is
 * drawn as a header row instead of a contact.
 */
package com.renlenix.ui.adapters

import com.renlenix.database.UserSession
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.ui.views.SimpleSearchView
import com.renlenix.utils.loadUrl
import java.util.Locale
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

class ContactPickerAdapter(
    private val context: Context,
    list: List<UserProfile>,
    val listener: OnClickAddContactListener
) : RecyclerView.Adapter<ContactPickerAdapter.ViewHolder>(), Filterable, SimpleSearchView.SearchCallbacks {

    /**
     * Both lists start as separate copies of the constructor list, so clearing filteredContacts in
     * publishResults or hide leaves allContacts intact for the next search.
     */
    var allContacts: ArrayList<UserProfile> = ArrayList(list)
    var filteredContacts: ArrayList<UserProfile> = ArrayList(list)
    /**
     * When this equals 0, its starting value, onItemClick runs in single-selection mode and clears
     * the previous row's tick; null or any other value lets ticks accumulate.
     */
    var selectedIndex: Int? = 0
    /**
     * Position in filteredContacts of the row last recorded by onItemClick, starting at 0.
     */
    private var previousIndex = 0

    private val filter: Filter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Results with null values are ignored by publishResults, so a null constraint leaves
            // the shown list unchanged.
            if (constraint == null) return FilterResults()
            val lower = constraint.toString().lowercase(Locale.getDefault())
            // The query and each full name are both lowercased and accent-stripped, so "jose"
            // matches "José Pérez" through "jose perez". An empty query matches every profile,
            // header rows included.
            val query = StringUtils.stripAccents(lower)
            val matches = allContacts.stream()
                .parallel()
                .filter { user ->
                    StringUtils.stripAccents("${user.name} ${user.lastName}".lowercase(Locale.getDefault()))!!.contains(query)
                }
                .toList()
            return FilterResults().apply { values = matches }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The existing filteredContacts object is refilled rather than replaced, so other code
            // holding it sees the new contents.
            results.values?.let { values ->
                @Suppress("UNCHECKED_CAST")
                val list = values as List<UserProfile>
                filteredContacts.clear()
                filteredContacts.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Uses displayName when LegacyApiBridge reports a login, otherwise sbcode.
     */
    private val currentUserName: String
        get() {
            val currentUser = UserSession.getInstance()
            // Falls back to an empty name when there is no current user.
            return if (currentUser != null) {
                (if (LegacyApiBridge.isLoggedIn()) currentUser.displayName else currentUser.sbcode) ?: ""
            } else ""
        }

    /**
     * The file id is the trimmed full name, and the signing type follows the same login check as
     * currentUserName.
     */
    private fun getAvatarUrl(user: UserProfile): String {
        val me = currentUserName
        val fileId = "${user.name} ${user.lastName}".trim()
        val signType = if (LegacyApiBridge.isLoggedIn()) SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash
        val url = SignedUrls.buildUrl(me, user.sbcode, user.profilePicId, fileId, user.sbcode, false, signType)
        // With no current user name, the auth parameters are removed from the signed URL. A user
        // without a picture has no address: empty, and loadAvatar leaves the image as it is.
        return (if (TextUtils.isEmpty(me)) SignedUrls.stripAuthParams(url) else url) ?: ""
    }

    /**
     * Title rows show only the bold 20sp name text in the theme's primary colour and cannot be
     * clicked; the non-header branch of onBindViewHolder undoes this when the holder is recycled.
     */
    private fun bindHeader(holder: ViewHolder, type: String) {
        holder.nameView.setText(type)
        holder.nameView.setPadding(0, 10, 0, 0)
        holder.nameView.setTextColor(ThemeUtils.getColorPrimary(holder.context))
        holder.nameView.textSize = 20f
        holder.nameView.setTypeface(Typeface.DEFAULT_BOLD)
        holder.selectedView.visibility = View.GONE
        holder.aboutView.visibility = View.GONE
        holder.image.visibility = View.GONE
        holder.layout.setBackground(ContextCompat.getDrawable(holder.context,
            R.color.white
        ))
        holder.layout.isClickable = false
    }

    /**
     * Compares against the two localised section titles, so a header is recognised only while the
     * strings match the current locale.
     */
    private fun isHeaderText(context: Context, type: String?): Boolean {
        return type != null &&
                (type == context.getString(R.string.recents_chats) ||
                        type == context.getString(R.string.other_chats))
    }

    /**
     * Example in single-selection mode: previousIndex is 0 and row 3 is clicked, so row 0 is set
     * unticked and redrawn, previousIndex becomes 3, then row 3's flag is flipped.
     */
    private fun onItemClick(adapter: ContactPickerAdapter, position: Int, user: UserProfile, holder: ViewHolder, view: View) {
        // In single-selection mode, the previously selected contact is deselected
        if (adapter.selectedIndex != null && adapter.selectedIndex == 0) {
            // previousIndex moves only when a different, in-range row is clicked; clicking the
            // same row again just toggles it. The previous row is redrawn without its tick.
            if (adapter.previousIndex != position
                && adapter.previousIndex >= 0
                && adapter.previousIndex < adapter.filteredContacts.size) {
                adapter.filteredContacts[adapter.previousIndex].enabled = false
                adapter.notifyItemChanged(adapter.previousIndex)
                adapter.previousIndex = position
            }
        }
        // enabled must be non-null here. The tick is changed directly on this holder, without a
        // notify call.
        if (user.enabled!!) {
            holder.selectedView.visibility = View.GONE
            user.enabled = false
            adapter.listener.onContactSelectionChanged(false, user)
        } else {
            holder.selectedView.setBackgroundResource(R.drawable.contack_picker_item_background)
            holder.selectedView.visibility = View.VISIBLE
            holder.selectedView.setImageResource(R.drawable.ic_check)
            user.enabled = true
            adapter.listener.onContactSelectionChanged(true, user)
        }
    }

    /**
     * Already-added contacts are forced to enabled, so they show a tick and are returned by
     * getSelectedUsers, while staying unclickable.
     */
    private fun bindAlreadyAdded(holder: ViewHolder, user: UserProfile) {
        holder.nameView.setTextColor(Color.GRAY)
        holder.aboutView.setTextColor(Color.GRAY)
        holder.aboutView.setTypeface(null, Typeface.ITALIC)
        holder.layout.isClickable = false
        user.enabled = true
    }

    /**
     * Resets the colours, text size and clickability that a recycled holder may still carry from
     * bindAlreadyAdded or bindHeader.
     */
    private fun bindSelectable(holder: ViewHolder) {
        holder.nameView.setTextColor(
            holder.context
                .getColor(R.color.secondary_text_color)
        )
        holder.aboutView.setTypeface(null, Typeface.BOLD)
        holder.nameView.textSize = 15f
        holder.aboutView
            .setTextColor(holder.context.getColor(R.color.primary_info_color))
        holder.aboutView.setTypeface(null, Typeface.NORMAL)
        holder.layout.isClickable = true
    }

    /**
     * An empty URL skips loading, so the view keeps whatever image it showed before.
     */
    private fun loadAvatar(view: ImageView, user: UserProfile) {
        val url = getAvatarUrl(user)
        val imgSizes = ImageSizes.getSize(7)
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            view.loadUrl(url, imgSizes, true, context, null)
        }
    }

    /**
     * Positions past the end give null, while a negative position throws.
     */
    fun getItem(position: Int): UserProfile? {
        return if (position < filteredContacts.size) filteredContacts[position] else null
    }

    /**
     * Reads only filteredContacts, so ticked contacts hidden by the current search are not
     * returned. Every profile needs a non-null enabled flag.
     */
    fun getSelectedUsers(): List<UserProfile> {
        val selectedUsers: MutableList<UserProfile> = ArrayList()
        for (userProfile in filteredContacts) {
            if (userProfile.enabled!!) selectedUsers.add(userProfile)
        }
        return selectedUsers
    }

    /**
     * Sets the flag on this object, which shows only if the same instance is in filteredContacts,
     * then redraws every row.
     */
    fun selectUser(user: UserProfile) {
        user.enabled = true
        notifyDataSetChanged()
    }

    fun deselectUser(user: UserProfile) {
        user.enabled = false
        notifyDataSetChanged()
    }

    /**
     * Only the search source is replaced. The displayed rows change on the next filter pass.
     */
    fun setContacts(newList: List<UserProfile>) {
        allContacts.clear()
        allContacts.addAll(newList)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.layoutItemContactPicker)
        val nameView: TextView = itemView.findViewById(R.id.name_contact)
        val aboutView: TextView = itemView.findViewById(R.id.about_contact)
        val image: ImageView = itemView.findViewById(R.id.image_contact)
        val selectedView: ImageView = itemView.findViewById(R.id.contactSelected)
        val typeIconView: ImageView = itemView.findViewById(R.id.ivContactOrGroup)
        val context: Context = itemView.context
    }

    interface OnClickAddContactListener {
        fun onContactSelectionChanged(isContactSelected: Boolean, selectedUserProfile: UserProfile)
    }

    /**
     * Reports on filteredContacts, the shown list, not allContacts.
     */
    override fun hasItems(): Boolean = filteredContacts.isNotEmpty()

    override fun onSearch(query: String?) {
        TODO("Not yet implemented")
    }

    override fun getFilter(): Filter = filter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_picker, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every non-header row resets padding, visibility and background, because the holder may last
     * have shown a header.
     */
    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // The position is read at bind time and captured by the click listener below.
        val clickPosition = holder.getAdapterPosition()
        val user = filteredContacts[pos]
        val context = holder.context
        if (isHeaderText(context, user.gender)) {
            bindHeader(holder, user.gender!!)
            holder.typeIconView.visibility = View.GONE
        } else {
            holder.nameView.setPadding(0, 5, 0, 0)
            holder.nameView.setTextColor(holder.context.getColor(R.color.secondary_text_color))
            holder.selectedView.visibility = View.VISIBLE
            holder.aboutView.visibility = View.VISIBLE
            holder.image.visibility = View.VISIBLE
            holder.layout.setBackground(ContextCompat.getDrawable(holder.context,
                R.color.white
            ))
            val userName = "${user.name} ${user.lastName}".trim()
            holder.nameView.text = userName
            holder.aboutView.text = user.about
            // An already-added contact is recognised by its about text equalling a localised
            // string.
            if (user.about == holder.context
                    .getString(R.string.already_added_to_the_group)
            ) {
                bindAlreadyAdded(holder, user)
            } else {
                bindSelectable(holder)
            }
            if (user.enabled!!) {
                holder.selectedView.setBackgroundResource(R.drawable.contack_picker_item_background)
                holder.selectedView.visibility = View.VISIBLE
                holder.selectedView.setImageResource(R.drawable.ic_check)
            } else {
                holder.selectedView.visibility = View.GONE
            }
            // A listener is attached only when bindSelectable left the row clickable.
            if (holder.layout.isClickable) {
                val adapter = this
                holder.layout.setOnClickListener { view ->
                    onItemClick(adapter, clickPosition, user, holder, view)
                }
            }
            // Runs after the tick branch, which bindAlreadyAdded already made visible, and swaps
            // in a different check image for already-added contacts.
            if (user.about == holder.context
                    .getString(R.string.already_added_to_the_group)
            ) {
                holder.selectedView.setImageResource(R.drawable.ic_check_previous)
            }
            holder.typeIconView.visibility = View.VISIBLE
            // An unlisted userType with gender "G" gets the group icon. Any other unlisted type
            // leaves the icon view with its previous image.
            when (user.userType) {
                "IP_WEBCAM" -> holder.typeIconView.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
                "CHAT_BOT", "COPILOT" -> holder.typeIconView.setImageResource(R.drawable.ic_icon_chat_bot_v2)
                "HUMAN" -> holder.typeIconView.setImageResource(R.drawable.ic_person_v2)
                "GPS_TRACKER" -> holder.typeIconView.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
                else -> {
                    if (user.gender == "G") {
                        holder.typeIconView.setImageResource(R.drawable.ic_group_list_v2)
                    }
                }
            }
            loadAvatar(holder.image, user)
        }
    }

    override fun getItemCount() = filteredContacts.size

    /**
     * Only the shown list is emptied, and allContacts is kept so that a later filter pass can
     * refill it.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun hide() {
        if (hasItems()) {
            filteredContacts.clear()
            notifyDataSetChanged()
        }
    }

}
