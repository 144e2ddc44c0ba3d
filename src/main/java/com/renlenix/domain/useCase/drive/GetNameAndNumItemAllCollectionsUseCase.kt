/*
 * Exposes the SearchApi getNameAndNumItemAllCollections lookup as a cold flow that runs again for
 * each new collector.
 */
package com.renlenix.domain.useCase.drive

import api.SearchApi
import app.collection.data.GetNameAndNumItemAllCollectionData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetNameAndNumItemAllCollectionsUseCase @Inject constructor(
    private val repository: SearchApi
) {
    suspend fun getNameAndNumItemAllCollections(): Flow<GetNameAndNumItemAllCollectionData> = channelFlow {
        // The block returns right after this send, so the flow closes after one value.
        trySend(repository.getNameAndNumItemAllCollections())
    }
}
