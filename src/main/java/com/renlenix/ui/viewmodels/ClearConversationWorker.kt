/*
 * Deletes the stored conversation messages for an sbcode through a ConversationMsgsRepository
 * built on the application context.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.ConversationMsgsRepository

suspend fun clearConversationWorker(
    sbcode: String
) {
    // The !! throws if getAppContext returns null.
    val ctx = RenleNixApplication.getAppContext()!!
    val conversationMsgsRepository = ConversationMsgsRepository(ctx)
    conversationMsgsRepository.deleteConversationMessagesBySBCode(sbcode)
}
