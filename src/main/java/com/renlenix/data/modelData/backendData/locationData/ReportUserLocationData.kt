package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData

/** The answer to a position report: accepted, or the error the server gave. */
data class ReportUserLocationData(
    val flag: Boolean,
    val error: ErrorData? = null
)
