/*
 * Fetches one message as a Flow, issuing the repository request per collection and emitting each
 * non-null callback result as GetMessageData.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.GetMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetMessageDataUseCase @Inject constructor(private val repository: SyncApi) {
    suspend fun getMessage(messageId: String): Flow<GetMessageData> = channelFlow {
        repository.getMessage(messageId, object : ResultCallback {
            override fun onResult(res: Any?) {
                // A null result is skipped, so nothing is emitted and the flow stays open.
                res?.let {
                    trySend(res as GetMessageData)
                }
            }
        })

        awaitClose {

        }
    }
}
