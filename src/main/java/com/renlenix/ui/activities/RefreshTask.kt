package com.renlenix.ui.activities

import com.renlenix.application.PermissionUtils

/**
 * Continues in the activity once the permission is granted.
 */
internal class RefreshTask(private val activity: ChatActivityV2) : PermissionUtils.LocationCallback() {
    override fun onGranted() {
        // Runs only on grant, and this class adds nothing for a denial.
        activity.onLocationPermissionGranted()
    }
}
