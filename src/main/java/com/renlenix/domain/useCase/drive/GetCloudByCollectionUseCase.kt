package com.renlenix.domain.useCase.drive

import api.SearchApi
import callback.ResultCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class GetCloudByCollectionUseCase @Inject constructor(
    private val repository: SearchApi
) {
    /**
     * Looks up through getCloudByCollection with collection. Each callback result, null included, is
     * emitted untyped, and the flow ends only when the collector cancels.
     */
    suspend fun getCloudByCollection(
        collection: String
    ): Flow<Any?> = channelFlow {
        repository.getCloudByCollection(
            collection,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    trySend(result)
                }
            }
        )
        // Keep the flow open until the collector stops
        awaitClose { }
    }
}
