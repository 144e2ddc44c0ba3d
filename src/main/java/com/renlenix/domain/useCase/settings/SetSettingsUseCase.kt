package com.renlenix.domain.useCase.settings

import api.PreferenceApi
import app.settings.SetSettingsData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SetSettingsUseCase @Inject constructor(private val repository: PreferenceApi) {
    /**
     * Arguments pass through unchanged; the update runs only when the returned flow is collected,
     * once per collection.
     */
    suspend fun setSettings(
        isShareLocation: Boolean,
        showMessagePreview: Boolean,
        emailNotification: Boolean,
        playSound: Boolean,
        notifyFrom: List<String>,
        startTime: String,
        endTime: String,
        fromDate: String,
        toDate: String,
        timeZone: String
    ): Flow<SetSettingsData> = channelFlow {
        repository.updateNotificationPrefs(
            isShareLocation = isShareLocation,
            showMessagePreview = showMessagePreview,
            emailNotification = emailNotification,
            playSound = playSound,
            notifyFrom = notifyFrom,
            startTime = startTime,
            endTime = endTime,
            fromDate = fromDate,
            toDate = toDate,
            timeZone = timeZone,
            resultCallback = object : ResultCallback {
                override fun onResult(result: Any?) {
                    // Non-suspending send from the callback: a value arriving after cancellation
                    // is dropped, and a null or non-SetSettingsData result throws here.
                    trySend(result as SetSettingsData)
                }
            })

        // Stays open until the collector cancels
        awaitClose()
    }
}
