/*
 * Wraps ContentApi's getContactChatAudit for one user in a Flow that passes on each callback
 * result untouched. Collecting the flow starts the call, and only cancellation ends it.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetContactChatAuditUseCase @Inject constructor(private val repository: ContentApi) {
    suspend fun getContactChatAuditUseCase(user: String): Flow<Any?> =
        channelFlow {
            repository.getContactChatAudit(user, object : ResultCallback {
                override fun onResult(data: Any?) {
                    // Forwards getContactChatAudit's result without a cast, so null or any type reaches
                    // the collector.
                    trySend(data)
                }
            })
            // Keeps the channel open so results arriving after getContactChatAudit returns still
            // reach the collector. The flow never completes on its own.
            awaitClose { }
        }
}
