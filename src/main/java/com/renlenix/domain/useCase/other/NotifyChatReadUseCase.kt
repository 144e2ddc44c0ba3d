/*
 * Calls ContentApi.markChatAsOpen for a chat id each time the Flow is collected, and emits each
 * callback result.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class NotifyChatReadUseCase @Inject constructor(private val repository: ContentApi) {
    suspend fun notifyChatRead(chatId: String): Flow<Any?> {
        return channelFlow {
            repository.markChatAsOpen(chatId, object : ResultCallback {
                override fun onResult(result: Any?) {
                    // The result is sent uncast, so null or any type passes through to the
                    // collector.
                    trySend(result)
                }
            })
            // Suspends until the collector cancels, which leaves room for more than one callback.
            awaitClose()
        }
    }
}
