/*
 * Waits a fixed 800 ms, then loads the latest stored messages for one chat through a repository
 * built on the given context.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import app.chat.message.ConversationMessage
import com.renlenix.database.reposositories.ConversationMsgsRepository

private suspend fun getMessageByUniqueIdCoroutine(
    context: Context,
    uniqueId: String?
): List<ConversationMessage> {
    Thread.sleep(800)
    val repository = ConversationMsgsRepository(context)
    // A null id is queried as an empty string.
    return repository.getLatestMessagesForChat(uniqueId.orEmpty())
}
