/*
 * Turns the callback-based group profile request on SettingsApi into a Flow; every collection of
 * the returned flow starts a fresh request.
 */
package com.renlenix.domain.useCase.group

import api.SettingsApi
import callback.ResultCallback
import app.group.data.GetProfileGroupData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetGroupProfileUseCase @Inject constructor(
    private val repository: SettingsApi
) {

    suspend fun getProfile(group: String): Flow<GetProfileGroupData> = channelFlow {

        repository.getGroupProfile(group,object :ResultCallback{
            override fun onResult(data: Any?) {
                trySend(data as GetProfileGroupData)
            }

        })
        // Suspends until the collector cancels, so a late callback can still emit instead of
        // hitting a closed channel.
        awaitClose{}
    }
}
