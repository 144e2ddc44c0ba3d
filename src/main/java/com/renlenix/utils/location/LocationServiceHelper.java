package com.renlenix.utils.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.service.LocationService;
import com.renlenix.utils.Logger2;

/**
 * Starts and stops LocationService, which reports the position while a share is on, and holds
 * the rules for which position fixes count.
 */
public final class LocationServiceHelper {

	/** A fix counts as a move once it is this far (m) from the last reported one. */
	private static final float MIN_MOVE_METERS = 10f;
	/** A fix this much newer (ms) than the last one wins whatever its accuracy. */
	private static final long SIGNIFICANT_TIME_MS = 2 * 60 * 1000L;
	/** A newer fix may be this much (m) less accurate and still win when it comes from the same provider. */
	private static final float ACCURACY_TOLERANCE_METERS = 200f;

	private LocationServiceHelper() {
	}

	/** Starts the service once the location permissions are granted. */
	public static void start(Context context, boolean hasLocationPermission) {
		if (!hasLocationPermission) {
			return;
		}
		startLocationService(context, true);
	}

	/**
	 * Starts the service in the foreground; it reports on the session's channel. Without an
	 * enabled provider it still starts and reports once one is on.
	 */
	public static void startLocationService(Context context, boolean locationEnabled) {
		if (!locationEnabled) {
			Logger2.debug("LocationServiceHelper: no location provider on, the service waits for one");
		}
		Intent intent = new Intent(context, LocationService.class);
		intent.setAction(LocationService.ACTION_START_FOREGROUND);
		intent.putExtra(LocationService.EXTRA_CHANNEL_ID, LegacyApiBridge.getSessionToken());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/** Tells the service to stop its location updates and itself. */
	public static void stopLocationUpdates(Context context) {
		Intent intent = new Intent(context, LocationService.class);
		intent.setAction(LocationService.ACTION_STOP_FOREGROUND);
		context.startService(intent);
	}

	/** Stops the service. */
	public static void stopLocationService(Context context) {
		Intent intent = new Intent(context, LocationService.class);
		intent.setAction(LocationService.ACTION_STOP_FOREGROUND);
		context.stopService(intent);
	}

	/** True when there is no earlier fix or the new one is at least MIN_MOVE_METERS from it. */
	public static boolean hasMovedEnough(Location location, Location lastLocation) {
		if (lastLocation == null) {
			return true;
		}
		return location.distanceTo(lastLocation) >= MIN_MOVE_METERS;
	}

	/**
	 * True when [location] should replace [currentBest]: there is none, it is much newer, or it
	 * is newer and not (much) less accurate.
	 */
	public static boolean isBetterLocation(Location location, Location currentBest) {
		if (currentBest == null) {
			return true;
		}
		long timeDelta = location.getTime() - currentBest.getTime();
		if (timeDelta > SIGNIFICANT_TIME_MS) {
			return true;
		}
		if (timeDelta < -SIGNIFICANT_TIME_MS) {
			return false;
		}
		boolean isNewer = timeDelta > 0;
		float accuracyDelta = location.getAccuracy() - currentBest.getAccuracy();
		if (accuracyDelta < 0) {
			return true;
		}
		if (isNewer && accuracyDelta == 0) {
			return true;
		}
		boolean sameProvider = location.getProvider() == null
				? currentBest.getProvider() == null
				: location.getProvider().equals(currentBest.getProvider());
		return isNewer && accuracyDelta <= ACCURACY_TOLERANCE_METERS && sameProvider;
	}
}
