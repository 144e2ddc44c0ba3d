/*
 * Turns one picked video into an AttachmentRecord for cloud upload by passing it to
 * PrepareVideoForMessage and relaying the outcome to a VideoUploadBatch.UploadCallback.
 * uploadToCloud builds the preparation task, and PrepareCallbackAdapter receives either the
 * prepared result or a failure status. For a prepared result, reportPreparedVideo builds the
 * record with buildRequest, applies a size check and calls onSuccess or onFailed. Progress updates
 * are discarded.
 */
package com.renlenix.data.uploadCloud.video

import android.net.Uri
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.chatPreviews.ImagePreview2
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoResult
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.FileUriPair
import tasks.FileSizeChecker
import java.io.File
import javax.inject.Inject

class CloudVideoUploader @Inject constructor(
    private val prepareVideoForMessage: PrepareVideoForMessage
) {
    /**
     * Passed to prepare so that a progress listener is supplied even though nothing shows
     * progress.
     */
    class NoOpProgressListener : PrepareVideoForMessage.ProgressListener {
        override fun onProgress(progressValue: Float) {
            // Progress is ignored
        }
    }

    /**
     * Maps a prepared video to a record and keeps both the source path and the prepared file path
     * in userInfo. The preview JSON is built from a name derived from the thumbnail's MD5 together
     * with the video's MD5.
     */
    private fun buildRequest(videoResult: PrepareVideoResult): AttachmentRecord {
        val record = AttachmentRecord(
            videoResult.md5,
            videoResult.destinationFile,
            3,
            0,
            videoResult.videoMetadata,
            null,
            0,
            null,
            false,
            null
        )
        record.userInfo["PathOrigin"] = videoResult.file.toString()
        record.userInfo["PathOriginFromCamera"] = videoResult.destinationFile.toString()

        val videoPreview = ImagePreview2.create(
            AppStorage.hashNameInHalves(videoResult.thumbnailMd5),
            videoResult.md5
        )
        record.attachmentPreviewData = videoPreview.toJson()
        return record
    }

    // Use the UploadCallback from VideoUploadBatch
    private class PrepareCallbackAdapter(
        private val listener: VideoUploadBatch.UploadCallback,
        private val uploader: CloudVideoUploader
    ) : PrepareVideoForMessage.PrepareListener {
        override suspend fun onTaskInfo(data: PrepareVideoResult) {
            uploader.reportPreparedVideo(data, listener)
        }

        /**
         * Only the Failed state reaches the callback, with a null message turned into an empty
         * string. Other states are dropped, so success is reported only through onTaskInfo.
         */
        override suspend fun onStatusChanged(status: TaskState, message: String?) {
            when (status) {
                TaskState.Failed -> listener.onFailed(null, null, message.orEmpty())
                else -> {}
            }
        }
    }

    /**
     * An exception from building the record or checking the size is caught and reported as a
     * failure with no file and no record, using the exception message or a fixed fallback text.
     */
    fun reportPreparedVideo(data: PrepareVideoResult, listener: VideoUploadBatch.UploadCallback) {
        try {
            if (data.destinationFile != null) {
                val file = File(data.destinationFile)
                // The record is built before the size check, so an oversized file still hands its
                // record to onFailed.
                val r = buildRequest(data)
                if (FileSizeChecker.exceedsMaxLengthWithoutWifi(file, FileSharingUtils.MAX_THUMBNAIL_CACHE_BYTES)) {
                    // For a 5000000-byte file the message ends in ",5000000", so the caller gets
                    // the length after the comma.
                    listener.onFailed(
                        data.destinationFile,
                        r,
                        "ExceedsMaxLengthWithoutWifiAndIsConnectedNoWifi," + file.length()
                    )
                } else {
                    listener.onSuccess(r)
                }
            } else {
                listener.onFailed(null, null, "destinationFile is null")
            }
        } catch (e: Exception) {
            listener.onFailed(null, null, e.message ?: "try catch error")
        }
    }

    suspend fun uploadToCloud(
        uri: Uri,
        data: DataAttachmentSend,
        listener: VideoUploadBatch.UploadCallback
    ) {
        // uploadToCloud reads only deleteOriginal from data. A null value throws
        // NullPointerException here, before any work starts.
        val deleteOriginal = data.deleteOriginal!!
        val fileUri = uri.toString()
        // Every call gets a fresh destination path and always requests compression and a thumbnail
        // file, whatever compressVideoOrImage value data carries.
        val taskData = PrepareAttachmentForMessageData(
            file = FileUriPair(fileUri, null),
            deleteOriginal = deleteOriginal,
            destinationFile = AppStorage.newVideoFilePath(),
            compressionQuality = 70,
            addToMediaStore = false,
            compressVideoOrImage = true,
            loadedImageMinSizeInMemory = 819200L,
            loadedImageMaxSizeInMemory = 819200L,
            createThumbnailFile = true,
            thumbnailDestinationFile = null,
            loadImage = false,
        )

        prepareVideoForMessage.prepare(taskData, PrepareCallbackAdapter(listener, this), NoOpProgressListener())
    }
}
