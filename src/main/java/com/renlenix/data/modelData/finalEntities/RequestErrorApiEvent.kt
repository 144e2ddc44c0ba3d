package com.renlenix.data.modelData.finalEntities

/**
 * payload may be null, and requestEventType is null unless given.
 */
data class RequestErrorApiEvent(
    val code: Int,
    val serverMessage: String,
    val payload: String?,
    val requestEvent: Int,
    val requestEventType: Int? = null
)
