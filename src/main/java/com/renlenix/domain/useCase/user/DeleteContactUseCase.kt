/*
 * Exposes the repository's callback-based contact deletion as a flow: each collection issues one
 * delete for the user id and emits every result the callback reports, staying open afterwards.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.RequestContact
import javax.inject.Inject
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class DeleteContactUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun deleteContact(userId: String): Flow<RequestContact> = channelFlow {
        repository.deleteContact(userId, DeleteContactCallback(this))
        // Keep the flow open until the collector stops listening
        awaitClose { }
    }

    private class DeleteContactCallback(
        private val channel: SendChannel<RequestContact>
    ) : ResultCallback {
        /**
         * The trySend outcome is ignored, so results arriving after cancellation are lost; a null
         * or mistyped arg throws.
         */
        override fun onResult(arg: Any?) {
            channel.trySend(arg as RequestContact)
        }
    }
}
