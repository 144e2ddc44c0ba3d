/*
 * Copies a local file to a new temp path, hashes the source, renames the copy to the original name
 * and reports through Listener. One instance keeps its state in fields, so process resets them at
 * the start of each call. cleanupTempFiles reads sourcePath, destinationPath and keepSource, so
 * those must be set before it runs. On success, onStatus(Finish) is followed by onResult; each
 * handled failure produces only onStatus(Failed).
 */
package com.renlenix.data.prepareAttachmentForMessage.file

import app.attachments.AttachmentList
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.desktop.comms.generated.structs.FileAttachment
import com.renlenix.utils.FileUtils
import com.renlenix.utils.HashUtils
import javax.inject.Inject
import java.io.File
import java.io.IOException

class PrepareFileForMessage @Inject constructor() {
    private var metadata: FileAttachment? = null
    private var sourcePath: String? = ""
    private var destinationPath: String? = ""
    private var mimeType: String? = ""
    /**
     * When true, cleanup keeps the destination copy.
     */
    private var keepSource = false

    /**
     * The source is deleted only if it lies directly in the external tmp dir and is not the
     * destination. The destination is deleted unless keepSource is set. Errors are printed, not
     * rethrown.
     */
    private fun cleanupTempFiles() {
        try {
            val src = sourcePath
            if (!src.isNullOrEmpty()) {
                val srcFile = File(src)
                val srcParent = srcFile.parent
                val externalDir = AppStorage.getExternalTmpDir()
                if (srcParent == externalDir && src != destinationPath) {
                    srcFile.delete()
                }
            }
            val dst = destinationPath
            if (!keepSource && !dst.isNullOrEmpty()) {
                File(dst).delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun process(request: PrepareAttachmentForMessageData, listener: Listener) {
        // Cleared so that values from an earlier call cannot affect this one.
        metadata = null
        destinationPath = ""
        mimeType = ""
        keepSource = false

        sourcePath = AttachmentList.resolveLocalPath(request.file.path)

        if (sourcePath.isNullOrEmpty()) {
            listener.onStatus(TaskState.Failed, "file is null")
            return
        }
        // An unresolvable path, a missing file or an oversize file reports Failed.
        if (!FileUtils.fileExists(sourcePath)) {
            listener.onStatus(TaskState.Failed, "file not found")
            return
        }

        val meta = FileAttachment()
        metadata = meta

        val name = FileUtils.getFileName(sourcePath)
        meta.origName = name
        meta.format = FileUtils.getExtension(sourcePath)
        meta.size = FileUtils.getFileSize(sourcePath).toString()

        // The limit check uses File.length, separate from the size string stored in the metadata.
        val fileSize = File(sourcePath!!).length()
        // A null limit throws here.
        val maxSize = request.attachmentMaxFileSize!!
        // A size equal to the limit passes: with a limit of 1000, 1000 bytes is accepted and 1001
        // fails. This check returns before any copy is made, so there is nothing to clean up.
        if (fileSize > maxSize) {
            listener.onStatus(TaskState.Failed, "file too large")
            return
        }

        try {
            destinationPath = AppStorage.newTmpFilePath()
            FileUtils.copyFileSimple(sourcePath, destinationPath)

            // mimeType receives the MD5 of the source, which becomes the first field of the
            // response. If hashing yields null, Failed is reported and no result is sent.
            mimeType = HashUtils.md5(sourcePath)
            if (mimeType == null) {
                cleanupTempFiles()
                listener.onStatus(TaskState.Failed, "hash failed")
                return
            }

            // If the rename returns null, the copy keeps its temp name.
            val renamed = FileUtils.renameFile(destinationPath, meta.origName)
            if (renamed != null) {
                destinationPath = renamed
            }
            // Set before cleanup so the renamed copy survives while a source in the external tmp
            // dir is still removed.
            keepSource = true
            cleanupTempFiles()

            listener.onStatus(TaskState.Finish, "")
            // This may be null if serialization fails; the result is sent anyway.
            val serialized = PrepareFileHelper.serialize(metadata)
            listener.onResult(PrepareFileResponse(mimeType, destinationPath, serialized))

        } catch (e: IOException) {
            // Of the exceptions, only IOException is reported as Failed.
            cleanupTempFiles()
            listener.onStatus(TaskState.Failed, e.message)
        }
    }

    interface Listener {
        suspend fun onStatus(taskState: TaskState, message: String?)
        suspend fun onResult(prepareFileResponse: PrepareFileResponse)
    }
}
