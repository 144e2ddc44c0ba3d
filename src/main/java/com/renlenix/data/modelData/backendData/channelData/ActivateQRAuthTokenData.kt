package com.renlenix.data.modelData.backendData.channelData

import app.error.ErrorData

/** The outcome of a activateQrAuthToken request: success, or the server's error. */
data class ActivateQRAuthTokenData(
    val success: Boolean,
    val error: ErrorData? = null
)
