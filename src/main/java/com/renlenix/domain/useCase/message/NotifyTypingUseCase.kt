/*
 * Wraps the sync API's typing notification as a cold Flow: collecting it calls the API once and
 * forwards each callback result through the channel.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.NotifyTypingData
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class NotifyTypingUseCase @Inject constructor(private val repository: SyncApi) {

    suspend fun notifyTyping(id: String): Flow<NotifyTypingData> = channelFlow {
        repository.notifyTyping(id, TypingCallback(channel = this))
        awaitClose(TypingNoOpAction::doNothing)
    }

    class TypingCallback(private val channel: ProducerScope<NotifyTypingData>) :
        ResultCallback {
        override fun onResult(o: Any?) {
            // A result of another type, or null, makes the cast throw; a value that trySend cannot
            // deliver is dropped.
            channel.trySend(o as NotifyTypingData)
        }
    }

    object TypingNoOpAction {
        fun doNothing() {}
    }
}
