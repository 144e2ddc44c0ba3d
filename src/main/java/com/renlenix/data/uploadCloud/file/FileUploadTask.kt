/*
 * Turns one file Uri into an AttachmentRecord for upload and reports it through a
 * PrepareFileResultCallback. prepareAndUpload builds the preparation input from the Uri and
 * dataAttachmentSend, then runs PrepareFileForMessage.process with a listener. A Failed status is
 * forwarded to onError along with the source path. onResult builds the record, attaches the
 * returned metadata and checks the size with FileSizeChecker before choosing onSuccess or onError.
 */
package com.renlenix.data.uploadCloud.file

import android.net.Uri
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileForMessage
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileResponse
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.FileUriPair
import tasks.FileSizeChecker
import java.io.File
import javax.inject.Inject

class FileUploadTask @Inject constructor(
    private val prepareFileForMessage: PrepareFileForMessage
) {

    suspend fun prepareAndUpload(
        uri: Uri,
        dataAttachmentSend: DataAttachmentSend,
        callback: PrepareFileUploadToCloud.PrepareFileResultCallback
    ) {

        // deleteOriginal and maxFileLength are both read with !!, so the caller must set them; the
        // destination comes from AppStorage.newImageFilePath.
        val prepareFileData =
            PrepareAttachmentForMessageData(
                FileUriPair(uri.toString(), null),
                deleteOriginal = dataAttachmentSend.deleteOriginal!!,
                destinationFile = AppStorage.newImageFilePath(),
                attachmentMaxFileSize = dataAttachmentSend.maxFileLength!!,
                addToMediaStore = false
            )

        prepareFileForMessage.process(
            prepareFileData,
            object : PrepareFileForMessage.Listener {

                override suspend fun onStatus(
                    status: TaskState,
                    msg: String?
                ) {
                    // Only Failed is handled; other states are ignored, and the prepared file
                    // arrives through onResult.
                    when (status) {
                        // No record exists yet, so the caller's failed list stays unchanged and
                        // only the message is kept.
                        TaskState.Failed -> callback.onError(
                            prepareFileData.file.path,
                            null,
                            msg ?: ""
                        )

                        else -> {}
                    }
                }

                override suspend fun onResult(result: PrepareFileResponse) {
                    try {

                        // A null finalPath becomes File(""), so the size check still runs here
                        // instead of failing on null.
                        val file = File(result.finalPath ?: "")

                        // The checksum and final path go into the constructor with the fixed code
                        // 10; the metadata is copied from the response on the next statement.
                        val attachmentRecord = AttachmentRecord(
                            result.md5,
                            result.finalPath,
                            10,
                            0,
                            null,
                            null,
                            0,
                            null,
                            false,
                            null
                        )

                        attachmentRecord.attachmentMetadata =
                            result.fileMetadata

                        val isLarge =
                            FileSizeChecker.exceedsMaxLengthWithoutWifi(
                                file,
                                FileSharingUtils.MAX_THUMBNAIL_CACHE_BYTES
                            )

                        when {

                            isLarge -> {
                                // For a 2048-byte file the message is
                                // "ExceedsMaxLengthWithoutWifiAndIsConnectedNoWifi,2048", and the
                                // record goes with it so the caller can keep it in its failed
                                // list.
                                callback.onError(
                                    result.finalPath,
                                    attachmentRecord,
                                    "ExceedsMaxLengthWithoutWifiAndIsConnectedNoWifi,${file.length()}"
                                )
                            }

                            else -> {
                                callback.onSuccess(attachmentRecord)
                            }
                        }
                    } catch (e: Exception) {

                        // Any exception while building or checking reports the path with no
                        // record, plus the exception message or the fallback text when the message
                        // is null.
                        callback.onError(
                            result.finalPath,
                            null,
                            e.message ?: " try catch error"
                        )
                    }
                }
            })
    }
}
