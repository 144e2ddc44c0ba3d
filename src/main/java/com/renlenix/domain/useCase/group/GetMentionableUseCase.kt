/*
 * Wraps the mentionables lookup for an sbcode in a Flow by forwarding the SettingsApi callback
 * result into a channelFlow.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.group.data.GetMentionablesData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetMentionableUseCase @Inject constructor(
    private val repository: SettingsApi
) {

    suspend fun getMentionable(sbcode: String): Flow<GetMentionablesData> = channelFlow {

        repository.getMentionables(sbcode,object :ResultCallback{
            override fun onResult(data: Any?) {
                trySend(data as GetMentionablesData)
            }

        })
        // The flow stays active, so every later onResult call is also emitted until the collector
        // cancels.
        awaitClose{}
    }
}
