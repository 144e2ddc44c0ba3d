/*
 * Bridges LocationApi's geoFromCoordinates callback into a Flow: collecting runs channelFlow,
 * which starts the request and pushes each callback result into the channel, while awaitClose
 * holds the producer open.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.backendData.locationData.GeoFromCoordinatesData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GeoFromCoordinateUseCase @Inject constructor(
    private val repository: LocationApi
) {
    /**
     * Each collection calls geoFromCoordinates again. The flow never completes by itself; it ends only
     * when the collector cancels.
     */
    suspend fun geoFromCoordinates(latLng: LatLng, language: String): Flow<GeoFromCoordinatesData> =
        channelFlow {
            repository.geoFromCoordinates(
                latLng,
                language,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // onResult cannot suspend, so trySend is used; if the send fails because
                        // the collector is gone or the buffer is full, the value is dropped, and a
                        // null result makes the cast throw.
                        trySend(result as GeoFromCoordinatesData)
                    }
                }
            )
            awaitClose()
        }
}
