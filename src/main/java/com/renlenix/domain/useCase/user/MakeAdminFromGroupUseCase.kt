/*
 * Wraps the repository's callback-style admin call for a list of users in one group as a cold
 * Flow. Each collection calls the repository once and emits whatever results the callback
 * delivers.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.MakeOrDeleteAdminFromGroupData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class MakeAdminFromGroupUseCase @Inject constructor(
    private val repository: UserRepository
) {
    suspend fun makeAdminFromGroup(
        userId: List<String>,
        groupId: String
    ): Flow<MakeOrDeleteAdminFromGroupData> {
        return channelFlow {
            repository.makeAdmin(
                userId,
                groupId,
                object : ResultCallback {
                    override fun onResult(e: Any?) {
                        trySend(e as MakeOrDeleteAdminFromGroupData)
                    }

                }
            )

            // Suspends until the collector cancels, so the flow never completes on its own.
            awaitClose { }
        }
    }
}
