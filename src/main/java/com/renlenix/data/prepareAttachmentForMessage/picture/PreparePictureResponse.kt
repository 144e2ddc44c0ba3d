/*
 * Immutable result of preparing one picture; toString lists all four fields, any of which may be
 * null.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

data class PreparePictureResponse(
    val md5: String?,
    val thumbnailMd5: String?,
    val destinationFile: String?,
    val imageMetadata: String?
){
    override fun toString(): String {
        return "ResponsePreparePictureForMessageData(md5=$md5, thumbnailMd5=$thumbnailMd5, destinationFile=$destinationFile, imageMetadata=$imageMetadata)"
    }


}
