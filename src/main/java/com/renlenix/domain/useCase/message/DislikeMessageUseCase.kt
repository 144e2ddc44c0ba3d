/*
 * Bridges the callback-based dislike request into a cold flow: each collection sends one dislike
 * for the message id and emits the callback's results.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.LikeOrDislikeMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class DislikeMessageUseCase @Inject constructor(
    private val repository: SyncApi
) {
    suspend fun dislikeMessage(messageId: String): Flow<LikeOrDislikeMessageData> {
        return channelFlow {
            repository.dislikeMessage(messageId, object : ResultCallback {
                override fun onResult(result: Any?) {
                    // Casts the untyped result; null or any other type makes this cast throw.
                    trySend(result as LikeOrDislikeMessageData)
                }
            })
            awaitClose {  }
        }
    }
}
