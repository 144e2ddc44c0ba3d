/*
 * Turns the callback-based tracker profile update into a Flow: collecting it sends the device id
 * and new name to TrackerSource.updateGPSTrackerProfile and emits each callback result as
 * UpdateGPSTrackerProfileData until cancelled.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import trackers.UpdateGPSTrackerProfileData

class UpdateGPSTrackerProfileUseCase @Inject constructor(private val repository: TrackerSource) {

    suspend fun updateGPSTrackerProfile(deviceId: String, name: String) =
        channelFlow<UpdateGPSTrackerProfileData> {
            // The third argument is always an empty string, so callers cannot set it through this
            // use case.
            repository.updateGPSTrackerProfile(deviceId, name, "", object : ResultCallback {
                override fun onResult(result: Any?) {
                    trySend(result as UpdateGPSTrackerProfileData)
                }
            })
            awaitClose {

            }
        }
}
