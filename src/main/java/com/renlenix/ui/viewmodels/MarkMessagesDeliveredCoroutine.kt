/*
 * Marks the newest run of own, unread messages held by a chat adapter as delivered (2), writes 2
 * as the chat's last status even when nothing changed, and posts the changed indexes to the view
 * model's positions.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import app.chat.message.ConversationMessage
import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2

internal suspend fun markMessagesDelivered(
    adapter: ChatMessageAdapter,
    sbCode: String,
    model: ChatV2ViewModel
) {
    // With no messages, nothing is posted and the database is not touched.
    if (!adapter.messages.isEmpty()) {
        val msgs: List<ConversationMessage> = adapter.messages
        var index = msgs.size - 1
        var found = false
        val positions = ArrayList<Int>()
        if (!msgs.isEmpty()) {
            // Walk back from the newest message until one that is already read (or not own) is met
            while (!found && index >= 0) {
                val message = msgs[index]
                val status = ChatMessageAdapterUtil.getMessageStatus(message, sbCode)
                if (status != ChatMessageAdapterOwnMessageV2.MessageStatus.Read && status != ChatMessageAdapterOwnMessageV2.MessageStatus.Null && status != ChatMessageAdapterOwnMessageV2.MessageStatus.Error && message.ownMessage == "1"
                ) {
                    // A stored status of 0 or -1 is left unchanged without ending the walk; null
                    // or any other value becomes 2 and the index is kept.
                    if (message.status == null || message.status != 0) if (message.status == null || message.status != -1) {
                        message.status = 2
                        positions.add(index)
                    }
                } else {
                    found = true
                }
                index--
            }
            val context: Context = RenleNixApplication.getAppContext()
            val repository = ConversationMsgsRepository(context)
            repository.updateConversationLastStatus(sbCode, 2)
        }
        // Indexes arrive newest first: with ten messages where 7 to 9 qualify and 6 is read, the
        // list is [9, 8, 7].
        model.positions.postValue(positions)
    }
}
