package com.renlenix.service.IxnoLinMeet

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.renlenix.spotbroslib.R

/**
 * Keeps the process in the foreground while a call or a meeting is on, so the audio and the
 * Jitsi view survive the app going to the background. Its notification brings the app back to
 * the front; stop() ends it when the call or meeting ends.
 */
class OngoingConferenceService : Service() {

    enum class ServiceType { call, conference }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val type = intent.getStringExtra(EXTRA_TYPE)?.let { ServiceType.valueOf(it) } ?: ServiceType.call
        val contactId = intent.getStringExtra(EXTRA_CONTACT_ID)
        startForeground(NOTIFICATION_ID, buildNotification(type, contactId))
        return START_NOT_STICKY
    }

    private fun buildNotification(type: ServiceType, contactId: String?): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.ongoing_call_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The app's own task is brought back as it was left, with the call or meeting on top.
        val launch = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            contactId?.let { putExtra(EXTRA_CONTACT_ID, it) }
        }
        val contentIntent = launch?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_call_secure_white_24dp)
            .setContentTitle(getString(if (type == ServiceType.call) R.string.ongoing_call_notification else R.string.ongoing_conference_notification))
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(contentIntent)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "ongoing_conference"
        private const val NOTIFICATION_ID = 651651659
        private const val EXTRA_TYPE = "ONGOING_CONFERENCE_TYPE"
        const val EXTRA_CONTACT_ID = "ONGOING_CONFERENCE_CONTACT_ID"

        @JvmStatic
        fun start(context: Context, type: ServiceType, contactId: String?) {
            val intent = Intent(context, OngoingConferenceService::class.java)
                .putExtra(EXTRA_TYPE, type.name)
                .putExtra(EXTRA_CONTACT_ID, contactId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, OngoingConferenceService::class.java))
        }
    }
}
