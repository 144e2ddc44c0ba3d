package com.renlenix.data.modelData.finalEntities

/**
 * The attachments of a message or comment, in the order they were added; stored as JSON with the
 * message and read back with Gson.
 */
data class CommentPayload(
    var attachments: List<InfoAttachment> = ArrayList()
) {
    fun getInfoAttachments(): List<InfoAttachment> = attachments
}
