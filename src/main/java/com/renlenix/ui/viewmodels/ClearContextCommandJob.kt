/*
 * Handles the clear-context command by showing a "/clear_context" item in the chat list, when an
 * adapter is given, and then running clearContextCoroutine on the main dispatcher. The same
 * timestamp, id and attachment list go to both steps, so the shown item and the clear request
 * match.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.utils.StringUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatV2ViewModel.clearContextCommandJob(
    adapter: ChatMessageAdapter?,
    chatSbCode: String
) {
    val timestamp = System.currentTimeMillis()
    val uniqueId = StringUtils2.generateUniqueId()
    val attachments = mutableListOf<AttachmentRecord>()

    cancelSnapshotTask()
    adapter?.let {
        val chatItem = createChatItem(chatSbCode, "/clear_context", timestamp, uniqueId!!, attachments, emptyList(), null)
        val (sentOngoingTopicMessage, messageItem) = selectLatestMessage(
            adapter.getMessageAt(adapter.itemCount - 1),
            chatItem
        )
        // When selectLatestMessage reports an ongoing topic message, its item is inserted silently
        // before the clear-context item.
        if (sentOngoingTopicMessage) {
            messageItem?.let { adapter.addMessageIfAbsentSilently(it) }
        }
        adapter.addMessageIfAbsent(chatItem)
    }
    withContext(Dispatchers.Main) {
        clearContextCoroutine(
            chatSbCode,
            attachments,
            uniqueId,
            timestamp
        )
    }
}
