/*
 * Turns the callback-based forward request into a cold Flow: each collection sends one repository
 * call and emits every callback result as ForwardMessageData.
 */
package com.renlenix.domain.useCase.message

import android.util.Pair
import api.SyncApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.messageData.ForwardMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ForwardMessageUseCase @Inject constructor(private val repository: SyncApi) {
    suspend fun forwardMessage(
        forwardDestinations: List<Pair<String, Int>>,
        msgIdToForward: Map<Long, String>
    ): Flow<ForwardMessageData> = channelFlow {
        repository.forwardMessage(forwardDestinations, msgIdToForward, object : ResultCallback {
            override fun onResult(res: Any?) {
                // trySend does not suspend, so it can run inside a plain callback; results
                // arriving after cancellation are dropped.
                trySend(res as ForwardMessageData)
            }
        })

        awaitClose {

        }
    }
}
