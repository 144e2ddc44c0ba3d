/*
 * Prepares picture attachments for outgoing messages. It gets a local copy of a picture, reads its
 * EXIF orientation, copies or shrinks the file into the destination, and serializes bitmap
 * dimensions as JSON metadata. Every bitmap-producing step goes through runWithRetry, which runs a
 * PictureConverter and retries after freeing memory when it runs out of memory. The companion
 * holds no fields, so the helpers share no state and can be called in any order.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.graphics.Bitmap
import android.media.ExifInterface
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContext
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.MessageStore
import com.renlenix.utils.AppLog
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.FileUriPair
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreparePictureForMessageUtils {
    companion object {
        private fun decodeFromFiles(
            sourceFilePath: String,
            destinationFilePath: String
        ): Bitmap? {
            // Returns null if FileResizeConverter throws anything other than OutOfMemoryError, or
            // if all three attempts in runWithRetry run out of memory.
            return runWithRetry(FileResizeConverter(sourceFilePath, destinationFilePath))
        }

        /**
         * Recycles the bitmap
         * @param bitmap to recycle
         */
        fun recycleBitmap(bitmap: Bitmap?) {
            if (bitmap != null) {
                bitmap.recycle()
                // Only a hint to the runtime to reclaim the recycled pixels sooner; the bitmap
                // must not be drawn or read after recycle.
                System.gc()
            }
        }

        fun serializeBitmapSize(bitmap: Bitmap?): String? {
            var serialized: String? = null

            val mediaMetadata = MessageStore()

            if (bitmap != null) {
                // Dimensions are stored as strings. With a null bitmap the fields keep their
                // defaults and the metadata is still serialized.
                mediaMetadata.imageHeight = bitmap.height.toString() + ""
                mediaMetadata.imageWidth = bitmap.width.toString() + ""
            }
            try {
                // Any serialization exception is printed, and the method then returns null.
                serialized = mediaMetadata.writeTo(JsonBuffer())
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return serialized
        }

        fun readExifOrientation(filePath: String?): Int {
            return try {
                // A null path throws here from the non-null assertion and is caught. On any
                // failure the result is 0, not the ORIENTATION_NORMAL default used when the tag is
                // merely absent.
                ExifInterface(filePath!!).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        fun getExifRotationDegrees(filePath: String?): Int {
            return BitmapUtils.exifOrientationToDegrees(readExifOrientation(filePath))
        }

        fun decodeBitmapOrNull(
            sourceFilePath: String?,
            destinationFilePath: String?
        ): Bitmap? {
            // Both paths are required; if either is null, no conversion is attempted.
            return if (sourceFilePath != null && destinationFilePath != null) {
                Companion.decodeFromFiles(sourceFilePath, destinationFilePath)
            } else null
        }

        /**
         * The first value in the pair reports success and the second is the bitmap the caller now
         * holds. Copy-only outcomes succeed with a null bitmap.
         */
        fun downscaleIfNeeded(
            data: PrepareAttachmentForMessageData,
            localFile: String, originalBitmap: Bitmap?
        ): Pair<Boolean, Bitmap?> {

            var newBitmap: Bitmap? = null
            try {
                // Just copy file
                if (!data.compressVideoOrImage!!) {
                    // A null compressVideoOrImage makes this assertion throw, which the outer
                    // catch turns into (false, null).
                    FileUtils.copyFileSimple(localFile, data.destinationFile)
                    return Pair(true, newBitmap)
                }

                // Check if we need to actually downscale
                val exifinterface = androidx.exifinterface.media.ExifInterface(localFile)
                val orientation =
                    exifinterface.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                        androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL)
                // Files at or under the limit are copied unchanged. For example, with a 2,000,000
                // byte limit, a 1,500,000 byte file is copied and is never decoded.
                if (FileUtils.getFileSize(localFile) <= data.attachmentMaxFileSize!!) {
                    FileUtils.copyFileSimple(localFile, data.destinationFile)
                    return Pair(true, newBitmap)
                }

                // Compress file
                if (originalBitmap == null) {
                    val dest = data.destinationFile
                    // No bitmap was supplied, so the picture is decoded from the file itself.
                    newBitmap = runWithRetry(FileToBitmapConverter(localFile, dest!!))
                } else {
                    try {
                        val dest = data.destinationFile!!
                        newBitmap =
                            runWithRetry(ResizedBitmapConverter(originalBitmap, dest))
                    } catch (e: Exception) {
                        // If the resize fails, the untouched original is handed back with false,
                        // so the caller still owns it and can recycle it.
                        return Pair(false, originalBitmap)
                    }
                    try {
                        // The original is recycled only after a successful resize. From this point
                        // only the new bitmap may be used.
                        recycleBitmap(originalBitmap)
                    } catch (e: Exception) {
                        return Pair(false, newBitmap)
                    }
                }
                // A null here means runWithRetry gave up, either through a non-memory error or
                // after three out-of-memory failures.
                return if (newBitmap == null) {
                    Pair(false, null)
                } else {
                    Pair(true, newBitmap)
                }

            } catch (e: Exception) {
                return Pair(false, null)
            }
        }

        /**
         * For the given picture, we need to get a local file to work with.
         */
        suspend fun preparePictureLocalFile(data: FileUriPair): String? {
            // Check if it is already local
            var localFile =
                data.path
            // A path that already exists on disk is returned directly, with no temporary copy.
            if (FileUtils.fileExists(localFile)) {
                return localFile
            }

            // Download if necessary
            val pictureUri = data.source?.uri
                ?: return null
            // HTTP URIs are downloaded to a fresh temporary file. Success is judged only by
            // whether that file exists afterwards.
            if (FileUtils.isHttpUri(pictureUri)) {

                localFile = AppStorage.newTmpFilePath()
                    ?: return null

                FileUtils.downloadSimple(pictureUri.toString(), localFile)
                return if (FileUtils.fileExists(localFile)) {
                    localFile
                } else {
                    null
                }
            }

            // Copy the Uri to a temporary File
            localFile = AppStorage.newTmpFilePath()
                ?: return null
            var `is`: InputStream? = null
            try {
                // Any other URI is read through the content resolver and copied into the temporary
                // file.
                `is` = RenleNixApplication.appContext.contentResolver.openInputStream(
                    pictureUri)
                FileUtils.copyStreamToFile(`is`, localFile)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the URI string itself becomes the candidate path. It is returned only
                // if the existence check below finds a file there.
                localFile = pictureUri.toString()
            } finally {
                if (`is` != null) {
                    try {
                        // Closing runs on the IO dispatcher because this is a suspend function and
                        // close may block.
                        withContext(Dispatchers.IO) {
                            `is`.close()
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
            return if (FileUtils.fileExists(localFile)) {
                localFile
            } else {
                null
            }
        }

        /**
         * @param bitmapIn                Original bitmap
         * @param exifRotationDegreesNew How many degrees we need to rotate
         * @return A new Scaled rotated bitmap
         */
        fun rotateBitmap(
            bitmapIn: Bitmap?,
            exifRotationDegreesNew: Int
        ): Bitmap? {
            if (bitmapIn != null) {
                // A null input skips conversion and returns null.
                val pictureConverter =
                    ScaledBitmapConverter(bitmapIn,
                        exifRotationDegreesNew)
                return runWithRetry(pictureConverter)
            }
            return null
        }

        fun runWithRetry(pictureConverter: PreparePictureForMessage.PictureConverter): Bitmap? {
            var result: Bitmap? = null
            var isConversionComplete = false
            var attempts = 0
            // attempts takes the values 0, 1 and 2, so convert runs at most three times. For
            // example, two out-of-memory errors followed by a success still return the bitmap,
            // while three out-of-memory errors return null.
            while (!isConversionComplete && attempts <= 2) {
                try {
                    result = pictureConverter.convert()
                    isConversionComplete = true
                } catch (e: OutOfMemoryError) {
                    AppLog.warn("Out of memory. Retrying operation")
                    // Memory is freed before the next attempt so that the retry has a chance of
                    // succeeding.
                    AppContext.releaseMemory()
                    AppContext.getInstance().clearMemoryCaches()
                } catch (throwable: Throwable) {
                    // Any other throwable ends the loop at once. result is still null here because
                    // convert threw before the assignment completed.
                    break
                }
                attempts += 1
            }
            return result
        }
    }
}
