package com.renlenix.ui.activities

import com.renlenix.application.PermissionUtils
import com.renlenix.utils.ActivityOrFragmentsUtils

/**
 * Bridges the confirmation dialog result to the location permission flow.
 */
internal class ConfirmResultListener(private val activity: ChatActivityV2) :
    ActivityOrFragmentsUtils.Companion.BooleanListener {
    /** Continues into the permission helper when the user confirms. */
    override fun onResult(value: Boolean) {
        // A false result ends the flow here, so no permission request is made.
        if (value) {
            PermissionUtils.requestForegroundLocation(
                activity, DurationPickerTask(activity)
            )
        }
    }
}
