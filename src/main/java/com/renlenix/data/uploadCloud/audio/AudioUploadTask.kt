/*
 * Turns one audio Uri into an AttachmentRecord and reports it through a
 * PrepareAudioResultCallback. prepareAndUpload passes the source to PrepareAudioForMessage along
 * with a fresh audio path from AppStorage. A Failed status goes straight to the callback's
 * onError. A finished response goes to dispatchAudio, which builds the record with buildPayload
 * and then uses FileSizeChecker to choose between onSuccess and onError with a size reason.
 */
package com.renlenix.data.uploadCloud.audio

import android.net.Uri
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.chatPreviews.AudioPreview
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioForMessage
import com.renlenix.data.prepareAttachmentForMessage.audio.ResponseAudioForMessageData
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.generated.structs.MediaItem
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.FileUriPair
import tasks.FileSizeChecker
import java.io.File
import javax.inject.Inject

class AudioUploadTask @Inject constructor(
    private val prepareAudioForMessage: PrepareAudioForMessage
) {

    /**
     * Builds the record from the prepared audio. The checksum and destination path go into the
     * constructor, the fixed code 2 and defaults fill the remaining fields, and then JSON metadata
     * and a preview are attached.
     */
    private fun buildPayload(response: ResponseAudioForMessageData): AttachmentRecord {
        val metadata = MediaItem()
        // A missing duration becomes 0f, so playtime is "0.0"; a duration of 12.5f gives "12.5".
        metadata.playtime = (response.duration ?: 0f).toString()

        // If serialization throws, the stack trace is printed and the metadata stays null, so the
        // record is still built.
        val metadataString = try {
            metadata.serialize(JsonBuffer())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val payload = AttachmentRecord(
            response.md5,
            response.destinationFile,
            2,
            0,
            metadataString,
            null,
            0,
            null,
            false,
            null
        )

        // The preview name comes from the record's checksum, which is response.md5 as
        // passed to the constructor above.
        val hashedName = AppStorage.hashNameInHalves(payload.attachmentMd5)
        // The preview uses the same 0f fallback as playtime, so both agree when duration is null.
        payload.attachmentPreviewData =
            AudioPreview.create(hashedName, response.duration ?: 0f)
                .toJson()

        return payload
    }

    /**
     * Sends a prepared response to one callback method: onSuccess, onError with the record for a
     * size failure, or onError with no record when anything in the try block throws.
     */
    private fun dispatchAudio(
        callback: PrepareAudioUploadToCloud.PrepareAudioResultCallback,
        response: ResponseAudioForMessageData
    ) {
        try {
            // A null destination becomes File(""), so the size check and the length read still run
            // here instead of failing on null.
            val audioFile = File(response.destinationFile ?: "")
            val payload = buildPayload(response)

            val exceedsMaxBytes = FileSizeChecker.exceedsMaxLengthWithoutWifi(
                audioFile,
                FileSharingUtils.MAX_THUMBNAIL_CACHE_BYTES
            )

            if (exceedsMaxBytes) {
                // File too large → send back with "NoWifi" reason
                callback.onError(
                    response.destinationFile,
                    payload,
                    "ExceedsMaxLengthWithoutWifiAndIsConnectedNoWifi,${audioFile.length()}"
                )
                return
            }

            // File OK → continue to upload
            callback.onSuccess(payload)

        } catch (e: Exception) {
            // With no record passed, PrepareAudioUploadToCloud adds nothing to its failed list and
            // only keeps the message.
            callback.onError(
                response.destinationFile,
                null,
                e.message ?: "try catch error"
            )
        }
    }

    suspend fun prepareAndUpload(
        uri: Uri,
        dataAttachmentSend: DataAttachmentSend,
        callback: PrepareAudioUploadToCloud.PrepareAudioResultCallback
    ) {
        // deleteOriginal must be non-null, or the !! throws before preparation starts; the size
        // limit is read from FileSharingUtils rather than from dataAttachmentSend.
        val prepareFileData = PrepareAttachmentForMessageData(
            FileUriPair(uri.toString(), null),
            deleteOriginal = dataAttachmentSend.deleteOriginal!!,
            destinationFile = AppStorage.newAudioFilePath(),
            attachmentMaxFileSize = FileSharingUtils.readUploadLimit(),
            addToMediaStore = false
        )

        prepareAudioForMessage(
            prepareFileData,
            object : PrepareAudioForMessage.AudioPrepareListener {

                override suspend fun onStatus(
                    status: TaskState,
                    msg: String?
                ) {
                    // Only Failed is acted on; other states are ignored, and the result arrives
                    // later through onComplete.
                    when (status) {
                        // No response exists at this point, so the failure is reported with no
                        // path and no record.
                        TaskState.Failed -> callback.onError(
                            null,
                            null,
                            msg ?: ""
                        )

                        else -> {}
                    }
                }

                override suspend fun onComplete(
                    response: ResponseAudioForMessageData
                ) {
                    dispatchAudio(callback, response)
                }
            })
    }
}
