/*
 * Exposes a single SearchApi collection-items lookup as a cold flow, so the lookup runs only when
 * the flow is collected.
 */
package com.renlenix.domain.useCase.drive

import api.SearchApi
import app.collection.data.GetCollectionItemsData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetCollectionItemsUseCase @Inject constructor(
    private val repository: SearchApi
) {
    suspend fun getCollectionItems(collection: String): Flow<GetCollectionItemsData> = channelFlow {
        // Without awaitClose, the block returns and the flow completes after this single emission.
        trySend(repository.getCollectionItems(collection))
    }
}
