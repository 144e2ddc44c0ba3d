/*
 * Turns the callback-based PreferenceApi.setOutOfTheOffice call into a flow. It passes the flag
 * and message through unchanged and emits each result given to the callback as SetOutOfOfficeData.
 */
package com.renlenix.domain.useCase.settings

import api.PreferenceApi
import app.settings.SetOutOfOfficeData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SetOutOfTheOfficeUseCase @Inject constructor(private val repository: PreferenceApi) {
    /**
     * Collecting the returned flow twice calls setOutOfTheOffice twice.
     */
    suspend fun setOutOfTheOffice(
        isOutOfTheOffice: Boolean,
        outOfOfficeMessage: String
    ): Flow<SetOutOfOfficeData> = channelFlow {
        repository.setOutOfTheOffice(
            isOutOfTheOffice,
            outOfOfficeMessage,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend does not suspend, so after the collector cancels and the channel
                    // closes, a late result is dropped rather than delivered.
                    trySend(result as SetOutOfOfficeData)
                }
            })

        // Stays open until the collector cancels
        awaitClose()
    }
}
