/*
 * Exposes the repository's callback-style unblock of one user as a cold Flow: collection triggers
 * the call, and each callback result is cast to BlockOrUnBlockUserData and emitted.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.BlockOrUnBlockUserData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class UnBlockUserUseCase @Inject constructor(
    private val repository: UserRepository
) {
    suspend fun unBlockUser(userId: String): Flow<BlockOrUnBlockUserData> {
        return channelFlow {
            repository.unBlockUser(
                userId,
                object : ResultCallback {
                    override fun onResult(e: Any?) {
                        // A result of another type, or null, makes this cast throw inside the
                        // callback.
                        trySend(e as BlockOrUnBlockUserData)
                    }

                }
            )

            awaitClose { }
        }
    }
}
