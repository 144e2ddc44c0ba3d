/*
 * Binds the header row of the audit list, setting its title to a localized "received by" or "read
 * by" string chosen from the item's HeaderType.
 */
package com.renlenix.ui.adapters.auditMessage

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.message.data.HeaderType
import app.message.data.UserAuditData

import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.MessageDetailsHeaderBinding

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: MessageDetailsHeaderBinding = MessageDetailsHeaderBinding.bind(itemView)

    fun bindUser(user: UserAuditData) {

        // Only the two header types set the title. The adapter sends User items to UserViewHolder,
        // so the empty branch does not run for them.
        when (user.type) {
            HeaderType.HeaderReception -> {
                binding.title.text =
                    binding.title.context.getString(R.string.received_by)
            }
            HeaderType.HeaderRead -> {
                binding.title.text =
                    binding.title.context.getString(R.string.read_by)
            }
            else -> {

            }
        }

    }

}
