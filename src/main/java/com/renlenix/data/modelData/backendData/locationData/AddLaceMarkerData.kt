package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.MarkerLocation

/** The markers of the chat after one is added, or the error the server gave. */
data class AddLaceMarkerData(
    val markers: List<MarkerLocation>?,
    val error: ErrorData? = null
)
