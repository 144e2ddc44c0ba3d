package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.base.AppContainer
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkCommentReadCoroutine(
    private val commentId: String,
    private val context: Context
) {

    /**
     * Marks the comment as read in the repository. When a message key is found
     * for the comment and the unread count is 1, the message is updated and
     * the news feed is cleared.
     */
    suspend fun invokeSuspend()
    {

        withContext(Dispatchers.IO) {

            // An empty commentId skips everything, including the repository write, the
            // unread-count check and the news feed clear.
            if (this@MarkCommentReadCoroutine.commentId.isNotEmpty()) {
                // Persist the comment's read state in the repository.
                ConversationMsgsRepository(context)
                    .markCommentsRead(
                        this@MarkCommentReadCoroutine.commentId
                    )

                val container = AppContainer.getInstance()
                val preferences = container.preferences()

                // Current unread count.
                val unreadCount = preferences.unreadCount

                // Message key associated with this comment, if any.
                val msgKey = preferences.findMessageKey(this@MarkCommentReadCoroutine.commentId)

                // Both must hold: with no message key, or any unread count other than 1, only the
                // repository write above takes effect.
                if (msgKey != null && unreadCount == 1)
                  {
                    preferences.setMessageRead(
                        msgKey,
                        false
                    )

                    // Clear the news feed.
                    container.database()
                        .newsFeed()
                        .clear()
                }
            }
        }
    }

}
