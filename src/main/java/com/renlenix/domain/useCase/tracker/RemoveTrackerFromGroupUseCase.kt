/*
 * Turns the callback-based removal of a tracker from one group into a Flow: collecting it calls
 * TrackerSource.removeTrackerFromGroup and emits each callback result cast to
 * RemoveTrackerFromGroupData, staying open until cancelled.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import trackers.RemoveTrackerFromGroupData

class RemoveTrackerFromGroupUseCase @Inject constructor(private val repository: TrackerSource) {
    suspend fun removeTrackerFromGroup(
        sbCode: String,
        sbcodeGroup: String
    ) = channelFlow<RemoveTrackerFromGroupData> {
        repository.removeTrackerFromGroup(sbCode, sbcodeGroup, object : ResultCallback {
            override fun onResult(result: Any?) {
                // trySend does not suspend; if the channel is closed or its buffer is full, the
                // result is not delivered and the returned failure is ignored.
                trySend(result as RemoveTrackerFromGroupData)
            }
        })
        awaitClose {

        }
    }
}
