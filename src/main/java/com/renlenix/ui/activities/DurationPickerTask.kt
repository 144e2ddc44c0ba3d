package com.renlenix.ui.activities

import com.renlenix.application.PermissionUtils
import com.renlenix.utils.GeoUtils

/**
 * Opens the sharing duration picker once the permission is granted.
 */
internal class DurationPickerTask(private val activity: ChatActivityV2) :
    PermissionUtils.LocationCallback() {
    override fun onGranted() {
        // The duration picker is shown only after foreground location permission is granted.
        GeoUtils.showShareLocationDialog(
            activity, DurationSelectionListener(activity)
        )
    }
}
