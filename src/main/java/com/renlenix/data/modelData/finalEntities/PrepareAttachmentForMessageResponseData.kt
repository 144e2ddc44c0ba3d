package com.renlenix.data.modelData.finalEntities

/**
 * Both fields default to null, so a response may carry neither data nor error.
 */
data class PrepareAttachmentForMessageResponseData(
    val dataAttachmentSend: AttachmentSendData? = null,
    val valueError: Any? = null
)
