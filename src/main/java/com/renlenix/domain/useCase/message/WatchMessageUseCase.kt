/*
 * Works like the unwatch case but for a watch request: collecting the flow calls the repository
 * once and emits each callback result as WatchOrUnWatchMessageData.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.WatchOrUnWatchMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class WatchMessageUseCase @Inject constructor(private val repository: SyncApi) {
    /**
     * Declared suspend, but building the flow does no work; the repository call waits for
     * collection.
     */
    suspend fun watchMessage(messageId: String): Flow<WatchOrUnWatchMessageData> = channelFlow {
        repository.watchMessage(messageId, object : ResultCallback {
            override fun onResult(res: Any?) {
                trySend(res as WatchOrUnWatchMessageData)
            }
        })

        awaitClose {

        }
    }
}
