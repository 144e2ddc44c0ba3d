/*
 * Sends a group's new name and description through SettingsApi.updateGroupProfile and exposes the
 * callback-based reply as a Flow of UpdateGroupProfileData.
 */
package com.renlenix.domain.useCase.group

import callback.ResultCallback
import api.SettingsApi
import app.group.data.UpdateGroupProfileData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class UpdateGroupProfileUseCase @Inject constructor(
    private val repository: SettingsApi
) {
    suspend fun updateGroupProfile(
        groupId: String,
        name: String,
        description: String
    ) = channelFlow<UpdateGroupProfileData> {
        val callback = object : ResultCallback {
            override fun onResult(result: Any?) {
                // A result of any other type, or null, makes this cast throw, and that exception
                // is raised inside the callback.
                trySend(result as UpdateGroupProfileData)
            }
        }

        repository.updateGroupProfile(
            group = groupId,
            name = name,
            description = description,
            callback = callback
        )

        // The flow stays open until its collector cancels, because nothing here closes the
        // channel.
        awaitClose { }
    }
}
