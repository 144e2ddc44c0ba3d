/*
 * Shows pending notifications as rows with the sender's name, a description, an avatar, and accept
 * and remove buttons. The description and the avatar sizing depend on the notification type, per
 * the inline comments. Accepting or removing calls a type-specific method on the current user
 * session's API and broadcasts a RefreshNotificationsActivity event. The handler then deletes the
 * row locally and animates its removal. When the last row is removed, the OnListEmptyListener
 * passed in as onClick is told that the list is empty.
 */
package com.renlenix.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.common.EventCodes
import com.renlenix.data.modelData.finalEntities.NotificationItem
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.RequestItemBinding
import com.renlenix.utils.loadUrl

class NotificationsAdapter(
    private val context: Context, val onClick: OnListEmptyListener
) :
    RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {
    /**
     * Starts empty. setItems replaces it with the caller's own list object rather than a copy, so
     * removals in the click handlers change that same list.
     */
    private var items: MutableList<NotificationItem> = ArrayList()

    interface OnListEmptyListener {
        fun onListEmpty()
    }

    fun setItems(newItems: List<NotificationItem>) {
        this.items = newItems as MutableList<NotificationItem>
        notifyDataSetChanged()
    }

    fun clearItems() {
        items = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RequestItemBinding.inflate(layoutInflater, parent, false)
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notificationItem = items[position]
        // The last name is appended only when present. For example, "Ana" with a null last name
        // gives "Ana" with no trailing space, while a null first name and last name "Ruiz" gives "
        // Ruiz".
        var fullName = notificationItem.firstName.orEmpty()
        if (!notificationItem.lastName.isNullOrEmpty()) fullName += " " + notificationItem.lastName
        holder.nameView.text = fullName
        bindDescription(holder.descriptionView, notificationItem, fullName)
        bindAvatar(holder.avatarView, notificationItem)
        bindButtons(holder.acceptButton, holder.removeButton, notificationItem)
    }

    private fun bindButtons(
        acceptButton: ImageButton,
        removeButton: ImageButton,
        notificationItem: NotificationItem
    ) {
        acceptButton.setOnClickListener { v: View -> onAcceptClicked(notificationItem, v) }
        removeButton.setOnClickListener { v: View -> onRemoveClicked(notificationItem, v) }
    }

    private fun bindAvatar(avatarView: ImageView, notificationItem: NotificationItem) {
        val pUrl = buildUserCode(notificationItem)
        // Types 7 and 8 pick a size by entity type, ignoring avatarId. Type 2 and every other type
        // size by the item's avatarId.
        val size = when (notificationItem.type) {
            2 -> ImageSizes.forAvatar(notificationItem.avatarId) // friend request
            7 -> ImageSizes.forEntityType(3) // group invitation
            8 -> ImageSizes.forEntityType(4) // spot invitation
            else -> ImageSizes.forAvatar(notificationItem.avatarId)
        }
        // When the URL check fails, no load is started, and the view keeps whatever image it
        // already had.
        if (!DisplayFormatUtils.isNullOrEmpty(pUrl)) {
            avatarView.loadUrl(pUrl ?: "", size,
                true, context, null
            )
        }
    }

    private fun bindDescription(
        descriptionView: TextView,
        notificationItem: NotificationItem,
        nameText: String
    ) {
        // Types other than 2, 7 and 8 leave this empty, which still overwrites any text left in a
        // recycled view.
        var descriptionText = ""
        when (notificationItem.type) {
            2 -> descriptionText = context.getString(
                R.string.request_desc_friend,
                nameText,
                notificationItem.nickname
            )

            7 -> descriptionText =
                context.getString(R.string.request_desc_group_v2, nameText)

            8 -> descriptionText =
                context.getString(R.string.request_desc_spot_v2, nameText)
        }
        descriptionView.text = descriptionText
    }

    /**
     * Picks displayName when LegacyApiBridge reports a login and userName otherwise. A null
     * session yields an empty string.
     */
    private fun getUserDisplayName(): String {
        val session = AppContainer.current()?.userSession
        return buildString {
            append(
                session?.let {
                    if (LegacyApiBridge.isLoggedIn()) it.displayName else it.userName
                }.orEmpty()
            )
        }
    }

    private fun buildUserCode(item: NotificationItem): String? {
        val userName: String = getUserDisplayName()
        // Trimming removes the space when a name part is missing. For example, first name "Ana"
        // with no last name gives "Ana".
        val contactFullName = (item.firstName.orEmpty() + " " + item.lastName.orEmpty()).trim()
        val signType =
            if (LegacyApiBridge.isLoggedIn()) SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash
        val profileUrl = SignedUrls.buildUrl(
            userName, item.sbcode, item.hash,
            contactFullName, item.sbcode, false, signType
        )
        // When no user name is available, the URL goes through stripAuthParams before it is
        // returned.
        return if (TextUtils.isEmpty(userName)) SignedUrls.stripAuthParams(profileUrl) else profileUrl
    }

    private fun onAcceptClicked(notificationItem: NotificationItem, v: View) {
        // Guards against a second tap on a row that an earlier click has already removed from the
        // list.
        if (!items.contains(notificationItem)) return
        when (notificationItem.type) {
            2 -> {
                val params = HashMap<String, Any?>()
                params["notificationId"] = notificationItem.notificationId
                AppContainer.current().userSession.api.changeGroupRule(
                    notificationItem.sbcode, null, params
                )
                Toast.makeText(
                    context,
                    R.string.invitation_accepted, Toast.LENGTH_SHORT
                ).show()
            }

            7, 8 -> {
                val params = HashMap<String, Any?>()
                params["notificationId"] = notificationItem.notificationId
                AppContainer.current().userSession.api.getUserOnlineState(
                    notificationItem.sbcode,
                    params
                )

                Toast.makeText(
                    context,
                    R.string.invitation_accepted, Toast.LENGTH_SHORT
                ).show()
            }
        }
        // This broadcast and the local removal below happen for every type. Types without a case
        // make no API call and show no toast.
        AppContainer.current().listener.callInstance(
            EventCodes.EventType.RefreshNotificationsActivity,
            -1,
            null
        )
        // The index is read before removal, so notifyItemRemoved receives the row's old position.
        val position = items.indexOf(notificationItem)
        items.remove(notificationItem)

        notifyItemRemoved(position)
        // Runs only when this click removed the last row.
        if (items.size == 0) onClick.onListEmpty()
    }

    private fun onRemoveClicked(notificationItem: NotificationItem, v: View) {
        if (!items.contains(notificationItem)) return
        // Mirrors onAcceptClicked but calls different API methods and shows no toast. For types 7
        // and 8 it also calls groups.rejectInvite with the item's sbcode.
        when (notificationItem.type) {
            2 -> {
                val params = HashMap<String, Any?>()
                params["notificationId"] = notificationItem.notificationId
                AppContainer.current().userSession.api.getReadReceipts(
                    notificationItem.sbcode, params
                )
            }

            7, 8 -> {
                AppContainer.current().userSession.api.setUserKey(
                    notificationItem.notificationId, null
                )
                AppContainer.current().groups.rejectInvite(notificationItem.sbcode)
            }
        }
        AppContainer.current().listener.callInstance(
            EventCodes.EventType.RefreshNotificationsActivity,
            -1,
            null
        )
        val position = items.indexOf(notificationItem)
        items.remove(notificationItem)

        notifyItemRemoved(position)
        if (items.size == 0) onClick.onListEmpty()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class NotificationViewHolder(binding: RequestItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val avatarView: ImageView = binding.profilePicture
        val nameView: TextView = binding.nameTextView
        val descriptionView: TextView = binding.descriptionTextView
        val acceptButton: ImageButton = binding.acceptButton
        val removeButton: ImageButton = binding.removeButton
    }
}
