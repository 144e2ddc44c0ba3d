/*
 * Wraps TrackerSource.deleteTracker in a channelFlow so its callback results reach the collector
 * as RequestContact values.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import app.result.RequestContact

class DeleteTrackerUseCase @Inject constructor(
    private val repository: TrackerSource
) {
    suspend fun deleteTracker(sbCode: String): Flow<RequestContact> {
        return channelFlow {
            repository.deleteTracker(
                sbCode,
                DeleteTrackerSink(this)
            )
            awaitClose()
        }
    }

    private class DeleteTrackerSink(
        private val producerScope: ProducerScope<RequestContact>
    ) : ResultCallback {
        /**
         * trySend does not suspend, so any callback thread may call this; results that arrive
         * after collection ends are dropped, and a non-RequestContact value makes the cast throw.
         */
        override fun onResult(result: Any?) {
            producerScope.trySend(result as RequestContact)
        }
    }
}
