/*
 * Turns an audio file into an attachment ready to send. It resolves the local path and rejects
 * files larger than attachmentMaxFileSize. It copies the file to data.destinationFile and reads
 * its duration in seconds through MediaPlayer. It then takes an md5 of the source and renames the
 * copy to a hash-based name. Every failure, including thrown exceptions, is reported as
 * onStatus(Failed, message). Success sends onStatus(Finish) followed by onComplete. filePath, md5
 * and duration are instance fields, so they keep the last call's values, and reset clears none of
 * them.
 */
package com.renlenix.data.prepareAttachmentForMessage.audio

import android.media.MediaPlayer
import app.attachments.AttachmentList
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.filesystem.MimeTypes
import com.renlenix.utils.FileUtils
import com.renlenix.utils.HashUtils
import java.io.IOException
import javax.inject.Inject

class PrepareAudioForMessage @Inject constructor() {

    private var filePath: String? = ""

    private var md5: String? = ""

    private var duration: Float? = 0.0f

    /**
     * This is always true, so the rename branch always runs.
     */
    private val renameEnabled = true

    suspend operator fun invoke(
        data: PrepareAttachmentForMessageData,
        listener: AudioPrepareListener
    ) {
        try {
            filePath = AttachmentList.resolveLocalPath(data.file.path)
            val fileSize = FileUtils.getFileSize(filePath)
            // If the limit is null, !! throws here. The outer catch turns that into a Failed
            // status.
            val maxFileSize = data.attachmentMaxFileSize!!
            // A size exactly equal to the limit passes.
            if (fileSize > maxFileSize) {
                listener.onStatus(
                    TaskState.Failed,
                    "fileSize > " + data.attachmentMaxFileSize
                )
                return
            }
            // The copy happens before the duration and md5 checks. If either fails, the copy is
            // left at its original destination name.
            FileUtils.copyFileSimple(filePath, data.destinationFile)
            var mp: MediaPlayer? = null
            try {
                mp = MediaPlayer()
                mp.setDataSource(filePath)
                mp.prepare()
                // MediaPlayer returns milliseconds, so 2500 ms becomes 2.5f seconds.
                duration = mp.duration / 1000f
            } catch (e: IOException) {
                listener.onStatus(TaskState.Failed, e.message)
                return
            } finally {
                mp?.release()
            }
            // The hash is taken from the source path, not from the copy.
            md5 = HashUtils.md5(filePath)
            if (md5 == null) {
                listener.onStatus(TaskState.Failed, "md5 is null")
                return
            }
            // Rename the copied file to a name derived from its md5
            if (renameEnabled) {
                // The extension falls back in order: the destination's own extension, then the
                // source's, then what MimeTypes detects for the audio category.
                var destinationFileExtension =
                    FileUtils.getExtension(data.destinationFile)
                if (destinationFileExtension == null) {
                    destinationFileExtension = FileUtils.getExtension(filePath)
                }
                if (destinationFileExtension == null) {
                    destinationFileExtension =
                        MimeTypes.detectMimeTypeFromFile(
                            filePath,
                            MimeTypes.MediaCategory.AUDIO
                        )
                }
                // The new name is hashName(hashNameInHalves(md5)) with the chosen extension added.
                val destinationFileName = FileUtils.addExtension(
                    AppStorage.hashName(AppStorage.hashNameInHalves(md5)),
                    destinationFileExtension
                )
                data.destinationFile = FileUtils.renameFile(
                        data.destinationFile,
                        destinationFileName
                    )
                // A null result from renameFile means the rename failed. It is reported as Failed
                // and onComplete is never sent.
                if (data.destinationFile == null) {
                    listener.onStatus(TaskState.Failed, "destinationFile is null")
                    return
                }
            }
            // Finish is always sent before onComplete.
            listener.onStatus(TaskState.Finish, "")
            listener.onComplete(
                ResponseAudioForMessageData(
                    md5,
                    data.destinationFile,
                    duration
                )
            )
        } catch (e: Exception) {
            // This catches anything thrown above, such as from the size lookup, the copy, hashing
            // or renaming, and passes on its message, which may be null.
            listener.onStatus(TaskState.Failed, e.message)
        }
    }

    fun reset() {
    }

    interface AudioPrepareListener {
        suspend fun onStatus(taskState: TaskState, message: String?)
        suspend fun onComplete(responseAudioForMessageData: ResponseAudioForMessageData)
    }
}
