package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData

/**
 * The address found for a position. It travels in sbcode, the field the screens read; it is ""
 * when the lookup failed, and error then says why.
 */
data class GeoFromCoordinatesData(
    val sbcode: String,
    val error: ErrorData? = null
)
