package com.renlenix.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.renlenix.spotbroslib.R

/**
 * Holds the app in the foreground, with a progress notification, while the message history is
 * downloaded by DownloadMessagesWorkManager. DownloadMessageServiceUtils starts it with
 * START_FOREGROUND_SERVICE and stops it when the work ends or is cancelled.
 */
class DownloadMessageFromBackend : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_START) {
            startForeground(NOTIFICATION_ID, buildNotification())
            return START_NOT_STICKY
        }
        // STOP_FOREGROUND_SERVICE, or a restart without an intent.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        return START_NOT_STICKY
    }

    private fun buildNotification(): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.downloading_messages), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.downloading_messages))
            .setProgress(0, 0, true)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val ACTION_START = "START_FOREGROUND_SERVICE"
        private const val CHANNEL_ID = "download_messages"
        private const val NOTIFICATION_ID = 651651660
    }
}
