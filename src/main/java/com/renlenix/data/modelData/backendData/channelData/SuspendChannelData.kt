package com.renlenix.data.modelData.backendData.channelData

import app.error.ErrorData

/** The outcome of a suspendChannel request: success, or the server's error. */
data class SuspendChannelData(
    val success: Boolean,
    val error: ErrorData? = null
)
