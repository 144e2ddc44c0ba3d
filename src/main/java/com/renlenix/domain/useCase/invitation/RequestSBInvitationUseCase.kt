/*
 * Exposes the request-invitation call as a Flow of FlagResult, passing each callback result into
 * the channel until the collector stops.
 */
package com.renlenix.domain.useCase.invitation

import api.ShareApi
import invitationData.FlagResult
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.Flow
import callback.ResultCallback

/**
 * Usecase to handle request invitation api call
 */

class RequestSBInvitationUseCase @Inject constructor(private val repository: ShareApi) {
    suspend fun requestSBInvitation(
        email: String,
        token: String
    ): Flow<FlagResult> = channelFlow {
        repository.requestSBInvitation(email, token, object : ResultCallback {
            override fun onResult(result: Any?) {
                // trySend does not suspend, so a result that arrives after the channel has closed
                // is dropped.
                trySend(result as FlagResult)
            }
        })
        awaitClose { }
    }

}
