/*
 * Wraps ContentApi's callback-based topology lookup for the given email hash as a Flow, so each
 * collection sends a new request and emits each callback result as GetTopologyData.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import callback.ResultCallback
import app.model.GetTopologyData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetTopologyUseCase @Inject constructor(private val repository: ContentApi) {
    suspend fun getTopology(emailHash: String): Flow<GetTopologyData> {
        return channelFlow {
            repository.getTopology(emailHash,object : ResultCallback {
                override fun onResult(result: Any?) {
                    // A null or differently typed result makes this cast throw.
                    trySend(result as GetTopologyData)
                }
            })
            // Keeps the flow open until the collector cancels, because a single callback does not
            // close it.
            awaitClose()
        }
    }
}
