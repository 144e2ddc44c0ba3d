/*
 * Sends an invitation for a list of contacts to one group through the repository, and streams each
 * callback result as a flow.
 */
package com.renlenix.domain.useCase.user

import api.UserRepository
import app.result.InviteUsersToGroupData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class InviteUserToGroupUseCase @Inject constructor(private val repository: UserRepository) {

    suspend fun inviteUserToGroup(
        contacts: List<String>,
        groupId: String
    ): Flow<InviteUsersToGroupData> = channelFlow {
        // Each result is cast, so a value of another type fails the flow.
        repository.inviteUserToGroup(contacts, groupId) { trySend(it as InviteUsersToGroupData) }
        awaitClose()
    }
}
