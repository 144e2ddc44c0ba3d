/*
 * Exposes LocationApi.getUsersLLTrace as a Flow that starts one request per collection and emits
 * every GetUsersLLTraceData the callback delivers until the collector cancels.
 */
package com.renlenix.domain.useCase.location

import api.LocationApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.locationData.GetUsersLLTraceData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetUsersLLTraceUseCase @Inject constructor(
    private val repository: LocationApi
) {
    suspend fun getUsersLLTrace(
        sbcode: String,
        ids: List<String>,
        count: Int,
        timestamp: Long,
        to: String?
    ): Flow<GetUsersLLTraceData> = channelFlow {
        repository.getUsersLLTrace(
            sbcode,
            ids.toList(),
            count,
            timestamp,
            to,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    trySend(result as GetUsersLLTraceData)
                }
            }
        )

        awaitClose()
    }
}
