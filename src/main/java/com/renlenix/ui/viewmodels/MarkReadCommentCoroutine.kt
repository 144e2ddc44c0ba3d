/*
 * Marks one comment as read in ConversationMsgsRepository on the IO dispatcher, doing nothing when
 * the comment id is empty.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkReadCommentCoroutine(
    private val commentId: String,
    private val context: Context
) {

    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            // An empty id skips the repository call, and no unread counts or news feed are touched
            // in either case.
            if (this@MarkReadCommentCoroutine.commentId.isNotEmpty()) {
               ConversationMsgsRepository(context)
                    .markCommentsRead(
                        this@MarkReadCommentCoroutine.commentId
                    )
            }
        }
    }
}
