package com.renlenix.data.modelData.backendData.channelData

import app.error.ErrorData
import app.messages.ChannelConfig

/** The outcome of an activateChannel request: the channel's configuration, or the server's error. */
data class ActivateChannelData(
    val channel: ChannelConfig?,
    val error: ErrorData? = null
)
