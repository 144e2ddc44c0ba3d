/*
 * Turns the repository's profile-picture callback into a flow of untyped values, for the small or
 * large version.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetProfilePicUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun getProfilePic(userId: String, largeVersion: Boolean): Flow<Any?> = channelFlow {
        repository.getProfilePic(userId, largeVersion) { trySend(it) }
        // Keeps the flow open for later callbacks until the collector cancels.
        awaitClose()
    }
}
