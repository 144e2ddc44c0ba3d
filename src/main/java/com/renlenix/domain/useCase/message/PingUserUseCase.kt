/*
 * Exposes the sync API's user ping as a cold Flow; each collection sends one ping and emits
 * whatever results its callback reports until the collector stops.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.PingUserData
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class PingUserUseCase @Inject constructor(private val repository: SyncApi) {

    suspend fun pingUser(id: String): Flow<PingUserData> = channelFlow {
        repository.pingUser(id, PingUserCallback(channel = this))
        // Keeps the producer alive while the callback may still fire; the no-op action has no
        // cleanup to run.
        awaitClose(PingUserNoOpAction::doNothing)
    }

    class PingUserCallback(private val channel: ProducerScope<PingUserData>) :
        ResultCallback {
        override fun onResult(o: Any?) {
            channel.trySend(o as PingUserData)
        }
    }

    object PingUserNoOpAction {
        fun doNothing() {}
    }
}
