/*
 * Turns ProfileApi's callback-based updateChannelByToken into a cold Flow. Each collection sends
 * one request with the old and new token and emits every result the callback delivers.
 */
package com.renlenix.domain.useCase.channel

import api.ProfileApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.channelData.UpdateChannelByTokenData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class UpdateChannelByTokenUseCase @Inject constructor(
    private val repository: ProfileApi
) {

    suspend fun updateChannelByToken(
        oldToken: String,
        newToken: String
    ): Flow<UpdateChannelByTokenData> =
        channelFlow {

            // The request is started inside channelFlow so that the callback holds this
            // collection's ProducerScope; results arrive asynchronously through that scope.
            repository.updateChannelByToken(
                oldToken = oldToken,
                newToken = newToken,
                callback = UpdateChannelByTokenCallback(this)
            )

            // Keeps the flow open until the collector cancels it
            awaitClose {}
        }

    private class UpdateChannelByTokenCallback(
        private val channel: ProducerScope<UpdateChannelByTokenData>
    ) : ResultCallback {

        override fun onResult(result: Any?) {
            // The cast throws on a null or differently typed result. If the collector has already
            // cancelled, trySend fails quietly and the value is dropped.
            channel.trySend(result as UpdateChannelByTokenData)
        }
    }
}
