/*
 * Sends the position, battery and altitude strings to the location API and surfaces each callback
 * reply as an element of a Flow.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.backendData.locationData.ReportUserLocationData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ReportUserLocationUseCase @Inject constructor(
    private val repository: LocationApi
) {
    suspend fun reportUserLocation(
        latLng: LatLng,
        battery: String,
        altitude: String
    ) : Flow<ReportUserLocationData> = channelFlow {
        repository.reportUserLocation(
            latLng,
            battery,
            altitude,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // Every callback invocation emits one element; if the channel is already
                    // closed, trySend reports failure instead of throwing, so late replies are
                    // dropped.
                    trySend(result as ReportUserLocationData)
                }
            }
        )
        awaitClose {  }
    }
}
