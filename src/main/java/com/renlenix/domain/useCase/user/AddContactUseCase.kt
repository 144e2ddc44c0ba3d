/*
 * Bridges the repository's callback-based add-contact call into a Flow: each collection makes one
 * request and emits every RequestContact the callback delivers.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.RequestContact
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class AddContactUseCase @Inject constructor(private val repository: UserRepository){

    suspend fun addContact(id: String, password: String?): Flow<RequestContact> = channelFlow {
        repository.addContact(id, password, AddContactCallback(this))
        // Without this the block would return and close the channel before an asynchronous
        // callback could send.
        awaitClose { }
    }

    private class AddContactCallback(
        private val producer: SendChannel<RequestContact>
    ) : ResultCallback {
        override fun onResult(any: Any?) {
            producer.trySend(any as RequestContact)
        }
    }
}
