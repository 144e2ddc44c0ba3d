/*
 * Shows a comment's text in the date-style row layout; the comment adapter uses it for untyped
 * comments from other creators whose status is 100.
 */
package com.renlenix.ui.adapters.sbmail.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.spotbroslib.databinding.MessageMetadataDateBinding2

class CommentTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: MessageMetadataDateBinding2 = MessageMetadataDateBinding2.bind(itemView)

    fun setComment(comment: CommentsData) {
        binding.metadataDateView.text = comment.text
    }
}
