/*
 * Displays a list of UserAuditData in a RecyclerView, mixing header rows and user rows.
 * getItemViewType maps each item's HeaderType to a view type, and onCreateViewHolder inflates the
 * header layout or the user layout to match. onBindViewHolder then takes the item at the holder's
 * position and passes it to that holder's bindUser, which fills in the row.
 */
package com.renlenix.ui.adapters.auditMessage

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.message.data.HeaderType
import app.message.data.UserAuditData

import com.renlenix.spotbroslib.R

import views.inflate

class AuditMessageAdapter(list: List<UserAuditData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        const val TYPE_HEADER_READ = 0
        const val TYPE_HEADER_RECEPTION = 1
        const val TYPE_USER = 2
    }

    /**
     * The constructor list is copied into a mutable list that nothing in this class changes
     * afterwards, so the item count and row types come from that copy.
     */
    private val items = list.toMutableList()

    private fun createHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = viewGroup.inflate(R.layout.message_details_header_2)
        return HeaderViewHolder(view)
    }

    private fun createUserViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = viewGroup.inflate(R.layout.message_details_user)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items.isNotEmpty()) {
            // The item is looked up by holder.layoutPosition rather than the position argument,
            // and binding is skipped entirely when the list is empty.
            val itemPosition = holder.layoutPosition
            val user = items[itemPosition]
            when (holder) {
                is HeaderViewHolder -> {
                    holder.bindUser(user)
                }
                is UserViewHolder -> {
                    holder.bindUser(user)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Both header types, and any unknown view type, get the header layout;
            // HeaderViewHolder then picks the title from the item's own type.
            TYPE_HEADER_READ -> {
                createHeaderViewHolder(parent)
            }
            TYPE_HEADER_RECEPTION -> {
                createHeaderViewHolder(parent)
            }
            TYPE_USER -> {
                createUserViewHolder(parent)
            }
            else -> {
                createHeaderViewHolder(parent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when covers every HeaderType without an else, so a new HeaderType value needs its
        // own view type here before it compiles.
        return when (items[position].type) {
            HeaderType.HeaderRead -> TYPE_HEADER_READ
            HeaderType.HeaderReception -> TYPE_HEADER_RECEPTION
            HeaderType.User -> TYPE_USER
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
