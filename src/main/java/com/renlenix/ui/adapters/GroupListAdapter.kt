/*
 * Shows a list of groups in a RecyclerView, binding each row's name, description and picture,
 * whose URL is built through SignedUrls with the session's user code. The adapter keeps two copies
 * of the input list: allGroups, exposed through groups, and visibleGroups, which drives positions,
 * item count and lookup. removeGroup drops a group from both copies, tells the RecyclerView which
 * row went away, and calls onGroupsEmpty once no visible group is left. Taps are forwarded to a
 * GroupActionListener as group code strings.
 */
package com.renlenix.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.Group
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.SignedUrls.UrlSignType
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.databinding.GroupListItemBinding
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import kotlin.streams.toList

class GroupListAdapter(
    private val context: Context,
    list: List<Group>,
    private val listener: GroupActionListener,
) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {
    /**
     * Returns the live allGroups list typed as a read-only List, not the visible list that drives
     * the rows.
     */
    val groups: List<Group>
        get() = allGroups

    private val allGroups: ArrayList<Group>
    private val visibleGroups: ArrayList<Group>

    /**
     * Both lists are copies, so later changes to the caller's list don't reach the adapter, and
     * removals here don't reach the caller.
     */
    init {
        this.allGroups = ArrayList(list)
        this.visibleGroups = ArrayList(list)
    }

    /**
     * Get current user code from AppContainer session.
     */
    private val currentUserCode: String
        get() {
            // Worked out on each read: when logged in, the session's sbCode is used, otherwise the
            // legacy session id; a null value or a missing container gives an empty string.
            val container = AppContainer.current()
            return if (container != null) {
                if (LegacyApiBridge.isLoggedIn()) {
                    container.session.sbCode ?: ""
                } else {
                    LegacyApiBridge.getSessionId() ?: ""
                }
            } else ""
        }

    private fun getGroupPictureUrl(group: Group): String {
        val currentUserCode = currentUserCode
        // The group's sbcode fills two argument slots, and hash signing is always used for group
        // pictures.
        var pictureUrl = SignedUrls.buildUrl(
            currentUserCode,
            group.sbcode,
            group.profilePicId,
            group.name,
            group.sbcode,
            false,
            UrlSignType.hash
        )


        // When the user code is empty, the auth parameters are stripped from the built URL.
        if (TextUtils.isEmpty(currentUserCode)) {
            pictureUrl = SignedUrls.stripAuthParams(pictureUrl)
        }
        return pictureUrl
    }

    class GroupViewHolder(itemView: GroupListItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val groupPicture: ImageView = itemView.groupPictureImageView
        val name: EmojiTextView = itemView.nameTextView
        val description: EmojiTextView = itemView.descriptionTextView
        val container: RelativeLayout = itemView.containerLayout
        val crossDelete: ImageView = itemView.crossDeleteImageView
    }

    private fun loadGroupPicture(image: ImageView, group: Group) {
        val url = getGroupPictureUrl(group)

        val size = ImageSizes.sizeFor(7)
        // The load is skipped when the URL is null or empty.
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            image.loadUrl(
                url,
                size,
                true,
                context,
                null,
            )
        }
    }

    /**
     * Searches only visibleGroups. Collecting the parallel stream with toList keeps encounter
     * order, so list[0] is the earliest matching group, or null if none matches.
     */
    fun findGroupByCode(sbcodeGroup: String): Group? {
        val list = visibleGroups.stream()
            .parallel()
            .filter { group: Group -> group.sbcode == sbcodeGroup }.toList()
        if (list.isNotEmpty()) {
            return list[0]
        }
        return null
    }

    /**
     * Callbacks receive group codes rather than Group objects; onGroupsEmpty is fired from
     * removeGroup.
     */
    interface GroupActionListener {
        fun onGroupClick(groupCode: String)

        fun onGroupEdit(groupCode: String)

        fun onGroupDelete(groupCode: String)

        fun onGroupsEmpty()
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = this.visibleGroups[position]
        holder.name.text = group.name
        holder.description.text = group.description

        loadGroupPicture(holder.groupPicture, group)
        holder.crossDelete.setOnClickListener {
            val sbcode = group.sbcode
            if (sbcode != null) {
                listener.onGroupClick(sbcode)
            }
        }
        holder.container.setOnClickListener {

        }
        holder.groupPicture.setOnClickListener {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemView = GroupListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GroupViewHolder(itemView)
    }


    override fun getItemCount(): Int {
        return visibleGroups.size
    }

    /**
     * Null, or a group not found by equality in visibleGroups, is ignored with no notification.
     * The index is taken before removal so notifyItemRemoved gets the old row; removing the only
     * group at index 0 notifies row 0 and then calls onGroupsEmpty.
     */
    fun removeGroup(group: Group?) {
        if (group != null) {
            val position = visibleGroups.indexOf(group)
            if ((position >= 0) && (position < visibleGroups.size)) {
                visibleGroups.remove(group)
                allGroups.remove(group)
                notifyItemRemoved(position)
                if (visibleGroups.isEmpty()) {
                    listener.onGroupsEmpty()
                }
            }
        }
    }
}
