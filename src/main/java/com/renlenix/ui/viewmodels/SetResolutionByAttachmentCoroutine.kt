/*
 * Runs the resolution save on the IO dispatcher, so its 300 ms sleep and database write stay off
 * the caller's thread.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun setResolutionByAttachmentList(
    payload: CommentPayload,
    repository: ConversationMsgsRepository,
    sbCode: String?,
    uniqueId: String?
) {
    // withContext suspends until the save finishes.
    withContext(Dispatchers.IO) {
        saveResolution(payload, repository, sbCode, uniqueId)
    }
}
