/*
 * Pauses 800 ms before reading the newest messages of a chat from a repository created on the
 * supplied context.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import app.chat.message.ConversationMessage
import com.renlenix.database.reposositories.ConversationMsgsRepository

private suspend fun getMessageMetadataCoroutine(
    context: Context,
    uniqueId: String?
): List<ConversationMessage> {
    Thread.sleep(800)
    val repository = ConversationMsgsRepository(context)
    // A null unique id becomes an empty string for the query.
    return repository.getLatestMessagesForChat(uniqueId.orEmpty())
}
