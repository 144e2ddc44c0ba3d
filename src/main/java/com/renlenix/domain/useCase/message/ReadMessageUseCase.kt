/*
 * Bridges the callback-based message read into a cold flow: each collection requests messages for
 * one sbcode within a time window and emits the callback's results.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.ReadMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ReadMessageUseCase @Inject constructor(
    private val repository: SyncApi
) {
    suspend fun readMessages(
        sbcode: String,
        direction: String,
        startTs: String,
        endTs: String,
        limit: Int
    ): Flow<ReadMessageData> {
        return channelFlow {
            repository.readMessages(sbcode, direction, startTs, endTs, limit, object : ResultCallback {
                override fun onResult(result: Any?) {
                    trySend(result as ReadMessageData)
                }
            })
            // The flow stays open after results arrive and ends only when the collector cancels.
            awaitClose {}
        }
    }
}
