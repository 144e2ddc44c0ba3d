/*
 * Turns LocationApi's callback-based addLaceMarker into a cold Flow: collecting it passes the
 * marker fields and coordinates to the repository and emits the returned AddLaceMarkerData.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.backendData.locationData.AddLaceMarkerData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.Flow
import callback.ResultCallback

/**
 * Use case which saves a location address as a LACE marker
 */
class AddLaceMarkerUseCase @Inject constructor(private val repository: LocationApi) {
    suspend fun addLACEMarker(
        sbcode: String,
        identifier: String,
        name: String,
        collection: String,
        markerId: String,
        latLng: LatLng
    ): Flow<AddLaceMarkerData> = channelFlow {
        repository.addLaceMarker(sbcode, identifier, name, collection, markerId, latLng, object : ResultCallback {
            override fun onResult(result: Any?) {
                // This may run outside the producer coroutine, and channels accept trySend from
                // any thread.
                trySend(result as AddLaceMarkerData)
            }
        })

        // Without this the block would return and close the channel before the callback fires.
        awaitClose { }

    }
}
