/*
 * Prepares a picture attachment in one suspend call that reports progress and outcome to a
 * ProgressListener. invoke resolves data.file to a local path and downscales it. It then hashes
 * the destination file and renames it to a name derived from that hash plus an extension.
 * Optionally it builds and hashes a thumbnail and keeps a bitmap in memory, then hands the results
 * to reportResult. Intermediate values live in instance fields rather than locals, so every call
 * on the same instance shares them.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.graphics.Bitmap

import com.renlenix.utils.BitmapUtils
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.filesystem.MimeTypes
import com.renlenix.utils.FileUtils
import com.renlenix.utils.HashUtils

import javax.inject.Inject

import java.io.File

class PreparePictureForMessage @Inject constructor() {

    /**
     * Every failure path reports Failed and returns without a result. reportResult is called only
     * after a Finish status.
     */
    interface ProgressListener {
        suspend fun reportStatus(state: TaskState, message: String?)
        suspend fun reportResult(response: PreparePictureResponse)
    }

    /**
     * Prepare the Image:
     * 1. Resize if needed.
     * 2. Create thumbanil if needed.
     * 3. Load image in memory if needed.
     * 4. Calculated md5 for destination file.
     */
    suspend operator fun invoke(data: PrepareAttachmentForMessageData, listener: ProgressListener) {
        listener.reportStatus(TaskState.Start, "")

        // A missing destination aborts before any work, since the later steps hash and rename this
        // path.
        if (data.destinationFile.isNullOrEmpty()) {
            listener.reportStatus(TaskState.Failed, "destinationFile is null or empty")
            return
        }

        try {
            localPath = PreparePictureForMessageUtils.preparePictureLocalFile(data.file)
            if (localPath == null) {
                listener.reportStatus(TaskState.Failed, "localFile is empty")
                return
            }

            // downscaleIfNeeded receives the current finalImage field and returns a success flag
            // and a bitmap. The bitmap is stored even when the flag is false.
            val (isReadyPair, finalImagePair) = PreparePictureForMessageUtils.downscaleIfNeeded(data, localPath!!, finalImage)
            finalImage = finalImagePair
            if (!isReadyPair) {
                listener.reportStatus(TaskState.Failed, "Error on prepareFinalImage")
                return
            }

            // The hash covers the contents of destinationFile as they stand after downscaling.
            md5 = HashUtils.md5(data.destinationFile)
            if (md5 == null) {
                listener.reportStatus(
                    TaskState.Failed,
                    "md5 is null"
                )
                return
            }

            // The extension comes from the destination path first, then from the source URI, and
            // only then from the detected mime type of the destination file. The first non-null
            // value wins.
            val ext = FileUtils.getExtension(data.destinationFile)
                ?: FileUtils.getExtension(data.file.source?.uri.toString())
                ?: MimeTypes.detectMimeTypeFromFile(
                    data.destinationFile,
                    MimeTypes.MediaCategory.IMAGE
                )

            // The new name depends only on the md5, passed through hashNameInHalves and then
            // hashName, plus the extension.
            val md5Name = AppStorage.hashName(AppStorage.hashNameInHalves(md5))
            val result = FileUtils.renameFile(
                data.destinationFile,
                FileUtils.addExtension(md5Name, ext)
            )
            // The rename result replaces destinationFile, and a null result is treated as failure
            // just below.
            data.destinationFile = result

            if (data.destinationFile == null) {
                listener.reportStatus(TaskState.Failed, "destinationFile is null")
                return
            }

            // The option flags are force-unwrapped. A null flag throws and ends in the catch block
            // as a Failed status.
            if (data.createThumbnailFile!!) {
                if(data.thumbnailDestinationFile == null){
                    data.thumbnailDestinationFile = AppStorage.getExternalTmpDir()
                    if (data.thumbnailDestinationFile == null) {
                        listener.reportStatus(
                            TaskState.Failed,
                            "thumbnailDestinationFile is null"
                        )
                        return
                    }
                    // Without an explicit path, the thumbnail goes into the external tmp dir,
                    // named by getThumbnailName from the renamed destination's file name.
                    data.thumbnailDestinationFile = data.thumbnailDestinationFile + File.separator + AppStorage.getThumbnailName(FileUtils.getFileName(data.destinationFile))
                }

                // The thumbnail is produced from the renamed destination file. A null result also
                // clears finalImage before failing.
                thumbnail = PreparePictureForMessageUtils.decodeBitmapOrNull(data.destinationFile,
                    data.thumbnailDestinationFile
                )

                if (thumbnail == null) {
                    finalImage = null
                    listener.reportStatus(TaskState.Failed, "thumbanil is null")
                    return
                }

                thumbnailMd5 = HashUtils.md5(data.thumbnailDestinationFile)
                if ( thumbnailMd5 == null) {
                    listener.reportStatus(
                        TaskState.Failed,
                        "thumbanilMd5 is null"
                    )
                    return
                }
            }

            // If loading is requested and downscaling gave no bitmap, destinationFile is decoded
            // within the min and max memory bounds. If loading is requested and a bitmap exists,
            // it is kept. Without loading, the bitmap is recycled and dropped, so
            // serializeBitmapSize receives null.
            if (data.loadImage!! && finalImage == null) {
                finalImage = BitmapUtils.decodeFileWithinSizeRange(
                    data.destinationFile,
                    data.loadedImageMinSizeInMemory!!,
                    data.loadedImageMaxSizeInMemory!!
                )
                if (finalImage == null) {
                    listener.reportStatus(
                        TaskState.Failed,
                        "converteImage is null"
                    )
                    return
                }
            } else if (data.loadImage!!) {
                // The bitmap that downscaling returned is the loaded image.
            } else {
                PreparePictureForMessageUtils.recycleBitmap(finalImage)
                finalImage = null
            }

            listener.reportStatus(TaskState.Finish, "")
            listener.reportResult(
                PreparePictureResponse(
                md5 = md5,
                    thumbnailMd5 = thumbnailMd5,
                destinationFile = data.destinationFile,
                imageMetadata = PreparePictureForMessageUtils.serializeBitmapSize(finalImage)
            ))
        } catch (e: Exception) {
            // Any exception from the steps above becomes a Failed status carrying its message,
            // which may be null.
            listener.reportStatus(TaskState.Failed, e.message)
        }
    }

    private var localPath: String? = null
    private var finalImage: Bitmap? = null
    private var thumbnail: Bitmap? = null
    private var md5: String? = ""
    private var thumbnailMd5: String? = ""

    /**
     * Implemented by FileResizeConverter, FileToBitmapConverter, ResizedBitmapConverter and
     * ScaledBitmapConverter. In the converters that save a file, a null return means the save or
     * compression failed.
     */
    interface PictureConverter {
        fun convert() : Bitmap?
        companion object {
            const val DEFAULT_QUALITY = 2
        }
    }
}
