package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.ui.activities.ChatActivityV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Publishes the latest message of the chat unless its unique id equals [uniqueId].
 */
suspend fun loadMessageByUniqueIdCoroutine(
    uniqueId: String,
    model: ChatV2ViewModel,
    context: Context,
    sbCode: String,
    direction: ChatActivityV2.MessageDirection,
) {
    try {
        val messages =
            withContext(Dispatchers.IO) {
                loadMessagesSuspendCoroutine(context, sbCode)
            }
        // An empty list publishes nothing.
        if (messages.isNotEmpty()) {
            val message = messages[0]
            // The stored message always updates its row, or joins the list when it has none.
            model.ownerAndGroupEvent.postValue(Pair(message, direction))
            // With an empty uniqueId the first message is always published; otherwise it is
            // skipped when its id already equals uniqueId.
            if (uniqueId.isNotEmpty()) {
                if (uniqueId != message.uniqueId) {
                    model.messageByUniqueIdLiveData.postValue(message)
                }
            } else {
                model.messageByUniqueIdLiveData.postValue(message)
            }
        }
    } catch (e: Exception) {
        // Any failure, including the read, is only printed, and nothing is published.
        e.printStackTrace()
    }
}
