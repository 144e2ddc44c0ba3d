package com.renlenix.ui.activities

import com.renlenix.data.common.EventCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessNotificationCoroutine(
    private val eventType: EventCodes.EventType?,
    private val activity: ProfileIoTDeviceActivity
) {
    // Hands the view model update over to the main thread
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        UpdateViewModelCoroutine(eventType, activity).invoke()
    }
}
