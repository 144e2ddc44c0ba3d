package com.renlenix.data.modelData.finalEntities

import com.google.android.gms.maps.model.LatLng

/** One point of a location trace with the times (ms) the user was reported there. */
data class DataPointUserTrace(
    val latLng: LatLng,
    val value: MutableList<String>
)
