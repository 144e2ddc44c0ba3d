/*
 * On any broadcast it receives, schedules a device-waking alarm one second later that fires the
 * app's default service PendingIntent for the Reconnect alarm type. If that PendingIntent or the
 * AlarmManager is unavailable, it does nothing.
 */
package com.renlenix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.utils.Logger2;

public class BootNotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger2.info("");

		PendingIntent pendingIntent = RenleNixApplication.createServicePendingIntentDefault(context, AlarmScheduler.AlarmType.Reconnect.toString());
		if (null == pendingIntent) return;

		final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (null != alarmManager)
		{
			int secondsUntilReconnect = 1;
			// 1 second times 1000 gives 1000 ms, added to elapsedRealtime, which keeps counting
			// while the device sleeps.
			final int millisUntilReconnect = secondsUntilReconnect * 1000;

			Logger2.debug("Starting Reconnect alarm, interval: " + millisUntilReconnect);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millisUntilReconnect, pendingIntent);
		}
	}
}
