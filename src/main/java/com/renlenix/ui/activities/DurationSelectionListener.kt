/*
 * Handles the duration picked in the sharing dialog by setting the stored location-permission
 * state to false, then maps each of the four known durations to its LocationGoogleMapActivity
 * constant for activity.shareCurrentLocation.
 */
package com.renlenix.ui.activities

import com.renlenix.database.AppSettings
import com.renlenix.utils.GeoUtils

/**
 * Starts location sharing for the duration the user picked.
 */
internal class DurationSelectionListener(private val activity: ChatActivityV2) :
    GeoUtils.Companion.SharingDurationListener {
    override fun onDurationSelected(value: GeoUtils.Companion.SharingDuration) {
        // This runs before the branch, so the state is reset even when the value matches none of
        // the cases.
        AppSettings.setPermissionLocationState(false)

        when (value) {
            GeoUtils.Companion.SharingDuration.TwentyFourHours -> activity.shareCurrentLocation(LocationGoogleMapActivity.DURATION_24_HOURS)
            GeoUtils.Companion.SharingDuration.EightHours -> activity.shareCurrentLocation(LocationGoogleMapActivity.DURATION_8_HOURS)
            GeoUtils.Companion.SharingDuration.OneHour -> activity.shareCurrentLocation(LocationGoogleMapActivity.DURATION_1_HOUR)
            GeoUtils.Companion.SharingDuration.FifteenMinutes -> activity.shareCurrentLocation(LocationGoogleMapActivity.DURATION_15_MINUTES)
            else -> {}
        }
    }
}
