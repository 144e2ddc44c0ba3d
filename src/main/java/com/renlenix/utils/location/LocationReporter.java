package com.renlenix.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;

/**
 * Fetches one location fix and reports it to the server with the battery level and altitude.
 */
public class LocationReporter {

	public interface LocationCallback {
		void onLocation(Location location, String azimuth);
	}

	/**
	 * The callback gets the fix, or null when none could be had; the azimuth is the bearing of the
	 * fix in degrees, null when the fix has none. The caller checks the location permissions.
	 */
	@SuppressLint("MissingPermission")
	public void requestLocation(Context context, boolean highAccuracy, final LocationCallback callback) {
		this.context = context.getApplicationContext();
		int priority = highAccuracy ? Priority.PRIORITY_HIGH_ACCURACY : Priority.PRIORITY_BALANCED_POWER_ACCURACY;
		LocationServices.getFusedLocationProviderClient(this.context)
				.getCurrentLocation(priority, null)
				.addOnSuccessListener(location -> callback.onLocation(location,
						(location != null && location.hasBearing()) ? String.valueOf(location.getBearing()) : null))
				.addOnFailureListener(e -> callback.onLocation(null, null));
	}

	public void reportLocation(Location location) {
		// 0 m is sent when the fix has no altitude.
		double altitude = location.hasAltitude() ? location.getAltitude() : 0d;
		LegacyApiBridge.getInstance().sendLocation(
				String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()),
				String.valueOf(getBatteryPercentage()),
				String.valueOf(altitude),
				null);
	}

	private Context context;

	// The charge as 0 to 100; 0 without a battery broadcast.
	private int getBatteryPercentage() {
		if (context == null) {
			return 0;
		}
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (batteryStatus == null) {
			return 0;
		}
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		return scale > 0 ? (int) (level * 100 / (float) scale) : 0;
	}
}
