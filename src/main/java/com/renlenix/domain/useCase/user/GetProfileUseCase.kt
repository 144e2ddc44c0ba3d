/*
 * Turns the repository's callback for one user's profile into a flow that stays open until the
 * collector cancels, so late results still arrive.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.GetProfileUserData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetProfileUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun getProfile(userId: String): Flow<GetProfileUserData> = channelFlow {
        repository.getProfile(userId) { trySend(it as GetProfileUserData) }
        awaitClose()
    }
}
