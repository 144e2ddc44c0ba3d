/*
 * Forwards a received location to activity.onLocationUpdated.
 */
package com.renlenix.ui.activities

import android.location.Location

/**
 * Passes a received location to the activity.
 */
internal class LocationReceivedAction(private val activity: ChatActivityV2) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        onLocation(location)
    }

    private fun onLocation(location: Location?) {
        // A null location is dropped here, so onLocationUpdated only ever receives a real
        // Location.
        if (location != null) {
            activity.onLocationUpdated(location)
        }
    }
}
