/*
 * Bundles the options for preparing one file as a message attachment: output paths, size and
 * memory limits, compression quality, and flags for thumbnails, media store and image loading.
 */
package com.renlenix.data.asynctask

import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.FileUriPair

/**
 * If attachmentMaxFileSize is omitted, readUploadLimit runs at each construction; only the two
 * destination paths can be reassigned.
 */
data class PrepareAttachmentForMessageData(
    val file : FileUriPair,
    val deleteOriginal: Boolean? = false,
    var destinationFile: String? = "",
    val compressionHardSizeLimit: Long? = null,
    val attachmentMaxFileSize : Long? = FileSharingUtils.readUploadLimit(),
    val compressionQuality: Int? = 100,
    val addToMediaStore: Boolean? = true,
    val loadImage: Boolean? = false,
    val loadedImageMinSizeInMemory: Long? = null,
    val loadedImageMaxSizeInMemory: Long? = null,
    val createThumbnailFile : Boolean? = false,
    var thumbnailDestinationFile: String? = null,
    val compressVideoOrImage: Boolean? = false,
)
