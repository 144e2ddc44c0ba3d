package com.renlenix.ui.adapters.searchAnyThingAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.application.RenleNixApplication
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
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import listeners.ViewUserListener

/**
 * Adapter class for displaying a list of group items in a RecyclerView.
 *
 * @param context the context.
 * @param listener the listener (ViewUserListener) for handling view user actions.
 */
class SearchOnlyGroupAdapter(private val context: Context, private val listener: ViewUserListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Initialize the ArrayList to hold the items (UserProfile objects)
    private val items: ArrayList<UserProfile> = ArrayList()

    // Initialize the search text
    private var searchText: String = ""

    /**
     * ViewHolder class for group items.
     *
     * @param itemView the view of the item.
     */
    inner class GroupViewHolder(itemView: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val container: ConstraintLayout = itemView.layoutItemContactPicker
        val nameView: EmojiTextView = itemView.nameContact
        val aboutView: EmojiTextView = itemView.aboutContact
        val avatarView: ImageView = itemView.imageContact
        val selectedView: ImageView = itemView.contactSelected
        val iconView: ImageView = itemView.ivContactOrGroup
        val separatorView: View = itemView.separatorLine
    }

    /**
     * Binds data to a group item view.
     *
     * @param holder the ViewHolder for the item.
     * @param item the UserProfile object representing the item.
     */
    private fun bindGroupItem(holder: GroupViewHolder, item: UserProfile) {
        // Hide the separator line
        holder.separatorView.visibility = View.INVISIBLE

        // Set the visibility of the selected view, about view and avatar view
        holder.selectedView.visibility = View.VISIBLE
        // Holders are recycled, so visibility is reset on every bind instead of relying on an
        // earlier state.
        holder.aboutView.visibility = View.VISIBLE
        holder.avatarView.visibility = View.VISIBLE

        // Get the full name of the group
        val fullName = if (item.lastName != null) {
            "${item.name} ${item.lastName}"
        } else {
            // Only a lone name is trimmed. With a last name present the two are joined by one
            // space, so "Ann" and "Lee" give "Ann Lee".
            item.name?.trim()
        }
        holder.nameView.text = fullName
        holder.aboutView.text = item.about

        // Hide the selected view
        holder.selectedView.visibility = View.GONE
        holder.iconView.visibility = View.VISIBLE
        // The group icon is set on every bind because a recycled holder may carry a different
        // image.
        holder.iconView.setImageResource(R.drawable.ic_group_list_v2)

        // Load the image of the item
        loadAvatar(holder.avatarView, item)

        // Set the click listener for the group view
        holder.container.setOnClickListener { v -> onAddClick(item, v) }

        // Set the click listener for the avatar view
        holder.avatarView.setOnClickListener { v -> onItemClick(item, v) }
    }

    /**
     * Handles the item click event.
     *
     * @param item the UserProfile object representing the item.
     * @param v the view of the item.
     */
    private fun onAddClick(item: UserProfile, v: View?) {
        // Whether the item is a contact is looked up in the database on every tap, and the result is
        // handed to the listener with the item. Tapping the row goes to onAddClick, while tapping
        // the avatar goes to onItemClick.
        val c = AppContainer.current().getDatabase().isContact(item.sbcode)
        listener.onUserClick(item, c)
    }

    /**
     * Handles the item click event.
     *
     * @param item the UserProfile object representing the item.
     * @param v the view of the item.
     */
    private fun onItemClick(item: UserProfile, v: View?) {
        val c = AppContainer.current().getDatabase().isContact(item.sbcode)
        listener.onUserImageClick(item, c)
    }

    /**
     * Gets the current user's key that signs avatar URLs.
     *
     * @return the session's sbcode when logged in, otherwise its hash.
     */
    private fun getCurrentUserName(): String {
        val appContainer = AppContainer.current()
        val currentSession = appContainer?.getUserSession()
        // With a session, a logged-in user yields the sbcode and otherwise the hash, matching the
        // sign type getAvatarUrl picks. With no session the result falls back to "".
        val username = when {
            currentSession != null -> {
                if (LegacyApiBridge.isLoggedIn()) {
                    currentSession.sbCode
                } else {
                    currentSession.hash
                }
            }
            else -> null
        }
        return username ?: ""
    }

    // Builds the avatar image URL of the item, stripping auth parameters when there is no current user
    private fun getAvatarUrl(item: UserProfile): String? {
        val userName = getCurrentUserName()
        // The name is built the same way as the row title and passed to buildUrl along with
        // sbcode.
        val username = if (item.lastName != null) {
            "${item.name} ${item.lastName}"
        } else {
            item.name?.trim()
        }
        val urlType =
            if (LegacyApiBridge.isLoggedIn()) SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash
        val imgPath =
            SignedUrls.buildUrl(userName, item.sbcode, item.profilePicId, username, item.sbcode, false, urlType)
        // With no session or an empty key, auth parameters are removed from the built URL rather
        // than keeping parameters tied to no user.
        return if (TextUtils.isEmpty(userName)) {
            SignedUrls.stripAuthParams(imgPath)
        } else {
            imgPath
        }
    }

    /**
     * ViewHolder class for header items.
     *
     * @param itemView the view of the item.
     */
    inner class HeaderGroupViewHolder(itemView: ItemContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val headerTitle: TextView = itemView.tvContactHeader
        val headerDescription: TextView = itemView.tvContactHeaderDescription
        val descriptionLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    /**
     * Binds data to a header item view.
     *
     * @param holder the ViewHolder for the item.
     */
    private fun bindHeader(holder: HeaderGroupViewHolder) {
        // Get the color primary
        val colorPrimary = ThemeUtils.getColorPrimary(context)

        // Set the text color of the header title
        holder.headerTitle.setTextColor(colorPrimary)
        val headerTitle = context.getString(R.string.text_group)
        // searchText is formatted into the description. setSearchText does not notify, so new text
        // appears only after a rebind, such as one triggered by setItems or clearItems.
        val headerDescription = context.getString(R.string.users_description_header, searchText)

        // Check if the items list is empty
        val isEmpty = items.isEmpty()
        // Make the header title visible
        holder.headerTitle.visibility = View.VISIBLE
        // Set the text of the header title
        holder.headerTitle.text = headerTitle

        // Set the text of the header description
        holder.headerDescription.text = headerDescription

        // Show or hide the description layout
        holder.descriptionLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Creates a ViewHolder for the given view type.
     *
     * @param parent the parent view group.
     * @param viewType the view type.
     * @return the created ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderGroupViewHolder(
                ItemContactHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> {
                // Any view type other than TYPE_HEADER gets a group row holder.
                GroupViewHolder(
                    ItemContactPickerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Binds data to an item view at the specified position.
     *
     * @param holder the ViewHolder for the item.
     * @param position the position of the item in the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderGroupViewHolder -> {
                bindHeader(holder)
            }

            is GroupViewHolder -> {
                bindItemAt(holder, position)
            }
        }
    }

    private fun bindItemAt(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 is the header, so data rows are shifted by one. For example, position 3 binds
        // items[2]. A position with no matching item leaves the holder unbound.
        val dataPosition = position - 1 // Adjust for the header
        if (dataPosition in items.indices) {
            // This is reached only from the GroupViewHolder branch of onBindViewHolder, which the
            // cast relies on.
            bindGroupItem(holder as GroupViewHolder, items[dataPosition])
        }
    }

    /**
     * Sets a list of items in the adapter.
     *
     * @param list the list of UserProfile objects to set.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<UserProfile>) {
        items.clear()
        items.addAll(list)
        // A full refresh also rebinds the header, whose description visibility depends on whether
        // items is empty.
        notifyDataSetChanged()
    }

    /**
     * Clears all items from the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        // Afterwards only the header remains, with its description shown.
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Loads the avatar image of the item.
     *
     * @param view the ImageView to load the image into.
     * @param item the UserProfile object representing the item.
     */
    private fun loadAvatar(view: ImageView, item: UserProfile) {
        val imgPath = getAvatarUrl(item)
        val resolution = ImageSizes.dimen(7)
        // With an empty URL no load is started and the avatar view is not touched.
        if (!DisplayFormatUtils.isNullOrEmpty(imgPath)) {
            view.loadUrl(imgPath ?: "", resolution, true, RenleNixApplication.getAppContext(), null,
            )
        }
    }

    /**
     * Gets the item count.
     *
     * @return the item count.
     */
    override fun getItemCount(): Int {
        // There is always one row more than there are items, so an empty list still shows the
        // header row.
        return items.size + 1 // +1 for the header
    }

    /**
     * Gets the item view type at the specified position.
     *
     * @param position the position of the item.
     * @return the item view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only position 0 is the header. Every later position is a group row, which matches
            // the one-row shift in bindItemAt.
            0 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    /**
     * Sets the search text in the adapter.
     *
     * @param searchText the search text to set.
     */
    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }

    companion object {
        /**
         * These values must stay distinct, since onCreateViewHolder picks the header layout only
         * for TYPE_HEADER.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
    }
}
