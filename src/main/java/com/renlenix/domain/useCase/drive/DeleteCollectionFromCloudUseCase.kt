package com.renlenix.domain.useCase.drive

import api.SearchApi
import callback.ResultCallback
import app.collection.data.DeleteCollectionData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class DeleteCollectionFromCloudUseCase @Inject constructor(
    private val repository: SearchApi
) {
    /**
     * Deletes the collection through deleteCollection. Each callback call emits one value, and the flow
     * stays open until cancelled.
     */
    suspend fun deleteCollectionFromCloud(
        name: String
    ): Flow<DeleteCollectionData> = channelFlow {
        repository.deleteCollection(
            name,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // A null or any other type fails this cast.
                    trySend(result as DeleteCollectionData)
                }
            }
        )
        // Keep the flow open until the collector stops
        awaitClose { }
    }
}
