package com.renlenix.data.modelData.finalEntities

/**
 * payload may be null, and requestEventType is null unless given.
 */
data class RequestErrorApiEvent(
    val code: Int,
    val serverMessage: String,
    val payload: String?,
    val requestEvent: Int = 0,
    val requestEventType: Int? = null
) {
    // The names the screens read the fields by.
    val codeValue get() = code
    val serverMessageValue get() = serverMessage
    val payloadValue get() = payload
    val requestEventValue get() = requestEvent
}
