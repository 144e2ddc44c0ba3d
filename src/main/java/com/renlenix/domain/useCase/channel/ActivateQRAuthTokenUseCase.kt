/*
 * Turns the profile API's callback for QR auth token activation into a flow that emits each result
 * as ActivateQRAuthTokenData.
 */
package com.renlenix.domain.useCase.channel

import api.ProfileApi
import com.renlenix.data.modelData.backendData.channelData.ActivateQRAuthTokenData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ActivateQRAuthTokenUseCase @Inject constructor(private val repository: ProfileApi) {
    /**
     * Nothing is sent when this is called; the request runs once per collection.
     */
    suspend fun activateQRAuthToken(token: String): Flow<ActivateQRAuthTokenData> =
        channelFlow {
            repository.activateQRAuthToken(token){
                // A result of any other type makes the cast throw.
                trySend(it as ActivateQRAuthTokenData)
            }
            awaitClose()
        }
}
