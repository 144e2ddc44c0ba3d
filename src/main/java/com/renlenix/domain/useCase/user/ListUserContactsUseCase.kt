/*
 * Turns the repository's callback listing a user's contacts into a flow, and trySend lets that
 * callback push values without suspending.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.ListUserContactData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ListUserContactsUseCase @Inject constructor(private val repository: UserRepository) {
    suspend fun listUserContacts(userId: String): Flow<ListUserContactData> = channelFlow {
        repository.listUserContacts(userId) { trySend(it as ListUserContactData) }
        awaitClose()
    }
}
