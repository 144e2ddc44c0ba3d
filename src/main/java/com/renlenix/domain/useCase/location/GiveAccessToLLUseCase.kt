/*
 * Turns the callback-based access-granting call into a cold Flow: each collection issues one
 * request with all five arguments, and every callback result is cast and sent downstream.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.backendData.locationData.GiveAccessToLLData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GiveAccessToLLUseCase @Inject constructor(
    private val repository: LocationApi
) {
    suspend fun giveAccessToLL(
        sbcode: String,
        ttl: Int,
        mode: Boolean,
        position: LatLng,
        notify: Boolean
    ): Flow<GiveAccessToLLData> = channelFlow {
        repository.giveAccessToLL(
            sbcode,
            ttl,
            mode,
            position,
            notify,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend never suspends, so it can run inside the plain callback; a null or
                    // other-typed result makes the cast throw.
                    trySend(result as GiveAccessToLLData)
                }
            }
        )
        awaitClose {  }
    }
}
