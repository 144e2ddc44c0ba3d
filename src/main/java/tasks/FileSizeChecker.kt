package tasks

import com.renlenix.application.RenleNixApplication
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.NetworkStatus
import java.io.File

/**
 * Size checks made on a prepared file before it is uploaded, and the stages a preparing task
 * reports to its listener.
 */
object FileSizeChecker {

    enum class ProgressStatus {
        PreExecute,
        DoInBackground,
        PosExecute
    }

    /**
     * True when the file is longer than maxBytes and the device is connected other than by Wi-Fi.
     */
    @JvmStatic
    fun exceedsMaxLengthWithoutWifi(file: File, maxBytes: Long): Boolean {
        return file.length() > maxBytes && NetworkStatus.isNotWifiConnected(RenleNixApplication.getAppContext())
    }

    /**
     * True when the file at path is longer than the upload limit.
     */
    @JvmStatic
    fun isExceedingMaxSize(path: String): Boolean {
        return File(path).length() > FileSharingUtils.readUploadLimit()
    }
}
