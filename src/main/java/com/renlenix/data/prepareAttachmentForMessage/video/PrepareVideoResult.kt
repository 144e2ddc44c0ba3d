/*
 * Carries one prepared video's hashes, destination and source paths, and metadata; every field may
 * be null.
 */
package com.renlenix.data.prepareAttachmentForMessage.video

data class PrepareVideoResult(
    val md5: String?,
    val thumbnailMd5: String?,
    val destinationFile: String?,
    val videoMetadata: String?,
    val file: String?,
) {
    /**
     * Prints under a name other than the class's.
     */
    override fun toString(): String =
        "ResponsePrepareVideoForMessageData(md5=$md5, thumbnailMd5=$thumbnailMd5, destinationFile=$destinationFile, videoMetadata=$videoMetadata, file=$file)"
}
