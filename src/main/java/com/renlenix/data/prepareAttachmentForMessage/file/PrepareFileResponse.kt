/*
 * The result of preparing one file: its md5 value, final path and metadata, any of which may be
 * null.
 */
package com.renlenix.data.prepareAttachmentForMessage.file

data class PrepareFileResponse(
    val md5: String?,
    val finalPath: String?,
    val fileMetadata: String?
) {
    override fun toString(): String {
        return "ResponsePrepareFileForMessageData(md5=$md5, finalPath=$finalPath, fileMetadata=$fileMetadata)"
    }
}
