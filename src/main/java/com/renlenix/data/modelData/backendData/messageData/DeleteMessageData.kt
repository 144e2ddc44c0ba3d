package com.renlenix.data.modelData.backendData.messageData

import app.messages.MessageDeletedEntry
import app.messages.MessageDeletedInfo

/**
 * The outcome of deleting messages: the deletions the server notified while the requests ran,
 * and an (error code, "id -> message") pair for each request that failed.
 */
data class DeleteMessageData(
    val deletedMessages: List<MessageDeletedInfo> = emptyList(),
    val deletedEntries: List<MessageDeletedEntry> = emptyList(),
    val errors: List<Pair<Int, String>> = emptyList()
)
