package com.renlenix.ui.viewmodels

import com.renlenix.database.reposositories.ConversationMsgsRepository

/**
 * Waits briefly, then stores the attachment list; failures are only logged.
 */
suspend fun updateAttachmentListDelayedCoroutine(
    repository: ConversationMsgsRepository,
    sbCodeDelivery: String,
    attachmentFile: String,
    messageValue: String,
) {
    try {
        // Blocks the thread for 300 ms. An exception from the wait or the write is printed and
        // swallowed.
        Thread.sleep(300)
        repository.updateAttachmentList(sbCodeDelivery, attachmentFile, messageValue)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
