/*
 * Lets the user confirm their current location or pick a point on a Google map, and returns the
 * chosen LatLng as the activity result. Content is set up only when Play Services and the map are
 * available; the map arrives asynchronously and setupMap then wires the buttons, asks for
 * permission and seeds the marker from cached fixes. In confirm mode, live updates from the GPS
 * and network providers move the marker, and they are registered in onResume and removed in
 * onPause. If the providers are off, a dialog sends the user to system settings, and
 * onActivityResult picks up again from there.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.ThemeUtils;
import com.renlenix.utils.LocationUtils;

import engine.common.state.network.TaskCallbackItem;

import java.util.List;

public class LocationPickerActivity extends PickerBaseActivity implements ActionBar.OnNavigationListener, LocationListener, OnMapReadyCallback {

	/**
	 * TYPE_CONFIRM follows the device's own fixes and can prompt to turn on location; TYPE_SELECT
	 * also lets the user place the marker through the map listener set up in setupMap.
	 */
	public static final int TYPE_CONFIRM = 0;
	public static final int TYPE_SELECT = 1;

	public static final String LOCATION_TYPE_EXTRA = "locationType";
	public static final String LOCATION_EXTRA = "location";

	/**
	 * Request code the settings dialog starts the system screen with; onActivityResult matches on
	 * it.
	 */
	static final int REQUEST_ENABLE_LOCATION = 1;

	/**
	 * Indexed by the navigation item position, so the navigation list must have exactly these four
	 * entries in this order.
	 */
	private static final int[] MENU_MAP_TYPES = new int[] {
		GoogleMap.MAP_TYPE_NORMAL,
		GoogleMap.MAP_TYPE_HYBRID,
		GoogleMap.MAP_TYPE_SATELLITE,
		GoogleMap.MAP_TYPE_TERRAIN
	};

	private int locationType;
	private boolean playServicesAvailable;
	private boolean mapAvailable;
	private LatLng selectedLatLng;
	private Location lastLocation;
	private LocationManager locationManager;
	/**
	 * The camera follows only the first accepted update; later fixes move the marker but leave the
	 * view alone.
	 */
	private boolean firstFix = true;
	private Marker marker;
	private SupportMapFragment mapFragment;
	private GoogleMap googleMap;
	/**
	 * Set only when permission is granted; onResume and onActivityResult register or read
	 * providers only after that.
	 */
	private boolean locationRequested = false;

	/**
	 * True when either the GPS or the network provider is on.
	 */
	private boolean isLocationEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	private Location toLocation(LatLng latLng) {
		// The result carries only latitude and longitude, with no accuracy or time.
		Location result = new Location("fakeProvider");
		result.setLatitude(latLng.latitude);
		result.setLongitude(latLng.longitude);
		return result;
	}

	private LatLng toLatLng(Location location) {
		return new LatLng(location.getLatitude(), location.getLongitude());
	}

	private void moveCamera(LatLng latLng) {
		CameraUpdate update;
		// If the value read from the map is below 18, the update also sets zoom 18; otherwise only
		// the target changes, so a view already at 18 or closer keeps its zoom.
		if (googleMap.k().Q5 < 18) {
			update = CameraUpdateFactory.newLatLngZoom(latLng, 18);
		} else {
			update = CameraUpdateFactory.newLatLng(latLng);
		}
		googleMap.g(update);
	}

	private void setupMap(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// Only select mode installs the map listener that turns the given LatLng into the marker.
		if (locationType == TYPE_SELECT) {
			googleMap.U(new GoogleMap.n_2() {
				@Override public void C0(final LatLng latLng) {
					updateMarker(toLocation(latLng));
				}
			});
		}

		findViewById(R.id.goToCurrentLocationButton).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Does nothing until some fix or tap has set a marker.
				if (selectedLatLng != null) {
					moveCamera(selectedLatLng);
				}
			}
		});

		findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// OK returns the selection as a parcelable LatLng under LOCATION_EXTRA with
				// RESULT_OK; with no selection it shows a message and keeps the screen open.
				if (selectedLatLng != null) {
					Intent result = new Intent();
					result.putExtra(LOCATION_EXTRA, selectedLatLng);
					setResult(RESULT_OK, result);
					finish();
				} else {
					showMessage(getString(R.string.no_location_selected));
				}
			}
		});

		findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		// The location manager is first obtained here, after the map is ready, which is why
		// onResume checks it for null.
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		PermissionRequester.request(this, new PermissionRequester.PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				// Set before registering so a later onResume or settings return knows permission
				// was granted.
				locationRequested = true;
				if (locationType == TYPE_CONFIRM && isLocationEnabled()) {
					// Updates come at most every 5000 ms and only after 10 m of movement, and only
					// in confirm mode with a provider on.
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, LocationPickerActivity.this);
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, LocationPickerActivity.this);
				}
				Location gpsCached = null;
				Location networkCached = null;
				if (isLocationEnabled()) {
					gpsCached = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					networkCached = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				LocationPickerActivity.this.googleMap.I(true);

				// The GPS fix is placed first; the network fix replaces it only if
				// isBetterLocation prefers it over the GPS fix, which may be null.
				if (gpsCached != null) {
					updateMarker(gpsCached);
				}
				if (networkCached != null && LocationUtils.isBetterLocation(networkCached, gpsCached)) {
					updateMarker(networkCached);
				}
				// With a fix, the camera centres on it; with none in confirm mode and providers
				// off, the settings dialog is shown instead.
				if (selectedLatLng != null) {
					moveCamera(selectedLatLng);
				} else if (locationType == TYPE_CONFIRM && !isLocationEnabled()) {
					// if location provider is disabled, prompt user to enable it (applicable only if location is going to be sent)
					new LocationSettingsDialog().show(getSupportFragmentManager(), "enableLocation");
				}
			}
			@Override
			public void onPermissionDenied() {
				// Without permission the picker closes with no result set.
				finish();
			}
		});

	}

	/**
	 * Replaces any earlier marker with a single new one and records the fix both for
	 * isBetterLocation comparisons and for the OK button's result.
	 */
	private void updateMarker(Location location) {
		LatLng latLng = toLatLng(location);
		if (marker != null) {
			marker.n();
		}
		marker = googleMap.addMarker(new MarkerOptions().position(latLng));
		lastLocation = location;
		selectedLatLng = latLng;
	}

	@Override
	public void onCreateContent(Bundle b) {

		ActionBar actionBar = getSupportActionBar();
		actionBar.m0(true);
		actionBar.Y(true);

		// The assignments sit inside the condition and && short-circuits, so if Play Services is
		// missing mapAvailable stays false and no layout or map is set up.
		if ((playServicesAvailable = isPlayServicesAvailable()) && (mapAvailable = isMapAvailable())) {

			// A missing extra means TYPE_CONFIRM; any other value leaves the title unchanged.
			locationType = getIntent().getIntExtra(LOCATION_TYPE_EXTRA, TYPE_CONFIRM);
			switch (locationType) {
				case TYPE_CONFIRM:
					getSupportActionBar().z0(R.string.confirm_location);
					break;
				case TYPE_SELECT:
					getSupportActionBar().z0(R.string.select_location);
					break;
			}
			
			setContentView(R.layout.location_picker_activity);
			
			mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
			// The map is delivered later to onMapReady, and only then do the buttons and
			// permission flow exist.
			mapFragment.getMapAsync(this);

		}

		// The status bar styling is applied even when the map is unavailable.
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));

	}

	@Override public void onMapReady(GoogleMap googleMap) {
		setupMap(googleMap);		
	}

	@Override public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		googleMap.F(MENU_MAP_TYPES[itemPosition]);
		return true;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On return from system settings, the picker closes unless a provider is now on and
		// permission was granted earlier.
		if(requestCode == REQUEST_ENABLE_LOCATION) {
			if(isLocationEnabled() && locationRequested) {
				// Here GPS is preferred outright and network is used only when GPS has no cached
				// fix, with no isBetterLocation comparison.
				Location cachedLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (cachedLocation == null) {
					cachedLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				// With no cached fix from either provider, the marker waits for a location update.
				if (cachedLocation != null) {
					updateMarker(cachedLocation);
				}
				if(selectedLatLng != null) {
					moveCamera(selectedLatLng);
				}
			} else {
				finish();
			}
		}
	}

	@Override public void onLocationChanged(Location location) {
		// A fix replaces the marker only if isBetterLocation prefers it over the last one, so a
		// worse fix leaves the earlier marker in place.
		if(LocationUtils.isBetterLocation(location, lastLocation)) {
			updateMarker(location);
			if (firstFix) {
				moveCamera(selectedLatLng);
				firstFix = false;
			}
		}
	}

	@Override public void onProviderDisabled(String provider) {}
	@Override public void onProviderEnabled(String provider) {}
	@Override public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override protected void onPause() {
		super.onPause();
		// Mirrors onResume so updates are never registered while the activity is paused; the same
		// guard means select mode never registers them.
		if(playServicesAvailable && mapAvailable && locationType == TYPE_CONFIRM) {
			locationManager.removeUpdates(this);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		if(playServicesAvailable && mapAvailable && locationType == TYPE_CONFIRM) {
			// onResume can run before onMapReady has set the manager, so it is fetched here if
			// still null.
			if (locationManager == null) {
				locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			}
			// locationRequested is false until permission is granted; the granted callback then
			// registers updates itself.
			if(isLocationEnabled() && locationRequested) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
			}
		}
	}

	@Override public void onListUpdated(TaskCallbackItem operation, int systemEventType, List<String> listIds) {

	}

	/**
	 * Asks the user to turn on location when confirm mode finds providers off; choosing OK opens
	 * system settings, and Cancel or dismissal closes the picker.
	 */
	public static class LocationSettingsDialog extends DialogFragment {

		private LocationPickerActivity hostActivity;

		/**
		 * Closes the dialog's activity through getActivity() rather than the cached host.
		 */
		private void dismissAndFinish() {
			z();
			getActivity().finish();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog dialog;
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
				.setTitle(R.string.dlg_sys_location_disabled_title)
				.setMessage(R.string.dlg_sys_location_disabled_send_my_location_msg)
				.setPositiveButton(R.string.dlg_sys_location_disabled_btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The request is started from the host activity, not the fragment, so
						// REQUEST_ENABLE_LOCATION reaches LocationPickerActivity.onActivityResult
						// unchanged.
						Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						hostActivity.startActivityForResult(i, REQUEST_ENABLE_LOCATION);
					}
				})
				.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dismissAndFinish();
					}
				})
				.create();
			return dialog;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The host is kept only while attached, and onDetach clears it.
			if (activity instanceof LocationPickerActivity) {
				hostActivity = (LocationPickerActivity) activity;
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			// Back or an outside touch closes the whole picker, not just the dialog.
			hostActivity.finish();
		}

		@Override
		public void onDetach() {
			hostActivity = null;
			super.onDetach();
		}
	}

}
