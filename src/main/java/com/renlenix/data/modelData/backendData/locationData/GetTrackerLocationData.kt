package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.google.android.gms.maps.model.LatLng

/** The last position a tracker reported, with its time. */
data class GetTrackerLocationData(
    val sbcode: String,
    val latLng: LatLng,
    val timestamp: String,
    val error: ErrorData? = null
)
