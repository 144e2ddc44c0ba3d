/*
 * Wraps ShareApi's callback-based invitation acceptance as a cold Flow: each collection sends the
 * user's details to the repository and emits what the callback reports.
 */
package com.renlenix.domain.useCase.invitation

import api.ShareApi
import invitationData.ResultWrapper
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.Flow
import callback.ResultCallback

/**
 * Usecase to accept invitations through the repository
 */

class AcceptInvitationUseCase @Inject constructor(private val repository: ShareApi) {
    suspend fun acceptInvitation(
        email: String,
        name: String,
        lastName: String,
        oldPassword: String,
        newPassword: String,
        about: String
    ): Flow<ResultWrapper> = channelFlow {
        repository.acceptInvitation(email,name, lastName,
            oldPassword, newPassword, about,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // A null or non-ResultWrapper result makes this cast throw inside the
                    // callback.
                    trySend(result as ResultWrapper)
                }
            })
        // Keeps the channel open for the callback, so the flow ends only when the collector
        // cancels.
        awaitClose { }
    }

}
