/*
 * Turns the callback-driven SearchApi syncCloud call into a flow that emits each callback result
 * as it arrives.
 */
package com.renlenix.domain.useCase.drive

import api.SearchApi
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetSyncCloudUseCase @Inject constructor(
    private val repository: SearchApi
) {
    suspend fun syncCloud(lastSyncTime: String?): Flow<Any?> = channelFlow {
        repository.syncCloud(lastSyncTime) { result ->
            trySend(result)
        }
        // Keeps the channel open for later callbacks until the collector cancels, so the flow
        // never completes on its own.
        awaitClose { }
    }
}
