/*
 * Exposes the lookup by sbcode and category as a Flow of GetCollectionItemsData; each collection
 * issues one callback request, and every result received is cast and forwarded.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.collection.data.GetCollectionItemsData
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetGroupCloudBySbcodeAndCategoryUseCase @Inject constructor(private val repository: SettingsApi) {

    suspend fun getGroupCloudBySbcodeAndCategory(
        sbcode: String,
        category: Int,
        timestamp: String?
    ): Flow<GetCollectionItemsData> = channelFlow {
        repository.getGroupCloudBySbcodeAndCategory(sbcode, category, timestamp, GetGroupCloudCallback(this))
        // Suspends until the collector cancels, since no step closes the channel.
        awaitClose { }
    }

    private class GetGroupCloudCallback(
        private val producerScope: ProducerScope<GetCollectionItemsData>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            // The value returned by trySend is ignored; a null or wrong-typed result throws here.
            producerScope.trySend(result as GetCollectionItemsData)
        }
    }
}
