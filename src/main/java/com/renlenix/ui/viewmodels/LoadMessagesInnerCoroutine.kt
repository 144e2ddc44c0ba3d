package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.database.reposositories.ConversationMsgsRepository

/**
 * Reads a page of chat messages and publishes it under the model's lock.
 */
suspend fun loadMessagesInnerCoroutine(
    context: Context,
    sbCode: String,
    beforeTimestamp: Long,
    limit: Int,
    model: ChatV2ViewModel,
) {
    val messages =
        ConversationMsgsRepository(context).getMessagesSince(sbCode, beforeTimestamp, limit)
    // The database read stays outside the lock. Only publishing holds contactsLock, so concurrent
    // loads on one model publish one at a time.
    synchronized(model.contactsLock) {
        model.mentionables.postValue(messages)
    }
}
