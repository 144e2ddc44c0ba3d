package com.renlenix.domain.useCase.settings

import api.PreferenceApi
import app.settings.GetSettingsData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetSettingsUseCase @Inject constructor(private val repository: PreferenceApi) {
    /**
     * Cold flow: getSettings runs again on each collect, not when this function is called.
     */
    suspend fun getSettings(): Flow<GetSettingsData> = channelFlow {
        repository.getSettings(object : ResultCallback {
            override fun onResult(result: Any?) {
                // A null or non-GetSettingsData result throws here, inside the callback, rather
                // than failing the flow.
                trySend(result as GetSettingsData)
            }
        })

        // Stays open until the collector cancels
        awaitClose()
    }
}
