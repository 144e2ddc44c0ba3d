/*
 * Wraps LocationApi.getTrackerLocation as a Flow, turning its callback results into emissions of
 * GetTrackerLocationData.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.locationData.GetTrackerLocationData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetTrackerLocationUseCase @Inject constructor(
    private val repository: LocationApi
) {
    /**
     * Each collection calls getTrackerLocation with trackerId, and every response it delivers is
     * emitted.
     */
    suspend fun getTrackerLocation(trackerId: String): Flow<GetTrackerLocationData> = channelFlow {
        repository.getTrackerLocation(
            trackerId,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // The result is cast without a check, so null or any other type throws here
                    // rather than being skipped.
                    trySend(result as GetTrackerLocationData)
                }
            }
        )

        // Without awaitClose the block would return and close the channel before the callback
        // fires, so trySend would fail.
        awaitClose()

    }
}
