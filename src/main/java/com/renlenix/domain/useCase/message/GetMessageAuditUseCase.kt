/*
 * Exposes a message's audit info as a Flow; the repository request runs only when the flow is
 * collected, and each callback result is cast and emitted.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.MessageInfo
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetMessageAuditUseCase @Inject constructor(private val repository: SyncApi) {
    suspend fun getMessageAudit(messageId: String): Flow<MessageInfo> = channelFlow {
        repository.getMessageAudit(messageId, object : ResultCallback {
            override fun onResult(res: Any?) {
                trySend(res as MessageInfo)
            }
        })

        // Keeps the flow open until the collector cancels.
        awaitClose {

        }
    }
}
