package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData

/** The answer to starting a live-location share: granted, or the error the server gave. */
data class GiveAccessToLLData(
    val flag: Boolean,
    val error: ErrorData? = null
)
