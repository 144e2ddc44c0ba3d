/*
 * Turns the callback-based TrackerSource.addTracker call into a cold Flow of RequestContact
 * values, with a new request for each collection.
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

class AddTrackerUseCase @Inject constructor(
    private val repository: TrackerSource
) {
    suspend fun addTracker(sbCode: String, password: String?): Flow<RequestContact> {
        return channelFlow {
            repository.addTracker(
                sbCode,
                password,
                AddTrackerSink(this)
            )
            // Keeps the flow open so later callbacks can still emit; since the sink never closes
            // the channel, the flow ends only when the collector cancels.
            awaitClose()
        }
    }

    private class AddTrackerSink(
        private val producerScope: ProducerScope<RequestContact>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            producerScope.trySend(result as RequestContact)
        }
    }
}
