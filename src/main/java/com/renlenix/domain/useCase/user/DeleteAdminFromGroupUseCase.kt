/*
 * Wraps the repository's callback-based removal of admin rights for a list of users in a group as
 * a flow, emitting each result the callback delivers until the collector cancels.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import callback.ResultCallback
import app.result.MakeOrDeleteAdminFromGroupData
import javax.inject.Inject
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class DeleteAdminFromGroupUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun deleteAdminFromGroup(
        userIds: List<String>,
        groupId: String
    ): Flow<MakeOrDeleteAdminFromGroupData> = channelFlow {
        // Runs only when the flow is collected, so collecting the returned flow twice sends the
        // request twice.
        repository.deleteAdminFromGroup(userIds, groupId, DeleteAdminFromGroupCallback(this))
        // Keep the flow open until the collector stops listening
        awaitClose {}
    }

    private class DeleteAdminFromGroupCallback(
        private val channel: SendChannel<MakeOrDeleteAdminFromGroupData>
    ) : ResultCallback {
        /**
         * A null or mistyped arg makes this cast throw.
         */
        override fun onResult(arg: Any?) {
            channel.trySend(arg as MakeOrDeleteAdminFromGroupData)
        }
    }
}
