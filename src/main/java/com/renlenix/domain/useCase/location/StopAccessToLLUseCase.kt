/*
 * Stops access for an id through the location API and returns the callback's reply as a Flow.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.locationData.StopAccessToLLData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class StopAccessToLLUseCase @Inject constructor(
    private val repository: LocationApi
) {
    suspend fun stopAccessToLL(
        id: String
    ): Flow<StopAccessToLLData> = channelFlow {
        repository.stopAccessToLL(
            id,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    trySend(result as StopAccessToLLData)
                }
            }
        )
        // The Flow never completes by itself, so collectors must cancel it or use an operator such
        // as first() to stop after the reply.
        awaitClose {  }
    }
}
