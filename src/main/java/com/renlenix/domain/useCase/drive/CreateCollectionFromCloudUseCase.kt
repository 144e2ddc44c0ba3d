package com.renlenix.domain.useCase.drive

import api.SearchApi
import callback.ResultCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class CreateCollectionFromCloudUseCase @Inject constructor(
    private val repository: SearchApi
) {
    /**
     * Creates the collection through createCollection. Each callback result, null included, is emitted
     * untyped until the collector cancels.
     */
    suspend fun createCollectionFromCloud(
        name: String
    ): Flow<Any?> = channelFlow {
        repository.createCollection(
            name,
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
