/*
 * Shows a searchable list of user profiles in a RecyclerView, with an optional invite row at the
 * top. The adapter keeps a full list and a filtered list; the Filter matches names against the
 * full list, and publishResults replaces the filtered list and redraws it. Every position, count
 * and bind reads the filtered list. Taps on a row go to the ItemClickListener along with the
 * adapter's sbCode, selectedIndex and a group-membership lookup. Admin badges come from a map
 * given through setAdmins, and profile pictures load from signed URLs built from the current
 * session.
 */
package com.renlenix.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.InviteContactGroupBinding
import com.renlenix.ui.views.SimpleSearchView
import com.renlenix.utils.loadUrl

import java.util.Locale

import kotlin.streams.toList

import org.apache.commons.lang3.StringUtils

/**
 * The constructor list is copied, so later changes to the caller's list do not reach the adapter.
 */
class UserListAdapter(
    private val context: Context,
    list: List<UserProfile>,
    private val onClickItemList: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, SimpleSearchView.SearchCallbacks {

    /**
     * onAddUser is sent from a tap on a row's picture and onRemoveUser from a tap on the row
     * itself.
     */
    interface ItemClickListener {
        fun onInvite()
        fun onAddUser(sbCode: String, user: UserProfile, selectedIndex: Int, isGroupMember: Boolean)
        fun onRemoveUser(sbCode: String, user: UserProfile, selectedIndex: Int, isGroupMember: Boolean)
    }

    /**
     * This is the source for every filter run, and only setUsers and the two remove methods change
     * it.
     */
    private val allUsers: ArrayList<UserProfile> = ArrayList(list)

    /**
     * It starts as a copy of all users, so every user shows before any filter runs.
     */
    private val filteredUsers: ArrayList<UserProfile> = ArrayList(allUsers)

    var sbCode: String = ""
    /**
     * With selectedIndex 1 and showInvite true, position 0 is drawn as the invite row.
     */
    var selectedIndex: Int = -1
    var showInvite: Boolean = false

    /**
     * Keys are sbcodes and only their presence is checked; the values are never read.
     */
    private var admins: HashMap<String, Int?> = HashMap()

    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // A null query yields results with null values, which publishResults turns into an
            // empty list, so every shown row is cleared.
            if (charSequence == null) {
                return FilterResults()
            }

            // Both sides are lowercased and stripped of accents, and the query is matched as a
            // substring of "name lastName". For example, "jose p" matches "José Pérez" because the
            // name becomes "jose perez", and a match can cross the space.
            val filterText = StringUtils.stripAccents(charSequence.toString().lowercase(Locale.getDefault()))

            // ArrayList streams are ordered, so the matches keep their order from allUsers even
            // though the stream runs in parallel.
            val filteredList = allUsers.stream().parallel()
                .filter { user ->
                    val fullName =
                        (user.name ?: "") + " " + (user.lastName ?: "")
                    val normalizedFullName = StringUtils.stripAccents(fullName.lowercase(Locale.getDefault()))!!
                    normalizedFullName.contains(filterText)
                }
                .toList()

            // A copy that publishResults can add the invite row to; the stream's list is read-only.
            val results = FilterResults()
            results.values = ArrayList(filteredList)
            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null results leave the shown list unchanged.
            if (results == null) return

            try {
                val filteredResults: List<UserProfile> = when (val values = results.values) {
                    is List<*> -> values as List<UserProfile>
                    else -> emptyList()
                }

                // list and filteredResults are the same object, so an invite row added to list
                // also reaches filteredUsers through addAll.
                val list = filteredResults as MutableList<UserProfile?>

                filteredUsers.clear()

                // An empty profile at the top stands for the invite row
                if (showInvite && list.isNotEmpty() && list[0]!!.name != null) {
                    list.add(0, UserProfile())
                }

                filteredUsers.addAll(filteredResults)
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.containerItem)
        val profileImage: ImageView = itemView.findViewById(R.id.profilePictureImageView)
        val nameText: TextView = itemView.findViewById(R.id.nameTextView)
        val aboutText: TextView = itemView.findViewById(R.id.aboutMeTextView)
        val adminBadge: ImageView = itemView.findViewById(R.id.shieldPersonAdmin)
        val itemContext: Context = itemView.context
    }

    class InviteViewHolder(itemView: InviteContactGroupBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val inviteBox: ConstraintLayout = itemView.contactLayout
    }

    /**
     * If the invite row is present but selectedIndex is not 1, its empty profile is drawn as an
     * ordinary user row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (selectedIndex == 1 && showInvite && position == 0) {
            VIEW_TYPE_INVITE
        } else {
            VIEW_TYPE_USER
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_INVITE) {
            val binding = InviteContactGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            InviteViewHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.contacts_list_item, parent, false)
            UserViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The invite row also has an entry in filteredUsers, so every adapter position maps
        // directly to an index in that list.
        val user = filteredUsers[position]

        if (holder is UserViewHolder) {
            bindUserItem(holder, user)
        } else {
            bindInviteItem(holder as InviteViewHolder)
        }
    }

    private fun bindInviteItem(holder: InviteViewHolder) {
        // Each bind sets a new listener, replacing the one left by the recycled view.
        holder.inviteBox.setOnClickListener { v: View? ->
            onClickItemList.onInvite()
        }
    }

    private fun bindUserItem(holder: UserViewHolder, user: UserProfile) {
        // The database is only used inside the click listeners, so group membership is looked up
        // at tap time. It uses the adapter's sbCode, not the row user's.
        val db = AppContainer.getInstance().getDatabase()

        holder.nameText.text = (user.name ?: "") + " " + (user.lastName ?: "")

        if (admins.containsKey(user.sbcode)) {
            holder.adminBadge.visibility = View.VISIBLE
        } else {
            holder.adminBadge.visibility = View.GONE
        }

        holder.aboutText.text = user.about
        loadProfileImage(holder.profileImage, user)

        // Exceptions from the lookup or the callback are swallowed, so a failed tap does nothing.
        holder.profileImage.setOnClickListener { v: View? ->
            try {
                onClickItemList.onAddUser(sbCode, user, selectedIndex, db.isGroupMember(sbCode))
            } catch (_: Exception) {
            }
        }

        holder.container.setOnClickListener { view: View? ->
            try {
                onClickItemList.onRemoveUser(sbCode, user, selectedIndex, db.isGroupMember(sbCode))
            } catch (_: Exception) {
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredUsers.size
    }

    /**
     * Returns the filtered position of the first user with this sbcode, or -1 if none is shown.
     */
    fun findPositionBySbCode(sbcode: String): Int {
        val match = filteredUsers.stream().parallel()
            .filter { user -> user.sbcode == sbcode }
            .toList()

        if (match.isNotEmpty()) {
            val foundUser = match[0]
            return filteredUsers.indexOf(foundUser)
        }
        return -1
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun hasItems(): Boolean {
        return filteredUsers.isNotEmpty()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun hide() {
        // Only the shown list is cleared; allUsers is kept, so the next filter run brings rows
        // back.
        if (hasItems()) {
            filteredUsers.clear()
            notifyDataSetChanged()
        }
    }

    override fun onSearch(query: String?): Nothing {
        TODO("Not yet implemented")
    }

    fun removeFilteredUserAt(position: Int) {
        // An out-of-range position does nothing. allUsers.remove drops the first element equal to
        // the shown user.
        if (position >= 0 && position < filteredUsers.size) {
            val user = filteredUsers[position]
            allUsers.remove(user)
            filteredUsers.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Removes the user at the given position of the full list, and from the
     * filtered list as well when it is shown there.
     */
    fun removeUserFromAll(allUsersPosition: Int) {
        // With three users, only positions 0 to 2 are accepted; anything else does nothing.
        if (allUsersPosition in 0..<allUsers.size) {
            val user = allUsers[allUsersPosition]
            // The filtered index is read before removal, while `user` is still known. Only a
            // shown row's removal is notified, at its place in the filtered list.
            val filteredIndex = filteredUsers.indexOf(user)
            allUsers.removeAt(allUsersPosition)
            if (filteredIndex >= 0) {
                filteredUsers.removeAt(filteredIndex)
                notifyItemRemoved(filteredIndex)
            }
        }
    }

    fun setAdmins(listAdmins: HashMap<String, Int?>) {
        // The adapter keeps its own copy, so the caller's map is never cleared, even when the
        // same map is passed again. Later changes to it show after the next setAdmins.
        admins.clear()
        admins.putAll(listAdmins)
    }

    fun getUsers(): List<UserProfile> {
        // Returns the backing list itself, so the caller sees later changes to it.
        return allUsers
    }

    fun setUsers(newList: List<UserProfile>) {
        // Neither filteredUsers nor the view is updated, so the shown rows change only on the next
        // filter run.
        allUsers.clear()
        allUsers.addAll(newList)
    }

    companion object {
        private const val VIEW_TYPE_INVITE = 0
        private const val VIEW_TYPE_USER = 1
    }

    private val sessionSbCode: String
        get() {
            // A logged-in session gives its sbCode, otherwise its hash. Without a container the
            // result is an empty string.
            val di = AppContainer.getInstance()
            val value = if (di != null) {
                if (LegacyApiBridge.isLoggedIn()) di.getSession()
                    .getSbCode() else di.getSession()
                    .getHash()
            } else null
            return value ?: ""
        }

    private fun buildImageUrl(user: UserProfile): String {
        val sbCode = sessionSbCode
        val name = (user.name ?: "") + " " + (user.lastName ?: "")
        // The sign type follows the same logged-in check as sessionSbCode, so it always matches
        // the kind of value being signed.
        val signType = if (LegacyApiBridge.isLoggedIn())
            SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash

        var url = SignedUrls.buildUrl(
            sbCode,
            user.sbcode,
            user.profilePicId,
            name,
            user.sbcode,
            false,
            signType
        )
        // With no session value there is nothing to sign with, so the auth parameters are removed.
        if (TextUtils.isEmpty(sbCode)) {
            url = SignedUrls.stripAuthParams(url)
        }
        // Throws if the URL builder or stripAuthParams returns null.
        return url!!
    }

    private fun loadProfileImage(imageView: ImageView, user: UserProfile) {
        val url = buildImageUrl(user)
        val size = ImageSizes.getSize(7)
        // An empty URL leaves the ImageView as it was, which may still show the picture of the
        // previous recycled row.
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            imageView.loadUrl(url, size, true, context, null)
        }
    }
}
