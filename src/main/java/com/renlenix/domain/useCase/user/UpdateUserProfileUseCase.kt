/*
 * Bridges the repository's callback-based profile update to a flow: collecting sends name, last
 * name and about text in one call and emits each result the callback passes back.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.UpdateUserProfileData
import javax.inject.Inject
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class UpdateUserProfileUseCase @Inject constructor(private val repository: UserRepository) {
    suspend fun updateUserProfile(
        name: String,
        lastName: String,
        about: String
    ): Flow<UpdateUserProfileData> = channelFlow {
        // The callback holds this producer scope, so it can keep emitting until collection is
        // cancelled.
        repository.updateUserProfile(
            name,
            lastName,
            about,
            UpdateUserProfileCallback(this)
        )
        // Keep the flow open until the collector stops listening
        awaitClose {}
    }

    private class UpdateUserProfileCallback(
        private val channel: SendChannel<UpdateUserProfileData>
    ) : ResultCallback {
        /**
         * A null or mistyped arg makes the cast throw.
         */
        override fun onResult(arg: Any?) {
            channel.trySend(arg as UpdateUserProfileData)
        }
    }
}
