package com.renlenix.data.modelData.finalEntities

/**
 * The attachments of a message or comment, as their JSON is stored and sent: one list of
 * InfoAttachment. infoAttachments is the same list.
 */
data class CommentPayload(
    var attachments: ArrayList<InfoAttachment> = ArrayList()
) {
    val infoAttachments: ArrayList<InfoAttachment>
        get() = attachments
}
