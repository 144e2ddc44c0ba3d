/*
 * Bridges TrackerSource.getTrackerAgenda into a Flow of GetTrackerAgendaData; the request starts
 * only when the flow is collected, and each collection sends a new one.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import trackers.GetTrackerAgendaData

class GetTrackerAgendaUseCase @Inject constructor(
    private val repository: TrackerSource
) {
    suspend fun getTrackerAgenda(sbCode: String): Flow<GetTrackerAgendaData> {
        return channelFlow {
            repository.getTrackerAgenda(
                sbCode,
                GetTrackerAgendaSink(this)
            )
            awaitClose()
        }
    }

    private class GetTrackerAgendaSink(
        private val producerScope: ProducerScope<GetTrackerAgendaData>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            // A null or non-GetTrackerAgendaData result makes the cast throw in the repository's
            // calling code rather than in the collector.
            producerScope.trySend(result as GetTrackerAgendaData)
        }
    }
}
