/*
 * Turns the profile API's callback-based channel release into a flow of FreeChannelData results,
 * one request per collection.
 */
package com.renlenix.domain.useCase.channel

import api.ProfileApi
import com.renlenix.data.modelData.backendData.channelData.FreeChannelData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class FreeChannelUseCase @Inject constructor(private val repository: ProfileApi) {
    suspend fun freeChannel( ): Flow<FreeChannelData> =
        channelFlow {
            repository.freeChannel{
                trySend(it as FreeChannelData)
            }
            // Without this suspension the block would end and close the channel before the
            // callback fires.
            awaitClose()
        }
}
