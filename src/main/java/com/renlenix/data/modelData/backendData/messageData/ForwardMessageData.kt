package com.renlenix.data.modelData.backendData.messageData

import android.util.Pair

/** The destinations (code and chat type) a forward was sent to. */
data class ForwardMessageData(
    val destinations: List<Pair<String, Int>>
)
