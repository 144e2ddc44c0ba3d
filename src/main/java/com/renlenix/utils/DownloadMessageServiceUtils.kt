package com.renlenix.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.renlenix.database.AppSettings
import com.renlenix.service.DownloadMessageFromBackend
import com.renlenix.service.DownloadMessagesWorkManager
import java.util.UUID

class DownloadMessageServiceUtils {
    companion object {
        fun startDownloadService(context: Context) {
            val serviceIntent =
                Intent(context, DownloadMessageFromBackend::class.java)
            serviceIntent.setAction("START_FOREGROUND_SERVICE")

            // Call startForegroundService instead of startService
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        }

        fun enqueueDownloadWork(context: Context): WorkRequest {
            // The flag is set false when work is queued and true when it is cancelled.
            DownloadMessagesWorkManager.setCancelled(false)

            val workId = OneTimeWorkRequest
                .Builder(
                    DownloadMessagesWorkManager::class.java
                )
                .addTag("DOWNLOADED_MESSAGES")
                .build()

            WorkManager
                .getInstance(context)
                .enqueue(workId)

            // The work id is saved so that a later run can get it back through getStoredWorkId and
            // cancel the work.
            AppSettings.setDownloadedMessagesUuid(workId.id)

            return workId
        }

        fun getStoredWorkId(): UUID? {
            return try {
                // Stored text that is not a valid UUID gives null instead of throwing.
                UUID.fromString(AppSettings.getDownloadedMessagesUuid())
            } catch (err: IllegalArgumentException) {
                err.printStackTrace()
                null
            }
        }

        fun stopDownloadService(context: Context) {
            val serviceIntent =
                Intent(context, DownloadMessageFromBackend::class.java)
            serviceIntent.setAction("STOP_FOREGROUND_SERVICE")

            context.stopService(serviceIntent)
        }

        fun cancelDownloadWork(context: Context, id: UUID) {
            DownloadMessagesWorkManager.setCancelled(true)

            WorkManager.getInstance(context).cancelWorkById(id)

            // The id is cleared once the work is cancelled.
            AppSettings.setDownloadedMessagesUuid(null)
        }
    }
}
