/*
 * Helpers for PrepareVideoForMessage, all in the companion object. transcode starts an
 * asynchronous FFmpegKit session and parks the caller on a lock until the completion callback sets
 * a shared flag, while the statistics callback turns elapsed media time into a percentage for the
 * ProgressListener. createThumbnail decodes and saves a JPEG thumbnail, and readText encodes a
 * MediaInfo2 with a null resolution to JSON text. VIDEO_WIDTH and VIDEO_HEIGHT set the thumbnail
 * size that PrepareVideoForMessage requests.
 */
package com.renlenix.data.prepareAttachmentForMessage.video

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Session
import com.arthenica.ffmpegkit.Statistics
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage.ProgressListener
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage.Quality
import com.renlenix.data.video.compress.VideoCompressor
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.MediaInfo2
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.Logger2
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class PrepareVideoForMessageUtils {




	companion object {
		const val DEBUG = false

		/**
		 * Blocks the calling thread until the FFmpeg session completes. An existing file at
		 * outputPath (another video of the same name, or what a failed run left) is deleted first,
		 * never taken for this video. Cancel, failure and an output that cannot be deleted return
		 * false.
		 */
		fun transcode(
			origVideoPath: String,
			outputPath: String?,
			duration: Int,
			quality: Quality?,
			listener: ProgressListener,
		): Boolean {
			// The array lets the completion callback hand the result (index 0) and the completion
			// flag (index 1) back to this thread.
			val arr = booleanArrayOf(false, false)
			// Shared with onSessionComplete. The flag is written under this lock and read in a
			// loop, so a callback that finishes before wait() begins, or a spurious wakeup, does
			// not hang or end the wait early.
			val lock = Object()

			// Short-circuits, so delete runs only when a file already exists.
			if (!FileUtils.fileExists(outputPath) || FileUtils.deleteFile(outputPath)) {
				val timeInit = AtomicLong()
				val durationCounter = AtomicInteger()

				// Start time for the remaining-time estimate in logProgress.
				timeInit.addAndGet(System.currentTimeMillis())
				durationCounter.addAndGet(duration)
				// The progress math divides Statistics.time, which is in milliseconds, by this
				// value, so it is treated as milliseconds.
				val effectiveDuration = if (duration > 0) duration else VideoCompressor.durationOf(origVideoPath).toInt()

				// Hands FFmpeg a SAF read parameter built from the app context instead of the raw
				// path.
				val fileUri = FFmpegKitConfig.getSafParameterForRead(RenleNixApplication.getAppContext(), Uri.fromFile(File(origVideoPath)))

				// Scales to 720 pixels high, with -2 keeping the aspect ratio and an even width.
				// Video uses libx264 ultrafast at CRF 26 and audio uses AAC. +faststart puts the
				// index at the front so playback can start before the whole file arrives.
				FFmpegKit
					.executeWithArgumentsAsync(
						arrayOf(
							"-i", fileUri,
							"-vf", "scale=-2:720",
							"-c:v", "libx264",
							"-preset", "ultrafast",
							"-movflags", "+faststart",
							"-crf", "26",
							"-c:a", "aac",
							"-strict", "experimental",
							outputPath,
						),
						{ session -> onSessionComplete(arr, lock, session) },
						{ log -> ignoreStatistics(log) },
						{ statistics -> forwardProgress(effectiveDuration, listener, timeInit, statistics) }
					)
				synchronized(lock) {
					try {
						// If interrupted, the loop exits and transcode returns arr[0] as it
						// stands, which is false unless success was already recorded.
						while (!arr[1]) {
							lock.wait()
						}
					} catch (e: InterruptedException) {
						e.printStackTrace()
					}
				}
				return arr[0]
			}
			return false // an earlier output could not be deleted
		}

		private fun onSessionComplete(
			success: BooleanArray,
			waitObject: Object,
			session: Session,
		) {
			// Only success sets index 0. Cancel and failure set just the completion flag, so
			// transcode returns false for both.
			if (ReturnCode.isSuccess(session.returnCode)) {
				success[0] = true
				synchronized(waitObject) {
					success[1] = true
					waitObject.notify()
				}
			} else if (ReturnCode.isCancel(session.returnCode)) {
				synchronized(waitObject) {
					success[1] = true
					waitObject.notify()
				}
			} else {
				val stackTrace = session.failStackTrace

				Logger2.debug(String.format("AAA: Command failed with state %s and rc %s.%s", session.state, session.returnCode, stackTrace))

				synchronized(waitObject) {
					success[1] = true
					waitObject.notify()
				}
			}
		}

		private fun ignoreStatistics(p: Log) {
			// logs are ignored
		}

		private fun forwardProgress(duration: Int, listener: ProgressListener, timeInit: AtomicLong, statistics: Statistics?) {
			logProgress(duration, listener, timeInit, statistics)
		}

		private fun logProgress(d: Int, listener: ProgressListener, timeInit: AtomicLong, c: Statistics?) {
			var c = c
			c = c ?: return
			// Example with d = 60000 and time = 15000: progress is 25 percent. With 5000 ms
			// elapsed, totalEstimation = 60000*5000/15000 = 20000, so timeLeft = 15000 and the log
			// shows 0:0 15.
			val currentProgress = c.time.toFloat() / d * 100
			val timeElapsed = System.currentTimeMillis() - timeInit.get()
			var totalEstimation: Long = 0
			// Below 10 percent no estimate is made, so timeLeft stays 0.
			if (timeElapsed > 0 && currentProgress > 10) {
				totalEstimation = d * timeElapsed / c.time
			}
			val timeLeft = Math.max(0L, totalEstimation - timeElapsed)
			val hours = TimeUnit.MILLISECONDS.toHours(timeLeft)
			val minutes = TimeUnit.MILLISECONDS.toMinutes(timeLeft) % 60
			val seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeft) % 60
			val milliseconds = timeLeft % 1000
			Logger2.debug("BBB: d: $d c: ${c.time} t: $timeElapsed totalEstimation: $totalEstimation timeLeft: $hours:$minutes $seconds")
			listener.onProgress(currentProgress)
		}

		/**
		 * Returns null when either path is null or decoding fails. Otherwise it returns what
		 * compressBitmapWithTemp yields for the saved JPEG at quality 100.
		 */
		fun createThumbnail(videoPath: String?, thumbnailPath: String?): Bitmap? {
			var b: Bitmap? = null
			if (videoPath != null && thumbnailPath != null) {
				try {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
						@Suppress("DEPRECATION")
						b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND)
					} else {
						// A MAX_VALUE Size places no size cap on the thumbnail, and the fresh
						// CancellationSignal is never cancelled.
						b = ThumbnailUtils.createVideoThumbnail(
							File(videoPath),
							Size(Integer.MAX_VALUE, Integer.MAX_VALUE),
							CancellationSignal(),
						)
					}
				} catch (e: IOException) {
					Logger2.error("Prepare video $e")
				}
			}

			return b?.let { bitmap: Bitmap ->
				BitmapUtils.compressBitmapWithTemp(bitmap, thumbnailPath, 204800L, Bitmap.CompressFormat.JPEG, 100, false)
			}
		}

		/**
		 * Returns an empty string when encode returns null or throws.
		 */
		fun readText(): String {
			var text = ""
			val v = MediaInfo2()
			v.setResolution(null)
			try {
				val buffer = JsonBuffer()
				val dst = v.encode(buffer)
				if (dst != null) {
					text = dst
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			return text
		}

		const val VIDEO_WIDTH = 640
		const val VIDEO_HEIGHT = 480

		const val MAX_SIZE_BYTES = 2 * 1024 * 1024 // 2 MB
	}
}
