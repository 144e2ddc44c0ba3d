/*
 * Adapts the callback-based stopped-typing call on the sync API into a cold Flow; each collection
 * makes one call whose callback feeds its results into the flow's channel.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.NotifyStoppedTypingData
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class NotifyStoppedTypingUseCase @Inject constructor(private val repository: SyncApi) {

    suspend fun notifyStoppedTyping(id: String): Flow<NotifyStoppedTypingData> = channelFlow {
        repository.notifyStoppedTyping(id, StoppedTypingCallback(channel = this))
        // Nothing closes the channel, so this suspends until the collector cancels; the close
        // action has nothing to release.
        awaitClose(StoppedTypingNoOpAction::doNothing)
    }

    class StoppedTypingCallback(private val channel: ProducerScope<NotifyStoppedTypingData>) :
        ResultCallback {
        override fun onResult(o: Any?) {
            channel.trySend(o as NotifyStoppedTypingData)
        }
    }

    object StoppedTypingNoOpAction {
        fun doNothing() {}
    }
}
