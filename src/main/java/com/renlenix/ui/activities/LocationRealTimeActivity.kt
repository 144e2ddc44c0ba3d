package com.renlenix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.gms.location.e_2
import com.google.android.gms.location.n_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.c_2
import com.google.android.gms.maps.h_2
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.a_2
import com.google.android.gms.maps.model.b_2
import com.google.android.gms.maps.model.j_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renlenix.data.modelData.finalEntities.DataPointUserTrace
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.volley.ImageSizes
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.loadUrl
import com.renlenix.utils.location.LocationServiceHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows shared real-time locations on a map with a bottom sheet. It also listens for map, adapter,
 * preference and sensor callbacks.
 */
@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(), h_2,
    c_2.q_2, UserShareLocationAdapter.UserActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener,
    c_2.h_2, SensorEventListener {

    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    private var polylines: MutableList<j_2> = ArrayList()
    private var entitiesByKey = HashMap<String, InfoUserLLTrace>()
    /**
     * Circles drawn for each user sbcode, kept so they can be handled per user.
     */
    private var circlesByCode = HashMap<String, MutableList<com.google.android.gms.maps.model.c_2>>()
    private var googleMap: c_2? = null
    private var secondaryMap: c_2? = null
    private var isMapReady: Boolean = false
    private var isSecondaryMapReady: Boolean = false
    private var mapFragment: SupportMapFragment? = null
    private var secondaryMapFragment: SupportMapFragment? = null
    private var isMapLoaded: Boolean = false
    private var isSecondaryMapLoaded: Boolean = false
    private var locationManager: LocationManager? = null
    private var currentLatLng: LatLng? = null
    private var lastLocation: Location? = null
    private var adapter: UserShareLocationAdapter? = null
    private var userMarkers = HashMap<String, com.google.android.gms.maps.model.h_2?>()
    private var pointMarkers = HashMap<String, com.google.android.gms.maps.model.h_2>()
    private var avatarCache = HashMap<String, Bitmap>()
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var currentUserSbcode: String? = null
    private var isAdmin: Boolean = false
    private var selectedDuration: Int? = null
    private var initialLatLng: LatLng? = null
    private var moveLatLng: LatLng? = null
    private var actionBarTitle: String = ""
    private var fusedLocationClient: e_2? = null
    private var isTrackingStarted: Boolean = false
    private var hasLocationPermission: Boolean = false
    private var lastCameraTarget: LatLng? = null
    private var isCameraFollowing: Boolean = false
    private var isShareDialogShown: Boolean = false
    private var updateDelayMs: Int = 500
    private var isFirstLoad: Boolean = true
    private var goProfileIot: Boolean = false
    private var pendingMarker: Pair<String, Boolean>? = null
    private var selectedRangeIndex: Int? = null
    private var isRangeDialogShown: Boolean = false
    private var rangeTextView: TextView? = null
    private var isMarkerListVisible: Boolean = false
    private var lastTrackedLatLng: LatLng = LatLng(0.0, 0.0)
    private var markerListAdapter: MarkerListAdapter? = null
    private var isPointerMode: Boolean = false
    private var selectedSbcodes: List<String> = emptyList()
    private var pointerLatLng: LatLng? = null
    private var pointerAddress: String = ""
    private var isCompassActive: Boolean = false

    // compass state
    private var rotationMatrix = FloatArray(9)
    private var orientationAngles = FloatArray(3)
    private var currentAzimuth: Float = 0f
    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)
    private var lastCameraMoveTime: Long = 0L
    private var isCustomRange: Boolean = false

    companion object{
           const val EXTRA_NAME_GROUP_OR_CONTACT = "intent_get_name_group_or_contact"
           const val EXTRA_SBCODE_GROUP_OR_CONTACT = "intent_get_sbcode_group_or_contact"
           const val EXTRA_SBCODE_TRACK = "intent_get_sbcode_track"
           const val EXTRA_ADMIN_GROUP_OR_CONTACT = "intent_admin_group_or_contact"

           const val EXTRA_LATITUDE = "intent_get_latitude"
           const val EXTRA_LONGITUDE = "intent_get_longitude"
           const val EXTRA_LATITUDE_MOVE = "intent_get_latitude_move"
           const val EXTRA_LONGITUDE_MOVE = "intent_get_longitude_move"
           const val EXTRA_GO_PROFILE_IOT = "intent_go_profile_iot"

            const val TYPE_MARKER_ICON = "type_marker_icon"


        const val SHORT_DELAY_MS = 300
        const val MEDIUM_DELAY_MS = 500
        const val LONG_DELAY_MS = 1_000

        const val DEFAULT_ZOOM = 16f

        enum class TimeRange { OneHour, ThreeHour, AllDay, Custom }
        enum class TargetType { ForMe, ForPointer }
    }

    private enum class CallType { Call, VideoCall }

    private fun onBackClick(view : View){
        finish()
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView() : View {
        // With a null parent, the layout parameters of the root are ignored; that is why
        // InflateParams is suppressed.
        return layoutInflater.inflate(R.layout.view_action_bar, null).apply {
            findViewById<TextView>(R.id.title).text = actionBarTitle

            with(findViewById<ImageButton>(R.id.ib_backpressed)) {
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@LocationRealTimeActivity,
                        R.drawable.arrow_back_24
                    )
                )
                visibility = View.VISIBLE
                setOnClickListener { onBackClick(it) }
            }
        }
    }


    private fun startLocationTracking(durationMillis: Int) {
        // Without a current user nothing happens, not even the settings dialog.
        val userId = currentUserSbcode ?: return

        this.selectedDuration = durationMillis
        // Integer division drops the remainder: 90_500 ms becomes 90 seconds, sent as the string
        // "90".
        val durationSeconds = durationMillis / 1_000
        val locationEnabled = isLocationProviderEnabled()

        // A position is only requested when fine location is granted and a provider is on.
        // Otherwise sharing does not start.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && locationEnabled
        ) {

            fusedLocationClient= n_2.a(this)
            if(fusedLocationClient !=null){
                fusedLocationClient!!.W()?.let { task ->
                    task.k { location: Location? ->
                        location?.let {
                            currentLatLng = LatLng(location.latitude, location.longitude)
                            viewModel.setCurrentLocation(currentLatLng!!)
                            moveCameraTo(currentLatLng!!, true)

                            if (ActivityOrFragmentsUtils.isNetworkAvailable(this)) {
                                showLoading("", false)
                                viewModel.startLocationSharing(userId,durationSeconds.toString(), currentLatLng!!)
                            }else{
                                refreshMap()
                            }
                        }
                    }?.h {
                        it.printStackTrace()
                    }
                }
            }
        }

        // This runs whether or not permission was granted, so turning location off always prompts.
        if (!locationEnabled) {
            showLocationSettingsDialog()
        }
    }

    private fun isLocationProviderEnabled(): Boolean {
        return locationManager?.let {
            // Either the GPS or the network provider is enough. Without a LocationManager this
            // returns false.
            it.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } ?: false
    }

    private fun showLocationSettingsDialog() {
        // Back and outside taps cannot dismiss the dialog; the user must pick a button.
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // The activity closes after opening the settings screen, so it has to be reopened
                // once location is on.
                finish()
            }
            .setNeutralButton(R.string.btn_cancel) { dialogInterface, _ ->  dialogInterface.dismiss() }
            .setCancelable(false)
            .show()
    }

    /**
     * Adds a live point to a user's trace and draws it as a circle on the main map.
     */
    private fun appendUserPoint(userSbcode: String, coordinate: LatLng, nowSbcode: String) {
        val entities = entitiesByKey[userSbcode] ?: return
        // While a custom range is shown, live points are not appended, so the drawn history stays
        // limited to that range.
        if (isCustomRange) return

        entities.coordinates.add(coordinate)
        // Several sbcodes can share one exact coordinate; they are collected in one list per
        // coordinate.
        if (entities.coordinateMap.containsKey(coordinate)) {
            val existingList = entities.coordinateMap[coordinate]!!
            existingList.add(nowSbcode)
            entities.coordinateMap[coordinate] = existingList
        } else {
            entities.coordinateMap[coordinate] = mutableListOf(nowSbcode)
        }
        // Drawing is posted to the UI thread, so this method may be called from any thread.
        runOnUiThread {
            drawUserCircle(coordinate, userSbcode, entities)
        }
    }

    private fun drawUserCircle(coordinate: LatLng, userSbcode: String, info: InfoUserLLTrace) {
        polylines.filter { (it.i() as String) == userSbcode }.firstOrNull()?.let { polyline ->
            val updatedPoints = polyline.f().apply { add(0, coordinate) }
            polyline.v(updatedPoints)
        }

        googleMap?.apply {
            val measureList = info.coordinateMap[coordinate]
            val circleOptions = CircleOptions()
                .B1(coordinate)
                .I2(2f)
                .W1(getColor(R.color.white))
                .E2(getColor(R.color.black))
                .G2(4f)
                .D2(5.0)

            val circle = a(circleOptions)
            // The circle carries its measurement data only when this coordinate has entries in
            // coordinateMap.
            if (measureList != null) {
                circle.t(DataPointUserTrace(coordinate, measureList))
            }
            circle.n(true)
            // The circle is drawn in any case, but it is only recorded if a list already exists
            // for this user.
            circlesByCode[userSbcode]?.add(circle)
        }
    }

    private fun enableMyLocationMode() {
        // Resetting this time marks the start of my-location mode.
        lastCameraMoveTime = System.currentTimeMillis()
        binding.myLocationButton.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn)
        )
        binding.rotationButton.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_compass_on)
        )

        isCompassActive = true

        // The compass needs readings from both the accelerometer and the magnetometer, so both are
        // registered.
        sensorManager?.registerListener(
            this,
            accelerometer,
            SensorManager.SENSOR_DELAY_NORMAL,
            SensorManager.SENSOR_DELAY_UI
        )
        sensorManager?.registerListener(
            this,
            magnetometer,
            SensorManager.SENSOR_DELAY_NORMAL,
            SensorManager.SENSOR_DELAY_UI
        )

        binding.pointIcon.visibility = View.GONE
        // collapse the bottom sheet
        bottomSheetBehavior?.b(BottomSheetBehavior.STATE_COLLAPSED)
    }

    @SuppressLint("InflateParams")
    private fun updateUserMarker(
        invitationId: String,
        lat: String,
        lng: String,
        idLocationType: String
    ){
        // Nothing is drawn until this user's avatar is cached, because the marker icon is built
        // from it.
        if (avatarCache.containsKey(invitationId)) {
            val avatar = avatarCache[invitationId]
            if (pendingMarker != null) {
                val (sbcode, _) = pendingMarker!!
                // The camera jumps only when the pending entry asks for it and names this same
                // user.
                if (pendingMarker!!.second && sbcode == invitationId)
                    runOnUiThread {
                        moveToCoordinates(lat, lng)
                    }
            }

            if (!userMarkers.containsKey(invitationId)) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // GPS_TRACKER entries use the tracker layout. The inflated view is only used to
                // compute the icon scale.
                val markerView =  when(idLocationType) {

                    "GPS_TRACKER" -> {
                        inflater.inflate(R.layout.view_marker_tracker, null)
                    }
                    else -> {
                        inflater.inflate(R.layout.view_marker_user, null)
                    }
                }

                val markerBox = markerView.findViewById<ImageView>(R.id.boxIconMarker)
                val scale = computeIconScale(avatar!!, markerBox)
                val icon = b_2.d(avatar)

                addOrUpdateMarker(
                    invitationId,
                    LatLng(lat.toDouble(), lng.toDouble()),
                    icon,
                    scale,
                    0.98f
                )
            } else {
                // For an existing marker only the position and icon are passed; addOrUpdateMarker
                // then just moves it.
                val position = LatLng(lat.toDouble(), lng.toDouble())
                val icon = b_2.d(avatar!!)
                addOrUpdateMarker(invitationId, position, icon,null, null)
            }
        }
    }

    private fun updateLocationServiceState() {

        if (hasLocationPermission) {
            val locationEnabled = isLocationProviderEnabled()
            hasLocationPermission = true
            adapter?.setLocationEnabled(locationEnabled)
            val serviceActive = LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)

            // Checking first avoids starting a second LocationService. It is started even when no
            // provider is enabled.
            if (!serviceActive) {
                LocationServiceHelper.startLocationService(this, locationEnabled)
            }
        }
    }

    private fun setupProfileSection() {
        val url = viewModel.getProfileImageUrl()
        val imgSize = ImageSizes.getImageSize(7)
        if (url != null) {
            val profileImageMyself = binding.bottomSheet.profileSection.profileImageMyself
            profileImageMyself.loadUrl(url, imgSize, true, this, null)
        }
        // The buttons are wired even when there is no profile image URL.
        binding.bottomSheet.profileSection.requestButton.setOnClickListener { onRequestClick(it) }
        binding.bottomSheet.profileSection.shareButton.setOnClickListener { onShareClick(it) }
        binding.bottomSheet.profileSection.callButton.setOnClickListener { onCallClick(it) }
        binding.bottomSheet.profileSection.markerButton.setOnClickListener { onMarkerClick(it) }
    }

    private fun addOrUpdateMarker(
        invitationId: String,
        position: LatLng,
        icon: a_2?,
        scale: Float?,
        z_index: Float?
    ) {
        // Updates that arrive before the map has loaded, or without an icon, are dropped, not
        // queued.
        if (!isMapLoaded || icon == null) return

        if (userMarkers.containsKey(invitationId)) {
            runOnUiThread { moveUserMarker(invitationId, position) }
        } else {
            // Only a first-time add needs scale and z_index; update calls pass null for both, so
            // they can never create a marker.
            if (scale == null || z_index == null) return
            val marker = googleMap?.c(
                MarkerOptions()
                    .L2(position)
                    .G2(icon)
                    .X1(false)
                    .Q1(scale, z_index)
            )
            marker?.x(invitationId)
            // If googleMap is null the key is still stored with a null marker, so later calls for
            // this id take the move branch and never create a marker.
            userMarkers[invitationId] = marker
        }
    }
}
