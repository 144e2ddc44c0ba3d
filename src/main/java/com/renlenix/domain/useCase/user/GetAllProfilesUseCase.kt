/*
 * Turns the repository's callback for a user's profile types into a flow, and each collection
 * starts a new repository call.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.GetProfileData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetAllProfilesUseCase @Inject constructor(private val repository: UserRepository) {
    suspend fun getProfileAllTypes(userId: String): Flow<GetProfileData> = channelFlow {
        // Each result is cast, so a value of another type ends the flow with a cast error.
        repository.getAllProfileTypes(userId) { trySend(it as GetProfileData) }
        awaitClose()
    }
}
