/*
 * Resolves an address to GeoFromAddressData by calling LocationApi with the address, language and
 * bounds strings and emitting the callback's result through a channel-backed Flow.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import com.renlenix.data.modelData.backendData.locationData.GeoFromAddressData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.Flow
import callback.ResultCallback

/**
 * UseCase to resolve geo data from an address
 */
class GeoFromAddressUseCase @Inject constructor(private val repository: LocationApi) {
    suspend fun geoFromAddress(
        address: String,
        language: String,
        bounds: String
    ): Flow<GeoFromAddressData> = channelFlow {
        repository.geoFromAddress(address, language, bounds, object : ResultCallback {
            override fun onResult(result: Any?) {
                trySend(result as GeoFromAddressData)
            }
        })
        // The empty block means cancelling collection does nothing on the repository side, and the
        // pending request is not aborted here.
        awaitClose { }
    }
}
