/*
 * Opens the activity's file picker once the storage permission callback reports that access was
 * granted.
 */
package com.renlenix.ui.activities

import com.renlenix.application.PermissionUtils

class DriveItemsCallback(
    private val activity: CollectionDriveActivity, 
) : PermissionUtils.StorageCallback() {
    override fun onGranted() {
        activity.openFilePicker()
    }
}
