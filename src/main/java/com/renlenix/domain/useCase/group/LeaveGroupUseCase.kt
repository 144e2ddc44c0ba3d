/*
 * Turns SettingsApi.leaveGroup's callback into a Flow of LeaveGroupData, starting the request only
 * when a collector arrives and emitting every callback result.
 */
package com.renlenix.domain.useCase.group

import callback.ResultCallback
import api.SettingsApi
import app.group.data.LeaveGroupData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class LeaveGroupUseCase @Inject constructor(
    private val repository: SettingsApi
) {
    suspend fun leaveGroup(groupId: String) = channelFlow<LeaveGroupData> {
        val callback = object : ResultCallback {
            override fun onResult(result: Any?) {
                trySend(result as LeaveGroupData)
            }
        }

        repository.leaveGroup(
            group = groupId,
            callback = callback
        )

        // Keeps the flow open so that later callbacks still reach the channel; nothing here closes
        // it, so collectors must cancel, for example with first().
        awaitClose { }
    }
}
