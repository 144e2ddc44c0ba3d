package com.renlenix.data.modelData.backendData.channelData

import app.error.ErrorData

/** The outcome of a freeChannel request: success, or the server's error. */
data class FreeChannelData(
    val success: Boolean,
    val error: ErrorData? = null
)
