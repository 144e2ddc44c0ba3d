/*
 * Turns the callback-based group picture fetch into a Flow; each collection sends groupcode and
 * largeVersion in one request, and every result is emitted untyped, nulls included.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetGroupProfilePicUseCase @Inject constructor(private val repository: SettingsApi) {

    suspend fun getProfilePic(groupcode: String, largeVersion: Boolean) : Flow<Any?> = channelFlow {
        repository.getGroupProfilePic(groupcode, largeVersion, GetProfilePicCallback(this))
        // Nothing closes the channel, so the flow ends only on cancellation.
        awaitClose { }
    }

    private class GetProfilePicCallback(
        private val producerScope: ProducerScope<Any?>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            producerScope.trySend(result)
        }
    }

}
