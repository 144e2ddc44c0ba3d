/*
 * Adapts the watchers request of SyncApi to a flow of GetMessageWatchersData, with one request per
 * collection.
 */
package com.renlenix.domain.useCase.message

import callback.ResultCallback
import api.SyncApi
import app.message.data.GetMessageWatchersData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetMessageWatchersUseCase @Inject constructor(private val repository: SyncApi) {
    suspend fun getMessageWatchers(messageId: String): Flow<GetMessageWatchersData> = channelFlow {
        repository.getMessageWatchers(messageId, object : ResultCallback {
            override fun onResult(o: Any?) {
                o?.let {
                    trySend(it as GetMessageWatchersData)
                }
            }
        })
        // Holds the flow open after the call returns so that callbacks arriving later are still
        // delivered; the flow ends only when its collector cancels.
        awaitClose { }
    }
}
