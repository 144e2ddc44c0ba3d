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
        userId: String,
        locationId: String,
        count: Int,
        timestamp: Long,
        note: String?
    ): Flow<GetUserLLTraceData> = channelFlow {
        // All five arguments pass through unchanged, and note may be null.
        repository.reportVisit(
            userId,
            locationId,
            count,
            timestamp,
            note,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend never suspends and its failure result is ignored, so a response that
                    // arrives after cancellation is silently lost.
                    trySend(result as GetUserLLTraceData)
                }
            }
        )

        awaitClose()
    }
}
