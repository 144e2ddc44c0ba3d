package com.renlenix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.common.eventbus.Subscribe
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.data.common.CallManager
import com.renlenix.data.modelData.finalEntities.DataPointUserTrace
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.database.AppSettings
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.CustomTitleAlertDialogBinding
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint

// This file shows part 8 of 10 of the LocationRealTimeActivity class. This part handles
// map setup, the view click wiring, the comms event for user location updates, the circle
// click dialog, lifecycle callbacks, and the sensor and preference listeners.
// Members used here and declared in other parts:
//   private fun appendUserPoint(sbcode: String, point: LatLng, timestamp: String)
//   private fun updateUserMarker(sbcode: String, latitude: String, longitude: String, userType: String)
//   private fun setupViews()
//   private fun requestLastLocation()
//   private fun applyFilters(text: String, list: List<String>, point: LatLng)
//   private fun setupActionBar()
//   private fun setupRecyclerView()
//   private fun applyStatusBarStyle()
//   private fun animateToLocation(point: LatLng)
//   private fun animateCamera(point: LatLng, duration: Int, zoom: Float, bearing: Float)
//   private fun showMarkerDialog(dialogBinding: DialogOptionsUserLocationBinding, item: UserShareLocation, selected: Boolean, marker: Marker)
//   private fun setupSecondMap()
//   private fun onRefreshClicked(activity: LocationRealTimeActivity, view: View)
//   private fun onMyLocationClicked(activity: LocationRealTimeActivity, view: View)
//   private fun onShowIconsClick(activity: LocationRealTimeActivity, view: View)
//   private fun onLocationButtonClicked(activity: LocationRealTimeActivity, view: View)
//   private fun onSearchStateChanged(activity: LocationRealTimeActivity, reason: Int)
//   private fun onCameraIdle(activity: LocationRealTimeActivity)
//   private fun onCameraMoved(activity: LocationRealTimeActivity)
//   private fun stopCompassTracking()
//   private fun updateCameraBearing()
//   private fun readIntentExtras()
//   private fun observeSelectedUser()
//   private fun observeTraces()
//   private fun observeLocations()
//   private fun observeMarkerUpdates()
//   private fun observeErrors()
//   private fun observeDialogs()
//   private fun dismissDialog2(dialog: DialogInterface, which: Int)
//   private fun onDialogConfirmed(activity: LocationRealTimeActivity, dialog: DialogInterface, which: Int)
//   private fun showExpiryText(activity: LocationRealTimeActivity, expiry: String)
//   private fun removeMarkerBySbcode(activity: LocationRealTimeActivity, sbcode: String)
@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(), OnMapReadyCallback,
        GoogleMap.OnCircleClickListener, UserShareLocationAdapter.UserActionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener,
    GoogleMap.OnMyLocationButtonClickListener, SensorEventListener {
    private var hasLocationPermission = false
    private var focusedLatLng: LatLng? = null
    private var cameraMoving = false
    private var animateLong: Boolean = false
    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel
    private var sensorManager: SensorManager? = null

    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null

    private var googleMap: GoogleMap? = null
    private var hasPlayServices: Boolean = false
    private var hasLocationServices: Boolean = false
    private var mapFragment: SupportMapFragment? = null
    private var isMapLoaded = false
    private var locationManager: LocationManager? = null
    private var currentLatLng2: LatLng? = null
    private var adapter : UserShareLocationAdapter? = null

    /**
     * Keyed by user sbcode; entityMarkers is keyed by identifierAlias.
     */
    private var userMarkers = HashMap<String, Marker>()
    private var entityMarkers = HashMap<String, Marker>()
    private var avatarCache = HashMap<String, Bitmap>()
    private var currentUserSbcode: String? = null
    private var initialLatLng: LatLng? = null
    private var cameraTarget: LatLng? = null
    private var isFirstLoad: Boolean = true
    private var isCameraFixed = false
    private val accelerometerValues = FloatArray(3)
    private val magnetometerValues = FloatArray(3)

    private enum class CallType { Call, VideoCall }

    companion object Options {
        enum class TargetType {ForMe, ForPointer}
        enum class TimeRange {
            OneHour, ThreeHour, AllDay, Custom
        }
    }

    /**
     * If there is no connection, only a toast is shown. The permission check and call start happen
     * only when no call is active, starting, or held by the ongoing call service.
     */
    private fun startCallIfPossible(sbcode: String, callType: CallType, displayName: String) {
        if (!getAppSession().getConnection().isConnected()) {
            showToast(R.string.msg_disconnected_try_later)
            return
        }
        // A new call is only started when no other call is going on
        if (!CallManager.getInstance().isInCall() && !OngoingCallNotificationService.isRunning()
            && !CallManager.isCallStarting()) {
            PermissionUtils.checkCallPermissions(this, object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    startCall(callType, sbcode, displayName)
                }
            })
        } else {
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.cant_call_ongoing_call_warning)
                .setPositiveButton(R.string.accept, null).show()
        }
    }

    private fun startCall(callType: CallType, sbcode: String, displayName: String) {
        if (callType == CallType.Call) {
            CallManager.startAudioCall(this, sbcode, 2, displayName)
        } else {
            CallManager.startVideoCall(this, sbcode, 2, displayName)
        }
    }

    /**
     * point must not be null, or the !! throws. A long animation lasts 1000 ms and a short one 300
     * ms. Both end at zoom 16 with bearing 0, which faces north.
     */
    private fun moveCameraTo(point: LatLng?, animateLong: Boolean) {
        cameraMoving = false
        this.animateLong = animateLong
        focusedLatLng = point
        animateCamera(point!!, if (animateLong) 1000 else 300, 16.0f, 0.0f)
    }

    /**
     * User items find their marker by the user's sbcode, while entity items use identifierAlias
     * and open the dialog as selected. With no marker, no dialog is shown.
     */
    override fun onProfileImageClick(item: UserShareLocation) {
        val dialogBinding = DialogOptionsUserLocationBinding.inflate(layoutInflater)
        item.user?.let { user ->
            userMarkers[user.sbcode]?.let { marker ->
                showMarkerDialog(dialogBinding, item, false, marker)
            }
            // Unit makes this let return non-null even when the user has no marker, so the entity
            // branch below runs only for items with no user at all.
            Unit
        } ?: run {
            entityMarkers[item.identifierAlias]?.let { marker ->
                showMarkerDialog(dialogBinding, item, true, marker)
            }
        }
    }

    override fun onCreateActivity(bundle: Bundle?) {
        binding = LocationRealTimeBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[LocationRealTimeViewModel::class.java]
        setContentView(binding.root)
        isFirstLoad = true

        hasPlayServices = checkPlayServices()
        // The map is requested only when both Play services and location services are available.
        // Otherwise onMapReady never runs and googleMap stays null.
        if (hasPlayServices) {
            hasLocationServices = checkLocationServices()
            if (hasLocationServices) {
                mapFragment =
                        supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
                mapFragment?.getMapAsync(this)
                setupSecondMap()
            }
        }
        readIntentExtras()
        setupActionBar()
        applyStatusBarStyle()
        // Both this listener and the event bus registration below are undone in onDestroy. Adding
        // another registration here needs a matching removal there.
        AppSettings.getPreferences().registerOnSharedPreferenceChangeListener(this)
        val app = AppContainer.getInstance()
        val eventBusManager = app.appEventBusManager
        eventBusManager.register(this)

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager

        // Get the accelerometer and magnetometer sensor
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // The rotation button appears only when both sensors exist, because the bearing needs both
        // readings.
        if (accelerometer != null && magnetometer != null) {
            binding.rotationButton.visibility = View.VISIBLE
        }
        setupRecyclerView()
        observeLocations()
        observeMarkerUpdates()
        observeSelectedUser()
        observeTraces()
        observeDialogs()
        observeErrors()
        isCameraFixed = ActivityOrFragmentsUtils.isFixedCameraMode(this)
    }

    @Subscribe
    fun onCommsEventReceived(event: BaseEvent) {
        // Location update notification
        if (event.getEventType() == 553648172) {
            val data = (event as LocationUpdateNotification).data
            // Notifications for any context other than currentUserSbcode are dropped, so only the
            // locations shown in this screen change the map.
            if (data.context != currentUserSbcode) return
            val userIsMe = viewModel.getCurrentUser().getSbcode() == data.user.sbcode
            // Stopped sharing is signalled by both coordinates being exactly the string "0". A
            // value such as "0.0" does not match and goes to the update branch instead.
            if (data.latitude == "0" && data.longitude == "0") {
                currentUserSbcode?.let { sbcode ->
                    data.user?.sbcode?.let { sbcodeDel ->
                        runOnUiThread { removeMarkerBySbcode(this,sbcodeDel) }
                        // When our own position is still unknown, a lookup is requested first. The
                        // reload below may still receive null for currentLatLng2.
                        if (currentLatLng2 == null){
                            requestLastLocation()
                        }
                    }
                    // The shared list is reloaded even when the notification carries no user or
                    // sbcode.
                    viewModel.loadSharedLocations(sbcode, currentLatLng2)
                }
            } else {
                val creatorMark = binding.bottomSheet.viewProfileCreatorMarker.text.toString()
                val shareLocation = viewModel.handleLocationUpdate(
                    data, adapter, currentUserSbcode,
                    userMarkers, creatorMark, userIsMe
                )
                if (userIsMe){
                    currentLatLng2 = LatLng(data.latitude.toDouble(), data.longitude.toDouble())
                    currentLatLng2?.let { viewModel.setMyLocation(it) }
                    val validateExpiration = ActivityOrFragmentsUtils
                        .formatExpiration("${data.expiry}", this, false, true)
                    runOnUiThread { showExpiryText(this, validateExpiration)}
                    updateUserMarker(
                        data.user?.sbcode!!,
                        data.latitude,
                        data.longitude,
                        data.user.userType!!
                    )
                    appendUserPoint(data.user.sbcode, LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.timestamp!!)
                }
                if (shareLocation != null) {
                    updateUserMarker(
                        data.user?.sbcode!!,
                        shareLocation.latitudeAlias!!,
                        shareLocation.longitudeAlias!!,
                        data.user.userType!!
                    )
                    appendUserPoint(data.user.sbcode, LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.timestamp)
                }
            }
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        // The button listeners are attached only here, so the buttons do nothing until the map has
        // loaded.
        this.googleMap = googleMap
        isMapLoaded = true
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        this.googleMap?.X(this)
        this.googleMap?.O(this)
        this.googleMap!!.uiSettings.n(false)
        this.googleMap!!.uiSettings.m(false)
        setupViews()
        // The initial location is set only when both currentUserSbcode and initialLatLng are
        // known. The camera moves to cameraTarget only when currentUserSbcode is set.
        currentUserSbcode?.let { sbcode ->
            initialLatLng?.let { point ->
                viewModel.setMyLocation(point)
                viewModel.setLocationSbcode(sbcode)
            }
            cameraTarget?.let { animateToLocation(it) }
        }
        binding.showIconsButton.setOnClickListener { view -> onShowIconsClick(this, view) }
        binding.refreshButton.setOnClickListener { view -> onRefreshClicked(this, view) }
        binding.myLocationButton.setOnClickListener { view -> onMyLocationClicked(this, view) }
        binding.rotationButton.setOnClickListener { view -> onLocationButtonClicked(this, view) }
        this.googleMap?.setOnCameraMoveStartedListener { reason -> onSearchStateChanged(this, reason) }
        this.googleMap?.K { onCameraIdle(this) }
        this.googleMap?.M { onCameraMoved(this) }
    }

    // Shows the details of a trace point and looks up its address
    override fun onCircleClick(circle: Circle) {
        // Every clickable circle must carry a DataPointUserTrace tag; a missing or different tag
        // makes this cast throw.
        val dataPoint = circle.tag as DataPointUserTrace
        val items = viewModel.getTraceInfo(dataPoint)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)

        val bindingTitle = CustomTitleAlertDialogBinding.inflate(layoutInflater)
        bindingTitle.title.text = getString(R.string.looking_for_address)
        applyFilters(bindingTitle.title.text.toString(), items, dataPoint.latLng)

        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setCustomTitle(bindingTitle.root)
            .setAdapter(adapter, null)
            .setPositiveButton(getString(R.string.close)) { dialog: DialogInterface, which: Int -> dismissDialog2(dialog, which) }
            .setNeutralButton(getString(R.string.copy)) { dialog: DialogInterface, which: Int -> onDialogConfirmed(this, dialog, which) }
            .create()

        // The dialog is shown with the placeholder title before the address lookup starts. The
        // lookup receives the dialog and the title binding.
        dialog.show()
        viewModel.loadAddress(dataPoint.latLng, dialog, bindingTitle)
    }
    override fun onDestroy() {
        AppSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        val app = AppContainer.getInstance()
        val eventBusManager = app.appEventBusManager
        eventBusManager.unregister(this)
        viewModel.stopUpdates()
        // super.onDestroy runs last, after the listeners and updates are released.
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        stopCompassTracking()
        // Updates stop on every pause. onResume reloads the shared locations but does not restart
        // compass tracking.
        viewModel.stopUpdates()
    }

    override fun onResume() {
        super.onResume()
        // This is true only when both fine and coarse location are granted.
        hasLocationPermission =
            ContextCompat.checkSelfPermission(
                RenleNixApplication.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
                        PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        RenleNixApplication.getAppContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) ==
                        PackageManager.PERMISSION_GRANTED
        currentUserSbcode?.let { viewModel.loadSharedLocations(it, currentLatLng2) }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Get accelerometer readings
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values are copied, so event.values must hold at least three
            // entries or arraycopy throws. Copying keeps the readings after the framework reuses
            // the event.
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.size)
        }
        // Get magnetometer readings
        else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.size)
        }
        // The bearing is recalculated after every reading, even before both sensors have reported.
        // Until then, the missing array is still all zeros.
        updateCameraBearing()
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only this key triggers a reload. A null key is ignored.
        if (key == "get_share_time_location") {
            currentUserSbcode?.let { viewModel.loadSharedLocations(it, currentLatLng2) }
        }
    }
}
