/*
 * Drives a live map of the positions shared within one group or contact, whose code comes from the
 * launching intent. Position lists from the view model's LiveData become avatar markers, place
 * markers and rows in a bottom-sheet list, while single updates pushed over the event bus move
 * markers and extend trace lines one point at a time. Maps keyed by sbcode (userMarkers,
 * avatarCache, entitiesByKey, polylines by tag and circlesByCode) tie markers, traces and rows
 * together, and no marker is added until onMapReady has set googleMap and isMapLoaded. Camera
 * requests first move a second map fragment, whose idle callback works out the final target and
 * moves the main map, and a compass mode turns the camera from accelerometer and magnetometer
 * readings. Listeners registered in onCreateActivity are removed again in onDestroy.
 */
package com.renlenix.ui.activities

import android.Manifest
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresPermission
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.data.common.CallManager
import com.renlenix.data.modelData.finalEntities.CalendarDateTime
import com.renlenix.data.modelData.finalEntities.DataPointUserTrace
import com.renlenix.data.modelData.finalEntities.ImageMakeIconMarker
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.AppSettings
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.CustomTitleAlertDialogBinding
import com.renlenix.spotbroslib.databinding.DialogActivateTracesBinding
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.ImagesMarkersBinding
import com.renlenix.spotbroslib.databinding.ImagesMarkersConfirmAddMapBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.spotbroslib.databinding.MapTypeSheetBinding
import com.renlenix.spotbroslib.databinding.PopUpCustomDateBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.fragments.dialog.DatePickerFragment
import com.renlenix.ui.fragments.dialog.TimePickerFragment
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.GeoUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.ViewUtils
import com.renlenix.utils.loadUrl
import com.renlenix.utils.location.LocationServiceHelper
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.streams.toList

/**
 * Hosts both map fragments and is itself the listener for marker and circle taps, both list
 * adapters, preference changes and the two motion sensors, so every callback works on the fields
 * of this one instance.
 */
