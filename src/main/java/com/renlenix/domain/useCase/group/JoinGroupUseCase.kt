/*
 * Wraps the callback-based join call of SettingsApi in a cold Flow, so each collection calls
 * repository.joinGroup again and emits what the callback delivers.
 */
package com.renlenix.domain.useCase.group

import callback.ResultCallback
import api.SettingsApi
import app.group.data.JoinGroupData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class JoinGroupUseCase @Inject constructor(
    private val repository: SettingsApi
) {
    suspend fun joinGroup(groupId: String) = channelFlow<JoinGroupData> {
        val callback = object : ResultCallback {
            override fun onResult(result: Any?) {
                // The cast throws if result is null or another type, and trySend does not suspend,
                // so the callback can emit from any thread.
                trySend(result as JoinGroupData)
            }
        }

        repository.joinGroup(
            group = groupId,
            callback = callback
        )

        awaitClose { }
    }
}
