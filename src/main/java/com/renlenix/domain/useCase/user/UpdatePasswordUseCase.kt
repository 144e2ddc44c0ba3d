/*
 * Exposes the repository's callback-driven password update as a Flow, emitting each
 * UpdatePasswordData the callback reports while the collector stays subscribed.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.UpdatePasswordData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class UpdatePasswordUseCase @Inject constructor(private val repository: UserRepository){

    suspend fun updatePassword(password: String): Flow<UpdatePasswordData> = channelFlow {
        repository.updatePassword(password, UpdatePasswordCallback(this))
        awaitClose { }
    }

    private class UpdatePasswordCallback(
        private val producer: SendChannel<UpdatePasswordData>
    ) : ResultCallback {
        override fun onResult(any: Any?) {
            // trySend does not suspend and its result is ignored, so sends after close are
            // dropped; the cast throws on null or on any other type.
            producer.trySend(any as UpdatePasswordData)
        }
    }
}
