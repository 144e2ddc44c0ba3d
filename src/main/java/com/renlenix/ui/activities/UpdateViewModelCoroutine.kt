/*
 * Reacts to a device event for the profile activity. Only an Online event that arrives while the
 * load status is not Loaded refreshes the device and fetches its profile. Any other event,
 * including null, changes nothing.
 */
package com.renlenix.ui.activities

import com.renlenix.data.common.EventCodes
import com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel

class UpdateViewModelCoroutine internal constructor(
    private val eventType: EventCodes.EventType?,
    private val activity: ProfileIoTDeviceActivity
) {
    operator fun invoke() {
        // Reload the device once it comes online, unless it is already loaded
        if (eventType == EventCodes.EventType.Online &&
            activity.loadStatus != ProfileIoTDeviceActivity.Companion.LoadStatus.Loaded
        ) {
            activity.viewModel.apply {
                // Read once, so both view model calls use the same device code.
                val currentSbcode = activity.sbcodeIoTDevice
                refreshDevice(currentSbcode)
                getIoTDeviceProfile(currentSbcode)
            }
        }
    }
}
