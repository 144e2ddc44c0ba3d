/*
 * Wraps the callback-based reactions request of SyncApi in a cold flow, so nothing is requested
 * until a collector starts.
 */
package com.renlenix.domain.useCase.message

import callback.ResultCallback
import api.SyncApi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.channels.awaitClose

class GetMessageReactionsUseCase @Inject constructor(private val repository: SyncApi){
    /** Emits what the repository answers: the message's reactions (MessageReactionsData) or their error. */
    suspend fun getMessageReactions(messageId:String): Flow<Any> = channelFlow {
        repository.getMessageReactions(messageId, object :ResultCallback{
            override fun onResult(o: Any?) {
                o?.let {
                    // Results pass on uncast as Any, so each collector must check the type itself;
                    // null results are dropped.
                    trySend(it)
                }
            }
        })
        awaitClose{}
    }
}
