/*
 * Pairs an optional DataAttachmentSend payload with an untyped error value; both default to null.
 */
package com.renlenix.data.modelData.finalEntities

data class PrepareAttachmentForMessageResponseData(
    val dataAttachmentSend: DataAttachmentSend? = null,
    val valueError: Any? = null
)
