package com.renlenix.data.modelData.backendData.messageData

import android.util.Pair
import app.messages.MessageDeletedEntry
import app.messages.MessageDeletedInfo

/**
 * The outcome of a delete run: the deletions the server notified while the requests were in
 * flight, and one (code, "id -> message") pair per request that failed.
 */
data class DeleteMessageData(
    val deleted: List<MessageDeletedInfo>,
    val deletedEntries: List<MessageDeletedEntry>,
    val errors: List<Pair<Int, String>>
) {
    /** The failures as (code, text) pairs. */
    fun reactionPairs(): List<kotlin.Pair<Int?, String>> = errors.map { kotlin.Pair(it.first, it.second) }
}
