/*
 * Lists users' reactions, one row per entry, each with a profile picture, the full name and a
 * symbol for the reaction. The list is fixed at construction and has no update methods. Tapping a
 * row passes that user's sbcode to the listener lambda, with an empty string when sbcode is null.
 */
package com.renlenix.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemReactionsBinding
import com.renlenix.ui.adapters.sbmail.comment.SbmailCommentAdapterUtil
import com.renlenix.utils.loadUrl
import views.inflate
import app.message.data.ReactionsData

class ReactionsAdapter(
    private val listReactions: List<ReactionsData>,
    private val listener: (String) -> Unit
) : RecyclerView.Adapter<ReactionsAdapter.ReactionViewHolder>() {

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        val reactionsData = listReactions[position]
        holder.bindReaction(reactionsData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        val view = parent.inflate(R.layout.item_reactions)
        return ReactionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listReactions.size
    }

    inner class ReactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemReactionsBinding = ItemReactionsBinding.bind(itemView)
        fun bindReaction(reactionsData: ReactionsData) {
            // Null name parts become empty strings but the space stays, so a missing last name
            // gives "Ana " with a trailing space. This same string is also passed in to build the
            // picture URL.
            val fullName = (reactionsData.userProfile.name ?: "") + " " + (reactionsData.userProfile.lastName ?: "")
            val pUrl = SbmailCommentAdapterUtil.buildProfilePicUrl(
                reactionsData.userProfile.sbcode ?: "",
                fullName,
                reactionsData.userProfile.profilePicId ?: ""
            )
            binding.imgProfile.loadUrl(
                pUrl ?: "",
                R.drawable.profile_unisex_round,
                true, binding.imgProfile.context,
                null
            )
            binding.nameUser.text = fullName
            // Only the exact value "LIKE" selects the first symbol. Any other value, including
            // null, shows the second.
            if (reactionsData.reaction == "LIKE")
                binding.reactionUser.text = "\uD83D\uDC4D"
            else
                binding.reactionUser.text = "\uD83D\uDC4E"

            // The lambda captures this row's data, and rebinding a recycled holder replaces it.
            binding.root.setOnClickListener { view: View? ->
                listener(reactionsData.userProfile.sbcode ?: "")
            }
        }
    }
}
