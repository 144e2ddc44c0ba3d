/*
 * Runs ContentApi.search with the term each time the Flow is collected, and emits each callback
 * result cast to SearchData.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import callback.ResultCallback
import app.model.SearchData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SearchDataUseCase @Inject constructor(private val repository: ContentApi) {
    suspend fun searchProfiles(term: String): Flow<SearchData> {
        return channelFlow {
            repository.search(term, object : ResultCallback {
                override fun onResult(result: Any?) {
                    // The cast throws for a null result or one of another type.
                    trySend(result as SearchData)
                }
            })
            // Keeps the channel open until the collector cancels; no result completes the flow.
            awaitClose()
        }
    }
}
