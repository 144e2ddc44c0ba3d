/*
 * Turns the profile API's callback for setting a channel token into a flow that emits each result
 * as SetChannelTokenData.
 */
package com.renlenix.domain.useCase.channel

import api.ProfileApi
import com.renlenix.data.modelData.backendData.channelData.SetChannelTokenData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SetChannelTokenUseCase @Inject constructor(private val repository: ProfileApi) {
    suspend fun setChannelToken(newToken: String, type: String): Flow<SetChannelTokenData> =
        channelFlow {
            repository.setChannelToken(newToken, type){
                // trySend does not suspend, so the callback can call it from outside this
                // coroutine.
                trySend(it as SetChannelTokenData)
            }
            awaitClose()
        }
}
