/*
 * Turns the callback-based group lookup into a Flow: collecting it starts the request, and each
 * callback result is emitted untyped, with no cast.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class GetTrackerGroupsUseCase @Inject constructor(private val repository: TrackerSource) {
    suspend fun getTrackerGroups(sbCode: String) = channelFlow<Any?> {
        repository.getTrackerGroups(sbCode, object : ResultCallback{
            override fun onResult(result: Any?) {
                trySend(result)
            }
        })
        // Keeps the channel open until collection is cancelled, so callbacks that arrive after the
        // request call returns can still send.
        awaitClose {
        }
    }
}
