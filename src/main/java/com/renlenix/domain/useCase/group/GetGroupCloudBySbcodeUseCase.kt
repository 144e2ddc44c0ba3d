/*
 * Bridges the sbcode-only lookup to a Flow: each collection makes one request with a callback that
 * casts every reported result to GetCollectionItemsData and sends it on.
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

class GetGroupCloudBySbcodeUseCase @Inject constructor(private val repository: SettingsApi) {

    suspend fun getGroupCloudBySbcode(
        sbcode: String,
        timestamp: String?
    ): Flow<GetCollectionItemsData> = channelFlow {
        // timestamp may be null and is passed through as is.
        repository.getGroupCloudBySbcode(sbcode, timestamp, GetGroupCloudCallback(this))
        // Waits for later results until the collector cancels.
        awaitClose { }
    }

    private class GetGroupCloudCallback(
        private val producerScope: ProducerScope<GetCollectionItemsData>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            // A null or other-typed result throws at this cast.
            producerScope.trySend(result as GetCollectionItemsData)
        }
    }

}