@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, UserShareLocationAdapter.UserActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener,
    GoogleMap.OnCircleClickListener, SensorEventListener {

    private lateinit var binding: LocationRealTimeBinding
    // ================== View Model ==================
    private lateinit var viewModel: LocationRealTimeViewModel
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    /**
     * Trace lines, each tagged with the sbcode of the user whose trace it draws; drawUserCircle
     * and removeMarkersForKey find a user's lines by that tag.
     */
    private var polylines: MutableList<Polyline> = ArrayList()
    /**
     * Loaded traces keyed by user sbcode. A key present here means traces are on for that user,
     * which the option dialogs use to choose between the activate and the disable action.
     */
    private var entitiesByKey = HashMap<String, InfoUserLLTrace>()
    /**
     * Trace point circles per user sbcode, kept so updateCircleVisibility can resize or hide them
     * as the zoom changes and removeMarkersForKey can delete them with the lines.
     */
    private var circlesByCode: HashMap<String, MutableList<Circle>> = hashMapOf()
    /**
     * Main map, set in onMapReady and null until then; most drawing calls go through a safe call
     * and do nothing before it arrives.
     */
    private var googleMap: GoogleMap? = null
    private var secondaryMap: GoogleMap? = null
    private var isMapReady: Boolean = false
    private var isSecondaryMapReady: Boolean = false
    /** Map fragment reference for pixel conversions */
    private var mapFragment: SupportMapFragment? = null
    private var secondaryMapFragment: SupportMapFragment? = null
    /**
     * Set together with googleMap in onMapReady; addOrUpdateMarker and addEntityMarker add nothing
     * while it is false.
     */
    private var isMapLoaded: Boolean = false
    private var isSecondaryMapLoaded: Boolean = false
    /**
     * Assigned in onMapReady, so isLocationProviderEnabled reports false for any call made before
     * the map is ready.
     */
    private var locationManager: LocationManager? = null
    /** Current user LatLng */
    private var currentLatLng: LatLng? = null
    private var lastLocation: Location? = null
    private var adapter: UserShareLocationAdapter? = null
    /**
     * Avatar markers keyed by user sbcode. The value is nullable because addMarker is reached
     * through googleMap's safe call.
     */
    private var userMarkers = HashMap<String, Marker?>()
    private var pointMarkers = HashMap<String, Marker>()
    /**
     * Rendered marker bitmaps keyed by sbcode, filled by MarkerBitmapCallback; updateUserMarker
     * draws nothing for a user that has no entry here yet.
     */
    private var avatarCache = HashMap<String, Bitmap>()
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    // ================== Preferences / State ==================
    private var currentUserSbcode: String? = null
    private var isAdmin: Boolean = false
    /**
     * Sharing duration in milliseconds chosen in the share options, kept until
     * startLocationSharing turns it into a stored end time.
     */
    private var selectedDuration: Int? = null
    private var initialLatLng: LatLng? = null
    private var moveLatLng: LatLng? = null
    private var actionBarTitle: String = ""
    /** Location client created in requestLastLocation */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var isTrackingStarted: Boolean = false
    private var hasLocationPermission: Boolean = false
    private var lastCameraTarget: LatLng? = null
    private var isCameraFollowing: Boolean = false
    private var isShareDialogShown: Boolean = false
    private var updateDelayMs: Int = 500
    /**
     * True until the first camera move: moveCamera jumps instead of animating on that move, and
     * onCameraIdle uses it once to go to cameraTarget.
     */
    private var isFirstLoad: Boolean = true
    private var goProfileIot: Boolean = false
    /**
     * Sbcode of the user the camera should follow, paired with a flag saying following is on.
     * updateUserMarker recenters on each update of that user while the flag is true, and a map
     * gesture replaces it with an empty, inactive pair.
     */
    private var pendingMarker: Pair<String?, Boolean>? = null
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
    /**
     * True while compass mode turns the camera; updateCameraBearing returns before moving anything
     * when it is false.
     */
    private var isCompassActive: Boolean = false
    // compass state
    private var rotationMatrix = FloatArray(9)
    private var orientationAngles = FloatArray(3)
    private var currentAzimuth: Float = 0f
    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)
    /**
     * Time in ms of the last compass-driven camera move, compared against CAMERA_MOVE_THROTTLE_MS
     * to space the moves out.
     */
    private var lastCameraMoveTime: Long = 0L
    /**
     * True while a custom date range is shown; appendUserPoint then adds no live points, so the
     * displayed period stays as requested.
     */
    private var isCustomRange: Boolean = false
    /**
     * Own position, taken from own pushed updates or from a one-shot location fetch; distances,
     * the direction arrow and list reloads all use it.
     */
    private var currentLatLng2: LatLng? = null
    /**
     * Place markers keyed by the marker's name.
     */
    private var entityMarkers = HashMap<String, Marker?>()
    /**
     * Cleared by moveCameraTo so the second map's next idle forwards the move to the main map;
     * moveCamera sets it again so further idles of the second map do nothing.
     */
    private var cameraMoving = false
    /** Width of the map container, read when the views are set up */
    private var mapWidth: Int? = null
    /** Map position last resolved under the point icon */
    private var pointLatLng: LatLng? = null

    /**
     * Text, lines and position of the last opened trace point, kept for copyLocationToClipboard.
     */
    private var currentAddress = ""
    private var addressLines: List<String> = emptyList()
    private var selectedLatLng: LatLng? = null
    /**
     * Second map, used to work out camera targets: animateCamera moves it, and its idle listener
     * moves the main map.
     */
    private var bottomSheetMap: GoogleMap? = null
    /**
     * Set by moveCameraTo; when true the next moveCamera zooms to 16 and faces north, then it is
     * reset.
     */
    private var animateLong = false
    /**
     * Duration of the main map animation in moveCamera, taken from the last animateCamera call
     * (1000 ms for a long move, 300 ms otherwise).
     */
    private var animationDuration = 500
    /**
     * Pointer centre at which list distances were last recomputed; refreshVisibleArea measures
     * later centres against it.
     */
    private var defaultLatLng = LatLng(0.0, 0.0)
    /**
     * Fixed camera mode, read once at start. When true the visible area is refreshed on every
     * camera move instead of only when the camera stops.
     */
    private var isCameraFixed = false
    /**
     * Set when the own-position button starts following; the next onCameraIdle clears it instead
     * of resetting the button icon, so the highlight survives that one move.
     */
    private var isFollowingUser = false
    private var isCameraAnimating = false
    /**
     * Continue button of the icon picker; onMarkerSelected brightens it to show it is usable.
     */
    private var dialogTextView: TextView? = null
    /**
     * Icon list of the picker; onContinueAddMarker reads the icon selected in it.
     */
    private var searchResultsAdapter: MarkerListAdapter? = null
    /**
     * Start target from the intent: the move coordinates when both are given, else the initial
     * ones.
     */
    private var cameraTarget: LatLng? = null
    private var currentLocation: Location? = null
    /**
     * From the intent; only admins are offered the pointer filter in onOptionsClick.
     */
    private var isAdminOfGroup=false
    /**
     * True when opened from a device profile; readIntentExtras then hides adding markers and
     * starting a share.
     */
    private var isMapInitialized = false
    /**
     * Latest accelerometer and magnetometer samples, copied in onSensorChanged and combined in
     * updateCameraBearing.
     */
    private val accelerometerValues = FloatArray(3)
    private val magnetometerValues = FloatArray(3)
    /**
     * Bearing the compass last applied; a new azimuth must differ from it by more than
     * COMPASS_BEARING_THRESHOLD degrees to turn the camera.
     */
    private var compassBearing = 0f
    private var focusedLatLng: LatLng? = null
    /**
     * Results of the service checks in onCreateActivity; both maps are set up only when both
     * checks pass.
     */
    private var hasPlayServices: Boolean = false
    private var hasLocationServices: Boolean = false
    private var mapReady = false
    /**
     * Whether the share options last returned a duration rather than a stop.
     */
    private var isSharingLocation = false
    private var isFollowingLocation: Boolean = false
    /**
     * Tracks whether the search box has text, so the search icon is hidden only on the first typed
     * character and shown again once the box empties.
     */
    private var cameraFixed = false
    /**
     * True while the bottom sheet is collapsed; it makes each collapse or expand animate the
     * pointer margin only once.
     */
    private var liveTracking = false

    companion object Options {
        /**
         * Intent keys; readIntentExtras reads these same strings as literals.
         */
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

        /**
         * Vertical anchor for place and avatar markers, just above the bottom edge of the icon, so
         * the marker's lower tip sits on the position.
         */
        private const val MARKER_ICON_SCALE_HEIGHT = 0.98f
        /**
         * Minimum gap in ms between two compass-driven camera moves.
         */
        private const val CAMERA_MOVE_THROTTLE_MS = 500L
        /**
         * Degrees the azimuth must change before the compass turns the camera.
         */
        private const val COMPASS_BEARING_THRESHOLD = 30f

        /**
         * Trace periods; the view model turns them into start timestamps, Custom using the dates
         * picked in the range dialog.
         */
        enum class TimeRange { OneHour, ThreeHour, AllDay, Custom }
        /**
         * List filter modes, passed to the adapter and the view model in applyFilterMode.
         */
        enum class TargetType { ForMe, ForPointer }
    }

    private enum class CallType { Call, VideoCall }

    private fun onBackClick(view : View){
        finish()
    }

    /**
     * The layout is inflated without a parent, which the lint suppression covers; the title comes
     * from actionBarTitle, so readIntentExtras must run first.
     */
    @SuppressLint("InflateParams")
    private fun createActionBarView() : View {
        return layoutInflater.inflate(R.layout.view_action_bar, null).apply {
            findViewById<TextView>(R.id.title)!!.text = actionBarTitle

            with(findViewById<ImageButton>(R.id.ib_backpressed)!!) {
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

    /**
     * Stores the duration for startLocationSharing, then with fine permission and an enabled
     * provider fetches the last known position, moves the camera there and asks the server to
     * start sharing.
     */
    private fun startLocationTracking(durationMillis: Int) {
        // Without a group code nothing starts and no prompt is shown.
        val userId = currentUserSbcode ?: return

        this.selectedDuration = durationMillis
        // The server gets whole seconds: 3_600_000 ms becomes 3600, and 1_500 ms truncates to 1.
        val durationSeconds = durationMillis / 1_000
        val locationEnabled = isLocationProviderEnabled()

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && locationEnabled
        ) {

            fusedLocationClient= LocationServices.getFusedLocationProviderClient(this)
            if(fusedLocationClient !=null){
                fusedLocationClient!!.lastLocation?.let { task ->
                    task.addOnSuccessListener { location: Location? ->
                        location?.let {
                            // A null last location skips everything below, so no share request is
                            // sent and the camera stays.
                            currentLatLng = LatLng(location.latitude, location.longitude)
                            viewModel.setCurrentLocation(currentLatLng!!)
                            moveCameraTo(currentLatLng!!, true)

                            // Offline, no share request is sent; only the list reload runs.
                            if (ActivityOrFragmentsUtils.isNetworkAvailable(this)) {
                                showLoading("", false)
                                viewModel.startLocationSharing(userId,durationSeconds.toString(), currentLatLng!!)
                            }else{
                                refreshMap()
                            }
                        }
                    }?.addOnFailureListener {
                        it.printStackTrace()
                    }
                }
            }
        }

        // A disabled provider shows the settings prompt whether or not the permission is granted.
        if (!locationEnabled) {
            showLocationSettingsDialog()
        }
    }

    /**
     * True when either GPS or the network provider is on; false while locationManager is still
     * null.
     */
    private fun isLocationProviderEnabled(): Boolean {
        return locationManager?.let {
            it.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } ?: false
    }

    /**
     * Choosing settings also finishes this activity; cancel only closes the prompt, and the prompt
     * cannot be dismissed by back or an outside tap.
     */
    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                finish()
            }
            .setNeutralButton(R.string.btn_cancel) { dialogInterface, _ ->  dialogInterface.dismiss() }
            .setCancelable(false)
            .show()
    }

    /**
     * Adds one pushed position to a user's live trace and records its timestamp under that
     * coordinate; users with no loaded trace are skipped.
     */
    private fun appendUserPoint(userSbcode: String, coordinate: LatLng, nowSbcode: String) {
        val entities = entitiesByKey[userSbcode] ?: return
        if (isCustomRange) return

        // listLatLng is a set, so add returns false for a coordinate already on the trace and no
        // second circle is drawn for it.
        val isNewPoint = entities.listLatLng.add(coordinate)
        // Timestamps for one coordinate accumulate, so a user standing still keeps one point
        // carrying several times.
        if (entities.mapInfoCoordinate.containsKey(coordinate)) {
            val existingList = entities.mapInfoCoordinate[coordinate]!!
            existingList.add(nowSbcode)
            entities.mapInfoCoordinate[coordinate] = existingList
        } else {
            entities.mapInfoCoordinate[coordinate] = mutableListOf(nowSbcode)
        }
        // Drawing is posted to the UI thread, so this method may be called from any thread. A point
        // already on the trace keeps its circle, which shows the new time too.
        if (isNewPoint) runOnUiThread {
            drawUserCircle(coordinate, userSbcode, entities)
        }
    }

    /**
     * Extends the user's trace line at its start and adds a clickable circle for the new point.
     */
    private fun drawUserCircle(coordinate: LatLng, userSbcode: String, info: InfoUserLLTrace) {
        // Only the first line tagged with the user's sbcode grows; polylines are only added in
        // observeTraces, where each gets a String tag, so the cast holds.
        polylines.filter { (it.tag as String) == userSbcode }.firstOrNull()?.let { polyline ->
            val updatedPoints = polyline.points.apply { add(0, coordinate) }
            // The point list is written back through the points setter, which is what redraws the
            // line.
            polyline.points = updatedPoints
        }

        googleMap?.apply {
            val measureList = info.mapInfoCoordinate[coordinate]
            // Radius is in meters; zIndex 2 keeps the circle above the trace lines, which keep the
            // default z-index 0.
            val circleOptions = CircleOptions()
                .center(coordinate)
                .zIndex(2f)
                .fillColor(getColor(R.color.white))
                .strokeColor(getColor(R.color.black))
                .strokeWidth(4f)
                .radius(5.0)

            val circle = addCircle(circleOptions)
            // The circle carries its measurement data only when this coordinate has entries in
            // mapInfoCoordinate.
            if (measureList != null) {
                circle.tag = DataPointUserTrace(coordinate, measureList)
            }
            circle.isClickable = true
            // The circle joins the user's list so updateCircleVisibility resizes and hides it
            // together with the others.
            circlesByCode[userSbcode]?.add(circle)
        }
    }

    /**
     * Turns on compass mode: both sensors start feeding onSensorChanged, which turns the camera
     * through updateCameraBearing, and the button icons switch to their active look.
     */
    private fun enableMyLocationMode() {
        // Resetting the time makes the first compass rotation wait CAMERA_MOVE_THROTTLE_MS after
        // the button press.
        lastCameraMoveTime = System.currentTimeMillis()
        binding.myLocationButton.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn)
        )
        binding.rotationButton.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_compass_on)
        )

        isCompassActive = true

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

        // The pointer icon is hidden while the compass runs; stopCompassTracking shows it again.
        binding.pointIcon.visibility = View.GONE
        // collapse the bottom sheet
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Places or moves a user's avatar marker from coordinate text; nothing happens until
     * MarkerBitmapCallback has cached that user's rendered avatar.
     */
    @SuppressLint("InflateParams")
    private fun updateUserMarker(
        invitationId: String,
        lat: String,
        lng: String,
        idLocationType: String
    ){
        if (avatarCache.containsKey(invitationId)) {
            val avatar = avatarCache[invitationId]
            // While this user is the followed one, every update recenters the camera on the new
            // position.
            if (pendingMarker != null) {
                val (sbcode, _) = pendingMarker!!
                if (pendingMarker!!.second && sbcode == invitationId)
                    runOnUiThread {
                        centerOnCoordinates(lat, lng)
                    }
            }

            if (!userMarkers.containsKey(invitationId)) {
                // The marker layout is inflated only to measure its icon box; the marker itself
                // shows the cached avatar bitmap.
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val markerView =  when(idLocationType) {

                    "GPS_TRACKER" -> {
                        inflater.inflate(R.layout.view_marker_tracker, null)
                    }
                    else -> {
                        inflater.inflate(R.layout.view_marker_user, null)
                    }
                }

                // Measure and layout give the box a real width; without the layout step its width
                // would be 0 and so would the anchor.
                markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
                val markerBox = markerView.findViewById<ImageView>(R.id.boxIconMarker)!!
                // Horizontal anchor: half the box width over the avatar width, e.g. a 120 px box
                // and a 240 px avatar give 60 / 240 = 0.25.
                val scale = computeIconScale(avatar!!, markerBox)
                val icon = BitmapDescriptorFactory.fromBitmap(avatar)

                addOrUpdateMarker(
                    invitationId,
                    LatLng(lat.toDouble(), lng.toDouble()),
                    icon,
                    scale,
                    0.98f
                )
            } else {
                val position = LatLng(lat.toDouble(), lng.toDouble())
                val icon = BitmapDescriptorFactory.fromBitmap(avatar!!)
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

            if (!serviceActive) {
                LocationServiceHelper.startLocationService(this, locationEnabled)
            }
        }
    }

    /**
     * Fills the own row of the sheet: own picture, and the buttons that start or stop sharing,
     * recenter on the own position and open the own options.
     */
    private fun setupProfileSection() {
        val url = viewModel.getProfileImageUrl()
        val imgSize = ImageSizes.getImageSize(7)
        if (url != null) {
            val profileImageMyself = binding.bottomSheet.boxMe.profileImageMyself
            profileImageMyself.loadUrl(url, imgSize, true, this, null)
        }
        binding.bottomSheet.boxMe.startSharing.setOnClickListener { onShareOptionsClicked(it) }
        binding.bottomSheet.boxMe.stopSharing.setOnClickListener { onRequestClick(it) }
        binding.bottomSheet.boxMe.boxNameTime.setOnClickListener { onCallClick(it) }
        binding.bottomSheet.boxMe.profileImageHelperMyself.setOnClickListener { onMarkerClick(it) }
    }

    /**
     * Adds the marker the first time a sbcode is seen and only moves it afterwards; the icon is
     * used for a new marker alone, and a new marker needs both anchor values.
     */
    private fun addOrUpdateMarker(
        invitationId: String,
        position: LatLng,
        icon: BitmapDescriptor?,
        scale: Float?,
        z_index: Float?
    ) {
        if (!isMapLoaded || icon == null) return

        if (userMarkers.containsKey(invitationId)) {
            // The move is posted with runOnUiThread so the marker is changed on the main thread
            // whichever thread calls.
            runOnUiThread { moveUserMarker(invitationId, position) }
        } else {
            // z_index is used as the vertical anchor; a move-only call with nulls never adds a
            // marker.
            if (scale == null || z_index == null) return
            val marker = googleMap?.addMarker(
                MarkerOptions()
                    .position(position)
                    .icon(icon)
                    .draggable(false)
                    .anchor(scale, z_index)
            )
            // The sbcode tag is how onMarkerClick finds the list entry of a tapped avatar.
            marker?.tag = invitationId
            userMarkers[invitationId] = marker
        }
    }

    private fun removeStaleEntityMarkers(list: List<MarkerLocation>) {
        // Names are collected first and removed afterwards, because removing from a HashMap while
        // iterating its keys throws ConcurrentModificationException.
        val markersToRemove = mutableListOf<String>()
        // An entity marker survives only if some entry in the list has the same name; an
        // empty list removes every entity marker.
        entityMarkers.keys.forEach { markerName ->
            val entityExists = list.stream()
                .parallel()
                .filter { it.name == markerName }
                .count() != 0L
            if (!entityExists) markersToRemove.add(markerName)
        }
        markersToRemove.forEach { name ->
            entityMarkers[name]?.remove()
            entityMarkers.remove(name)
        }
    }

    /**
     * Same pruning for avatar markers: a marker survives only while some entry has a user with
     * that sbcode. observeLocations puts the own entry back into the list first, so the own marker
     * is kept.
     */
    private fun removeStaleUserMarkers(users: List<UserShareLocation>) {
        val keysToRemove = mutableListOf<String>()
        userMarkers.keys.forEach { key ->
            val userExists = users.stream().parallel().filter {
                it.user?.sbcode == key
            }.count() != 0L

            if (!userExists) keysToRemove.add(key)
        }
        keysToRemove.forEach { key ->
            userMarkers[key]?.remove()
            userMarkers.remove(key)
        }
    }

    /**
     * Unknown keys and null markers are ignored.
     */
    private fun moveUserMarker(key: String, latLng: LatLng) {
        userMarkers[key]?.position = latLng
    }

    /**
     * Nothing is added until the map is loaded and the icon is non-null; a name already
     * present moves the existing marker instead of adding a duplicate.
     */
    private fun addEntityMarker(
        rtc: MarkerLocation, latLng: LatLng, icon: BitmapDescriptor?, anchorU: Float, anchorV: Float
    ) {
        if (isMapLoaded) {
            if (icon != null) {
                // Place markers are keyed by name, so a second marker with the same name only
                // moves the first one.
                if (entityMarkers.containsKey(rtc.name)) {
                    runOnUiThread { moveEntityMarker(rtc, latLng) }
                } else {
                    val marker = googleMap?.addMarker(
                        MarkerOptions().position(latLng).icon(icon).draggable(false).anchor(anchorU, anchorV)
                    )
                    // The MarkerLocation tag lets onMarkerClick and confirmRemoveMarker reach the
                    // place data from the map marker.
                    marker?.tag = rtc
                    // A null name throws here.
                    entityMarkers[rtc.name!!] = marker
                }
            }
        }
    }

    /**
     * Moves the place marker stored under this name; no effect when none is stored.
     */
    private fun moveEntityMarker(marker: MarkerLocation, latLng: LatLng) {
        entityMarkers[marker.name]?.position = latLng
    }

    // Shows the distance to the current location and points the arrow at it while it is off screen
    private fun updateDirectionArrow(latLng: LatLng, list: List<LatLng>) {
        // Nothing is updated until the own position is known.
        currentLatLng2?.let { current ->
            val distance = GeoUtils.formatDistance(GeoUtils.distanceMeters(latLng, current).toString())
            binding.mapContent.directionOverlay.distanceValue.text = distance.first
            binding.mapContent.directionOverlay.distanceUnit.text = distance.second
            val bearing = GeoUtils.bearing(latLng, current)
            // The angle is relative to the map's rotation: a bearing of 90 with the camera turned
            // 30 gives 60 degrees on screen, then converted to radians for the offset.
            val angle = GeoUtils.adjustAngleToRadians(bearing - googleMap?.cameraPosition?.bearing!!)
            val arrowPosition = GeoUtils.computeMarkerOffset(
                binding.mapContent.directionOverlay.overlayArea.width,
                binding.mapContent.directionOverlay.overlayArea.height,
                binding.mapContent.directionOverlay.distanceBox.width,
                binding.mapContent.directionOverlay.directionArrow.width,
                binding.mapContent.directionOverlay.directionArrow.height,
                angle
            )
            binding.mapContent.directionOverlay.directionArrow.x = arrowPosition.first.toFloat()
            binding.mapContent.directionOverlay.directionArrow.y = arrowPosition.second.toFloat()
            // The arrow shows only while the own position lies outside the visible region.
            if (!GeoUtils.isPointInRegion(current, list)) {
                binding.mapContent.directionOverlay.directionArrow.visibility = View.VISIBLE
            } else {
                binding.mapContent.directionOverlay.directionArrow.visibility = View.GONE
            }
        }
    }

    /**
     * Animates the pointer icon's bottom margin; layoutParams is reassigned on each frame because
     * changing the field alone does not trigger a new layout.
     */
    private fun animateBottomMargin(layoutParams: RelativeLayout.LayoutParams, from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener {
            layoutParams.bottomMargin = it.animatedValue as Int
            binding.pointIcon.layoutParams = layoutParams
        }
        animator.addListener(object : AnimatorListenerAdapter() {})
        animator.start()
    }

    // The value handed to updateCircleVisibility depends on the zoom level
    private fun updateVisibleAreaByZoom() {
        googleMap?.let { map ->
            val projection = map.projection
            val list = getPaddedVisibleLatLngs(projection)
            val zoom = map.cameraPosition.zoom.toDouble()
            // Worked values: zoom 17 gives 5 m circles, 19 gives 3 m and 21 gives 1 m; exactly 18
            // or 20 matches no branch and leaves the circles as they are. At 16 or below
            // updateCircleVisibility hides them anyway.
            if (zoom > 18.0 && zoom < 20.0) {
                updateCircleVisibility(3.0, list)
            } else if (zoom < 18.0) {
                updateCircleVisibility(5.0, list)
            } else if (zoom > 20.0) {
                updateCircleVisibility(1.0, list)
            }
        }
    }

    /**
     * Recenters on the own position: it stops the compass and makes the own sbcode the followed
     * marker, so later own updates keep the camera on it.
     */
    private fun onCallClick(view: View) {
        stopCompassTracking()
        if (hasLocationPermission) {
            if (isLocationProviderEnabled()) {
                // Without a known own position the button does nothing.
                currentLatLng2?.let {
                    var id = viewModel.getUserInfo().sbcode
                    pendingMarker = Pair(id, true)
                    moveCameraTo(it, true)
                }
            }
        }
    }

    /**
     * Wired to the stop button: sends the group code and own sbcode to the view model behind a
     * loading indicator, and the outcome returns through shareResult to handleShareResult. When
     * isAlive reports false only the network error toast is shown.
     */
    private fun onRequestClick(view: View) {
        if (ActivityOrFragmentsUtils.isAlive(this)) {
            currentUserSbcode?.let {
                showLoading(String(), false)
                var sbcode = viewModel.getUserInfo().sbcode
                viewModel.startSharing(it, sbcode!!)
            }

        } else showNetworkError()
    }

    /**
     * Tracks the tapped marker's position with following on; a null sbcode throws.
     */
    private fun onMarkerInfoOptionClick(
        marker: Marker, sbcode: String?,
        dialog: AlertDialog, view: View?
    ) {
        val latLng = marker.position
        setTrackedContact(latLng, sbcode!!, false)
        dialog.dismiss()
    }

    /**
     * Replaces the marker options with the trace period choice for the given user; a null code
     * throws.
     */
    private fun onShareClick(code: String?, dialog: AlertDialog, view: View?) {
        showOptionsDialog(code!!)
        dialog.dismiss()
    }

    /**
     * Opens the options of the own avatar marker, and only when that marker exists; every contact
     * action is hidden, leaving tracking and one trace toggle.
     */
    private fun onMarkerClick(signUp: View) {
        val id = viewModel.getUserInfo().sbcode
        val marker: Marker? = userMarkers[id]
        if (marker != null) {
            val dialogView: DialogOptionsUserLocationBinding =
                DialogOptionsUserLocationBinding.inflate(layoutInflater)
            val builder =
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            builder.setView(dialogView.root)
            val dialog: AlertDialog = builder.create()
            dialogView.apply {
                showUserToMap.visibility = View.GONE
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
                viewProfileUser.visibility = View.GONE
                viewProfileCreatorMarker.visibility = View.GONE
                navigateTo.visibility = View.GONE
                removeMarker.visibility = View.GONE
                // A loaded trace shows the disable action, otherwise the activate action.
                if (entitiesByKey.containsKey(id)) activateTraces.visibility = View.GONE
                else disableTraces.visibility = View.GONE
                trackingTo.setOnClickListener {
                    onMarkerInfoOptionClick(marker, id, dialog, it)
                }
                activateTraces.setOnClickListener {
                    onShareClick(id, dialog, it)
                }
                disableTraces.setOnClickListener {
                    onSearchConfirmed(id!!, dialog)
                }
            }
            dialog.show()
        }
    }

    /**
     * Called from onMapReady, so all view wiring waits for the main map.
     */
    private fun setupViews() {

        // === Bottom Sheet (Single Behavior) ===
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.container)?.apply {
            // The sheet starts expanded.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.bottomSheet.container.translationZ = 16f
        mapWidth = binding.bottomSheet.container.width

        binding.bottomSheet.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each keystroke filters the list rows and tints the clear icon with the text color.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.bottomSheet.txtSearch.alpha = 1f
                binding.bottomSheet.iconRemoveSearch.alpha = 1f
                // When adapter or its filter is null, no filtering happens.
                adapter?.filter?.filter(s)

                MapIconBuilder.withContext(this@LocationRealTimeActivity)
                    .withColorResource(R.color.primary_text_color)
                    .withDrawableResource(R.drawable.ic_close)
                    .tint2()
                    .applyToImageView(binding.bottomSheet.iconRemoveSearch)
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty box dims the field, restores the search icon and resets cameraFixed, so
                // the next typed character hides the icon again.
                if (binding.bottomSheet.txtSearch.text.toString().isEmpty()) {
                    binding.bottomSheet.txtSearch.alpha = 0.5f
                    binding.bottomSheet.iconRemoveSearch.alpha = 0.5f

                    MapIconBuilder.withContext(this@LocationRealTimeActivity)
                        .withColor2(ThemeUtils.getColorPrimary(this@LocationRealTimeActivity))
                        .withDrawableResource(R.drawable.ic_close)
                        .tint2()
                        .applyToImageView(binding.bottomSheet.iconRemoveSearch)
                    binding.bottomSheet.iconSearch.visibility = View.VISIBLE
                    cameraFixed = false

                } else {
                    if (!cameraFixed) {
                        cameraFixed = true
                        binding.bottomSheet.iconSearch.visibility = View.GONE
                    }
                }
            }
        })

        binding.bottomSheet.iconRemoveSearch.setOnClickListener {
            clearSearchText(it)
        }

        // liveTracking makes each collapse and expand animate the pointer margin once; repeated
        // reports of the same state change nothing.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(btnSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (liveTracking) {
                            liveTracking = false
                            onTimeRangeChanged(resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed))
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (!liveTracking) {
                            liveTracking = true
                            onTimeRangeChanged(resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded))

                            // Hide keyboard
                            ViewUtils.hideKeyboard(this@LocationRealTimeActivity)
                        }
                    }

                    else -> {
                        // Other states leave the margin unchanged
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        binding.bottomSheet.boxFilterPerson.setOnClickListener {
            onMeClicked(it)
        }

        binding.bottomSheet.boxFilterPointer.setOnClickListener {
            onPointerClicked(it)
        }

        setupProfileSection()
    }

    /**
     * Turns off the trace of the given user; a null id throws.
     */
    private fun onSearchConfirmed(targetId: String?, dialog: AlertDialog) {
        removeMarker(targetId!!)

        // Close the dialog
        dialog.dismiss()
    }

    /**
     * With location permission and an enabled provider, stores the device's last known
     * position once it arrives; otherwise sets the current position to (0, 0).
     */
    private fun requestLastLocation() {
        val hasFinePermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (hasFinePermission && isLocationProviderEnabled()) {
            // A position already known is kept; the fetch is asynchronous, so currentLatLng stays
            // null until the result arrives.
            if (currentLatLng == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                fusedLocationClient!!.lastLocation
                    .addOnSuccessListener { loc: Location? ->
                        loc?.let { currentLatLng = LatLng(it.latitude, it.longitude) }
                    }
                    .addOnFailureListener { ignoreLocationError(it) }
            }
        } else {
            currentLatLng = LatLng(0.0, 0.0)
        }
    }

    /** Shows a bottom sheet to select different map types (Normal, Satellite, Terrain) */
    private fun showMapTypeSheet() {
        // Create the bottom sheet dialog
        val sheet = BottomSheetDialog(this)

        // Inflate the XML using ViewBinding
        val binding: MapTypeSheetBinding = MapTypeSheetBinding.inflate(layoutInflater)
        sheet.setContentView(binding.root)
        sheet.show()

        // Without a map the sheet stays without selection and listeners
        val map = googleMap ?: return

        // Highlight the currently selected map type to match UI state on open
        when (map.mapType) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                binding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtDefault.setTextColor(ThemeUtils.getColorPrimary(this))
            }

            GoogleMap.MAP_TYPE_SATELLITE -> {
                binding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))
            }

            GoogleMap.MAP_TYPE_TERRAIN -> {
                binding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtTerrain.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }

        // Highlight the traffic toggle if it is already enabled
        if (map.isTrafficEnabled) {
            binding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            binding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
        }

        /*** Selection Logic ***/

        // Default (Normal) Map
        binding.boxDefault.setOnClickListener {
            if (map.mapType != GoogleMap.MAP_TYPE_NORMAL) {
                map.mapType = GoogleMap.MAP_TYPE_NORMAL
                // Update UI: Highlight default, reset others
                binding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtDefault.setTextColor(ThemeUtils.getColorPrimary(this))
                binding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtSatellite.setTextColor(this.getColor(R.color.primary_info_color))
                binding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtTerrain.setTextColor(this.getColor(R.color.primary_info_color))
                updateLocationButton(false)
            }
        }

        // Satellite Map
        binding.boxSatellite.setOnClickListener {
            if (map.mapType != GoogleMap.MAP_TYPE_SATELLITE) {
                map.mapType = GoogleMap.MAP_TYPE_SATELLITE
                // Update UI: Highlight satellite, reset others
                binding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))
                binding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtDefault.setTextColor(this.getColor(R.color.primary_info_color))
                binding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtTerrain.setTextColor(this.getColor(R.color.primary_info_color))
                // Only the satellite type turns the pointer icon white; the other two restore its
                // normal tint.
                updateLocationButton(true)
            }
        }

        // Terrain Map
        binding.boxTerrain.setOnClickListener {
            if (map.mapType != GoogleMap.MAP_TYPE_TERRAIN) {
                map.mapType = GoogleMap.MAP_TYPE_TERRAIN
                // Update UI: Highlight terrain, reset others
                binding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtTerrain.setTextColor(ThemeUtils.getColorPrimary(this))
                binding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtDefault.setTextColor(this.getColor(R.color.primary_info_color))
                binding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtSatellite.setTextColor(this.getColor(R.color.primary_info_color))
                updateLocationButton(false)
            }
        }

        // Traffic Toggle
        binding.boxShowTraffic.setOnClickListener {
            // Traffic is a layer over any map type, so it toggles independently of the type
            // selection above.
            val isCurrentlyTraffic = map.isTrafficEnabled

            if (isCurrentlyTraffic) {
                // It is ON, turn it OFF
                map.isTrafficEnabled = false
                binding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtTraffic.setTextColor(this.getColor(R.color.primary_info_color))
            } else {
                // It is OFF, turn it ON
                map.isTrafficEnabled = true
                binding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }

        // Close Icon
        binding.closeIcon.setOnClickListener {
            sheet.dismiss()
        }
    }


    /** Sets the picked day on the calendar and shows the calendar's date in the text view */
    private class DateSetListener(
        private val calendar: Calendar,
        private val sdf: SimpleDateFormat,
        private val textView: TextView
    ) : DatePickerFragment.OnDateSelectedListener {
        override fun onDateSelected(year: Int, month: Int, day: Int) {
            // The picker reports months 1-12; Calendar counts them from 0.
            calendar.set(year, month - 1, day)
            textView.text = sdf.format(calendar.time)
        }
    }

    /** Sets the picked time on the calendar and shows the calendar's time in the text view */
    private class TimeSetListener(
        private val calendar: Calendar,
        private val sdf: SimpleDateFormat,
        private val textView: TextView
    ) : TimePickerFragment.OnTimeSelectedListener {
        /**
         * Only hour and minute change; the calendar's date stays as it was.
         */
        override fun onTimeSelected(hour: Int, minute: Int) {
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            textView.text = sdf.format(calendar.time)
        }
    }

    /** Opens the date picker fragment */
    private fun showDatePicker(calendar: Calendar, sdf: SimpleDateFormat, textView: TextView) {
        // The listener writes into the calendar passed here, so both pickers of a range dialog
        // share one Calendar and only the text views keep the two bounds apart.
        DatePickerFragment(DateSetListener(calendar, sdf, textView)).show(
            supportFragmentManager, "datePicker"
        )
    }


    /** Opens the time picker fragment */
    private fun showTimePicker(calendar: Calendar, sdf: SimpleDateFormat, textView: TextView) {
        TimePickerFragment(TimeSetListener(calendar, sdf, textView)).show(
            supportFragmentManager, "timePicker"
        )
    }


    /** Computes the bitmap scale so the icon spans half of the view width */
    private fun computeIconScale(bmp: Bitmap, mapView: ImageView): Float {
        val targetPx = mapView.width / 2f               // 50 % of view width
        val density = resources.displayMetrics.density
        // Density cancels out, so the result is targetPx / bmp.width: a 100 px wide view and a 200
        // px bitmap give 50 / 200 = 0.25. A view not yet laid out has width 0 and yields 0.
        return (targetPx / density) / (bmp.width / density)
    }


    /**
     * Stores the given values; a null argument leaves the stored value unchanged.
     *
     * @param address    The address text.
     * @param lines      The address lines.
     * @param location   The selected location.
     */
    private fun applyFilters(address: String?, lines: List<String>?, location: LatLng?) {
        val resolvedAddr = address
        if (resolvedAddr != null) currentAddress = resolvedAddr

        val resolvedLines = lines
        if (resolvedLines != null) addressLines = resolvedLines

        val resolvedLocation = location
        if (resolvedLocation != null) selectedLatLng = resolvedLocation
    }


    /**
     * Resolves the map position under [LocationRealTimeBinding.iconPoint] for the given mode,
     * stores it as [pointLatLng] and moves the camera there, keeping zoom and the second camera value.
     */
    private fun updatePointLocation(mode: Int) {
        val mapHeight = mapFragment?.view?.height ?: 0
        pointLatLng = viewModel.resolvePointLatLng(mode, googleMap, mapHeight, binding.pointIcon)
        cameraMoving = false
        animateCamera(pointLatLng!!, 300, googleMap!!.cameraPosition.zoom, googleMap!!.cameraPosition.bearing)
    }

    /**
     * Recomputes what depends on the map position under the pointer icon: the list's region and
     * reference point, the direction arrow and, after enough movement, the view model's centre and
     * the list distances.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshVisibleArea() {
        val map = googleMap!!
        val projection = map.projection

        // Centro del icono del puntero en pantalla
        val halfHeight = binding.pointIcon.height/2
        val halfWidth = binding.pointIcon.width/2
        val centerPixelX = binding.pointIcon.x.toInt() + halfWidth
        // Screen pixels of the icon centre, e.g. an icon at (500, 800) sized 40 x 60 gives (520,
        // 830).
        val centerPixelY = binding.pointIcon.y.toInt() + halfHeight

        val centerPoint = Point(centerPixelX, centerPixelY)

        try {
            val centerLocation = projection.fromScreenLocation(centerPoint)
            // Corners of the visible map above the sheet; the list is empty while the map fragment
            // has no view.
            val region = getPaddedVisibleLatLngs(projection)

            // Actualiza adaptador y verifica si necesitas recomputar proximidades
            adapter?.setRegion(region)
            updateDirectionArrow(centerLocation, region)

            adapter?.setUserLocation(centerLocation)

            // Solo recomputa proximidades si el centro se movió más de 1/128 de la distancia entre region[0] y region[2]
            val widthDistance = GeoUtils.distanceMeters(
                region[0],
                region[2]
            )
            // Example: corners 1280 m apart give a 10 m threshold, so a centre 12 m from
            // defaultLatLng triggers a recompute and one 8 m away does not.
            val recomputeProximityThreshold = widthDistance / 128
            if (GeoUtils.distanceMeters(centerLocation, defaultLatLng) > recomputeProximityThreshold) {
                defaultLatLng = centerLocation
                viewModel.updateCenterLocation(defaultLatLng)
                adapter?.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            // An empty region makes region[0] throw; the exception is caught here and the
            // remaining steps of this refresh are skipped.
            e.printStackTrace()
        }
    }

    private fun onMapOptionClick(
        map: GoogleMap,
        view: MapTypeSheetBinding,
        activity: LocationRealTimeActivity,
        clicked: View
    ) {
        if (map.isTrafficEnabled) {
            view.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
            view.txtTraffic.setTextColor(activity.getColor(R.color.primary_info_color))
        } else {
            view.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            view.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(activity))
        }
        map.isTrafficEnabled = !map.isTrafficEnabled
    }

    @RequiresPermission(
        allOf = [
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ]
    )
    /**
     * Shows the map's blue-dot layer with the custom button instead of the built-in one, and drops
     * the own avatar marker and saved share entry so the dot alone marks the own position.
     */
    private fun enableMyLocation(map: GoogleMap){
        map.isMyLocationEnabled = true
        map.uiSettings.isMyLocationButtonEnabled = false
        binding.myLocationButton.setVisibility(View.VISIBLE)
        val savedMe = viewModel.userSession
        // Only when the own user appears in the list; removeSavedLocation may also stop the
        // location service when no share is left.
        adapter?.findUserBySbcode(savedMe.getOwnSBCode())?.also { myUser ->
            currentUserSbcode?.also { removeSavedLocation(it) }
            myUser.user?.sbcode?.also {
                userMarkers[it]?.remove()
                userMarkers.remove(it)
            }
        }
    }

    /**
     * Needs actionBarTitle, so onCreateActivity calls readIntentExtras before this.
     */
    private fun setupActionBar() {
        supportActionBar?.apply {
            setCustomView(createActionBarView())
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            setElevation(0f)

            show()

        }
    }

    /**
     * Moves the main map to the target; a long move zooms to 16 and faces north, a short one keeps
     * zoom and bearing, and tilt is always flattened to 0.
     */
    private fun moveCamera(lng: LatLng) {
        googleMap?.let { map ->
            cameraMoving = true
            val camera = CameraPosition.Builder()
                .target(lng)
                .zoom(if (animateLong) 16f else map.cameraPosition.zoom)
                .bearing(if (animateLong) 0f else map.cameraPosition.bearing)
                .tilt(0f)
                .build()
            // The very first move jumps without animation.
            if(isFirstLoad){
                isFirstLoad = false
                map.moveCamera(CameraUpdateFactory.newCameraPosition(camera))
            }else{
                map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(camera),
                    animationDuration, // duración en milisegundos
                    null
                )
            }
            // The pointer margin is brought back in line with the sheet state on every move.
            updateBottomSheetMargin()
            // Reset so the next move keeps the user's zoom unless moveCameraTo asks for a long
            // move again.
            animateLong = false
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(
            RenleNixApplication.getAppContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.bottomSheet.rvUsersLocation.setLayoutManager(layoutManager)
    }

    /**
     * Ajusta el bottomMargin del pointIcon según el estado del bottom sheet.
     */
    private fun updateBottomSheetMargin() {
        val pointParams = binding.pointIcon.layoutParams as RelativeLayout.LayoutParams
        val bsb= bottomSheetBehavior
        // Dragging and settling states leave the margin untouched.
        if (bsb != null && bsb.state == BottomSheetBehavior.STATE_EXPANDED) {
            // Sheet expandido
            animateBottomMargin(pointParams, pointParams.bottomMargin, resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded))
        } else if(bsb != null && bsb.state == BottomSheetBehavior.STATE_COLLAPSED){
            // Sheet colapsado
            animateBottomMargin(pointParams, pointParams.bottomMargin, resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed))
        }
    }

    /**
     * Instant move to the start target: zooms in to at least 16 and keeps any deeper zoom.
     */
    private fun animateToLocation(lng: LatLng) {
        // Ajusta zoom mínimo y mueve la cámara
        googleMap?.let { map ->
            map.moveCamera(
                if (map.cameraPosition.zoom < 16f)
                    CameraUpdateFactory.newLatLngZoom(lng, 16f)
                else
                    CameraUpdateFactory.newLatLng(lng)
            )
        }
    }

    private fun applyStatusBarStyle() {
        val window: Window = this.window
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    /**
     * Pointer icon tint: white over satellite imagery, the reticle color otherwise.
     */
    private fun updateLocationButton(isSatellite: Boolean){
        val iconPointer = MapIconBuilder.withContext(this)
            .withColorResource(if(isSatellite)R.color.white else R.color.color_reticle)
            .withDrawableResource(R.drawable.ic_pointer_map)
            .tint2()

        iconPointer.applyToImageView(binding.pointIcon)
    }

    /**
     * Moves the second map, not the main one, and stores the duration for moveCamera; the second
     * map's idle listener then forwards the move. Before the second map is ready nothing moves.
     * The parameter named long is the zoom.
     */
    private fun animateCamera(
        lng: LatLng,
        animationDuration: Int,
        long: Float,
        bearing: Float,
    ){
        this.animationDuration = animationDuration
        bottomSheetMap?.let { map ->
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target( lng)
                        .zoom( long)
                        .bearing(bearing)
                        .tilt(map.cameraPosition.tilt)
                        .build()
                )
            )
        }
    }

    /**
     * Builds the options dialog for a tapped avatar or place marker; isMarker picks which actions
     * show, and the address is filled in once the view model resolves it.
     */
    private fun showMarkerDialog(btnDialog: DialogOptionsUserLocationBinding?, item: UserShareLocation, isMarker: Boolean, marker: Marker) {
        btnDialog?.also {binding->
            val name: TextView = binding.nameUser
            val loadAddres = binding.progressBarAddress
            loadAddres.setVisibility(View.VISIBLE)

            // Ajusto visibilidad según sea perfil o marker
            val showUserToMap: LinearLayout = binding.showUserToMap
            val sendMessage: LinearLayout = binding.sendMessage
            val callUser: LinearLayout = binding.callUser
            val videoCallUser: LinearLayout = binding.videoCallUser
            val viewProfileUser: LinearLayout = binding.viewProfileUser
            val navigateTo: LinearLayout = binding.navigateTo
            val trackingTo: LinearLayout = binding.trackingTo
            val removeMarker: LinearLayout = binding.removeMarker
            val viewProfileCreator: LinearLayout = binding.viewProfileCreatorMarker
            val separatorViewProfileCreator = binding.separatorViewProfleCreatorMarker
            val activateTraces: LinearLayout = binding.activateTraces
            val disableTraces: LinearLayout = binding.disableTraces

            val builder = AlertDialog.Builder(this@LocationRealTimeActivity, R.style.AlertDialogCornerRodious2)
            builder.setView(binding.root)
            val dialog = builder.create()
            val isGpsTracker = item.user?.userType == "GPS_TRACKER"
            var creatorMarker: CharSequence? = null

            removeMarker.alpha = 1.0f
            showUserToMap.visibility = View.GONE
            // Only an explicit false hides the contact actions; null or true leaves them, with
            // messaging still subject to canSendMessage.
            if(item.reachableAlias != null && !item.reachableAlias!!){
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
            }else{
                if(!AppContainer.getInstance().getController().canSendMessage(item.identifierAlias)) {
                    sendMessage.visibility = View.GONE
                }
            }
            // Place markers: the title is the place name and every person action is hidden.
            if (isMarker) {
                // Acciones para marcadores...
                name.text = item.identifierAlias
                showUserToMap.visibility = View.GONE
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
                viewProfileUser.visibility = View.GONE
                activateTraces.visibility = View.GONE
                disableTraces.visibility = View.GONE
                if(marker.tag is MarkerLocation){
                    creatorMarker =(marker.tag as MarkerLocation).creator
                    // Without a creator the creator-profile action and its separator are hidden.
                    if (creatorMarker.isNullOrEmpty()){
                        viewProfileCreator.visibility = View.GONE
                        separatorViewProfileCreator.visibility = View.GONE
                    }
                }
            } else {
                // Acciones para perfiles...
                if (isGpsTracker) {
                    // Entries whose user type is GPS_TRACKER lose the contact actions.
                    showUserToMap.visibility = View.GONE
                    sendMessage.visibility = View.GONE
                    callUser.visibility = View.GONE
                    videoCallUser.visibility = View.GONE
                }
                viewProfileCreator.visibility = View.GONE
                separatorViewProfileCreator.visibility = View.GONE
                removeMarker.visibility = View.GONE
                // Profile mode needs item.user; a null throws here.
                val profile = item.user!!
                name.text = "${profile.name} ${profile.lastName}"
                //Trace action to otherUser
                if (entitiesByKey.containsKey(profile.sbcode)){
                    // A loaded trace hides activate, leaving disable; otherwise the reverse.
                    activateTraces.visibility = View.GONE
                }else{
                    disableTraces.visibility = View.GONE
                }

            }
            sendMessage.setOnClickListener {
                onSendMessageClick(item, dialog, this@LocationRealTimeActivity, it)
            }
            callUser.setOnClickListener {
                onCallClick(item, this@LocationRealTimeActivity, dialog, it)
            }
            videoCallUser.setOnClickListener {
                onVideoCallClick(item, this@LocationRealTimeActivity, dialog, it)
            }
            viewProfileUser.setOnClickListener {
                onViewProfileClick(item, isGpsTracker, this@LocationRealTimeActivity, dialog, it)
            }
            viewProfileCreator.setOnClickListener {
                onViewCreatorClick(creatorMarker, dialog, this@LocationRealTimeActivity, it)
            }
            navigateTo.setOnClickListener {
                onNavigateClick(item, this@LocationRealTimeActivity, dialog, it)
            }
            trackingTo.setOnClickListener {
                onTrackClick(this@LocationRealTimeActivity, marker, item, dialog, it)
            }
            removeMarker.setOnClickListener {
                confirmRemoveMarker(dialog, this@LocationRealTimeActivity, marker, it)
            }
            activateTraces.setOnClickListener {
                onActivateTracesClick(this@LocationRealTimeActivity, item, dialog, it)
            }
            disableTraces.setOnClickListener {
                onPlaceChosen(dialog, item)
            }
            dialog.show()
            // Both coordinate texts must be non-null and numeric; the dialog is already showing
            // while the address loads.
            val latLng = LatLng(item.latitudeAlias!!.toDouble(), item.longitudeAlias!!.toDouble())
            viewModel.loadAddress(latLng, dialog, binding)
        }
    }

    /**
     * Sets visibility and radius of every trace circle; region is the radius in meters chosen by
     * updateVisibleAreaByZoom.
     */
    private fun updateCircleVisibility(region: Double, visibleArea: List<LatLng>) {
        // Iterar sobre cada entrada y cada círculo dentro de ellas
        for ((_,circleList) in circlesByCode) {
            for (circle in circleList) {
                val mapZoom = googleMap!!.cameraPosition.zoom.toDouble()
                // At zoom 16 or less every circle is hidden whatever the area.
                if(mapZoom <= 16){
                    circle.isVisible = false
                    continue
                }
                val isVisible = GeoUtils.isPointInRegion(circle.center, visibleArea)

                if (!isVisible) {
                    circle.isVisible = false
               }else{
                    circle.isVisible = true

                    // The radius is set only when it differs, so unchanged circles cause no map
                    // update.
                    if(circle.radius != region)
                        circle.setRadius(region)
                }
            }
        }
    }

    /**
     * Opens the chat only when reachableAlias is true and the user has an sbcode; the dialog
     * closes either way.
     */
    private fun onSendMessageClick(
        item: UserShareLocation,
        dialog: AlertDialog,
        activity: LocationRealTimeActivity,
        view: View
    ) {
        // Acción para enviar mensaje
        if (item.reachableAlias!=null && item.reachableAlias==true) item.user?.sbcode?.also{code-> activity.sendMessageTo(code) }
        dialog.dismiss()
    }

    /**
     * Starts a voice call for a reachable user with an sbcode, labelled with first and last name
     * joined by a space; the dialog closes either way.
     */
    private fun onCallClick(item: UserShareLocation, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        if (item.reachableAlias == true) {
            val sbcode = item.user?.sbcode
            val name = item.user?.name + ' ' + item.user?.lastName
            if (sbcode != null) {
                activity.startCallIfPossible(sbcode, CallType.Call, name)
            }
        }
        dialog.dismiss()
    }

    /**
     * Decides whether the map's blue-dot layer shows: an empty list turns it on when permitted, a
     * list whose first entry has a user or an alias turns it off.
     */
    @SuppressLint("MissingPermission")
    private fun updateMapForItems(items: List<UserShareLocation>) {
        if (items.isEmpty()) {
            googleMap?.let {
                if (hasLocationPermission && isLocationProviderEnabled())
                    enableMyLocation(it)
            }
            return
        }

        // Only the first entry is checked.
        val hasLoggedUser = items[0].user != null || items[0].identifierAlias != null

        if (!hasLocationPermission || !isLocationProviderEnabled()) {
            googleMap?.apply {
                isMyLocationEnabled = false
                uiSettings.isMyLocationButtonEnabled = false
                binding.myLocationButton.visibility = View.GONE
            }
        } else if (hasLoggedUser) {
            googleMap?.apply {
                isMyLocationEnabled = false
                uiSettings.isMyLocationButtonEnabled = false
                binding.myLocationButton.visibility = View.GONE
            }
        } else {
            // Reached only with permission, an enabled provider and a first entry that has neither
            // a user nor an alias.
            googleMap?.let { enableMyLocation(it) }
        }
    }

    /**
     * Same checks as the voice call, starting a video call instead.
     */
    private fun onVideoCallClick(item: UserShareLocation, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        if (item.reachableAlias == true) {
            val sbcode = item.user?.sbcode
            val name = item.user?.name + ' ' + item.user?.lastName
            if (sbcode != null) {
                activity.startCallIfPossible(sbcode, CallType.VideoCall, name)
            }
        }
        dialog.dismiss()
    }

    /**
     * Switches the list between the two filter modes, highlighting the chosen box and dimming the
     * other, then re-sorts and redraws the rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applyFilterMode(type: Options.TargetType) {
        val filter2Color = ThemeUtils.getColorPrimary(this)

        if (type == Options.TargetType.ForMe) {
            adapter?.typeFilter = Options.TargetType.ForMe
            viewModel.setFilterTarget(Options.TargetType.ForMe)
            // The chosen box gets a white background with its tint at alpha 0.08; the other gets
            // the filter background and no tint.
            binding.bottomSheet.boxFilterPersonBackground.alpha = 0.08f
            binding.bottomSheet.boxFilterPointerBackground.alpha = 0f
            binding.bottomSheet.boxFilterPerson.setBackgroundColor(getColor(R.color.white))
            binding.bottomSheet.boxFilterPointer.setBackgroundColor(getColor(R.color.box_filter_background))
            val iconBuilder = MapIconBuilder.withContext(this)
                .withColor2(filter2Color)
                .withDrawableResource(R.drawable.ic_icon_filter_person)
                .tint2()
            iconBuilder.applyToImageView(binding.bottomSheet.iconFilterPerson)
            val iconBuilder3 = MapIconBuilder.withContext(this)
                .withColorResource(R.color.primary_info_color)
                .withDrawableResource(R.drawable.ic_icon_filter_pointer)
                .tint2()
            iconBuilder3.applyToImageView(binding.bottomSheet.iconFilterPointer)
        } else {
            adapter?.typeFilter = Options.TargetType.ForPointer
            viewModel.setFilterTarget(Options.TargetType.ForPointer)
            binding.bottomSheet.boxFilterPersonBackground.alpha = 0f
            binding.bottomSheet.boxFilterPointerBackground.alpha = 0.08f
            binding.bottomSheet.boxFilterPerson.setBackgroundColor(getColor(R.color.box_filter_background))
            binding.bottomSheet.boxFilterPointer.setBackgroundColor(getColor(R.color.white))
            val iconBuilder = MapIconBuilder.withContext(this)
                .withColorResource(R.color.primary_info_color)
                .withDrawableResource(R.drawable.ic_icon_filter_person)
                .tint2()
            iconBuilder.applyToImageView(binding.bottomSheet.iconFilterPerson)
            val iconBuilder2 = MapIconBuilder.withContext(this)
                .withColor2(filter2Color)
                .withDrawableResource(R.drawable.ic_icon_filter_pointer)
                .tint2()
            iconBuilder2.applyToImageView(binding.bottomSheet.iconFilterPointer)
        }

        adapter?.sortAndRefresh()
        adapter?.notifyDataSetChanged()

    }

    /**
     * Trackers open the device profile, others the profile screen with request code 18; without an
     * sbcode only the dialog closes.
     */
    private fun onViewProfileClick(item: UserShareLocation, iot: Boolean, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        val sbcode = item.user?.sbcode
        if (sbcode != null) {
            if (iot) {
                activity.openIotDeviceProfile(item.user)
            } else {
                val intent = Intent(activity, ProfileActivity::class.java)
                intent.putExtra("intent.profile.extra.SBCODE", sbcode)
                activity.startActivityForResult(intent, 18)
                activity.overridePendingTransition(
                    R.anim.sb_activity_comes_in_from_right,
                    R.anim.sb_activity_goes_to_left
                )
            }
        }
        dialog.dismiss()
    }

    /**
     * Opens the custom range dialog prefilled from yesterday at the current time to today at the
     * current time.
     */
    private fun showDateRangeDialog(chatSbcode: String, userSbcode: String) {
        val viewCustom = PopUpCustomDateBinding.inflate(layoutInflater)

        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setView(viewCustom.root)
        val dialog = builder.create()

        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val currentDate = dateFormat.format(calendar.time)

        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val currentTime = timeFormat.format(calendar.time)

        // From here the calendar holds yesterday; the pickers write into this same object, so the
        // text views, not the calendar, carry both bounds to applyDateRange.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayDate = dateFormat.format(calendar.time)

        viewCustom.boxDateFrom.txtTitle.text = getString(R.string.txt_from) + ":"
        viewCustom.boxDateFrom.txtDate.text = yesterdayDate
        viewCustom.boxDateFrom.txtTime.text = currentTime
        viewCustom.boxDateTo.txtTitle.text = getString(R.string.txt_to) + ":"
        viewCustom.boxDateTo.txtDate.text = currentDate
        viewCustom.boxDateTo.txtTime.text = currentTime

        val activity = this
        viewCustom.boxDateFrom.boxDate.setOnClickListener {
            onStartDateClick(calendar, dateFormat, viewCustom, it)
        }

        viewCustom.boxDateFrom.boxTime.setOnClickListener {
            onStartTimeClick(calendar, timeFormat, viewCustom, it)
        }

        viewCustom.boxDateTo.boxDate.setOnClickListener {
            onEndDateClick(calendar, dateFormat, viewCustom, it)
        }

        viewCustom.boxDateTo.boxTime.setOnClickListener {
            onEndTimeClick(calendar, timeFormat, viewCustom, it)
        }

        viewCustom.btnApply.setOnClickListener {
            onDateRangeConfirmed(activity, calendar, dateFormat, timeFormat, viewCustom, chatSbcode, userSbcode, dialog, it)
        }

        dialog.show()
    }

    private fun onViewCreatorClick(creatorName: CharSequence?, dialog: AlertDialog, activity: LocationRealTimeActivity, view: View) {
        // The click listener passes the creator as it stands when the button is clicked, so a
        // value stored after the listener was set is still seen. The dialog stays open when it is
        // null.
        val creatorSbcode = creatorName?.toString()
        if (creatorSbcode != null) {
            dialog.dismiss()
            val intent = Intent(activity, ProfileActivity::class.java)
            intent.putExtra("intent.profile.extra.SBCODE", creatorSbcode)
            activity.startActivityForResult(intent, 18)
            activity.overridePendingTransition(
                R.anim.sb_activity_comes_in_from_right,
                R.anim.sb_activity_goes_to_left
            )
        }
    }

    // Opens the shared position in an external maps app
    private fun onNavigateClick(item: UserShareLocation, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        // Example: coordinates 1.5 and 2.5 give geo:1.5,2.5?q=1.5%2C2.5&z=16, the query being the
        // URL-encoded pair.
        val latitude = "${item.latitudeAlias},${item.longitudeAlias}"
        val uriString = URLEncoder.encode(latitude, "UTF-8")

        val navigationIntentUri = Uri.parse("geo:$latitude?q=$uriString&z=16")
        activity.startActivity(Intent(Intent.ACTION_VIEW, navigationIntentUri))
        dialog.dismiss()
    }

    /**
     * A missing sbcode tracks the position with an empty follow code, which matches no user.
     */
    private fun onTrackClick(activity: LocationRealTimeActivity, selectedMarker: Marker, item: UserShareLocation, dialog: AlertDialog, view: View) {
        val targetPosition = selectedMarker.position
        activity.setTrackedContact(
            targetPosition,
            item.user?.sbcode ?: "",
            false
        )
        dialog.dismiss()
    }

    private fun confirmRemoveMarker(dialog: AlertDialog, activity: LocationRealTimeActivity, marker: Marker, view: View) {
        dialog.dismiss()
        val sbcode = activity.currentUserSbcode ?: return
        // The first dialog is already dismissed, so a missing current user or a non-MarkerLocation
        // tag ends the flow with no prompt.
        if (marker.tag !is MarkerLocation) return
        AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2)
            .setTitle(R.string.txt_confirm_remove_marker)
            .setPositiveButton(R.string.dlg_continue_button) { di, which ->
                removeMarker(activity, sbcode, marker, di, which)
            }
            .setNeutralButton(R.string.btn_cancel_response_yes) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Deletion runs in the view model behind a loading indicator; a failure comes back through
     * errorEvents to handleDeleteMarkerError.
     */
    private fun removeMarker(
        activity: LocationRealTimeActivity,
        sbcode: String,
        marker: Marker,
        dialog: DialogInterface,
        which: Int,
    ) {
        activity.showLoading("", false)
        activity.viewModel.deleteMarker(sbcode, marker.tag as MarkerLocation)
    }

    /**
     * Reads the four texts as they stand, so defaults the user left untouched are used as shown.
     */
    private fun onDateRangeConfirmed(
        activity: LocationRealTimeActivity,
        calendar: Calendar,
        dateFormat: SimpleDateFormat,
        timeFormat: SimpleDateFormat,
        viewCustom: PopUpCustomDateBinding,
        chatSbcode: String,
        userSbcode: String,
        dialog: AlertDialog,
        v: View
    ) {
        activity.applyDateRange(
            calendar, dateFormat, timeFormat,
            viewCustom.boxDateFrom.txtDate.text.toString(),
            viewCustom.boxDateFrom.txtTime.text.toString(),
            viewCustom.boxDateTo.txtDate.text.toString(),
            viewCustom.boxDateTo.txtTime.text.toString(),
            chatSbcode, userSbcode
        )
        dialog.dismiss()
    }

    /**
     * Removes everything shown for a user who stopped sharing: avatar marker, list row and trace.
     */
    private fun removeMarkerBySbcode(activity: LocationRealTimeActivity, locationSbcode: String) {
        activity.userMarkers[locationSbcode]?.remove()
        activity.userMarkers.remove(locationSbcode)
        activity.adapter?.removeUserByName(locationSbcode)
        activity.removeMarkersForKey(locationSbcode)
    }

    // Combines the picked dates and times into the bounds of a custom range
    private fun applyDateRange(
        calendar: Calendar,
        dateFormat: SimpleDateFormat,
        timeFormat: SimpleDateFormat,
        dateFrom: String,
        timeFrom: String,
        dateTo: String,
        timeTo: String,
        chatSbcode: String,
        userSbcode: String
    ) {
        // A date-only text parses to midnight of that day and a time-only text to that time on the
        // epoch day, so each bound takes its date fields from one and its time fields from the
        // other. parse throws ParseException on text that does not match the pattern.
        val fromDate = dateFormat.parse(dateFrom)
        val fromTime = timeFormat.parse(timeFrom)
        val toDate = dateFormat.parse(dateTo)
        val toTime = timeFormat.parse(timeTo)

        calendar.time = fromDate
        val fromDay = calendar.get(Calendar.DAY_OF_MONTH)
        val fromMonth = calendar.get(Calendar.MONTH)
        val fromYear = calendar.get(Calendar.YEAR)

        calendar.time = fromTime
        val fromHour = calendar.get(Calendar.HOUR_OF_DAY)
        val fromMinute = calendar.get(Calendar.MINUTE)

        calendar.time = toDate
        val toDay = calendar.get(Calendar.DAY_OF_MONTH)
        val toMonth = calendar.get(Calendar.MONTH)
        val toYear = calendar.get(Calendar.YEAR)

        calendar.time = toTime
        val toHour = calendar.get(Calendar.HOUR_OF_DAY)
        val toMinute = calendar.get(Calendar.MINUTE)

        // Months stay zero-based as Calendar.MONTH returns them; the two trailing fields are 0.
        val from = CalendarDateTime(fromYear, fromMonth, fromDay, fromHour, fromMinute, 0, 0)
        val to = CalendarDateTime(toYear, toMonth, toDay, toHour, toMinute, 0, 0)
        requestFilteredData(chatSbcode, userSbcode, Options.TimeRange.Custom, from, to)
    }

    private fun onActivateTracesClick(activity: LocationRealTimeActivity, item: UserShareLocation, dialog: AlertDialog, view: View) {
        val sb = item.user?.sbcode ?: ""
        activity.showOptionsDialog(sb)
        dialog.dismiss()
    }

    /**
     * The cast throws if R.id.mapView2 is not a SupportMapFragment; onMapReadyCallback wires the
     * second map when it arrives.
     */
    private fun setupSecondMap() {
        val mapFragmentAux =
            supportFragmentManager.findFragmentById(R.id.mapView2) as SupportMapFragment
        secondaryMapFragment = mapFragmentAux

        mapFragmentAux.getMapAsync(::onMapReadyCallback)

    }

    /**
     * Turns off the trace of the dialog's user.
     */
    private fun onPlaceChosen(dialog: AlertDialog, lotItem: UserShareLocation) {

        dialog.dismiss()

        lotItem.user?.sbcode?.let {
            this.removeMarker(it)
        }

    }

    /**
     * Without an own position it fetches the last location once and centers there without
     * following; with one it stops the compass, follows the own marker, highlights the button and
     * centers.
     */
    @SuppressLint("MissingPermission")
    private fun onMyLocationClicked() {
        if (currentLatLng2 == null) {
            if (ContextCompat.checkSelfPermission(RenleNixApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if(isLocationProviderEnabled()) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                    fusedLocationClient?.lastLocation
                        ?.addOnSuccessListener { location: Location? ->
                            if (location != null) {
                                val latLng = LatLng(location.latitude, location.longitude)
                                currentLatLng2 = latLng
                                moveCameraTo(latLng, true)
                            }
                        }
                        ?.addOnFailureListener { }
                }
            }
        }else{
            stopCompassTracking()
            pendingMarker = Pair(viewModel.currentUser.userCode, true)
            isFollowingUser = true
            binding.myLocationButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_my_location_select))
            moveCameraTo(currentLatLng2!!, true)
        }
    }

    /**
     * Shows the icon picker; continue acts only after onMarkerSelected brightens it to alpha 1,
     * then opens the naming dialog.
     */
    private fun showSearchResults(results: List<ImageMakeIconMarker>) {

        val dialogBinding = ImagesMarkersBinding.inflate(layoutInflater)

        searchResultsAdapter = MarkerListAdapter(results.toMutableList(), this, this)

        dialogBinding.rvMarkers.adapter = searchResultsAdapter

        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21).apply {
            setView(dialogBinding.root)
        }.create()

        dialog.show()

        dialogBinding.txtCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogTextView = dialogBinding.txtContinue

        dialogBinding.txtContinue.setOnClickListener {

            if (it.alpha == 1f) {
                dialog.dismiss()
                showAddMarkerDialog()
            }

        }

    }

    /**
     * The second map is moved first to the start target; from then on its idle listener turns each
     * requested move into a move of the main map.
     */
    private fun onMapReadyCallback(googleMap: GoogleMap) {
        bottomSheetMap = googleMap

        isCameraAnimating = true
        animateCamera(cameraTarget!!, 300, 16f, 0f)

        cameraMoving = true

        this.bottomSheetMap?.setOnCameraIdleListener {

            // Skipped after moveCamera has set the flag, so one request yields one main-map move.
            if (!cameraMoving) {
                val latLng = currentLatLng
                if (latLng != null) {
                    // The target is adjusted for the main map's height and the sheet height; a
                    // null result leaves the main map where it is.
                    val otherMapHeight = this.mapFragment?.view?.height ?: 0
                    val sheetHeight =
                        if ((bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED) == BottomSheetBehavior.STATE_COLLAPSED) {
                            resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
                        } else resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
                    val centeredLatLng = viewModel.getCenteredCameraTarget(otherMapHeight, sheetHeight, bottomSheetMap, latLng)

                    if(centeredLatLng != null)
                        moveCamera(centeredLatLng)
                }

            }

        }

    }

    /**
     * The compass hides the pointer icon and the new marker is placed under that icon, so the
     * compass is stopped first.
     */
    private fun onAddMarkerClicked() {

        stopCompassTracking()

        val makiIcons = MapIconBuilder.getIconIds()

        showSearchResults(viewModel.buildMarkerIcons(makiIcons))

    }

    /**
     * EmptyTextWatcher brightens continue only for a non-blank name, and onContinueAddMarker acts
     * only then.
     */
    private fun showAddMarkerDialog() {

        val dialogBinding = ImagesMarkersConfirmAddMapBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21).apply {
            setView(dialogBinding.root)
        }.create()

        dialog.show()

        dialogBinding.editTextNameMarker.addTextChangedListener(EmptyTextWatcher(dialogBinding,this))

        dialogBinding.txtCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.txtContinueAddMarker.setOnClickListener {

            onContinueAddMarker(this, dialog, dialogBinding, it)

        }

    }

    private fun copyLocationToClipboard() {

        // Example: address A, position (1.5, 2.5) and lines [x, y] copy "A (1.5,2.5) - y"; the
        // placeholder address is left out.
        var textToCopy = if(currentAddress == getString(R.string.looking_for_address))
            ""
        else
            "$currentAddress "

        val coordinates = selectedLatLng

        if (coordinates != null) {
            textToCopy += "(${coordinates.latitude},${coordinates.longitude}) - "
        }

        // Only a two-line result adds its second line.
        if (addressLines.isNotEmpty() && addressLines.size == 2) {
            textToCopy += addressLines[1]
        }

        val clipboard = RenleNixApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)

        showToast(R.string.copied_done)

    }

    /**
     * Creates the list adapter on the first non-empty list, measuring distances from cameraTarget;
     * later lists update it along with the current search text length. An empty first list leaves
     * no adapter.
     */
    private fun updateMarkers(users: List<UserShareLocation>) {

        if(this.adapter == null){

            if(users.isNotEmpty()) {

                this.adapter = UserShareLocationAdapter(users, this, this)
                this.adapter?.showDistanceLabel = hasLocationPermission && isLocationProviderEnabled()

                this.cameraTarget?.let { center ->

                    this.viewModel.setReferenceLocation(center)

                    this.adapter?.setUserLocation(center)

                }

                binding.bottomSheet.rvUsersLocation.adapter = this.adapter

            }

        }else{

            this.adapter?.setUsers(users, binding.bottomSheet.txtSearch.text.toString().length)

        }

    }

    /**
     * Reason 1 is a user gesture in the Maps API; it stops the compass and clears the followed
     * marker so the camera stays where the user drags it.
     */
    private fun onSearchStateChanged(reason: Int) {
        if(reason == 1) {

            if (isCompassActive) {
                stopCompassTracking()
            }

            pendingMarker = Pair("", false)

        }

    }

    // --- helpers ---

    private fun onContinueAddMarker(
        activity: LocationRealTimeActivity,
        dialog: AlertDialog,
        dialogBinding: ImagesMarkersConfirmAddMapBinding,
        view: View
    ) {
        if (view.alpha == 1f) {

            // Map position under the centre of the pointer icon
            val centerPoint = activity.googleMap!!.projection
                .fromScreenLocation(
                    Point(
                        activity.binding.pointIcon.x.toInt() + (activity.binding.pointIcon.width / 2),
                        activity.binding.pointIcon.y.toInt() + (activity.binding.pointIcon.height / 2)
                    )
                )

            val selectedMarker = activity.searchResultsAdapter?.selectedMarker

            activity.showLoading("",false)

            dialog.dismiss()

            // The group code, the chosen icon (possibly none) and the typed name go to the view
            // model with the position under the pointer.
            activity.viewModel.addMapMarker(centerPoint,selectedMarker,activity.currentUserSbcode,dialogBinding.editTextNameMarker.text.toString())

        }

    }

    /** Removes a tracked share location from shared preferences and stops the background location service if no other locations remain. */
    private fun removeSavedLocation(key: String) {

        // The stored JSON maps sbcode to share end time; absent or empty text changes nothing.
        val currentJson = AppSettings.getShareTimeLocation()
        val gson = Gson()
        val prefs: MutableMap<String, Long>

        if (!currentJson.isNullOrEmpty()) {

            prefs = gson.fromJson(currentJson, object : TypeToken<HashMap<String, Long>>() {}.type)
            prefs.remove(key)

            if(prefs.isEmpty()){

                // An empty string is stored rather than an empty JSON object, which
                // startLocationSharing reads as no shares at all.
                AppSettings.setShareTimeLocation("")
                if (LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                    LocationServiceHelper.stopLocationUpdates(this)
                }

            }else {
                AppSettings.setShareTimeLocation(gson.toJson(prefs))
            }

        }

    }

    /**
     * Runs after every main-map move comes to rest.
     */
    private fun onCameraIdle() {

        // Following keeps the highlighted button through this one idle; any other idle restores
        // the plain icon.
        if (!isFollowingUser) {
            binding.myLocationButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))
        }else{
            isFollowingUser = false
        }

        updateBottomSheetMargin()

        // If no move happened yet, the first idle goes to the start target.
        if (isFirstLoad) {
            isFirstLoad = false

            cameraTarget?.let {
                moveCameraTo(it, false)
            }
        }

        // In fixed mode onCameraMoved has already refreshed during the move.
        if (!isCameraFixed) {
            refreshVisibleArea()
        }

        updateVisibleAreaByZoom()

    }

    /** Removes all map markers, shapes, and entity tracking data for a specific user by share-time key. */
    private fun removeMarkersForKey(key: String) {

        val markersToRemove = polylines.filter {
            // Keeps only markers whose tag is a String equal to key; markers returning a
            // non-String or a different value are left on the map.
            !(it.tag !is String || it.tag != key)
        }.toList()

        // With no trace line for the key nothing is removed, the entry and circles included.
        if (markersToRemove.isEmpty()) return

        entitiesByKey.remove(key)

        markersToRemove.forEach { marker ->
            marker.remove()
            polylines.remove(marker)
        }

        // Borrar las figuras asociadas a ese usuario, si existen
        circlesByCode[key]?.forEach { it.remove() }
        circlesByCode.remove(key)

    }

    /**
     * Runs repeatedly while the main camera moves.
     */
    private fun onCameraMoved() {

        if (!isFollowingUser) {
            binding.myLocationButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))
        }

        if (isCameraFixed) {
            refreshVisibleArea()
        }

        // The adapter receives the current map bearing.
        adapter?.setBearing(googleMap?.cameraPosition?.bearing)

    }

    /**
     * filterText is the group code and companyText the user whose trace is requested; presets pass
     * null dates, the custom range passes both.
     */
    private fun requestFilteredData(filterText: String, companyText: String, timeRange: TimeRange, startDate: CalendarDateTime?, endDate: CalendarDateTime?) {
        val hasInternet = ActivityOrFragmentsUtils.isNetworkAvailable(this)

        if(hasInternet) {
            showLoading("",false)

            if(startDate != null && endDate != null) {

                val filterTime = viewModel.getRangeTimestamp(timeRange, startDate)
                val companyTime = viewModel.getRangeTimestamp(timeRange, endDate)

                // A custom range must start before it ends; otherwise a toast is shown and no
                // traces are requested.
                if (filterTime < companyTime) {

                    // Live points stop being appended while a custom range is shown.
                    isCustomRange = true

                    viewModel.loadFilteredTraces(filterText,companyText,filterTime,companyTime.toString(),entitiesByKey)

                } else {
                    showToast("LA FECHA DESDE TIENE QUE SER MENOS RECIENTE")
                }
            }else{
                val filterTime = viewModel.getRangeTimestamp(timeRange, null)

                // Presets go back to appending live points.
                isCustomRange = false

                viewModel.loadFilteredTraces(filterText,companyText,filterTime,null,entitiesByKey)
            }
        }else{
            this.showNetworkError()
        }

    }

    /**
     * Loads the picture as a center-cropped bitmap; MarkerBitmapTarget calls back on both success
     * and failure.
     */
    private fun loadBitmap(url: String, onBitmapReady: (Bitmap) -> Unit) {

        Glide.with(this)
            .asBitmap()
            .load(url)
            .centerCrop()
            .into(MarkerBitmapTarget(onBitmapReady))

    }

    /**
     * Turns compass mode off and shows the pointer again; unregistering removes this activity from
     * both sensors. With the compass already off it only resets the icon and visibility.
     */
    private fun stopCompassTracking() {
        binding.rotationButton.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_compass_off)
        )
        isCompassActive = false
        sensorManager?.unregisterListener(this)
        binding.pointIcon.visibility = View.VISIBLE
    }

    /**
     * Without a group code the options show but none of them reacts.
     */
    private fun showOptionsDialog(sbcodePerson: String) {
        val dialogBind = DialogActivateTracesBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setView(dialogBind.root)
            .create()

        currentUserSbcode?.let { idGroup ->
            dialogBind.lastHourBox.setOnClickListener {
                requestFilteredData(idGroup, sbcodePerson, TimeRange.OneHour, null, null)
                dialog.dismiss()
            }
            dialogBind.lastThreeHourBox.setOnClickListener {
                requestFilteredData(idGroup, sbcodePerson, TimeRange.ThreeHour, null, null)
                dialog.dismiss()
            }
            dialogBind.last24HourBox.setOnClickListener {
                requestFilteredData(idGroup, sbcodePerson, TimeRange.AllDay, null, null)
                dialog.dismiss()
            }
            dialogBind.customHourBox.setOnClickListener {
                dialog.dismiss()
                showDateRangeDialog(idGroup, sbcodePerson)
            }
        }

        dialog.show()
    }

    private fun setCurrentLocation(locationEntity: Location) {
        val latLng = LatLng(locationEntity.latitude, locationEntity.longitude)
        currentLocation = locationEntity
        currentLatLng = latLng
    }

    /**
     * Draws each place's icon and name into a bitmap before addEntityMarker places or moves its
     * marker.
     */
    @SuppressLint("InflateParams")
    private fun addGroupMarkers(locations: List<MarkerLocation>) {
        locations.forEach { markerLocation ->
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView: View = inflater.inflate(R.layout.view_marker_v2, null)
                ?: return@forEach

            val markerIcon = rowView.findViewById<ImageView>(R.id.profileImageMarker)!!
            val background = rowView.findViewById<RelativeLayout>(R.id.boxMarker)!!
            val boxIcon = rowView.findViewById<ImageView>(R.id.boxIconMarker)!!
            val tag = rowView.findViewById<TextView>(R.id.tagMarker)!!

            val resId = MapIconBuilder.getIconId(markerLocation.markerId)
            markerIcon.setImageResource(resId)
            tag.text = markerLocation.name

            val layoutBitmap = renderViewToBitmap(background) ?: return@forEach
            // renderViewToBitmap has laid out background at its measured size, so this scaling
            // keeps the same size.
            val adjustedBitmap = Bitmap.createScaledBitmap(
                layoutBitmap, background.width, background.height, false
            )

            // Horizontal anchor from the icon box width, as computed in computeIconScale.
            val calculatedScale = computeIconScale(adjustedBitmap, boxIcon)

            val descriptor = BitmapDescriptorFactory.fromBitmap(adjustedBitmap)
            // latitude and longitude must be non-null. A null throws here and stops
            // the markers that are still left in the list.
            addEntityMarker(
                markerLocation,
                LatLng(
                    markerLocation.latitude!!.toDouble(),
                    markerLocation.longitude!!.toDouble()
                ),
                descriptor,
                calculatedScale,
                MARKER_ICON_SCALE_HEIGHT
            )
        }


    }

    /**
     * Turns the camera towards the device heading from the latest sensor readings.
     */
    private fun updateCameraBearing() {
        SensorManager.getRotationMatrix(
            rotationMatrix, null, accelerometerValues, magnetometerValues
        )

        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        // Azimuth in degrees between -180 and 180; normalizeBearing maps it to 0 to 360.
        val azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()

        if (!isCompassActive) return

        val position = googleMap?.cameraPosition

        val newBearing = normalizeBearing(azimuth)
        // Example: last bearing 10 and new azimuth 50 differ by 40, above the 30 degree threshold,
        // so the camera turns; 10 and 35 differ by 25 and nothing happens.
        val bearingDifference = abs(compassBearing - newBearing)

        if (position != null && currentLatLng != null && bearingDifference > COMPASS_BEARING_THRESHOLD) {
            val now = System.currentTimeMillis()
            if (now - lastCameraMoveTime > CAMERA_MOVE_THROTTLE_MS) {
                val updatedCamera = CameraPosition.Builder()
                    .target(currentLatLng!!)
                    .zoom(position.zoom)
                    .bearing(newBearing)
                    .tilt(googleMap!!.cameraPosition.tilt)
                    .build()

                // Stopping the running animation lets the new heading take over at once.
                googleMap?.stopAnimation()
                googleMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(updatedCamera)
                )
                lastCameraMoveTime = now
            }
            // The bearing is remembered even when the throttle skipped the move.
            compassBearing = newBearing
        }
    }

    /**
     * The parameter hides the userMarkers field here; each entry only starts a picture load, and
     * MarkerBitmapCallback adds the marker when the load finishes.
     */
    @SuppressLint("InflateParams")
    private fun addContactMarkers(userMarkers: List<UserShareLocation>) {
        val sessionParticipants = viewModel.userSession

        userMarkers.forEach { markerInfo ->
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val layoutRes = if (markerInfo.user?.userType == "GPS_TRACKER") {
                R.layout.view_marker_tracker
            } else {
                R.layout.view_marker_user
            }
            val rowView: View = inflater.inflate(layoutRes, null)

            val profileImage = rowView.findViewById<ImageView>(R.id.profileImageMarker)!!
            val boxIconMarker = rowView.findViewById<ImageView>(R.id.boxIconMarker)!!
            val layout = rowView.findViewById<RelativeLayout>(R.id.boxMarker)!!
            val nameMarker = rowView.findViewById<TextView>(R.id.tagMarker)!!

            // A missing picture URL loads an empty string; a failed load still reaches the
            // callback with a 1 x 1 bitmap.
            val imageUrl = markerInfo.profilePicURLAlias ?: ""

            loadBitmap(
                imageUrl,
                MarkerBitmapCallback(
                    profileImage,
                    sessionParticipants,
                    markerInfo,
                    nameMarker,
                    this,
                    layout,
                    boxIconMarker
                )
            )
        }
    }

    /**
     * Draws a detached view at its natural size into a new bitmap; a view measuring 0 in width or
     * height makes createBitmap throw.
     */
    private fun renderViewToBitmap(viewLayout: View): Bitmap {
        viewLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(
            viewLayout.measuredWidth,
            viewLayout.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Layout must follow measure so draw has bounds to work with.
        viewLayout.layout(0, 0, viewLayout.measuredWidth, viewLayout.measuredHeight)
        viewLayout.draw(canvas)
        return bitmap
    }

    /**
     * Map corners of the area above the sheet, trimmed by the margin for the sheet's state; empty
     * when the map fragment or its view is missing.
     */
    private fun getPaddedVisibleLatLngs(
        k: Projection
    ): List<LatLng> {
        val paddedLatLngs = mutableListOf<LatLng>()

        val parentFragment = mapFragment ?: return paddedLatLngs
        val parentView = parentFragment.view ?: return paddedLatLngs
        val parentWidth = parentView.width
        val parentHeight = parentView.height

        // The bottom margin depends on whether the bottom sheet is collapsed
        val bottomPadding = if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
        } else {
            resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
        }

        return GeoUtils.getVisibleCorners(k, parentWidth, parentHeight, bottomPadding)
    }

    /**
     * Pulls the own entry out of the list so the rows show only others, and sets the own box from
     * it: with an entry the expiry and stop button show, without one the start button and blue-dot
     * rules apply. The caller puts the returned entry back before drawing markers.
     */
    @SuppressLint("MissingPermission")
    private fun takeFirstMatchingContact(markers: MutableList<UserShareLocation>): UserShareLocation? {
        val currentSession = viewModel.userSession
        val matcher = MarkerIdMatcher(currentSession.userId)
        val matchingMarkers = markers.stream().parallel()
            .filter { matcher(it) }
            .toList()
        // Only the first match is removed; the list is changed in place.
        val omittedMarker = matchingMarkers.takeIf { it.isNotEmpty() }?.get(0)?.also { markers.remove(it) }


        if (omittedMarker != null) {
            val expireTime = ActivityOrFragmentsUtils
                .formatRelativeTime(omittedMarker.expiryAlias?.toString() ?: "", this, false, true)
            binding.bottomSheet.boxMe.txtTimeReportPerson.text =
                getString(R.string.txt_expirytimeReport, expireTime)

            binding.bottomSheet.boxMe.stopSharing.visibility = View.VISIBLE

            binding.bottomSheet.boxMe.startSharing.visibility = View.INVISIBLE
            binding.bottomSheet.boxMe.txtTimeReportPerson.visibility = View.VISIBLE
        } else {
            googleMap?.let { map ->
                if (hasLocationPermission && isLocationProviderEnabled()) {
                    map.isMyLocationEnabled = true
                    map.uiSettings.isMyLocationButtonEnabled = true
                    binding.myLocationButton.visibility=View.VISIBLE

                } else {
                    map.isMyLocationEnabled = false
                    binding.myLocationButton.visibility=View.GONE
                }
                // Whatever the branch, the built-in location button ends up off; the custom button
                // is used instead.
                map.uiSettings.isMyLocationButtonEnabled = false
            }
                binding.bottomSheet.boxMe.stopSharing.visibility= View.INVISIBLE
                // In device-profile mode the start button stays hidden.
                if(!isMapInitialized) {
                    binding.bottomSheet.boxMe.startSharing.visibility=View.VISIBLE
                }
                binding.bottomSheet.boxMe.txtTimeReportPerson.visibility=View.INVISIBLE
        }

        return omittedMarker
    }

    private fun openIotDeviceProfile(userData: UserProfile) {
        val intent = Intent(this, ProfileIoTDeviceActivity::class.java)
        intent.putExtra("intent_iot_device",userData)
        startActivity(intent)
        overridePendingTransition(R.anim.sb_activity_comes_in_from_right,R.anim.sb_activity_goes_to_left)
    }

    /**
     * Following is turned on only when isMap is false.
     */
    private fun setTrackedContact(
        locationCenter: LatLng,
        sbcode: String,
        isMap: Boolean
    ) {
        moveCameraTo(locationCenter, true)
        if(!isMap){
            pendingMarker = Pair(sbcode,true)
        }

    }

    /**
     * Must run after setContentView because it hides views in device-profile mode.
     */
    private fun readIntentExtras() {
        intent.extras?.let { bundle ->


            currentUserSbcode = bundle.getString("intent_get_sbcode_group_or_contact", "")
            actionBarTitle=bundle.getString("intent_get_name_group_or_contact", "")
            isAdminOfGroup=bundle.getBoolean("intent_admin_group_or_contact", false)

            val lat = bundle.getDouble("intent_get_latitude", 0.0)
            val lng = bundle.getDouble("intent_get_longitude", 0.0)
            val latMove = bundle.getString("intent_get_latitude_move", "")
            val lgnMove = bundle.getString("intent_get_longitude_move", "")
            initialLatLng = LatLng(lat, lng)

            cameraTarget=if (latMove!!.isNotEmpty() && lgnMove!!.isNotEmpty()) {
                LatLng(latMove.toDouble(), lgnMove.toDouble())
            } else initialLatLng

            // The track extra becomes the followed marker; when absent, an empty code follows no
            // one.
            pendingMarker = Pair(bundle.getString("intent_get_sbcode_track", "") ?: "", true)

            isMapInitialized=bundle.getBoolean("intent_go_profile_iot", false)

            if(isMapInitialized) {
                binding.addMarkerButton.visibility=View.GONE

                binding.bottomSheet.boxMe.startSharing.visibility=View.INVISIBLE
            }
        }
    }

    /**
     * Checks the connection, then that no call is in progress, then the audio permission before
     * starting.
     */
    private fun startCallIfPossible(sbcode: String, callType: CallType, displayName: String) {
        if (!LegacyApiBridge.isConnected()) {
            showToast(R.string.msg_disconnected_try_later)
            return
        }
        // A new call is only started when no other call is going on
        if (!CallManager.isInCall() && !OngoingCallNotificationService.hasIncomingCall()
            && !CallManager.getInstance().hasActiveCall()) {
            PermissionUtils.requestAudioCall(this, object : PermissionUtils.AudioCallCallback() {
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
            CallManager.startOutgoingCall(this, sbcode, 2, displayName)
        } else {
            CallManager.startVideoCall(this, sbcode, 2, displayName)
        }
    }

    /**
     * Every camera request starts here: the second map is moved at zoom 16 facing north, with 1000
     * ms stored for a long move and 300 otherwise, and its idle listener then moves the main map.
     * A null point throws.
     */
    private fun moveCameraTo(point: LatLng?, animateLong: Boolean) {
        cameraMoving = false
        this.animateLong = animateLong
        focusedLatLng = point
        animateCamera(point!!, if (animateLong) 1000 else 300, 16.0f, 0.0f)
    }

    /**
     * Rows with a user open their avatar marker's options, rows without one the place marker found
     * by alias; no marker means no dialog.
     */
    override fun onProfileImageClick(item: UserShareLocation) {
        val dialogBinding = DialogOptionsUserLocationBinding.inflate(layoutInflater)
        item.user?.let { user ->
            userMarkers[user.sbcode]?.let { marker ->
                showMarkerDialog(dialogBinding, item, false, marker)
            }
            // Unit keeps the elvis branch from running when the user's marker is missing, since
            // let would otherwise return null.
            Unit
        } ?: run {
            entityMarkers[item.identifierAlias]?.let { marker ->
                showMarkerDialog(dialogBinding, item, true, marker)
            }
        }
    }

    /**
     * Order matters: the binding exists before readIntentExtras touches views, the maps start only
     * after the service checks, and each listener registered here is unregistered in onDestroy.
     */
    override fun onCreateActivity(bundle: Bundle?) {
        binding = LocationRealTimeBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[LocationRealTimeViewModel::class.java]
        setContentView(binding.root)
        isFirstLoad = true

        hasPlayServices = checkPlayServices()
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
        AppSettings.getPreferences().registerOnSharedPreferenceChangeListener(this)
        val app = AppContainer.getInstance()
        val eventBusManager = app.eventBus
        eventBusManager.register(this)

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager

        // Get the accelerometer and magnetometer sensor
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // The compass button shows only when both sensors exist.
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
        // Read only here, once per activity.
        isCameraFixed = ActivityOrFragmentsUtils.isFixedCameraMode(this)
    }

    /**
     * Handles pushed position updates for this context; other event types are ignored.
     */
    @Subscribe
    fun onCommsEventReceived(event: BaseEvent) {
        // Location update notification
        if (event.getEventType() == 553648172) {
            val data = (event as LocationUpdateNotification).data
            // Updates from another group or contact are ignored.
            if (data.context != currentUserSbcode) return
            val userIsMe = viewModel.currentUser.sbcode == data.user.sbCode
            // Coordinates of exactly "0" and "0" end a share: the user's marker, row and trace go,
            // and the list reloads.
            if (data.latitude == "0" && data.longitude == "0") {
                currentUserSbcode?.let { sbcode ->
                    data.user?.sbCode?.let { sbcodeDel ->
                        runOnUiThread { removeMarkerBySbcode(this,sbcodeDel) }
                        // Without an own position one location fetch is started first.
                        if (currentLatLng2 == null){
                            requestLastLocation()
                        }
                    }
                    viewModel.loadSharedLocations(sbcode, currentLatLng2)
                }
            } else {
                val creatorMark = binding.bottomSheet.txtSearch.text.toString()
                val shareLocation = viewModel.handleLocationUpdate(
                    data, adapter, currentUserSbcode,
                    userMarkers, creatorMark, userIsMe
                )
                // Own updates also refresh the own position, expiry text, avatar marker and trace.
                if (userIsMe){
                    currentLatLng2 = LatLng(data.latitude.toDouble(), data.longitude.toDouble())
                    currentLatLng2?.let { viewModel.setMyLocation(it) }
                    val validateExpiration = ActivityOrFragmentsUtils
                        .formatExpiration("${data.expiry}", this, false, true)
                    runOnUiThread { showExpiryTime(validateExpiration)}
                    updateUserMarker(
                        data.user?.sbCode!!,
                        data.latitude,
                        data.longitude,
                        data.user.userType!!
                    )
                    appendUserPoint(data.user.sbCode, LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.timestamp!!)
                }
                // The view model returns an entry to move when the update applies to it; its
                // coordinates place the marker, while the trace point uses the pushed coordinates.
                if (shareLocation != null) {
                    updateUserMarker(
                        data.user?.sbCode!!,
                        shareLocation.latitudeAlias!!,
                        shareLocation.longitudeAlias!!,
                        data.user.userType!!
                    )
                    appendUserPoint(data.user.sbCode, LatLng(data.latitude.toDouble(), data.longitude.toDouble()), data.timestamp)
                }
            }
        }
    }

    /**
     * Listener setup needs googleMap, so it happens only here; setupViews also waits for this
     * call.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        isMapLoaded = true
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        this.googleMap?.setOnMarkerClickListener(this)
        this.googleMap?.setOnCircleClickListener(this)
        this.googleMap!!.uiSettings.isMapToolbarEnabled = false
        this.googleMap!!.uiSettings.isIndoorLevelPickerEnabled = false
        setupViews()
        currentUserSbcode?.let { sbcode ->
            initialLatLng?.let { point ->
                viewModel.setMyLocation(point)
                viewModel.setLocationSbcode(sbcode)
            }
            // The start target is reached without animation.
            cameraTarget?.let { animateToLocation(it) }
        }
        binding.addMarkerButton.setOnClickListener { view -> onAddMarkerClicked() }
        binding.refreshButton.setOnClickListener { view -> refreshMap() }
        binding.myLocationButton.setOnClickListener { view -> onMyLocationClicked() }
        binding.rotationButton.setOnClickListener { view -> if (isCompassActive) stopCompassTracking() else enableMyLocationMode() }
        // Gestures stop the compass and following, idle refreshes list and circles, moves keep the
        // adapter's bearing current.
        this.googleMap?.setOnCameraMoveStartedListener { reason -> onSearchStateChanged(reason) }
        this.googleMap?.setOnCameraIdleListener { onCameraIdle() }
        this.googleMap?.setOnCameraMoveListener { onCameraMoved() }
    }

    // Shows the details of a trace point and looks up its address
    override fun onCircleClick(circle: Circle) {
        // The cast holds because circles are tagged in both places: observeTraces always tags, and
        // drawUserCircle runs only after appendUserPoint has stored a list for that coordinate.
        val dataPoint = circle.tag as DataPointUserTrace
        val items = viewModel.getTraceInfo(dataPoint)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)

        val bindingTitle = CustomTitleAlertDialogBinding.inflate(layoutInflater)
        // The placeholder title is stored for copying until dialogEvents delivers the address.
        bindingTitle.title.text = getString(R.string.looking_for_address)
        applyFilters(bindingTitle.title.text.toString(), items, dataPoint.latLng)

        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setCustomTitle(bindingTitle.root)
            .setAdapter(adapter, null)
            .setPositiveButton(getString(R.string.close)) { dialog: DialogInterface, which: Int -> dismissDialog(dialog, which) }
            .setNeutralButton(getString(R.string.copy)) { dialog: DialogInterface, which: Int -> onConfirmClick(dialog, which) }
            .create()

        dialog.show()
        // loadAddress later replaces the title through observeDialogs.
        viewModel.loadAddress(dataPoint.latLng, dialog, bindingTitle)
    }

    /**
     * Undoes the registrations made in onCreateActivity before the activity goes.
     */
    override fun onDestroy() {
        AppSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        val app = AppContainer.getInstance()
        val eventBusManager = app.eventBus
        eventBusManager.unregister(this)
        viewModel.stopUpdates()
        super.onDestroy()
    }

    /**
     * Sensors and updates stop while hidden; compass mode stays off after resume until turned on
     * again.
     */
    override fun onPause() {
        super.onPause()
        stopCompassTracking()
        viewModel.stopUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Both fine and coarse permission are required.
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

    /**
     * A reading from either sensor recomputes the heading together with the other sensor's last
     * values.
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Get accelerometer readings
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.size)
        }
        // Get magnetometer readings
        else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.size)
        }
        updateCameraBearing()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A change to the stored share end times reloads the list.
        if (key == "get_share_time_location") {
            currentUserSbcode?.let { viewModel.loadSharedLocations(it, currentLatLng2) }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // Location lookup failures are ignored.
    private fun ignoreLocationError(error: Exception) {}

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun centerOnCoordinates(latitude: String, longitude: String) {
        moveCameraTo(LatLng(latitude.toDouble(), longitude.toDouble()), true)
    }

    /**
     * A picked duration starts sharing; no duration stops it through onRequestClick.
     */
    private fun onShareOptionsClicked(view: View) {
        GeoUtils.showShareOptions(this, isSharingLocation) { durationMillis ->
            isSharingLocation = durationMillis != null
            if (durationMillis != null) startLocationTracking(durationMillis) else onRequestClick(view)
        }
    }

    /**
     * Emptying the text runs the watcher, which resets the search box look.
     */
    private fun clearSearchText(view: View) {
        binding.bottomSheet.txtSearch.setText("")
    }

    private fun showWorkInProgress(value: String) {
        showToast("Estamos trabajando en ello...")
    }

    private fun onMeClicked(view: View) {
        applyFilterMode(TargetType.ForMe)
    }

    // Failures are ignored.
    private fun ignoreError(e: Exception) {}

    private fun onPointerClicked(view: View) {
        applyFilterMode(TargetType.ForPointer)
    }

    private fun dismissBottomSheet(bottomSheet: BottomSheetDialog, view: View) {
        bottomSheet.dismiss()
    }

    /**
     * Returning true suppresses the map's default camera move and info window for the tapped
     * marker; false lets them happen.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (googleMap == null) return false

        val binding = DialogOptionsUserLocationBinding.inflate(layoutInflater)

        val key = marker.tag as? String
        val userMarker = userMarkers[key]
        val isEntityMarker = marker.tag is MarkerLocation
        val entityMarker = if(isEntityMarker) {
            val markerLocation = marker.tag as MarkerLocation
            entityMarkers[markerLocation.name]
        }else {
            null
        }

        if (userMarker != null) {
            // The stored marker must be this same object; any other falls through to the default.
            if(userMarker != marker) return false
            // A user marker: its tag is the user's sbcode
            val sbcode = marker.tag as? String
            val user = sbcode?.let { adapter?.findUserBySbcode(it) }

            if (user != null) {
                // The own row gets the default map behaviour rather than the dialog.
                if (!viewModel.isCurrentUser(user)) {
                    showMarkerDialog(binding, user, false, marker)
                    return true
                }
                return false
            } else {
                // Without a row, a tap on the own marker recenters on the own position and follows
                // it.
                val currentUserId = viewModel.currentUser.userId
                if(currentUserId == sbcode) {
                    currentLatLng?.let { lastLatLng ->
                        pendingMarker = Pair(
                            viewModel.currentUser.userId,
                            true,
                        )
                        moveCameraTo(lastLatLng, true)
                    }
                    return true
                }else {
                    return false
                }
            }

        }else if(entityMarker != null) {
            if (entityMarker != marker) return false
            val tag = marker.tag as MarkerLocation
            // A place marker opens its dialog only when a row with the same name exists.
            adapter?.findUserByName(tag.name!!)?.let { item ->
                showMarkerDialog(binding, item, true, marker)
            } ?: return false
            return true
        }
        return false
    }

    /**
     * Any icon choice brightens continue, which showSearchResults reads as enabled.
     */
    override fun onMarkerSelected(item: ImageMakeIconMarker, position: Int) {
        dialogTextView?.apply {
            alpha = 1f
            setTextColor(ThemeUtils.getColorPrimary(this@LocationRealTimeActivity))
        }
    }

    /**
     * Collapses the sheet, then follows the row's user and moves there; rows missing a coordinate
     * only collapse the sheet.
     */
    override fun onUserClick(item: UserShareLocation) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        val longitude = item.longitude
        if (longitude != null) {
            val latitude = item.latitude
            if (latitude != null) {
                pendingMarker = Pair(item.user?.sbcode ?: "", true)
                moveCameraTo(LatLng(latitude.toDouble(), longitude.toDouble()), true)
            }
        }
    }

    private fun observeSelectedUser() {
        viewModel.readyState.observe(this) { isActive ->
            if (isActive) {
                hideProgress()
                currentUserSbcode?.let {
                    // With no fix yet, (0, 0) is passed so loadSharedLocations always gets a position.
                    viewModel.loadSharedLocations(
                        it,
                        currentLatLng2 ?: LatLng(0.0, 0.0)
                    )
                }
            }
        }
    }

    /**
     * Each delivered trace replaces any drawing of the same user: lines for the view model's
     * paths, then one hidden circle per coordinate.
     */
    private fun observeTraces() {
        viewModel.userTraces.observe(this) { traces ->
            traces.forEach { item ->
                if (item != null) {
                    hideProgress()
                    entitiesByKey.containsKey(item.userSbcode).let{ exists ->
                        if (exists) {
                            entitiesByKey.remove(item.userSbcode)
                            removeMarkersForKey(item.userSbcode)
                        }
                    }
                    // Stored even without a map, so appendUserPoint keeps extending the data.
                    entitiesByKey[item.userSbcode] = item

                    val mapTrace = googleMap
                    if (mapTrace != null) {
                        val paths = getPathsForPoints(item.listLatLng)
                        paths.forEachIndexed { index, pathPoints ->
                            val polyline = mapTrace.addPolyline(
                                PolylineOptions()
                                    .addAll(pathPoints)
                                    .width(20f)
                            )
                            polyline.isClickable = false
                            polyline.tag = item.userSbcode
                            polylines.add(polyline)

                            // Colours follow path order: the first red, the second orange, all
                            // later ones green.
                            when (index) {
                                0 -> polyline.color = getColor(R.color.trace_red)
                                1 -> polyline.color = getColor(R.color.trace_orange)
                                else -> polyline.color = getColor(R.color.trace_green)
                            }
                        }

                        val circles =
                            item.mapInfoCoordinate.map { (point, value) ->
                                mapTrace.addCircle(
                                    CircleOptions()
                                        .center(point)
                                        .zIndex(2f)
                                        .fillColor(
                                            getColor(R.color.white)
                                        )
                                        .strokeColor(
                                            getColor(R.color.black)
                                        )
                                        .strokeWidth(4f)
                                        .radius(5.0)
                                ).apply {
                                    tag = DataPointUserTrace(point, value)
                                    isClickable = true
                                    // Circles start hidden; updateCircleVisibility shows them on
                                    // the next camera idle above zoom 16.
                                    isVisible = false
                                }
                            }
                        circlesByCode[item.userSbcode] = circles.toMutableList()
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun observeLocations() {
        // Each list delivery rebuilds markers and rows: merged entries, blue-dot state, own entry
        // taken out for the list and put back at index 0 for the markers, stale markers pruned,
        // then place markers.
        viewModel.locations.observe(this) { (listData, listGroup) ->
            if (hasLocationPermission && isLocationProviderEnabled()) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                    if (location != null) {
                        // A null location leaves both currentLatLng and currentLatLng2 unchanged.
                        // The first fix is the own position (rows moved later are measured from it)
                        // and asks again, since the first list was measured from (0, 0).
                        val first = currentLatLng2 == null
                        currentLatLng = LatLng(location.latitude, location.longitude)
                        currentLatLng2 = currentLatLng
                        if (first) currentUserSbcode?.let { viewModel.updateUserLocation(it, currentLatLng2) }
                    }
                }
            }
            val userMarkers = viewModel.mergeLocations(
                listData,
                listGroup,
            )
            updateMapForItems(userMarkers)
            val closest = takeFirstMatchingContact(userMarkers)
            updateMarkers(userMarkers)
            if (closest != null) {
                userMarkers.add(0, closest)
            }
            addContactMarkers(userMarkers)
            removeStaleUserMarkers(userMarkers)

            addGroupMarkers(listGroup)
            removeStaleEntityMarkers(listGroup)
        }
    }

    private fun observeMarkerUpdates() {
        viewModel.shareResult().observe(this) { (success, code) ->
            handleShareResult(success, code)
        }
    }

    /**
     * Success (the share ended) clears the shared marker for the code. Otherwise (the share
     * started, or its stop failed) the share is stored as on, with the duration picked here.
     */
    private fun handleShareResult(success: Boolean, code: String?) {
        hideProgress()

        if (success) {
            removeUserMarkerIfNeeded(code)
        } else {
            startLocationSharing()
        }
    }

    /**
     * Needs both the group code and the ended code; clears the saved end time and the marker, then
     * tells the view model the own position.
     */
    private fun removeUserMarkerIfNeeded(code: String?) {
        val sbcode = currentUserSbcode ?: return
        val safeCode = code ?: return

        removeSavedLocation(sbcode)

        // Update UI marker
        userMarkers[safeCode]?.remove()

        userMarkers.remove(safeCode)

        // Update ViewModel
        viewModel.updateUserLocation(
            sbcode = sbcode,
            location = currentLatLng
        )
    }

    /**
     * Writes the share end time for this group and starts the location service if needed. Example:
     * elapsedRealtime 1000000 and a duration of 3600000 store 4600000. Without a picked duration
     * nothing happens.
     */
    private fun startLocationSharing() {
        val sbcode = currentUserSbcode ?: return
        val duration = selectedDuration ?: return

        // Stored as JSON: sbcode -> elapsed realtime at which sharing ends
        val stored = AppSettings.getShareTimeLocation()
        val gson = Gson()
        if (stored.isNullOrEmpty()) {
            val expirations = HashMap<String, Long>()
            expirations[sbcode] = SystemClock.elapsedRealtime() + duration
            AppSettings.setShareTimeLocation(gson.toJson(expirations))
        } else {
            val expirations: HashMap<String, Long> =
                gson.fromJson(stored, object : TypeToken<HashMap<String, Long>>() {}.type)
            expirations[sbcode] = SystemClock.elapsedRealtime() + duration
            AppSettings.setShareTimeLocation(gson.toJson(expirations))
        }

        if (!LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
            LocationServiceHelper.startLocationService(this, isLocationProviderEnabled())
        }

        // Without a known position the service still starts but the camera stays.
        val location = currentLatLng ?: return
        viewModel.updateUserLocation(
            sbcode = sbcode,
            location = location
        )
        moveCameraTo(location, true)
    }

    private fun observeErrors() {
        viewModel.errorEvents().observe(this) { event ->
            event?.let {
                val code = it.codeValue
                val serverMessage = it.serverMessageValue
                val payload = it.payloadValue

                // request codes of the failed calls
                when (it.requestEventValue) {
                    LocationRealTimeViewModel.GIVE_ACCESS_TO_LL_ERROR,
                    LocationRealTimeViewModel.ADD_LACE_MARKER_ERROR -> handleInsertMarkerError(code, serverMessage, payload)

                    LocationRealTimeViewModel.REMOVE_LACE_MARKER_ERROR -> handleDeleteMarkerError(code, serverMessage, payload)

                    LocationRealTimeViewModel.GET_USER_LL_TRACE_ERROR -> handleGetMarkerViaImageError(code, serverMessage, payload)

                    LocationRealTimeViewModel.GET_USERS_LL_ERROR -> handleFetchUserPinsError(code, serverMessage, payload)
                }
            }
        }
    }

    /**
     * Code 0 gets the fixed trace message; other codes get the text built from code, server
     * message and payload.
     */
    private fun handleGetMarkerViaImageError(code: Int, serverMessage: String?, payload: String?) {
        hideProgress()
        if (code == 0) {
            DialogUtils.showMessage(
                this,
                getString(R.string.error_trace_user_ll),
                onOkListener = null,
                dismissDialog = true
            )
        } else {
            val message = DialogUtils.getErrorMessage(this, code, serverMessage, payload)
            DialogUtils.showMessage(this, message, onOkListener = null, dismissDialog = false)
        }
    }

    private fun handleFetchUserPinsError(code: Int, serverMessage: String?, payload: String?) {
        val message = DialogUtils.getErrorMessage(this, code, serverMessage, payload)
        DialogUtils.showMessage(this, message, onOkListener = null, dismissDialog = true)
    }

    private fun handleInsertMarkerError(code: Int, serverMessage: String?, payload: String?) {
        hideProgress()
        val message = DialogUtils.getErrorMessage(this, code, serverMessage, payload)
        DialogUtils.showMessage(this, message, onOkListener = null, dismissDialog = true)
    }

    private fun handleDeleteMarkerError(code: Int, serverMessage: String?, payload: String?) {
        hideProgress()
        // This one server refusal gets the localized text with dismissDialog true; others use the
        // generic message with it false.
        val isDefaultError = code == 17 && serverMessage == "Only group admins or the marker creator can remove a marker"
        val message = if (isDefaultError) {
            getString(R.string.remove_lace_marker_error_default)
        } else {
            DialogUtils.getErrorMessage(this, code, serverMessage, payload)
        }
        DialogUtils.showMessage(this, message, onOkListener = null, dismissDialog = isDefaultError)

    }

    /**
     * Address results arrive here: marker dialogs get the address row, trace dialogs a new title
     * that also becomes the copy text.
     */
    private fun observeDialogs() {
        viewModel.dialogEvents().observe(this) { (title, dialog, binding) ->
            when (binding) {

                is DialogOptionsUserLocationBinding -> showLocationDialog(binding, title, dialog)

                is CustomTitleAlertDialogBinding -> {
                    applyFilters(title, null, null)
                    binding.title.text = title
                    dialog.setCustomTitle(binding.root)
                }
            }
        }
    }

    /**
     * Replaces the spinner with the resolved address.
     */
    private fun showLocationDialog(
        binding: DialogOptionsUserLocationBinding,
        title: String?,
        dialog: AlertDialog
    ) {
        with(binding){
            progressBarAddress.visibility = View.GONE
            nameAddress.visibility = View.VISIBLE
            nameAddress.text = title
        }
        dialog.setView(binding.root)
    }

    // ================== Date / Time pickers ==================
    private fun onStartDateClick(calendar: Calendar?, dateFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        // A null calendar throws; showDateRangeDialog always passes one.
        showDatePicker(calendar!!, dateFormat, viewCustom.boxDateFrom.txtDate)
    }

    private fun onStartTimeClick(calendar: Calendar?, timeFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        showTimePicker(calendar!!, timeFormat, viewCustom.boxDateFrom.txtTime)
    }

    private fun onEndDateClick(calendar: Calendar?, dateFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        showDatePicker(calendar!!, dateFormat, viewCustom.boxDateTo.txtDate)
    }

    private fun onEndTimeClick(calendar: Calendar?, timeFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        showTimePicker(calendar!!, timeFormat, viewCustom.boxDateTo.txtTime)
    }

    // ================== Dialog / click handlers ==================
    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Copy button of the trace point dialog.
     */
    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        copyLocationToClipboard()
    }

    private fun onOkClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCloseClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onCancelButtonClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun showExpiryTime(expiry: String) {
        binding.bottomSheet.boxMe.txtTimeReportPerson.text = getString(R.string.txt_expirytimeReport, expiry)
    }

    private fun onMapTypeClick(view: View) {
        showMapTypeSheet()
    }

    private fun onOptionsClick(view: View) {
        // Only group admins may filter on the pointers; the others get their own position only.
        ActivityOrFragmentsUtils.showOptionsDialog(this, TargetType.values().filter { isAdminOfGroup || it == TargetType.ForMe }, ::onOptionSelected)
    }

    private fun onOptionSelected(type: TargetType) {
        applyFilterMode(type)
    }

    // failures are ignored
    private fun onLocationFailure(exception: Exception) {
    }

    private fun showNetworkError() {
        showToast(
            getString(
                R.string
                .error_check_internet_connection
            ))
    }

    /**
     * Example: -90 becomes 270; values from 0 to 180 stay as they are.
     */
    private fun normalizeBearing(bearing: Float): Float {
        return if (bearing < 0) 360 - abs(bearing) else bearing
    }

    // paths for the given points, built by the view model
    private fun getPathsForPoints( points: Set<LatLng>): List<List<LatLng>> {
          return viewModel.buildPaths(points)
    }

    private fun removeMarker(key: String) {
        removeMarkersForKey(key)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private fun refreshMap() {
        currentUserSbcode?.let { viewModel.loadSharedLocations(it, currentLatLng2) }
    }

    /**
     * Only animates the pointer icon's bottom margin from its current value to the given one.
     */
    private fun onTimeRangeChanged(bottomMargin: Int) {
        val pointParams = binding.pointIcon.layoutParams as RelativeLayout.LayoutParams
        animateBottomMargin(pointParams, pointParams.bottomMargin, bottomMargin)
    }

    /**
     * CLEAR_TOP brings back a chat activity already on the back stack and closes the activities
     * above it.
     */
    private fun sendMessageTo(sbcode: String) {
        val intent = Intent(this, ChatActivityV2::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("sbcode", sbcode)
        intent.putExtra("chatType", "C")
        startActivity(intent)
    }

    /** Hands the loaded image to [onBitmapReady]; a failed load hands over an empty image. */
    private class MarkerBitmapTarget(private val onBitmapReady: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onBitmapReady(resource)
        }

        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
            // A 1 x 1 blank bitmap keeps the callback running on failure, so the marker is still
            // built without a picture.
            onBitmapReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        }
    }

    /**
     * Puts a sharer's picture and name into the marker view, keeps the drawn view as the user's
     * avatar and places the marker. The own marker is labelled with the signed-in user's name.
     */
    private class MarkerBitmapCallback(
        private val profileImage: ImageView,
        private val session: UserSession,
        private val markerInfo: UserShareLocation,
        private val nameMarker: TextView,
        private val activity: LocationRealTimeActivity,
        private val layout: RelativeLayout,
        private val boxIconMarker: ImageView
    ) : (Bitmap) -> Unit {
        override fun invoke(bitmap: Bitmap) {
            // Entries lacking a user, sbcode or coordinates are skipped.
            val user = markerInfo.user ?: return
            val sbcode = user.sbcode ?: return
            val latitude = markerInfo.latitude ?: return
            val longitude = markerInfo.longitude ?: return
            profileImage.setImageBitmap(bitmap)
            nameMarker.text = if (sbcode == session.sbcode) session.displayName else user.name ?: ""
            boxIconMarker.visibility = View.VISIBLE
            // The avatar is cached before updateUserMarker, which draws only users found in the
            // cache.
            activity.avatarCache[sbcode] = activity.renderViewToBitmap(layout)
            activity.updateUserMarker(sbcode, latitude, longitude, user.userType ?: "")
        }
    }

    /** True for the entry of the user [userId]. */
    private class MarkerIdMatcher(private val userId: String?) : (UserShareLocation) -> Boolean {
        override fun invoke(item: UserShareLocation): Boolean = userId != null && item.user?.sbcode == userId
    }

    /** The continue button of the new-marker dialog is usable only once the marker has a name. */
    private class EmptyTextWatcher(
        private val dialogBinding: ImagesMarkersConfirmAddMapBinding,
        private val activity: LocationRealTimeActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Blank or whitespace-only names leave continue dimmed at 0.5, which
            // onContinueAddMarker treats as disabled.
            val named = !s.isNullOrBlank()
            dialogBinding.txtContinueAddMarker.alpha = if (named) 1f else 0.5f
            dialogBinding.txtContinueAddMarker.setTextColor(
                if (named) ThemeUtils.getColorPrimary(activity) else activity.getColor(R.color.primary_info_color)
            )
        }
    }
}
