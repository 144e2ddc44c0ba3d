/*
 * Wraps the repository's ban request in a Flow: each collection starts one request, and results
 * delivered through the callback are emitted until the collector cancels.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.BanOrUnBanUserToGroupData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class BanUserFromGroupUseCase @Inject constructor(private val repository: UserRepository){

    suspend fun banUserFromGroup(groupId: String, userId: String): Flow<BanOrUnBanUserToGroupData> = channelFlow {
        // The arguments go to the repository as userId then groupId, the reverse of this method's
        // parameter order.
        repository.banUserFromGroup(userId, groupId, BanUserFromGroupCallback(this))
        awaitClose { }
    }

    private class BanUserFromGroupCallback(
        private val producer: SendChannel<BanOrUnBanUserToGroupData>
    ) : ResultCallback {
        override fun onResult(any: Any?) {
            producer.trySend(any as BanOrUnBanUserToGroupData)
        }
    }
}
