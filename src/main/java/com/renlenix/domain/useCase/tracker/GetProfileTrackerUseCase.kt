/*
 * Adapts TrackerSource.getProfileTracker to a Flow: the sink forwards each callback result, cast
 * to GetProfileTrackerData, into the flow's channel.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import trackers.GetProfileTrackerData

class GetProfileTrackerUseCase @Inject constructor(
    private val repository: TrackerSource
) {
    suspend fun getProfileTracker(sbCode: String): Flow<GetProfileTrackerData> {
        return channelFlow {
            repository.getProfileTracker(
                sbCode,
                GetProfileTrackerSink(this)
            )
            // Suspends until the collector cancels; without it, channelFlow would finish right
            // after starting the request, and the callback would then send into a closed channel.
            awaitClose()
        }
    }

    private class GetProfileTrackerSink(
        private val producerScope: ProducerScope<GetProfileTrackerData>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            producerScope.trySend(result as GetProfileTrackerData)
        }
    }
}
