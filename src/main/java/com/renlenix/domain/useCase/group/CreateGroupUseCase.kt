/*
 * Adapts the callback-based createGroup call to a Flow: each collection forwards the four fields
 * plus a callback, and each result the callback reports is cast and sent downstream.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.group.data.CreateGroupData
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CreateGroupUseCase @Inject constructor(private val repository: SettingsApi) {

    suspend fun createGroup(
        name: String,
        description: String,
        mode: String,
        isPublic: Boolean
    ): Flow<CreateGroupData> = channelFlow {
        repository.createGroup(
            name,
            description,
            mode,
            isPublic,
            CreateGroupCallback(this)
        )
        // Nothing closes the channel, so collection stays suspended until cancelled.
        awaitClose { }
    }

    private class CreateGroupCallback(
        private val producerScope: ProducerScope<CreateGroupData>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            // A null or non-CreateGroupData result throws at the cast.
            producerScope.trySend(result as CreateGroupData)
        }
    }

}
