/*
 * Adapts the callback of SettingsApi.listGroupBanned into a Flow of the group's banned list, with
 * one request per collection.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.group.data.GetListGroupBannedData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetListGroupBannedUseCase @Inject constructor(
    private val repository: SettingsApi
) {

    suspend fun listGroupBanned(group: String): Flow<GetListGroupBannedData> = channelFlow {

        repository.listGroupBanned(group,object :ResultCallback{
            override fun onResult(data: Any?) {
                // trySend does not suspend inside the callback; if the channel is closed or full,
                // the value is dropped.
                trySend(data as GetListGroupBannedData)
            }

        })
        awaitClose{}
    }
}
