/*
 * Turns ContentApi's callback-based checkOnIxnoLin into a Flow of CheckOnIxnoLinData that emits
 * every result the callback delivers and stays open until its collector cancels.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import app.model.CheckOnIxnoLinData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CheckOnIxnoLinUseCase @Inject constructor(private val repository: ContentApi) {

    /**
     * Cold flow: checkOnIxnoLin runs again each time the flow is collected.
     */
    suspend fun checkOnIxnoLin(): Flow<CheckOnIxnoLinData> =
        channelFlow {
            repository.checkOnIxnoLin(object : ResultCallback {
                override fun onResult(data: Any?) {
                    // A null or other-typed result makes this cast throw inside onResult, not in
                    // the collector.
                    trySend(data as CheckOnIxnoLinData)
                }
            })
            awaitClose { }
        }
}
