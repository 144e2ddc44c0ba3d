/*
 * Runs a ServiceController inside an Android service. onCreate prepares logging and desktop
 * communication, routes the desktop logger into Logger2 and starts the controller. Each start
 * command with an action starts it again with fresh managed configuration and hands it the
 * AlarmScheduler.AlarmType parsed from that action, and binders receive the controller's observer.
 * A boolean "foregroundService" extra on each command decides whether the ongoing notification is
 * shown or removed.
 */
package com.renlenix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.brand.AppBrand;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.data.modelData.finalEntities.ParametersMDM;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.MainActivityV2;
import com.renlenix.utils.Logger2;

import java.io.File;

public class RenleNixService extends Service
{
	/**
	 * startForeground with this id replaces the notification already posted under it instead of
	 * adding another.
	 */
	private static final int FOREGROUND_ID = 1;

	public static final String CHANNEL_ID = "ForegroundServiceChannel";

	private RestrictionsManager restrictionsManager;
	/**
	 * Created with the service itself during construction, before onCreate starts it.
	 */
	private ServiceController controller = new ServiceController(this);

	private boolean started = false;

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger2.verbose("Service binding");

		return controller.getObserver();
	}

	@Override
	public void onCreate()  {
		Logger2.debug("Service created");

		super.onCreate();

		// The force-log setting is loaded before the rest of setup, so when it is set, later
		// service logging goes to service.log in the app log directory.
		Logger2.loadForceLogSetting();
		if (Logger2.isForceLog()) {
			String logFileName = AppStorage.getLogDir() + File.separator  + "service.log";
			Logger2.setLogFile(logFileName);
		}

		// Desktop comms are configured before the controller starts.
		RenleNixApplication.configureDesktopComms();

		com.renlenix.desktop.utils.Logger2.setLevel(0);

		// Maps desktop levels onto Logger2: trace and info to verbose, warn to debug, debug to
		// info, error to warn.
		com.renlenix.desktop.utils.Logger2.setStaticWriter(new com.renlenix.desktop.utils.Logger2.LogWriter() {
			@Override
			public void trace(String message) {
				Logger2.verboseAt(message, 2);
			}

			@Override
			public void info(String message) {
				Logger2.verboseAt(message, 2);
			}

			@Override
			public void warn(String message) {
				Logger2.debugAt(message, 2);
			}

			@Override
			public void debug(String message) {
				Logger2.infoAt(message, 2);
			}

			@Override
			public void error(String message) {
				Logger2.warnAt(message, 2);
			}
		});

		ParametersMDM parametersMDM = null;
		// Managed configuration is read only for the IxnolinMe brand; other brands start the
		// controller with null.
		if (AppBrand.isIxnolinMe()) {
			parametersMDM = readManagedConfig();
		}

		controller.start(parametersMDM);
	}

	@Override
	public void onDestroy() {
		// The controller stops after super.onDestroy, and the notification is removed last.
		Logger2.debug("Service destroy");
		super.onDestroy();
		controller.stop();
		stopForeground(true);
		Logger2.debug("Done!");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger2.debug("Service started with intent: " + intent);

		super.onStartCommand(intent, flags, startId);

		// A null intent, as after a sticky restart, returns before the foreground state or the
		// controller are touched.
		if (null == intent)
		{
			Logger2.warn("Received null intent");
			return START_STICKY;
		}

		// A missing extra counts as false, which removes any foreground notification.
		if (intent.getBooleanExtra("foregroundService", false)) {
			startForegroundNotification();
		} else {
			stopForeground(true);
		}

		// With a null action the foreground choice above still applies, but the controller is not
		// started again.
		if (null == intent.getAction())
		{
			Logger2.warn("Received intent with null action");
			return START_STICKY;
		}

		ParametersMDM parametersMDM = null;
		if (AppBrand.isIxnolinMe()) {
			parametersMDM = readManagedConfig();
		}

		controller.start(parametersMDM);
		// The action string is converted with AlarmType.fromAction and passed to the controller
		// after start.
		controller.setUiListener(AlarmScheduler.AlarmType.fromAction(intent.getAction()));

		return START_STICKY;
	}

	/**
	 * Silent, low-importance channel, created only from O.
	 */
	private void createNotificationChannel4() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = RenleNixApplication.getAppContext().getString(R.string.app_name);
			name = RenleNixApplication.getAppContext().getString(R.string.cap_other_notifications);
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
			channel.setSound(null, null);
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}
	}


	// Reads the managed configuration (MDM restrictions); missing values become empty strings.
	private ParametersMDM readManagedConfig()
	{
		// The manager is fetched once and cached; if the system returns null, every value falls
		// back to an empty string.
		if (null == restrictionsManager) {
			restrictionsManager = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
		}

		if (restrictionsManager == null) {
			Logger2.debug("Could not get RESTRICTIONS_SERVICE");
		}

		Bundle appRestrictions = null;
		if (restrictionsManager != null) {
			appRestrictions = restrictionsManager.getApplicationRestrictions();
		}

		String firstName = "";
		String lastName = "";
		String email = "";
		String companyId = "";
		String emmToken = "";
		String mainServer = "";
		String backupServer = "";
		// Each value is read only when its key exists; getString still gives null for a non-string
		// value, which the checks below turn into an empty string.
		if (appRestrictions != null) {
			if (appRestrictions.containsKey("firstName")) {
				firstName = appRestrictions.getString("firstName");
			}
			if (appRestrictions.containsKey("lastName")) {
				lastName = appRestrictions.getString("lastName");
			}
			if (appRestrictions.containsKey("email")) {
				email = appRestrictions.getString("email");
			}
			if (appRestrictions.containsKey("companyID")) {
				companyId = appRestrictions.getString("companyID");
			}
			if (appRestrictions.containsKey("emmToken")) {
				emmToken = appRestrictions.getString("emmToken");
			}
			if (appRestrictions.containsKey("mainServer")) {
				mainServer = appRestrictions.getString("mainServer");
			}
			if (appRestrictions.containsKey("backupServer")) {
				backupServer = appRestrictions.getString("backupServer");
			}
		}

		// ParametersMDM takes company ID, EMM token, main server, backup server, first name, last
		// name and email, in that order.
		return new ParametersMDM(
				companyId != null ? companyId : "",
				emmToken != null ? emmToken : "",
				mainServer != null ? mainServer : "",
				backupServer != null ? backupServer : "",
				firstName != null ? firstName : "",
				lastName != null ? lastName : "",
				email != null ? email : ""
		);
	}

	private void startForegroundNotification() {
		String contentText = getString(R.string.app_name);

		createNotificationChannel4();

		Intent startIntent = new Intent(getApplicationContext(), MainActivityV2.class);
		// MAIN with LAUNCHER makes a tap open the app as the launcher icon would; NEW_TASK is
		// needed because the notification starts it from outside an activity.
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_UPDATE_CURRENT refreshes an existing PendingIntent's extras; from S, FLAG_MUTABLE
		// is also required to declare mutability.
		int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
		}

		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, startIntent, pendingIntentFlags);
		Notification notification =
			new NotificationCompat.Builder(this, CHANNEL_ID)
				.setContentTitle(contentText)
				.setContentText(getString(R.string.service_foregraound_notification_content, contentText))
				.setSmallIcon(R.drawable.logo_notif_large)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(contentIntent)
				.setOngoing(true)
				.setPriority(Notification.PRIORITY_MIN)
				.setSound(null)
				.build();


		startForeground(FOREGROUND_ID, notification);
	}
}
