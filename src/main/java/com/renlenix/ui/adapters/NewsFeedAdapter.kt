package com.renlenix.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.data.modelData.finalEntities.NewsFeedNotification
import com.renlenix.desktop.comms.generated.structs.EventRecord
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.NotificationItemBinding
import com.renlenix.spotbroslib.databinding.NotificationItemFriendshipBinding
import com.renlenix.ui.activities.ProfileActivity
import com.renlenix.utils.ViewUtils
import java.util.Date

/**
 * The news feed's rows, newest first: a new contact (type 11) shows the contact's name and
 * company and opens the contact's profile when tapped; any other item its time. Unread items get
 * the unread background.
 */
class NewsFeedAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<NewsFeedNotification>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<NewsFeedNotification>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].nfItem is EventRecord) TYPE_CONTACT else TYPE_OTHER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_CONTACT) {
            ContactHolder(NotificationItemFriendshipBinding.inflate(inflater, parent, false))
        } else {
            OtherHolder(NotificationItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val time = ViewUtils.dateFormat.format(Date(item.timestamp))
        if (item.unread) holder.itemView.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        else holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        when (holder) {
            is ContactHolder -> {
                val user = (item.nfItem as EventRecord).user
                holder.binding.userName.text = "${user?.name ?: ""} ${user?.lastName ?: ""}".trim()
                holder.binding.userCompany.text = user?.companyName ?: ""
                holder.binding.notificationTextView.setText(R.string.notif_new_contact)
                holder.binding.updateTimeTextView.text = time
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, ProfileActivity::class.java).putExtra("intent.profile.extra.SBCODE", user?.sbCode))
                }
            }
            is OtherHolder -> holder.binding.updateTimeTextView.text = time
        }
    }

    class ContactHolder(val binding: NotificationItemFriendshipBinding) : RecyclerView.ViewHolder(binding.root)

    class OtherHolder(val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_CONTACT = 11
        private const val TYPE_OTHER = 0
    }
}
