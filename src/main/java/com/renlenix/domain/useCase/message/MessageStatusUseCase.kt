/*
 * Forwards a status update for one message to the sync API's retry call and returns no result.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import javax.inject.Inject

class MessageStatusUseCase @Inject constructor(
    private val repository: SyncApi
) {
    suspend fun updateStatus(uniqueId: String, sbcode: String) {
        repository.retryMessage(uniqueId, sbcode)
    }
}
