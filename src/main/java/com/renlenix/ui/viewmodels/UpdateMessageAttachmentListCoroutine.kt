package com.renlenix.ui.viewmodels

import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates a message's attachment list off the calling dispatcher.
 */
suspend fun updateMessageAttachmentListCoroutine(
    repository: ConversationMsgsRepository,
    sbCodeDelivery: String,
    attachmentFile: String,
    messageValue: String,
) {
    // The 300 ms pause and the repository write run on the Dispatchers.IO dispatcher, and this
    // returns only after both finish.
    withContext(Dispatchers.IO) {
        updateAttachmentListDelayedCoroutine(
            repository,
            sbCodeDelivery,
            attachmentFile,
            messageValue,
        )
    }
}
