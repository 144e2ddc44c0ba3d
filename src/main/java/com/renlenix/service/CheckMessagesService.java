/*
 * Keeps the service in the foreground for at most 20 seconds at a time. launch and requestStop
 * both start the service with action "start" or "stop", using startForegroundService on O and
 * later, and onStartCommand routes these to beginChecking and endChecking. beginChecking registers
 * on the app event bus, builds the notification in an AsyncTaskBase, enters the foreground and
 * schedules endChecking after STOP_DELAY_MS. A LoggedInEvent requests an earlier stop, and
 * foregroundActive, used under the instance lock, makes repeated starts or stops return early.
 */
package com.renlenix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.common.eventbus.Subscribe;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.data.asynctask.AsyncTaskBase;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.MainActivityV2;
import com.renlenix.utils.Logger2;

import java.util.concurrent.TimeUnit;

public class CheckMessagesService extends Service {

	/**
	 * True from beginChecking until endChecking; onPostExecute reads it to drop the notification
	 * if checking has already ended.
	 */
	private boolean foregroundActive = false;

	private final static long STOP_DELAY_MS = TimeUnit.SECONDS.toMillis(20);

	private void createNotificationChannel2() {
		// Channels exist only from O; creating an id that already exists does not change its
		// importance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = RenleNixApplication.getAppContext().getString(R.string.cap_other_notifications);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
			channel.setSound(null, null);
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}
	}

	private Notification buildNotification() {
		String contentText = getString(R.string.app_name);

		createNotificationChannel2();

		Intent startIntent = new Intent(getApplicationContext(), MainActivityV2.class);
		int pendingIntentFlags = 0;
		pendingIntentFlags |= PendingIntent.FLAG_UPDATE_CURRENT;
		// From S a PendingIntent must state its mutability, so FLAG_MUTABLE is added there; older
		// versions use FLAG_UPDATE_CURRENT alone.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
		}

		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, startIntent, pendingIntentFlags);
		Notification notification =
			new NotificationCompat.Builder(this, CHANNEL_ID)
				.setContentTitle(contentText)
				.setContentText(getString(R.string.service_foregraound_notification_content, contentText))
				.setSmallIcon(R.drawable.logo_notif_large)
				.setContentIntent(contentIntent)
				.setOngoing(true)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setSound(null)
				.build();
		return notification;
	}

	private final static String CHANNEL_ID = "CheckMessagesServiceChannel";

	private synchronized void beginChecking() {
		Logger2.debug("");
		try {
			if (foregroundActive) return;

			AppContainer.getInstance().getEventBus().register(this);

			new AsyncTaskBase<Void, Void, Notification>() {
				@Override
				protected Notification doInBackground(Void... v) {
					return buildNotification();
				}

				@Override
				protected void onPostExecute(Notification result) {
					// Same notification id as the stop path in onStartCommand, so both post into
					// one slot.
					startForeground(651651658, result);
					if (!foregroundActive) stopForeground(true);
				}
			}
			.execute();

			// Set right after the task is queued and before its notification arrives, so a second
			// start in that window returns early.
			foregroundActive = true;

			// The Handler uses the looper of the thread calling beginChecking; if a stop already
			// ran, the delayed endChecking finds the flag false and returns.
			new Handler().postDelayed(
					() -> endChecking(),
					STOP_DELAY_MS
			);
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private synchronized void endChecking() {
		Logger2.debug("");
		try {
			if (!foregroundActive) return;

			AppContainer.getInstance().getEventBus().unregister(this);
			stopForeground(true);
			stopSelf();
			foregroundActive = false;
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public static synchronized void launch(Context context) {
		Intent intent = new Intent(context, CheckMessagesService.class);
		intent.setAction("start");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/**
	 * Stops also go through startForegroundService on O and later, which obliges the service to
	 * call startForeground; onStartCommand covers that when nothing is shown.
	 */
	public static synchronized void requestStop(Context context) {
		Intent intent = new Intent(context, CheckMessagesService.class);
		intent.setAction("stop");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent
		final String action = intent != null ? intent.getAction() : null;
		Logger2.debug(action);
		if ("start".equals(action)) {
			beginChecking();
		}
		else if ("stop".equals(action)) {
			// When inactive, the started service has not entered the foreground yet, so on O and
			// later it posts and removes the notification at once and stops; endChecking then
			// returns early.
			if (!foregroundActive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForeground(651651658, buildNotification());
				stopForeground(true);
				stopSelf();
			}
			endChecking();
		}

		// With START_STICKY the system may recreate the service after it is killed, but checking
		// begins again only when a new start action arrives.
		return START_STICKY;
	}

	/**
	 * Delivered only while registered, between beginChecking and endChecking.
	 */
	@Subscribe
	public void onShutdownEvent(StateMachineEvents.LoggedInEvent event) {
		requestStop(this);
	}

}
