package com.renlenix.data.modelData.backendData.channelData

import app.error.ErrorData

/** The outcome of a setChannelToken request: success, or the server's error. */
data class SetChannelTokenData(
    val success: Boolean,
    val error: ErrorData? = null
)
