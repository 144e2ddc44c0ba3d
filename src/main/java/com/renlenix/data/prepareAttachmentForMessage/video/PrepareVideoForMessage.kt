/*
 * Prepares a video attachment for sending: it may first transcode the video to a compressed MP4 in
 * external tmp storage, then checks size and hash, saves a JPEG thumbnail and reports the outcome
 * to a PrepareListener. prepare resolves the source path and chooses which video goes on, and
 * checkParameters does every remaining step, writing destinationFile and thumbnailDestinationFile
 * back into the data object. The private fields carry sourcePath, both hashes and the succeeded
 * flag between the two methods, so they are per instance and overwritten on each call. Failures
 * arrive as onStatusChanged(Failed, message), while success sends Finish and then onTaskInfo.
 */
package com.renlenix.data.prepareAttachmentForMessage.video

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import javax.inject.Inject
import com.renlenix.base.AppContext
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.HashUtils
import com.renlenix.utils.Logger2
import com.renlenix.data.filesystem.AppStorage
import app.attachments.AttachmentList
import java.io.File
import java.io.IOException

class PrepareVideoForMessage @Inject constructor() {
	/**
	 * Despite their names, both fields hold MD5 hashes: inputMimeType of the chosen video and
	 * outputMimeType of the thumbnail file, and both go into PrepareVideoResult.
	 */
	private var inputMimeType: String? = ""
	private var outputMimeType: String? = ""
	private var sourcePath: String? = ""
	/**
	 * Reset to true at the start of each checkParameters run. Most failed checks only clear it, so
	 * later steps still run and failure is reported once at the end.
	 */
	private var succeeded: Boolean = true


	interface PrepareListener {
		suspend fun onTaskInfo(info: PrepareVideoResult)
		suspend fun onStatusChanged(state: TaskState, info: String?)
	}

	interface ProgressListener {
		fun onProgress(progress: Float)
	}

	enum class Quality {
		Low,
		Normal,
		High
	}

	suspend fun prepare(
		data: PrepareAttachmentForMessageData,
		listener: PrepareListener,
		progressListener: ProgressListener,
	) {
		if (data.destinationFile == null) {
			listener.onStatusChanged(TaskState.Failed, "destinationFile is null")
			return
		}

		try {
			sourcePath = AttachmentList.resolveLocalPath(data.file.path)

			// A null compressVideoOrImage throws here, and the catch below reports it as Failed.
			if (data.compressVideoOrImage!!) {
				val name = FileUtils.getFileName(sourcePath)
				// The fixed suffix means any two sources with the same base name map to the same
				// tmp output, which transcode deletes before it writes.
				val output = "${FileUtils.removeExtension(name)}_compressed.mp4"
				val outputPath = AppStorage.externalTmpFilePath(output)

				// Passing duration 0 makes transcode measure the length itself. A false result
				// falls back to sending the untouched source.
				if (PrepareVideoForMessageUtils.transcode(
						sourcePath!!,
						outputPath,
						0,
						Quality.Normal,
						progressListener,
					)
				) {
					checkParameters(outputPath, data, listener)
				} else {
					checkParameters(sourcePath, data, listener)
				}
			} else {
				checkParameters(sourcePath, data, listener)
			}
		} catch (e: Exception) {
			listener.onStatusChanged(TaskState.Failed, e.message)
		}
	}


