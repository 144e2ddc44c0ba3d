/*
 * Shows user search results in a RecyclerView, with one header row always placed before the users.
 * Position 0 is the header and each user sits one position after its index in items. The header
 * shows the search text in a description block that is visible only when there are no results.
 * setSearchText does not refresh the list by itself, so it has to be called before setItems or
 * clearItems for the header to pick it up. Each user row loads an avatar URL signed for the
 * current session, and looks up whether the user is a contact only when a click reaches
 * ViewUserListener.
 */
package com.renlenix.ui.adapters.searchAnyThingAdapter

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

class SearchOnlyUserAdapter(
    private val context: Context,
    private val listener: ViewUserListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the user rows; the item at index i is shown at adapter position i + 1.
     */
    private val items = ArrayList<UserProfile>()
    private var searchText = ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderUserViewHolder -> bindHeader(holder)
            is UserViewHolder -> bindUserAt(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) {
            HeaderUserViewHolder(ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            UserViewHolder(ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    fun setItems(list: List<UserProfile>) {
        items.clear()
        items.addAll(list)
        // A full refresh also rebinds the header, so its empty-state block follows the new list
        // size.
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Stores the text only and notifies nothing, so the header shows it on its next bind, such as
     * after setItems or clearItems.
     */
    fun setSearchText(search: String) {
        searchText = search
    }

    // One extra row for the header
    override fun getItemCount(): Int = items.size + 1

    /**
     * With 3 items, getItemCount is 4, so position 0 is the header and positions 1 to 3 are users.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_USER

    private fun bindHeader(holder: HeaderUserViewHolder) {
        holder.titleView.setTextColor(ThemeUtils.getColorPrimary(context))

        val title = context.getString(R.string.txt_users_filtered)

        // searchText is formatted into the header description string resource.
        val description = context.getString(R.string.users_description_header, searchText)
        val isEmpty = items.isEmpty()

        holder.titleView.visibility = View.VISIBLE
        holder.titleView.text = title
        holder.descriptionView.text = description

        // The description block appears only when the search found nothing; with one or more
        // results it is GONE and takes no space.
        if (isEmpty) {
            holder.descriptionLayout.visibility = View.VISIBLE
        } else {
            holder.descriptionLayout.visibility = View.GONE
        }
    }

    private fun bindUserAt(holder: UserViewHolder, position: Int) {
        // Position 0 is the header, so items start at position 1
        val index = position - 1
        // A position with no matching item is not bound, so it never throws an index error.
        if (index in items.indices) bindUserItem(holder, items[index])
    }

    private fun bindUserItem(holder: UserViewHolder, profile: UserProfile) {

        holder.separatorView.visibility = View.INVISIBLE
        holder.selectedView.visibility = View.VISIBLE
        holder.aboutView.visibility = View.VISIBLE
        holder.imageView.visibility = View.VISIBLE

        // With a last name the two parts are joined by one space, so "Ana" and "Ruiz" give "Ana
        // Ruiz" without trimming; otherwise the trimmed first name is used on its own.
        val name = if (profile.lastName != null) "${profile.name} ${profile.lastName}" else profile.name?.trim()
        holder.nameView.text = name
        holder.aboutView.text = profile.about
        holder.selectedView.visibility = View.GONE
        holder.typeIconView.visibility = View.VISIBLE

        // Any userType other than the two listed values, including null, gets the generic person
        // icon.
        when (profile.userType) {
            "GPS_TRACKER" -> holder.typeIconView.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
            "CHAT_BOT" -> holder.typeIconView.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            else -> holder.typeIconView.setImageResource(R.drawable.ic_person_v2)
        }

        // The avatar URL is built again each time the row is bound.
        loadAvatar(holder.imageView, profile)

        holder.layout.setOnClickListener {

            // Whether it is a contact is looked up when the row is clicked, not when it is bound, so it
            // reflects the database at click time.
            val isAgenda = AppContainer.getInstance().database.isContact(profile.sbcode)

            listener.onUserClick(profile, isAgenda)
        }

        // Looked up at click time, like the row click, so the flag reflects the database when the
        // tap happens.
        holder.imageView.setOnClickListener {
            val isAgenda = AppContainer.getInstance().database.isContact(profile.sbcode)


            listener.onUserImageClick(profile, isAgenda)
        }
    }

    /**
     * Returns "" when there is no container, no session, or a null value. If LegacyApiBridge
     * reports logged in, this returns the session sbcode; otherwise it returns the session hash,
     * matching the sign type buildContactLabel picks.
     */
    private fun getCurrentSbCode(): String {
        val container = AppContainer.getInstance()
        return if (container == null || container.userSession == null) {
            ""
        } else {
            if (LegacyApiBridge.isLoggedIn()) {
                container.userSession.sbCode
            } else {
                container.userSession.hash
            }
        } ?: ""
    }

    /**
     * Despite its name, this returns the avatar image URL for the profile, signed for the current
     * session, or null when none can be built (for example a profile without a picture).
     */
    private fun buildContactLabel(profile: UserProfile): String? {
        val senderSbcode = getCurrentSbCode()
        val receiverName = profile.name?.trim()
        val effectiveReceiverName = if (profile.lastName != null) {
            "${profile.name} ${profile.lastName}"
        } else {
            receiverName
        }
        // Uses the same login check as getCurrentSbCode, so the credential passed to buildUrl
        // matches the sign type.
        val signType = if (LegacyApiBridge.isLoggedIn()) {
            SignedUrls.UrlSignType.sbcode
        } else {
            SignedUrls.UrlSignType.hash
        }

        val signedUrl = SignedUrls.buildUrl(
            senderSbcode,
            profile.sbcode,
            profile.profilePicId,
            effectiveReceiverName,
            profile.sbcode,
            false,
            signType
        )
        // When there is no sender credential (the empty string from getCurrentSbCode), the URL
        // goes through stripAuthParams instead of being returned as built.
        return if (TextUtils.isEmpty(senderSbcode)) {

            SignedUrls.stripAuthParams(signedUrl)
        } else {
            signedUrl
        }
    }

    private fun loadAvatar(view: ImageView, profile: UserProfile) {
        val imageUrl = buildContactLabel(profile)

        val size = ImageSizes.getSize(7)
        // When the URL is null or empty, no image request is made and the view is left as it is.
        if (!DisplayFormatUtils.isNullOrEmpty(imageUrl)) {
            val appCtx = RenleNixApplication.getAppContext()
            view.loadUrl(
                imageUrl ?: "",
                size,
                true,
                appCtx,
                null
            )
        }
    }

    /**
     * Row holder for one user; onBindViewHolder fills its fields from the profile at the row's
     * shifted index.
     */
    inner class UserViewHolder internal constructor(itemView: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        internal val layout: ConstraintLayout = itemView.layoutItemContactPicker
        internal val nameView: EmojiTextView = itemView.nameContact
        internal val aboutView: EmojiTextView = itemView.aboutContact
        internal val imageView: ImageView = itemView.imageContact
        internal val selectedView: ImageView = itemView.contactSelected
        internal val typeIconView: ImageView = itemView.ivContactOrGroup
        internal val separatorView: View = itemView.separatorLine
    }

    /**
     * Holder for the single header row at position 0.
     */
    inner class HeaderUserViewHolder internal constructor(itemView: ItemContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        internal val titleView: TextView = itemView.tvContactHeader
        internal val descriptionView: TextView = itemView.tvContactHeaderDescription
        internal val descriptionLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    companion object {
        /**
         * onCreateViewHolder and getItemViewType compare against these two values, so they only
         * need to differ from each other.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_USER = 2
    }
}
