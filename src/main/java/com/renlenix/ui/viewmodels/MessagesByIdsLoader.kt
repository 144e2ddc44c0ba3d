/*
 * For each id, fetches the latest stored messages and appends the first one to the caller's list,
 * which is returned.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import app.chat.message.ConversationMessage
import com.renlenix.database.reposositories.ConversationMsgsRepository

suspend fun getMessagesByIds(
    messageIds: List<String>,
    messages: MutableList<ConversationMessage>,
    appContext: Context
): MutableList<ConversationMessage>
{
    messageIds.forEach { messageId ->
        Thread.sleep(100)
        val chatId = ConversationMsgsRepository(appContext)
            .getLatestMessagesForChat(messageId)

        // Ids that return no stored message add nothing.
        if (chatId.isNotEmpty())
        {
            messages.add(chatId[0])
        }
    }
    return messages
}
