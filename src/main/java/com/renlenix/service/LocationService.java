/*
 * Foreground service that reports the device's location to the server while any stored
 * location-share record is unexpired. onCreate defers setup through a Handler, which gives two
 * fused location clients their callbacks. The fast one (5 s, at least 10 m) drops repeated or
 * insufficiently moved fixes, and the slow one (30 s) reports every fix. reportLocation loads the
 * share records, a JSON map from key to expiry in elapsedRealtime milliseconds, and prunes the
 * expired ones. It then either sends coordinates, altitude and battery by HTTP GET or clears the
 * setting and stops, and only ACTION_START_FOREGROUND enters the foreground, while any other
 * intent stops sharing.
 */
package com.renlenix.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.MainActivityV2;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.location.LocationServiceHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationService  extends Service {
	/**
	 * Extra read from the start intent; its value becomes the channel query parameter of every
	 * report.
	 */
	public static final String EXTRA_CHANNEL_ID = "CHANNEL_ID_STRING";
	public static final String ACTION_START_FOREGROUND = "START_FOREGROUND_SERVICE";
	public static final String ACTION_STOP_FOREGROUND = "STOP_FOREGROUND_SERVICE";

	private static final float DISTANCE_FILTER_METERS = 10f;
	private static final long SLOW_INTERVAL_MS = 30_000L; // 30 seconds
	private static final long FAST_INTERVAL_MS = 5_000L;  // 5 seconds

	public static final String CHANNEL_ID = "ForegroundServiceChannel";
	/**
	 * Built once when the class initializes, from the server URL current at that moment.
	 */
	private static final String REPORT_URL = ServerConfig.getServerUrl() + "/public-api/commands/command-api.php";

	private final OkHttpClient httpClient = new OkHttpClient();
	private NotificationManager notificationManager = null;
	private FusedLocationProviderClient fastClient;
	private FusedLocationProviderClient slowClient;
	private LocationCallback fastCallback = null;
	private LocationCallback slowCallback = null;
	private LocationRequest fineRequest;
	private LocationRequest slowRequest;
	/**
	 * Last accepted fix and its coordinates, written only by updateLastLocation; before the first
	 * fix they are null and 0.0.
	 */
	private Location lastLocation;
	private double lastLatitude;
	private double lastLongitude;

	private PendingIntent contentIntent = null;

	/**
	 * Rebuilt by every pruneExpired call and read by reportLocation right after it, so the two
	 * must stay in that order.
	 */
	private ArrayList<String> expiredKeys;

	/**
	 * The channel id is shared with RenleNixService. Whichever service creates it first fixes its
	 * importance on the device.
	 */
	private void createNotificationChannel3() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = RenleNixApplication.getAppContext().getString(R.string.app_name);
			name = RenleNixApplication.getAppContext().getString(R.string.cap_other_notifications);
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Reads the sticky ACTION_BATTERY_CHANGED intent (registerReceiver with a null receiver
	 * registers nothing) and truncates level over scale to a percent: 45 of 100 gives 0.45, then
	 * 45. With no intent or an exception it returns 0.
	 */
	private int getBatteryPercentage() {

		float batteryPct = 0;

		try {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			Intent batteryStatus = RenleNixApplication.getAppContext().registerReceiver(null, ifilter);

			if(batteryStatus != null) {
				int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				batteryPct = level / (float) scale;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return (int) (batteryPct *= 100);
	}

	private Notification buildNotification(String contentText) {
		Intent activityIntent = new Intent(this, MainActivityV2.class);
		activityIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
		activityIntent.putExtra(Settings.EXTRA_CHANNEL_ID, "serviceNotificationChannelId");
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		int pendingIntentFlags = 0;

		// From S a PendingIntent must declare mutability; before S no flags are set.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
		}

		contentIntent = PendingIntent.getActivity(this, 0, activityIntent, pendingIntentFlags);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// The channel is created only if missing, so an existing channel with this id keeps
			// its settings.
			if (getSystemService(NotificationManager.class).getNotificationChannel(CHANNEL_ID) == null) {
				createNotificationChannel3();
			}
		}

		return new NotificationCompat.Builder(this, CHANNEL_ID)
			.setContentTitle(contentText)
			.setContentText(getString(R.string.sending_location))
			.setSmallIcon(R.drawable.logo_notif_large)
			.setContentIntent(contentIntent)
			.setPriority(Notification.PRIORITY_MIN)
			.build();
	}

	@RequiresPermission(allOf = {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION })
	private void initLocationCallbacks() {
		// Receives high-accuracy fixes every 5 s with a 10 m minimum distance.
		fastCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				// The local lastLocation shadows the field, which is why the field is reached as
				// LocationService.this.lastLocation. A fix with exactly the stored coordinates, or
				// one LocationServiceHelper judges not far enough from the stored fix, is dropped.
				Location lastLocation = locationResult.getLastLocation();

				// avoid duplicates
				if (lastLatitude == lastLocation.getLatitude() && lastLongitude == lastLocation.getLongitude())
					return;

				// position moved enough?
				if (!LocationServiceHelper.hasMovedEnough(lastLocation, LocationService.this.lastLocation))
					return;

				// Stored before reporting, so the next fast fix is compared with this one.
				updateLastLocation(lastLocation);

				logLocation(lastLocation, "locationCallbackDistanceRestriction");

				try {
					// An IOException from reporting is only printed; updates keep arriving.
					reportLocation(lastLocation);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};

		// Unfiltered 30 s fixes; each is reported and also becomes the reference the fast filter
		// compares against.
		slowCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				Location lastLocation = locationResult.getLastLocation();

				updateLastLocation(lastLocation);

				logLocation(lastLocation, "locationCallbackIntervalFixed");

				try {
					reportLocation(lastLocation);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};

		// Requests are made only after both callbacks exist; each request method returns without
		// registering when fine location is not granted.
		requestFastUpdates();
		requestSlowUpdates();
	}

	/**
	 * Returns whether any record has nowMs before its expiry and puts the other keys in a fresh
	 * expiredKeys list; an expiry equal to nowMs counts as expired. Example: nowMs 1000 with {a:
	 * 500, b: 2000} gives true and expiredKeys [a], while an empty map gives false.
	 */
	private boolean pruneExpired(HashMap<String, Long> records, long nowMs) {
		boolean anyValid = false;
		expiredKeys = new ArrayList<>();

		for (Map.Entry<String, Long> entry : records.entrySet()) {
			String key = entry.getKey();
			long expiryMs = entry.getValue();

			if (nowMs < expiryMs) {
				anyValid = true;
			} else {
				expiredKeys.add(key);
			}
		}

		return anyValid;
	}

	/**
	 * Runs from the Handler posted in onCreate, so it and the update requests run on that
	 * Handler's thread.
	 */
	private void initLocationClients () {
		fastClient = LocationServices.getFusedLocationProviderClient(RenleNixApplication.getAppContext());
		slowClient = LocationServices.getFusedLocationProviderClient(RenleNixApplication.getAppContext());

		createNotificationChannel3();
		initLocationCallbacks();
	}

	/**
	 * Set from the start intent's extra; null before onStartCommand handles a start action.
	 */
	private String channelId;
	private Handler handler = null;
	/**
	 * Called for each accepted fix; decides from the stored share records whether to report or to
	 * stop.
	 */
	private void reportLocation(Location lastLocation) throws IOException {
		Gson gson = new Gson();
		final java.lang.reflect.Type TYPE = new TypeToken<HashMap<String, Long>>(){}.getType();
		// A null result, when the setting holds no JSON map, goes to the else branch, which stops
		// sharing.
		HashMap<String, Long> records = gson.fromJson(AppSettings.getShareTimeLocation(), TYPE);

		if (records != null) {
			// Expiries are compared with elapsedRealtime, milliseconds since boot, so they must
			// use that time base; when none is left, the setting is cleared and the service stops.
			if (!pruneExpired(records, SystemClock.elapsedRealtime())) {
				Logger2.debug("EE: " + "Stop share location");
				AppSettings.setShareTimeLocation("");
				stopSharing();
				return;
			}

			// expiredKeys comes from the pruneExpired call above; the setting is rewritten only
			// when something was removed, e.g. {a: 500, b: 2000} at 1000 is saved as {b: 2000}.
			if (!expiredKeys.isEmpty()) {
				// remove expired
				for (int i = 0; i < expiredKeys.size(); i++)
					records.remove(expiredKeys.get(i));

				// write back remaining
				AppSettings.setShareTimeLocation(gson.toJson(records));
			}

			Logger2.debug("EE: " + "Reporting location");
			Logger2.debug("EE: " + "Altitude -> " + lastLocation.getAltitude() + " getBatteryPercentage " + getBatteryPercentage());

			// A fix without altitude is sent as 0.0.
			double altitude =
				lastLocation.hasAltitude()
				? lastLocation.getAltitude()
				: 0d;

			sendLocationReport(
				REPORT_URL,
				lastLocation.getLatitude(),
				lastLocation.getLongitude(),
				altitude,
				getBatteryPercentage()
			);
		}
		else {
			Logger2.debug("EE: " + "Stop share location");
			AppSettings.setShareTimeLocation("");
			stopSharing();
			return;
		}
	}

	@RequiresPermission(allOf = {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION })
	@Override
	public void onCreate() {
		super.onCreate();

		// The Handler binds to the looper of the thread running onCreate, and setup waits until
		// that looper runs the post. Looper.myLooper() in the request methods then returns this
		// same looper, where the callbacks are delivered.
		handler = new Handler();
		handler.post(() -> initLocationClients());
	}

	private void updateLastLocation(Location locationResult) {
		this.lastLocation = locationResult;
		this.lastLatitude = lastLocation.getLatitude();
		this.lastLongitude = lastLocation.getLongitude();
	}

	@RequiresPermission(allOf = {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION })
	private void requestFastUpdates() {
		// High accuracy every 5 s, waiting for an accurate fix, no update under 10 m of movement,
		// and no batching beyond 5 s.
		fineRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, FAST_INTERVAL_MS)
			.setWaitForAccurateLocation(true)
			.setMinUpdateDistanceMeters(DISTANCE_FILTER_METERS)
			.setMaxUpdateDelayMillis(FAST_INTERVAL_MS)
			.build();

		// Only fine location is checked; without it the request is built but never registered.
		if (ContextCompat.checkSelfPermission(RenleNixApplication.getAppContext(),
			Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;

		fastClient.requestLocationUpdates(fineRequest, fastCallback, Looper.myLooper());
	}

	@RequiresPermission(allOf = {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION })
	private void requestSlowUpdates() {
		// A minimum interval equal to the 30 s interval keeps this client from receiving fixes
		// faster than that.
		slowRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, SLOW_INTERVAL_MS)
			.setWaitForAccurateLocation(true)
			.setMinUpdateIntervalMillis(SLOW_INTERVAL_MS)
			.setMaxUpdateDelayMillis(SLOW_INTERVAL_MS)
			.build();

		if (ContextCompat.checkSelfPermission(RenleNixApplication.getAppContext(),
			Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;

		slowClient.requestLocationUpdates(slowRequest, slowCallback, Looper.myLooper());
	}

	private void logLocation(Location lastLocation, String authorName) {
		String formattedDate = new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis()));
		String log = "LocationManager: onLocationResult latitude: " + lastLocation.getLatitude() + " longitude: " + lastLocation.getLongitude() + " Time: " + formattedDate;
		String message = log + " -> " + authorName;
		Logger2.debug(message);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent from a sticky restart, a missing action or any other action stops sharing
		// instead of starting.
		if (intent == null || intent.getAction() == null || !intent.getAction().equals(ACTION_START_FOREGROUND)) {
			stopSharing();

			return START_STICKY;
		}

		// Kept for the channel parameter of later reports.
		channelId = intent.getExtras().getString(EXTRA_CHANNEL_ID);
		String contentText = getString(R.string.app_name);
		Notification notification = buildNotification(contentText);

		try {
			// This id and channel are the same as RenleNixService's notification, so within this
			// app both share one notification slot.
			startForeground(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return START_STICKY;
	}

	/**
	 * Leaves the foreground, stops the service and removes both callbacks and contentIntent
	 * through fastClient, which is null until initLocationClients has run.
	 */
	private void stopSharing() {
		stopForeground(true);
		stopSelf();

		if (fastClient != null) {
			fastClient.removeLocationUpdates(fastCallback);
			fastClient.removeLocationUpdates(slowCallback);
			fastClient.removeLocationUpdates(contentIntent);
		}
	}

	@Override
	public void onDestroy() {
		// Dropping pending posts keeps initLocationClients from running after destroy if it has
		// not run yet.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (fastClient != null) {
			fastClient.removeLocationUpdates(fastCallback);
		}
		if (slowClient != null) {
			slowClient.removeLocationUpdates(slowCallback);
		}
		super.onDestroy();
	}

	/**
	 * Builds a GET URL with command reportUserLocation plus channel, latitude, longitude,
	 * battery_level and altitude_m, each number rendered with String.valueOf (latitude 48.5
	 * becomes "48.5"). The request is enqueued asynchronously, so the caller does not wait for the
	 * reply.
	 */
	public void sendLocationReport(String baseUrl, double latitude, double longitude, double altitude, int batteryLevel) throws IOException {
		HttpUrl url = HttpUrl.parse(baseUrl).newBuilder()
			.addQueryParameter("command", "reportUserLocation")
			.addQueryParameter("channel", channelId)
			.addQueryParameter("latitude", String.valueOf(latitude))
			.addQueryParameter("longitude", String.valueOf(longitude))
			.addQueryParameter("battery_level", String.valueOf(batteryLevel))
			.addQueryParameter("altitude_m", String.valueOf(altitude))
			.build();

		String url_string = url.toString();

		Request request = new Request.Builder().url(url_string).build();

		httpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-success status raises an IOException inside the callback; the response is
				// closed in either case.
				try {
					if (!response.isSuccessful()) {
						throw new IOException("Unexpected code " + response);
					}
				} finally {
					response.close();
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}
		});
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
