package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData

/** The answer to stopping a live-location share: done, or the error the server gave. */
data class StopAccessToLLData(
    val flag: Boolean,
    val error: ErrorData? = null
) {
    val isError: Boolean
        get() = error != null
}
