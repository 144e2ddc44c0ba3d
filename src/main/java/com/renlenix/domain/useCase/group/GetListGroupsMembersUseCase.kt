/*
 * Bridges SettingsApi.listGroupMembers to a Flow: collecting starts the request, and each callback
 * result is emitted downstream.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.group.data.GetListGroupMembersData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetListGroupsMembersUseCase @Inject constructor(
    private val repository: SettingsApi
) {

    suspend fun listGroupMembers(group: String): Flow<GetListGroupMembersData> = channelFlow {

        repository.listGroupMembers(group,object :ResultCallback{
            override fun onResult(data: Any?) {
                // The untyped callback payload is cast to GetListGroupMembersData, so any other
                // runtime type makes the cast throw inside the callback.
                trySend(data as GetListGroupMembersData)
            }

        })
        awaitClose{}
    }
}
