/*
 * Adapts the repository's callback-based block request to a flow: collecting calls the repository
 * once and forwards each result the callback reports, and the flow never completes by itself.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.BlockOrUnBlockUserData
import javax.inject.Inject
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class BlockUserUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun blockUser(userId: String): Flow<BlockOrUnBlockUserData> = channelFlow {
        repository.blockUser(userId, BlockUserCallback(this))
        // Keep the flow open until the collector stops listening
        awaitClose { }
    }

    private class BlockUserCallback(
        private val channel: SendChannel<BlockOrUnBlockUserData>
    ) : ResultCallback {
        /**
         * Throws if arg is null or another type; a result sent after the collector stopped is
         * dropped, because the trySend outcome is ignored.
         */
        override fun onResult(arg: Any?) {
            channel.trySend(arg as BlockOrUnBlockUserData)
        }
    }
}
