/*
 * Wraps ProfileApi's callback-based suspendChannel request in a cold Flow. Each time the flow is
 * collected, one request is sent for the given timestamp. Every result the callback delivers is
 * cast and pushed into the flow's channel until the collector cancels.
 */
package com.renlenix.domain.useCase.channel

import api.ProfileApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.channelData.SuspendChannelData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class   SuspendChannelUseCase @Inject constructor(private val repository: ProfileApi){
    suspend fun suspendChannel(timestamp: Long): Flow<SuspendChannelData> = channelFlow{
        repository.suspendChannel(timestamp = timestamp,callback = SuspendChannelCallback(this))
        // Keeps the flow open until the collector cancels it
        awaitClose{}
    }
    private class SuspendChannelCallback(private val channel: ProducerScope<SuspendChannelData>):
        ResultCallback{
        /**
         * A null result or one of another type makes the cast throw here. trySend never suspends,
         * and its failure result is discarded, so a value sent after cancellation is dropped.
         */
        override fun onResult(result: Any?) {
            (channel.trySend(result as SuspendChannelData))}
    }
}
