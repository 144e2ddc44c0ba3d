/*
 * Downloads one file at a time through the system DownloadManager and reports its status and
 * progress to a listener on the UI thread. startDownload or startExternalDownload stores the URL,
 * path and listener, builds a request, and enqueues it from a main-thread coroutine. That
 * coroutine stores the download id and starts a Timer that polls every two seconds. Each poll maps
 * the DownloadManager row to a DownloadStatus, posts progress while the file is loading, and
 * cancels its timer once a terminal status is reached. A single shared instance holds all of this
 * state, so a new download replaces the listener and id that later polls read.
 */
package com.renlenix.data.download

import android.app.DownloadManager
import androidx.core.net.toUri
import com.facebook.react.bridge.UiThreadUtil
import com.renlenix.application.RenleNixApplication
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.utils.FileUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileDownloader {
    interface DownloadListener {
        fun onStatusChanged(status: DownloadStatus, localUri: String?)
        fun onProgress(progress: Int)
    }

    enum class DownloadStatus {
        Running,
        Canceled,
        Finished,
        Failed,
        Paused,
        NoDiskSpace
    }

    private var url: String = ""
    private var path: String = ""
    /**
     * Refreshed on every poll and passed along with each status, so a Finished callback carries
     * the downloaded file's URI.
     */
    private var localUri: String? = ""
    private var listener: DownloadListener? = null

    /**
     * Set only after enqueue succeeds; cancelDownload and queryStatus both act on the most recent
     * id.
     */
    private var downloadId: Long = 0

    private var downloadManager: DownloadManager?

    private fun createRequest(file: File): DownloadManager.Request {
        // When no MIME type is found for the extension, none is set on the request.
        val extension = FileUtils.getExtension(file.path)
        val mimeType = FileUtils.getMimeType(extension)

        // The destination is the exact file path, so startDownload checks that its parent
        // directory exists before calling this.
        val request = DownloadManager.Request(url.toUri())
            .setTitle(file.name)
            .setDescription(RenleNixApplication.getAppContext().getString(R.string.file_currently_downloading))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(file.toUri())
            .setAllowedOverRoaming(true)
        request.setAllowedOverMetered(true)
        if (mimeType != null && mimeType.isNotEmpty()) {
            request.setMimeType(mimeType)
        }
        return request
    }
    private fun createExternalFilesRequest(file: File): DownloadManager.Request {
        val extension = FileUtils.getExtension(file.path)
        val mimeType = FileUtils.getMimeType(extension)

        // Only the file name is used; the file lands in a "Files" folder inside the app's external
        // files directory.
        val request = DownloadManager.Request(url.toUri())
            .setTitle(file.name)
            .setDescription(RenleNixApplication.getAppContext().getString(R.string.file_currently_downloading))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setDestinationInExternalFilesDir(RenleNixApplication.getAppContext(), null, "Files/" + file.name)
            .setAllowedOverRoaming(true)
        request.setAllowedOverMetered(true)
        if (mimeType != null && mimeType.isNotEmpty()) {
            request.setMimeType(mimeType)
        }
        return request
    }

    private fun queryStatus(): DownloadStatus {
        try {
            val downloadQuery = DownloadManager.Query().setFilterById(downloadId)
            val downloadCursor = downloadManager!!.query(downloadQuery)
            // A cursor with no row means the download was removed, for example by cancelDownload,
            // so it is reported as Canceled.
            if (downloadCursor != null && downloadCursor.count > 0) {
                downloadCursor.moveToFirst()
                downloadCursor.columnCount
                val status = downloadCursor.getInt(downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val reason = downloadCursor.getInt(downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))

                val downloaded = downloadCursor.getLong(downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val downloadSize = downloadCursor.getLong(downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                localUri = downloadCursor.getString(downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))

                if (status == DownloadManager.STATUS_FAILED) {
                    return if (reason == 1006) { // ERROR_INSUFFICIENT_SPACE = 1006
                        downloadCursor.close()
                        DownloadStatus.NoDiskSpace
                    } else {
                        downloadCursor.close()
                        DownloadStatus.Failed
                    }
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    downloadCursor.close()
                    return DownloadStatus.Finished
                } else if (status == DownloadManager.STATUS_PAUSED) {
                    downloadCursor.close()
                    return DownloadStatus.Paused
                } else {
                    // This branch also covers pending downloads, which are reported as Running; no
                    // progress is posted while the total size is still unknown (0 or less).
                    if (downloadSize > 0) {
                        // The multiplication is done in Long before dividing; for example, 512 of
                        // 2048 bytes gives 512*100/2048 = 25.
                        val progressValue = (downloaded * 100 / downloadSize).toInt()

                        // Post progress on the UI thread
                        postProgress(progressValue)
                    }
                    downloadCursor.close()
                    return DownloadStatus.Running
                }
            } else {
                // Download cursor is empty, status will be canceled.
                downloadCursor?.close()
                return DownloadStatus.Canceled
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A failed query is reported as Failed, which also stops polling.
        return DownloadStatus.Failed
    }

    private fun scheduleStatusPolling() {
        // Each enqueued download gets its own timer thread; the polls run on that thread, not on
        // the UI thread.
        val timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val status = queryStatus()

                // Stop polling once the download is neither running nor paused
                if (status != DownloadStatus.Paused && status != DownloadStatus.Running) timer.cancel()
                // The terminal status is still posted on the poll that stops the timer, so the
                // listener always receives it.
                postStatusToUi(status)
            }
        }, 0, POLL_INTERVAL_MS)
    }

    fun cancelDownload() {
        try {
            // After removal, the next poll finds no row and reports Canceled.
            downloadManager!!.remove(downloadId)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun startDownload(url: String, path: String, listenerFile: DownloadListener) {
        this.url = url
        this.path = path
        this.listener = listenerFile

        if (!DisplayFormatUtils.isNullOrEmpty(url) && !DisplayFormatUtils.isNullOrEmpty(this.path)) {
            try {
                val fileToSave = File(this.path)
                val fileDir = fileToSave.parent
                // If the parent directory is missing, nothing is enqueued and the listener gets no
                // callback.
                if (fileDir != null && File(fileDir).isDirectory) {
                    val request = createRequest(fileToSave)
                    if (downloadManager != null) {
                        enqueueRequest(request)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postStatusToUi(DownloadStatus.Failed)
            }
        }
    }

    fun startExternalDownload(url: String, path: String, listenerFile: DownloadListener) {
        this.url = url
        this.path = path
        listener = listenerFile

        if (!DisplayFormatUtils.isNullOrEmpty(url) && !DisplayFormatUtils.isNullOrEmpty(this.path)) {
            try {
                val fileToSave = File(this.path)
                // The directory part of the path is ignored here; only its file name is used.
                val request = createExternalFilesRequest(fileToSave)

                if (downloadManager != null) {
                    enqueueRequest(request)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postStatusToUi(DownloadStatus.Failed)
            }
        }
    }

    private fun postStatusToUi(status: DownloadStatus) {
        // Status callbacks are always delivered on the UI thread, whichever thread polled.
        UiThreadUtil.runOnUiThread { notifyListenerStatus(status) }
    }

    private fun notifyListenerStatus(status: DownloadStatus) {
        val listener = listener
        listener?.onStatusChanged(status, localUri)
    }

    private fun postProgress(progress: Int) {
        UiThreadUtil.runOnUiThread { notifyListenerProgress(progress) }
    }

    private fun notifyListenerProgress(progress: Int) {
        listener?.let {
            it.onProgress(progress)
        }
    }

    private fun enqueueRequest(request: DownloadManager.Request) {
        // Polling starts only after enqueue returns, so queryStatus never runs with the id of a
        // request that failed to enqueue.
        CoroutineScope(Dispatchers.Main).launch{
            try {
                downloadManager?.let {
                    downloadId = it.enqueue(request)
                    scheduleStatusPolling()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postStatusToUi(DownloadStatus.Failed)
            }
        }
    }

    companion object {
        private var instance: FileDownloader? = null

        fun getInstance(): FileDownloader {
            // Double-checked creation: the lock is taken only while no instance exists yet.
            return instance ?: synchronized(this) {
                instance ?: FileDownloader().also { instance = it }
            }
        }

        /**
         * With a zero initial delay, the first poll runs right after enqueue, and later polls run
         * every two seconds.
         */
        private const val POLL_INTERVAL_MS: Long = 2000
    }

    init {
        // Fetched once per instance; if the service is unavailable, both start methods skip
        // enqueueing.
        downloadManager = RenleNixApplication.getAppContext().getSystemService(DownloadManager::class.java)
    }
}
