package com.renlenix.data.modelData.backendData.channelData

import app.error.ErrorData

/** The outcome of an updateChannelByToken request: success, or the server's error. */
data class UpdateChannelByTokenData(
    val success: Boolean,
    val error: ErrorData? = null
)
