/*
 * Delivers a group's admin list from SettingsApi as a Flow, bridging its one-method callback into
 * a channelFlow producer.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.group.data.GetListGroupAdminsData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetListGroupsAdminsUseCase @Inject constructor(
    private val repository: SettingsApi
) {

    suspend fun listGroupAdmins(group: String): Flow<GetListGroupAdminsData> = channelFlow {

        repository.listGroupAdmins(group,object :ResultCallback{
            override fun onResult(data: Any?) {
                trySend(data as GetListGroupAdminsData)
            }

        })
        // Without awaitClose, the producer block would return and close the flow before the
        // asynchronous result arrives.
        awaitClose{}
    }
}
