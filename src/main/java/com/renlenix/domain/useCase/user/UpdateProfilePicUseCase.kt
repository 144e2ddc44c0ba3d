/*
 * Adapts the repository's callback-based profile-picture upload to a Flow: collecting sends the
 * given bytes once and emits each UpdateProfilePicData result the callback returns.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.UpdateProfilePicData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class UpdateProfilePicUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun updateProfilePic(bytes: ByteArray): Flow<UpdateProfilePicData> = channelFlow {
        repository.updateProfilePic(bytes, UpdateProfilePicCallback(this))
        // Suspends until the collector cancels, since nothing here closes the channel; the empty
        // block means no repository cleanup runs on cancel.
        awaitClose { }
    }

    private class UpdateProfilePicCallback(
        private val producer: SendChannel<UpdateProfilePicData>
    ) : ResultCallback {
        override fun onResult(any: Any?) {
            producer.trySend(any as UpdateProfilePicData)
        }
    }
}
