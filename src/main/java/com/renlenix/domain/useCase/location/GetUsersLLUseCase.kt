/*
 * Wraps LocationApi.getUsersLL as a Flow of GetUsersLLData for an sbcode and a LatLng, emitting
 * callback results while the collector stays subscribed.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.backendData.locationData.GetUsersLLData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetUsersLLUseCase @Inject constructor(
    private val repository: LocationApi
) {

    suspend fun getUsersLL(sbcode: String, latLng: LatLng): Flow<GetUsersLLData> = channelFlow {
        repository.getUsersLL(
            sbcode,
            latLng,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // Unlike the other location flows, a null result is skipped before the cast,
                    // so only non-null responses are emitted.
                    result?.let {
                        trySend(it as GetUsersLLData)
                    }

                }
            }
        )

        awaitClose()
    }
}
