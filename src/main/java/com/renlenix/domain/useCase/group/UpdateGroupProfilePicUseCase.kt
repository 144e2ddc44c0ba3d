/*
 * Adapts SettingsApi.updateGroupProfilePic to a Flow: collecting starts the upload for groupId and
 * forwards each callback result as UpdateGroupProfilePicData until the collector cancels.
 */
package com.renlenix.domain.useCase.group

import callback.ResultCallback
import api.SettingsApi
import app.group.data.UpdateGroupProfilePicData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class UpdateGroupProfilePicUseCase @Inject constructor(
    private val repository: SettingsApi
) {
    suspend fun updateGroupProfilePic(
        groupId: String,
        imageBytes: ByteArray?
    ) = channelFlow<UpdateGroupProfilePicData> {
        val callback = object : ResultCallback {
            override fun onResult(result: Any?) {
                trySend(result as UpdateGroupProfilePicData)
            }
        }

        // imageBytes is passed on unchanged, including null, and the repository decides what null
        // means.
        repository.updateGroupProfilePic(
            group = groupId,
            imageBytes = imageBytes,
            callback = callback
        )

        // Without this, channelFlow would finish when the block returns and drop results that
        // arrive later.
        awaitClose { }
    }
}
