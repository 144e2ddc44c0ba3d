package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.MarkerLocation

/** The markers left after one is removed, or the error the server gave. */
data class RemoveLaceMarkerData(
    val markers: List<MarkerLocation>?,
    val error: ErrorData? = null
)
