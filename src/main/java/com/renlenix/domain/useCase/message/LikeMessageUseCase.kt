/*
 * Sends a like for one message through SyncApi when the returned flow is collected, and emits the
 * LikeOrDislikeMessageData results.
 */
package com.renlenix.domain.useCase.message

import callback.ResultCallback
import api.SyncApi
import app.message.data.LikeOrDislikeMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class LikeMessageUseCase @Inject constructor(private val repository: SyncApi) {

    /**
     * Each collection calls likeMessage again, so collecting twice sends the request twice.
     */
    suspend fun likeMessage(messageId:String): Flow<LikeOrDislikeMessageData> =channelFlow{
        repository.likeMessage(messageId, object : ResultCallback {
            override fun onResult(o: Any?) {
                trySend(o as LikeOrDislikeMessageData)
            }
        })
        awaitClose { }
    }

}
