/*
 * Exposes marker removal by code and identifier as a Flow that starts the request on collection
 * and forwards the callback result.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.locationData.RemoveLaceMarkerData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class RemoveLaceMarkerUseCase @Inject constructor(
    private val repository: LocationApi
) {
    suspend fun removeLaceMarker(
        sbcode: String,
        identifier: String
    ): Flow<RemoveLaceMarkerData> = channelFlow {
        repository.removeLaceMarker(
            sbcode,
            identifier,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    trySend(result as RemoveLaceMarkerData)
                }
            }
        )
        // Keeps the producer open until the collector cancels; otherwise the block returns and
        // closes the channel before a later callback could send.
        awaitClose {  }
    }
}