	private suspend fun checkParameters(
		videoPath: String?,
		data: PrepareAttachmentForMessageData,
		listener: PrepareListener,
	) {
		if (videoPath == null) {
			listener.onStatusChanged(TaskState.Failed, "destinationFile is null")
			return
		}

		// Runs only when the transcoded file replaced the source. The source is deleted only if it
		// sits in the tmp folder, so files outside it are kept.
		if (!videoPath.equals(sourcePath, ignoreCase = true)) {
			if (AppStorage.isInTmpFolder(sourcePath)) {
				FileUtils.deleteFile(sourcePath)
			}
		}

		// The thumbnail is taken from the video that will be sent
		val filePath = videoPath
		sourcePath = videoPath
		succeeded = true

		// An oversized file does not stop processing here. It only makes the final status Failed.
		if (FileUtils.getFileSize(sourcePath) > FileSharingUtils.readUploadLimit()) {
			succeeded = false
		}

		inputMimeType = HashUtils.md5(sourcePath)
		if (inputMimeType == null) {
			succeeded = false
		}

		data.destinationFile = sourcePath

		var thumbnail: Bitmap? = null
		try {
			// Below API 29 the path-based MINI_KIND call is used. From Q on, a File plus a 640x480
			// target Size is used, and both branches read videoPath, since filePath and sourcePath
			// hold the same value.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				@Suppress("DEPRECATION")
				thumbnail = ThumbnailUtils.createVideoThumbnail(filePath!!, MediaStore.Images.Thumbnails.MINI_KIND)
			} else {
				thumbnail =
					when (Build.VERSION.SDK_INT) {
						Build.VERSION_CODES.TIRAMISU -> {
							ThumbnailUtils.createVideoThumbnail(
								File(filePath!!),
								Size(PrepareVideoForMessageUtils.VIDEO_WIDTH, PrepareVideoForMessageUtils.VIDEO_HEIGHT),
								null
							)
						}
						else -> {
							ThumbnailUtils.createVideoThumbnail(
								File(sourcePath!!),
								Size(PrepareVideoForMessageUtils.VIDEO_WIDTH, PrepareVideoForMessageUtils.VIDEO_HEIGHT),
								null
							)
						}
					}
				data.destinationFile = filePath
			}
		} catch (e: IOException) {
			Logger2.error("Prepare video $e")
		}

		if (thumbnail == null) {
			listener.onStatusChanged(TaskState.Failed, "thumbnail is null")
			return
		}

		// When the caller gave no thumbnail path, the path becomes tmp dir + separator +
		// getThumbnailName of the destination file's name.
		if (data.thumbnailDestinationFile == null) {
			data.thumbnailDestinationFile = AppStorage.getExternalTmpDir()
			if (data.thumbnailDestinationFile == null) {
				succeeded = false
			}
			val fileName = AppStorage.getThumbnailName(FileUtils.getFileName(data.destinationFile))
			data.thumbnailDestinationFile = "${data.thumbnailDestinationFile}${File.separator}$fileName"
		}
		val destinationFile = data.thumbnailDestinationFile ?: return
		val outputFormat = Bitmap.CompressFormat.JPEG
		val outputCompression = data.compressionQuality!!
		val imagePath =
			BitmapUtils.compressBitmapWithTemp(thumbnail, destinationFile, 204800L, outputFormat, outputCompression, false)

		if (imagePath == null) {
			succeeded = false
		}

		outputMimeType = HashUtils.md5(data.thumbnailDestinationFile)
		if (outputMimeType == null) {
			succeeded = false
		}
		// The bitmap is recycled only after it has been compressed and saved, and it must not be
		// used after this line.
		thumbnail.recycle()

		// Any exception from these non-null assertions propagates to prepare's catch and is
		// reported as Failed.
		val createThumbnailFile = data.createThumbnailFile!!
		if (createThumbnailFile) {
			// The decoded result is only checked for null and is not used otherwise.
			val file = BitmapUtils.decodeFileWithinSizeRange(
				data.thumbnailDestinationFile,
				307200L,
				2097152L,
			)
			if (file == null) {
				succeeded = false
			}
		}

		if (!succeeded) {
			listener.onStatusChanged(TaskState.Failed, "prepare video failed")
			return
		}

		// Finish is sent before onTaskInfo, so listeners see the status first. The result carries
		// the unresolved data.file.path, not the resolved sourcePath.
		listener.onStatusChanged(TaskState.Finish, "")
		val text = PrepareVideoForMessageUtils.readText()
		val result = PrepareVideoResult(
			inputMimeType,
			outputMimeType,
			data.destinationFile,
			text,
			data.file.path,
		)
		listener.onTaskInfo(result)
	}


}
