/*
 * Exposes LocationApi.getUserLLTrace as a Flow: collecting forwards the query arguments with a
 * callback, emits each callback result as GetUserLLTraceData, and keeps the flow open until the
 * collector cancels.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.locationData.GetUserLLTraceData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetUserLLTraceUseCase @Inject constructor(
    private val repository: LocationApi
) {
    suspend fun getUserLLTrace(
        sbcode: String,
        sbcodeTrace: String,
        count: Int,
        timestamp: Long,
        to: String?
    ): Flow<GetUserLLTraceData> = channelFlow {
        // All five arguments pass through unchanged, and to may be null.
        repository.getUserLLTrace(
            sbcode,
            sbcodeTrace,
            count,
            timestamp,
            to,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend never suspends and its result is ignored, so values arriving after
                    // cancellation are lost.
                    trySend(result as GetUserLLTraceData)
                }
            }
        )

        awaitClose()
    }
}
