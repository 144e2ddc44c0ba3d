/*
 * Exposes TrackerSource.getTrackerAdmins as a Flow of untyped callback results.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetTrackerAdminsUseCase @Inject constructor(
    private val repository: TrackerSource
) {
    /**
     * channelFlow is cold, so the repository call runs once for each collection, not when this
     * method is called.
     */
    suspend fun getTrackerAdmins(sbCode: String): Flow<Any?> {
        return channelFlow {
            repository.getTrackerAdmins(
                sbCode,
                GetTrackerAdminsSink(this)
            )
            awaitClose()
        }
    }

    private class GetTrackerAdminsSink(
        private val producerScope: ProducerScope<Any?>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            // Unlike the sibling use cases, the result is sent without a cast, so null or any type
            // reaches the collector, which must check it itself.
            producerScope.trySend(result)
        }
    }
}
