/*
 * Adapts the repository's callback-style unban of one user from a group into a cold Flow. It calls
 * the repository anew on each collection and forwards every callback result to the collector.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.BanOrUnBanUserToGroupData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class UnBanUserToGroupUseCase @Inject constructor(
    private val repository: UserRepository
) {
    suspend fun unBanUserFromGroup(
        userId: String,
        groupId: String
    ): Flow<BanOrUnBanUserToGroupData> {
        return channelFlow {
            repository.unBanUserFromGroup(
                userId,
                groupId,
                object : ResultCallback {
                    override fun onResult(e: Any?) {
                        // trySend never suspends the callback; once the channel is closed, the
                        // value is simply dropped.
                        trySend(e as BanOrUnBanUserToGroupData)
                    }

                }
            )

            awaitClose { }
        }
    }
}
