/*
 * Sends the result of a location permission request to the profile activity. A grant marks the
 * permission as held and then calls centerOnMyLocation. A denial is reported to the activity's
 * view model.
 */
package com.renlenix.ui.activities

import android.Manifest
import android.app.Activity
import androidx.annotation.RequiresPermission
import com.renlenix.application.PermissionUtils

class LocationPermissionCallback(private val activity: ProfileIoTDeviceActivity) : PermissionUtils.LocationCallback() {
    @RequiresPermission(
        allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    override fun onGranted() {
        // Set first, so the flag is already true when centerOnMyLocation runs.
        activity.hasLocationPermission = true
        activity.centerOnMyLocation()
    }

    override fun onDenied(context: Activity) {
        activity.viewModel.onLocationDenied()
    }
}
