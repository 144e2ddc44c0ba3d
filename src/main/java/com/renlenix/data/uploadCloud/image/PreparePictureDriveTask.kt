/*
 * Runs the picture-preparation step for a single image and turns its outcome into PrepareCallback
 * calls. prepareImage builds the preparation request with a new destination path and fixed size
 * limits, then invokes PreparePictureForMessage with a PreparePictureCallback adapter. The adapter
 * turns a Failed state into onPrepareError and hands a finished response to processPicture.
 * processPicture rejects files over the maximum size and otherwise builds an AttachmentRecord with
 * a JSON image preview.
 */
package com.renlenix.data.uploadCloud.image

import android.net.Uri
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.chatPreviews.ImagePreview
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessage
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureResponse
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.utils.FileUriPair
import com.renlenix.utils.ParcelableUri
import tasks.FileSizeChecker
import javax.inject.Inject

class PreparePictureDriveTask @Inject constructor(
    private val preparePictureForMessage: PreparePictureForMessage
) {
    /**
     * Keeps the prepare request so that a failure can be reported against its destination file.
     * The caller's source URI is not passed along.
     */
    class PreparePictureCallback(
        private val callback: PrepareImageUploadToCloud.PrepareCallback,
        private val prepareData: PrepareAttachmentForMessageData,
        private val preparePictureDriveTask: PreparePictureDriveTask
    ) : PreparePictureForMessage.ProgressListener {
        override suspend fun reportStatus(
            state: TaskState,
            msg: String?
        ) {
            // Only Failed is acted on, and other states are not forwarded. A null message is
            // turned into an empty string.
            when (state) {
                TaskState.Failed -> {

                    val it = msg
                    callback.onPrepareError(
                        Uri.parse(prepareData.destinationFile),
                            if (it == null) "" else it)
                }
                else -> {}
            }
        }

        override suspend fun reportResult(response: PreparePictureResponse) {
            preparePictureDriveTask.processPicture(response, callback)
        }
    }

    private fun buildPreparedImage(response: PreparePictureResponse): AttachmentRecord {
        val attachment = AttachmentRecord(
            response.md5,
            response.destinationFile,
            1,
            0,
            response.imageMetadata,
            null,
            0,
            null,
            false,
            null)
        // The preview is keyed by the thumbnail md5 after it passes through
        // AppStorage.hashNameInHalves, and is then serialised to JSON.
        attachment.attachmentPreviewData =
            ImagePreview.create(AppStorage.hashNameInHalves(response.thumbnailMd5)).toJson()
        return attachment
    }

    private fun processPicture(
        response: PreparePictureResponse,
        callback: PrepareImageUploadToCloud.PrepareCallback
    ) {
        // Exceptions from the size check, from building the record and from
        // callback.onImagePrepared itself all end in onPrepareError. A null exception message is
        // replaced by fixed text.
        try {
            // A null destination path is checked as an empty string.
            if (FileSizeChecker.isExceedingMaxSize(response.destinationFile ?: "")) {
                callback.onPrepareError(Uri.parse(response.destinationFile), "image exceeds max allowed size")
                return
            }
            callback.onImagePrepared(buildPreparedImage(response))
        } catch (e: Exception) {
            val it = e.message
            callback.onPrepareError(Uri.parse(response.destinationFile), if (it == null) "try catch error" else it)
        }
    }

    suspend fun prepareImage(
        uri: Uri,
        attachmentData: DataAttachmentSend,
        callback: PrepareImageUploadToCloud.PrepareCallback
    ) {
        // deleteOriginal must be non-null, or the !! throws. The compression hard limit and the
        // attachment max file size share the same value, 2097152.
        val prepareData = PrepareAttachmentForMessageData(
            file = FileUriPair(sourceFile = null, sourceUri = ParcelableUri(uri)),
            deleteOriginal = attachmentData.deleteOriginal!!,
            destinationFile = AppStorage.newImageFilePath(),
            compressionHardSizeLimit = 2097152L,
            loadedImageMinSizeInMemory = 266240L,
            addToMediaStore = false,
            loadImage = false,
            loadedImageMaxSizeInMemory = 307200L,
            attachmentMaxFileSize = 2097152L,
            compressVideoOrImage = true,
            thumbnailDestinationFile = null
        )

        // PreparePictureForMessage is called as a function, and its results arrive through the
        // adapter. The adapter gets this instance so it can call the private processPicture.
        preparePictureForMessage(
            prepareData,
            PreparePictureCallback(callback, prepareData, this)
        )

    }
}
