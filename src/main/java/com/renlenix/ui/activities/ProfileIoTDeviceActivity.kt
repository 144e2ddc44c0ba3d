/*
 * Shows the profile of one tracker device: it reads the device identifier and name from the
 * launching intent, asks the view model for the profile and live positions, and renders either a
 * map with a custom marker or a still thumbnail. Observers registered at the end of init drive the
 * screen. The profile observer fills the info rows, sets loadStatus to Loaded and chooses map or
 * thumbnail, while the location observer moves the single marker. The marker image is built by
 * inflating a marker layout, loading the device picture with Glide and drawing the layout into a
 * bitmap, which is cached in markerBitmap for later position updates. A delete or tag edit sets a
 * flag that onBackPressed turns into a result for the caller.
 */
package com.renlenix.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresPermission
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.ThemeUtils
import com.renlenix.data.common.EventCodes
import com.renlenix.data.modelData.finalEntities.TrackerProfile
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityProfileIoTdeviceBinding
import com.renlenix.spotbroslib.databinding.PopupEditTextSimpleBinding
import com.renlenix.spotbroslib.databinding.MapTypeSheetBinding
import com.renlenix.spotbroslib.databinding.ViewMarkerTrackerBinding
import com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel
import com.renlenix.ui.viewmodels.ProfileViewModel
import com.renlenix.ui.views.HexagonImageView
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.DialogUtils.Companion.buildErrorMessage
import com.renlenix.utils.DialogUtils.Companion.showErrorDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Implements OnMapReadyCallback so setupMap can pass the activity itself to getMapAsync; the
 * annotation makes the activity a Hilt injection target.
 */
@AndroidEntryPoint
class ProfileIoTDeviceActivity : ProfileIoTDeviceActivityBase(), OnMapReadyCallback {

    /**
     * Created in onCreateActivity before setContentView; all view access in this class goes
     * through it.
     */
    internal lateinit var binding: ActivityProfileIoTdeviceBinding
    internal lateinit var viewModel: ProfileIoTDeviceViewModel
    /**
     * Assigned only in onMapReady, so reading it earlier throws
     * UninitializedPropertyAccessException; mapReady tells whether it has been set.
     */
    private lateinit var mMap: GoogleMap
    private var supportMapFragment: SupportMapFragment? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationManager: LocationManager? = null
    /**
     * Last known user position from the fused client; stays null until a non-null lastLocation
     * arrives.
     */
    private var myLatLng: LatLng? = null
    /**
     * Latest device position, taken from the profile when it is not (0,0) or from tracking
     * updates; read by the tracking button and openLocationRealTime.
     */
    internal var deviceLatLng: LatLng? = null
    /**
     * Becomes true in onMapReady; moveCameraTo and addOrUpdateMarker do nothing while it is false,
     * since observers may fire before the map exists.
     */
    private var mapReady = false
    private var isLocationReady = false
    /**
     * Results of the Play services and location checks in setupMap; together they decide whether
     * the map fragment is requested at all.
     */
    private var isMapsReady = false
    internal var hasLocationPermission = false
    /**
     * While true, each tracking update recenters the camera on the device; camera moves not marked
     * as cameraGesture clear it, and the tracking button sets it again.
     */
    private var followMyLocation = true
    /**
     * Set by centerOnMyLocation just before its animation so the camera listeners keep the
     * selected my-location icon once; the idle listener then resets it.
     */
    private var skipCameraIdle = false
    /**
     * Written by the move-started listener from the move reason and read by the move listener to
     * decide whether follow mode is switched off.
     */
    private var cameraGesture = false
    /**
     * Last rendered marker image; tracking updates reuse it, and skip the marker entirely while it
     * is null.
     */
    internal var markerBitmap: Bitmap? = null
    /**
     * The only marker on the map; created once by addOrUpdateMarker and afterwards just re-iconed
     * and moved.
     */
    private var marker: Marker? = null

    /**
     * Set in readIntentExtras before init uses it; it keys every view model request and filters
     * tracking updates for other devices.
     */
    internal lateinit var sbcodeIoTDevice: String
    internal lateinit var nameIotDevice: String
    private var iotDevice: UserProfile? = null
    /**
     * Last profile emitted by the view model; null until the first emission, so click handlers
     * using profile?.let do nothing before loading finishes.
     */
    private var profile: TrackerProfile? = null

    /**
     * Set when a delete succeeds; onBackPressed checks it before updateRequested and turns it into
     * a delete result.
     */
    private var deleteRequested = false
    internal var updateRequested = false
    /**
     * Loading until the first profile arrives, Loaded afterwards, Failed after the two request
     * errors handled in observeErrors; a marker is only built onto the map while Loaded.
     */
    internal var loadStatus: LoadStatus = LoadStatus.Loading

    companion object {
        const val EXTRA_IOT_DEVICE = "intent_iot_device"
        const val EXTRA_SBCODE_IOT_DEVICE = "intent_sbcode_iot_device"
        const val EXTRA_NAME_IOT_DEVICE = "intent_name_iot_device"
        /**
         * Key of the boolean extra returned by onBackPressed after a tag edit.
         */
        const val EXTRA_INPUT_UPDATE_IOT_DEVICE = "input_update_iot_device"
        /**
         * Compared with the trimmed, lowercased device name; e.g. a name of " GpsTracker " becomes
         * "gpstracker", matches, and the tag row then shows the sbcode instead.
         */
        const val GPS_TRACKER = "gpstracker"
        /**
         * Request code for the tag editor; onActivityResult only reacts to this code.
         */
        const val REQUEST_EDIT_TAG = 1

        internal enum class LoadStatus {
            Loading,
            Loaded,
            Failed
        }
    }

    /**
     * Order matters: the view model must exist before readIntentExtras calls updateLanguage, and
     * init needs both the binding and the identifier read from the extras.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[ProfileIoTDeviceViewModel::class.java]
        binding = ActivityProfileIoTdeviceBinding.inflate(layoutInflater)
        setupActionBar()
        setContentView(binding.root)
        readIntentExtras()
        init()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume so a permission granted in system settings takes effect on
        // return; both fine and coarse location must be granted.
        hasLocationPermission = ContextCompat.checkSelfPermission(RenleNixApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(RenleNixApplication.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Asks the view model to refresh this device each time the screen comes back to the
        // foreground.
        viewModel.refreshDevice(sbcodeIoTDevice)
    }

    override fun onPause() {
        // Tracking is stopped on pause and again on destroy; the only startTracking call in this
        // class is in init.
        viewModel.stopTracking()
        super.onPause()
    }

    override fun onDestroy() {
        viewModel.stopTracking()
        super.onDestroy()
    }

    override fun onResultPermission(request: EventCodes.PermissionRequest?, eventCode: Int, granted: List<String>?) {

        super.onResultPermission(request, eventCode, granted)
        // Only a foreground location request marks the permission as held and centers the camera
        // on the user.
        lifecycleScope.launch {
            if (request == EventCodes.PermissionRequest.FOREGROUND_LOCATION) {
                hasLocationPermission = true
                centerOnMyLocation()
            }
        }
    }

    /**
     * Configures map controls, then, if a location provider is on and permission is held, shows
     * the user's location layer and fetches the last fix before building the device marker.
     * Buttons and camera listeners are wired here, after mMap is assigned, so their handlers can
     * use it directly.
     */
    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun onMapReady(map: GoogleMap) {

        mMap = map
        mMap.uiSettings.isCompassEnabled = true
        mMap.uiSettings.isMapToolbarEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mapReady = true

        // Obtained here, so isLocationEnabled returns false for any call made before the map is
        // ready.
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (isLocationEnabled() && hasLocationPermission) {
            mMap.isMyLocationEnabled = true
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            // A null location from lastLocation is skipped; otherwise the marker is (re)built,
            // which does nothing while profile is still null.
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                location?.let {
                    myLatLng = LatLng(it.latitude, it.longitude)
                    createDeviceMarker()
                }
            }
        }
        setupMapButtons()
        setupMapListeners()
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // A full UserProfile extra takes precedence; its null sbcode or name becomes an empty
            // string, and without it the two separate string extras are read with empty defaults.
            val serializable = extras.getSerializable(EXTRA_IOT_DEVICE)
            if (serializable != null && serializable is UserProfile) {
                iotDevice = serializable
                sbcodeIoTDevice = iotDevice!!.sbcode ?: ""
                nameIotDevice = iotDevice!!.name ?: ""
            } else {
                sbcodeIoTDevice = extras.getString(EXTRA_SBCODE_IOT_DEVICE, "")
                nameIotDevice = extras.getString(EXTRA_NAME_IOT_DEVICE, "")
            }
        }
        val locale = Locale.getDefault()
        // The language code is uppercased with the same locale, e.g. a default locale of es_ES
        // sends "ES".
        viewModel.updateLanguage(locale.language.uppercase(locale))
    }

    /**
     * True when either the GPS or the network provider is on; false while locationManager has not
     * been obtained.
     */
    private fun isLocationEnabled() = if (locationManager != null)
        locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    else false

    private fun moveCameraTo(latLng: LatLng) {
        if (mapReady) {
            // Zooms in only when needed: at zoom 12 the camera animates to the target at zoom 16,
            // while at zoom 18 it keeps 18 and just pans.
            val update = if (mMap.cameraPosition.zoom < 16f)
                CameraUpdateFactory.newLatLngZoom(latLng, 16f)
            else CameraUpdateFactory.newLatLng(latLng)
            mMap.animateCamera(update)
        }
    }

    private fun setupMapButtons() {
        binding.mapContainer.btnTypeMap.setOnClickListener { showMapTypeSheet() }
        binding.mapContainer.btnMyLocation.setOnClickListener { enableMyLocation() }
        // Turns follow mode back on, draws the button in its active style and recenters on the
        // device when a position is known.
        binding.mapContainer.btnTracking.setOnClickListener {
            followMyLocation = true
            updateLocationButton(true)
            deviceLatLng?.let {
                moveCameraTo(it)
            }
        }
    }

    private fun setupMapListeners() {
        // When the camera settles, the my-location button falls back to its default icon unless
        // skipCameraIdle is set, in which case the flag is consumed instead.
        mMap.setOnCameraIdleListener {
            if (!skipCameraIdle) {
                binding.mapContainer.btnMyLocation.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))
            } else {
                skipCameraIdle = false
            }
        }
        // Runs on every camera move: resets the my-location icon unless skipCameraIdle is set, and
        // switches follow mode off whenever cameraGesture is false.
        mMap.setOnCameraMoveListener {
            if (!skipCameraIdle) binding.mapContainer.btnMyLocation.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))
            if (!cameraGesture) {
                followMyLocation = false
                updateLocationButton(false)
            }
        }
        // 1: user gesture, 2: API animation, 3: developer animation
        mMap.setOnCameraMoveStartedListener {
            // Reason 1 clears cameraGesture, so the following moves switch follow mode off;
            // reasons 2 and 3 set it, so those moves leave follow mode on.
            when (it) {
                1 -> cameraGesture = false
                2, 3 -> cameraGesture = true
            }
        }
    }

    private fun copyToClipboard(text: String) {
        // Places the text on the system clipboard as a plain-text clip labelled "text", then
        // confirms with a toast.
        val clip = ClipData.newPlainText("text", text)
        val clipboard = RenleNixApplication.appContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
        showToast(R.string.copied_done)
    }

    // MARK: Map Type Sheet
    private fun showMapTypeSheet() {

        // The sheet is shown first, then the row for the current map type and the traffic row are
        // highlighted; each type row switches the map only if it differs and moves the highlight.
        val sheet = BottomSheetDialog(this)
        val sheetBinding = MapTypeSheetBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)
        sheet.show()
        // Captures the map once; the sheet opens only from a button wired in onMapReady, so mMap
        // is already assigned here.
        val map = mMap

        // Clears the highlight of the three map type rows only; the traffic row is left alone
        // because traffic toggles independently of the type.
        fun resetRadioSelection() {
            sheetBinding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
            sheetBinding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
            sheetBinding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)

            sheetBinding.txtDefault.setTextColor(getColor(R.color.primary_info_color))
            sheetBinding.txtSatellite.setTextColor(getColor(R.color.primary_info_color))
            sheetBinding.txtTerrain.setTextColor(getColor(R.color.primary_info_color))
        }
        // Only normal, satellite and terrain have rows; any other map type leaves all three
        // unhighlighted.
        when (map.mapType) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                sheetBinding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtDefault.setTextColor(ThemeUtils.getColorPrimary(this))
            }

            GoogleMap.MAP_TYPE_SATELLITE -> {
                sheetBinding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))
            }

            GoogleMap.MAP_TYPE_TERRAIN -> {
                sheetBinding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtTerrain.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }
        if (map.isTrafficEnabled) {
            sheetBinding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            sheetBinding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
        }

        sheetBinding.boxDefault.setOnClickListener {
            if (map.mapType != GoogleMap.MAP_TYPE_NORMAL) {
                map.mapType = GoogleMap.MAP_TYPE_NORMAL

                resetRadioSelection()
                sheetBinding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtDefault.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }

        sheetBinding.boxSatellite.setOnClickListener {
            if (map.mapType != GoogleMap.MAP_TYPE_SATELLITE) {
                map.mapType = GoogleMap.MAP_TYPE_SATELLITE

                resetRadioSelection()
                sheetBinding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }

        sheetBinding.boxTerrain.setOnClickListener {
            if (map.mapType != GoogleMap.MAP_TYPE_TERRAIN) {
                map.mapType = GoogleMap.MAP_TYPE_TERRAIN
                resetRadioSelection()
                sheetBinding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtTerrain.setTextColor(ThemeUtils.getColorPrimary(this))

            }
        }

        sheetBinding.boxShowTraffic.setOnClickListener {
            // Reads the current traffic state first so the row is drawn for the new state before
            // the map flag is flipped.
            val tm = map.isTrafficEnabled
            if (tm) {
                sheetBinding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                sheetBinding.txtTraffic.setTextColor(getColor(R.color.primary_info_color))
            } else {
                sheetBinding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheetBinding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
            }
            map.isTrafficEnabled = !tm

        }

        sheetBinding.closeIcon.setOnClickListener { sheet.dismiss() }
    }

    private fun enableMyLocation() {
        // Without permission an explanation dialog comes first; only if the user agrees is
        // foreground location requested, and onGranted then sets the flag and centers. With
        // permission it centers straight away.
        if (!hasLocationPermission)
            ActivityOrFragmentsUtils.showLocationPermissionDialog(
                this,
                false
            ) { agree ->
                if (agree) {
                    val activity = this@ProfileIoTDeviceActivity
                    PermissionUtils.requestForegroundLocation(activity, object : PermissionUtils.LocationCallback() {
                        override fun onGranted() {
                            activity.hasLocationPermission = true
                            activity.centerOnMyLocation()
                        }
                    })
                }
            }
        else centerOnMyLocation()
    }

    private fun init() {

        // Styles the delete and add-tracker rows with their colors and icons before any data
        // arrives.
        binding.removeItem.loadImage(R.color.info_red, R.drawable.ic_delete_contact)
        binding.removeItem.setColorText(getColor(R.color.info_red))

        // Add tracker
        binding.addTrackerItem.loadImage(R.color.info_green, R.drawable.ic_person_add)
        binding.addTrackerItem.setColorText(getColor(R.color.info_green))

        // Tracking and the profile request start before the map is set up and before the observers
        // below are registered.
        viewModel.startTracking(sbcodeIoTDevice)
        viewModel.getIoTDeviceProfile(sbcodeIoTDevice)
        setupMap()

        // Other button
        binding.removeItem.setOnClickListener { showDeleteConfirmation() }
        // Acts only for profiles whose isIotDevice is false: an unprotected profile prompts for a
        // password, a protected one sends the request with a null password.
        binding.addTrackerItem.setOnClickListener {
            profile?.let {
                if (!it.isIotDevice) {
                    if (!it.isProtected) {
                        showPasswordDialog(it.sbcode)
                    } else {
                        showProgress("", false)
                        viewModel.sendIoTDevicesRequest(it.sbcode, null)
                    }
                }
            }
        }
        binding.manageAdminsItem.setOnClickListener { openUserList() }
        binding.manageGroupsItem.setOnClickListener { openGroupList() }
        binding.advanceMapItem.setOnClickListener { openLocationRealTime() }

        // Tapping the SSID row copies whatever summary text it currently shows.
        binding.sectionSsid.contentLayout.setOnClickListener { copyToClipboard(binding.sectionSsid.preferenceSummary.text.toString()) }
        binding.sectionTag.contentLayout.setOnClickListener { openEditTagName() }

        observeStatusRequests()
        observeProfile()
        observeMapMarker()
        observeStatusText()
        observeErrors()
    }

    private fun setupMap() {
        // Draws the tracking button in its active style; the map fragment is requested only if
        // both checks pass, otherwise onMapReady never runs and mapReady stays false.
        binding.mapContainer.btnMyLocation.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))

        updateLocationButton(true)
        MapIconBuilder.withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(R.drawable.ic_icon_disable_marker)
            .tint2()
            .applyToImageButton(binding.mapContainer.btnTracking)
        isMapsReady = checkPlayServices()
        if (isMapsReady) {
            isLocationReady = checkLocationServices()
            if (isLocationReady) {
                supportMapFragment = supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
                supportMapFragment?.getMapAsync(this)
            }
        }
    }

    // Builds the marker view for the device and loads its profile image into it
    private fun createDeviceMarker() {
        // The marker layout is inflated fresh on each call and never attached to a window; it
        // exists only to be drawn into a bitmap.
        val binding = ViewMarkerTrackerBinding.inflate(layoutInflater)
        val imageView: HexagonImageView = binding.profileImageMarker
        val boxIcon: RelativeLayout = binding.boxLayout
        val imageIcon: AppCompatImageView = binding.boxIconMarker
        val textView: AppCompatTextView = binding.tagMarker
        // Nothing happens while profile is null; otherwise the device picture loads and the
        // callback shows it, or the fallback icon when loading fails.
        profile?.let { device ->
            val imageUrl = viewModel.signedUrl(device)
            loadBitmap(imageUrl) { bitmap ->
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                    imageIcon.visibility = View.GONE
                } else {
                    imageIcon.visibility = View.VISIBLE
                }
                boxIcon.visibility = View.VISIBLE
                textView.text = nameIotDevice
                // The rendered layout is cached even when no marker is added, so later tracking
                // updates can use it.
                val markerView = viewToBitmap(boxIcon)
                markerBitmap = markerView
                val latLng = deviceLatLng
                // The marker is added only when a device position is known and the profile has
                // loaded; the anchor uses the computed scale horizontally and 0.98 vertically,
                // close to the bottom edge.
                if (latLng != null && loadStatus == LoadStatus.Loaded) {
                    addOrUpdateMarker(
                        device.sbcode, latLng, BitmapDescriptorFactory.fromBitmap(markerView),
                        computeMarkerScale(markerView, imageView), 0.98f
                    )
                }
            }
        }
    }

    private fun bindDeviceInfo(m: TrackerProfile) {

        // SSID
        binding.sectionSsid.preferenceTitle.text = getString(R.string.ssid_tracker)
        binding.sectionSsid.iconArrowEnter.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_copy_icon_setting))
        MapIconBuilder.withContext(this)
            .withColorResource(R.color.primary_text_color)
            .withDrawableResource(R.drawable.ic_copy_icon_setting)
            .tint2()
            .applyToImageButton(binding.sectionSsid.iconArrowEnter)
        // Falls back to the sbcode when the profile has no custom name.
        binding.sectionSsid.preferenceSummary.text = m.customName ?: m.sbcode
        binding.sectionSsid.preferenceSrc.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_name_edit_profile))
        binding.sectionSsid.preferenceHelp.visibility = View.GONE
        binding.sectionSsid.separatorLine.visibility = View.GONE

        // Tag
        binding.sectionTag.preferenceTitle.text = getString(R.string.tag_tracker)
        // Shows the device name unless it is the generic GPS_TRACKER name, in which case the
        // sbcode is shown.
        binding.sectionTag.preferenceSummary.text = if (nameIotDevice.trim().lowercase() != GPS_TRACKER) nameIotDevice else m.sbcode
        binding.sectionTag.preferenceHelp.visibility = View.GONE
        binding.sectionTag.preferenceSrc.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icon_tag_iot_device))
    }

    private fun updateViewsVisibility(isTrackerEnabled: Boolean) {
        // Enabled trackers get delete, admin, group, advanced map and tag rows; otherwise these
        // are hidden and only the add-tracker row is shown.
        if (isTrackerEnabled) {
            binding.removeItem.visibility = View.VISIBLE
            binding.manageAdminsItem.visibility = View.VISIBLE
            binding.advanceMapItem.visibility = View.VISIBLE
            binding.manageGroupsItem.visibility = View.VISIBLE
            binding.sectionTag.contentLayout.visibility = View.VISIBLE
            binding.addTrackerItem.visibility = View.GONE
        } else {
            binding.removeItem.visibility = View.GONE
            binding.manageAdminsItem.visibility = View.GONE
            binding.advanceMapItem.visibility = View.GONE
            binding.manageGroupsItem.visibility = View.GONE
            binding.sectionTag.contentLayout.visibility = View.GONE
            binding.addTrackerItem.visibility = View.VISIBLE
        }
    }

    private fun showDeviceLocation(m: TrackerProfile) {

        updateViewsVisibility(m.isIotDevice)
        // A position of exactly (0,0) counts as no location and shows the thumbnail instead of the
        // map.
        if (m.latLng != LatLng(0.0, 0.0)) {

            binding.mapContainer.boxMapView.visibility = View.VISIBLE
            binding.imageContainer.frameImage.visibility = View.GONE

            // deviceLatLng must be assigned before createDeviceMarker, which reads it to decide
            // whether the marker can be placed.
            moveCameraTo(m.latLng)
            deviceLatLng = m.latLng
            createDeviceMarker()
        } else {
            showThumbnail(m)
        }
    }

    private fun showDeviceWithoutLocation(m: TrackerProfile) {
        // Same row visibility as showDeviceLocation, but always shows the thumbnail instead of the
        // map.
        updateViewsVisibility(m.isIotDevice)
        showThumbnail(m)
    }

    private fun showThumbnail(m: TrackerProfile) {
        // Hides the map box, shows the image frame with its content overlay hidden, and lets the
        // view model load the device image into the thumbnail.
        binding.mapContainer.boxMapView.visibility = View.GONE
        binding.imageContainer.frameImage.visibility = View.VISIBLE

        binding.imageContainer.apply {
            content.visibility = View.GONE
            viewModel.loadDeviceImage(thumbnailImageView, m)
        }
    }

    // Open Activities
    private fun openUserList() {

        // The request code travels as a plain extra; the list is started with startActivity, so no
        // result comes back here.
        val intent = Intent(this@ProfileIoTDeviceActivity, UserListActivity::class.java)
        intent.putExtra("sourceSBCode", sbcodeIoTDevice)
        intent.putExtra("sourceName", nameIotDevice)
        intent.putExtra("requestCode", 11)

        startActivity(intent)
    }

    private fun openGroupList() {

        val intent = Intent(this@ProfileIoTDeviceActivity, GroupListActivity::class.java)
        intent.putExtra("input_source_sbcode", sbcodeIoTDevice)
        startActivity(intent)
    }

    private fun openLocationRealTime() {

        // Clears the icon cache before opening the real-time map; without a known device position
        // all four coordinate extras are sent as 0.0.
        MapIconBuilder.clearCache()
        val advanceMapIntent = Intent(this@ProfileIoTDeviceActivity, LocationRealTimeActivity::class.java)
        advanceMapIntent.putExtra("intent_get_sbcode_group_or_contact", sbcodeIoTDevice)
        advanceMapIntent.putExtra("intent_get_name_group_or_contact", nameIotDevice)
        deviceLatLng?.let {
            advanceMapIntent.putExtra("intent_get_latitude", it.latitude)
            advanceMapIntent.putExtra("intent_get_longitude", it.longitude)
            advanceMapIntent.putExtra("intent_get_latitude_move", it.latitude)
            advanceMapIntent.putExtra("intent_get_longitude_move", it.longitude)
        } ?: run {
            advanceMapIntent.putExtra("intent_get_latitude", 0.0)
            advanceMapIntent.putExtra("intent_get_longitude", 0.0)
            advanceMapIntent.putExtra("intent_get_latitude_move", 0.0)
            advanceMapIntent.putExtra("intent_get_longitude_move", 0.0)
        }
        advanceMapIntent.putExtra("intent_go_profile_iot", true)

        startActivity(advanceMapIntent)
    }

    // MARK: Dialogs
    private fun showPasswordDialog(deviceSbcode: String) {

        // The dialog cannot be cancelled by touching outside it; Cancel closes it without sending
        // anything.
        val dialogBinding = PopupEditTextSimpleBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.setCancelable(false)

        dialogBinding.txtTitlePopUp.text = getString(R.string.enter_password_hint)
        dialogBinding.editTextValue.hint = getString(R.string.password_hint).lowercase()
        dialogBinding.editTextValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnAccept.setOnClickListener {

            val password = dialogBinding.editTextValue.text.toString()
            // Without a network connection the dialog stays open and only the no-connection notice
            // appears; the entered text is sent as it is, including an empty string.
            if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                dialog.dismiss()
                showProgress("", false)
                viewModel.sendIoTDevicesRequest(deviceSbcode, password)
            } else {
                showNoConnection()
            }
        }
        dialog.show()
    }

    private fun showDeleteConfirmation() {
        // The device name is formatted into the confirmation text; deletion is sent only when a
        // connection is available.
        val message = getString(R.string.delete_user_confirmation, nameIotDevice)
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                    showProgress("", false)
                    viewModel.deleteDevice(sbcodeIoTDevice)
                } else {
                    showNoConnection()
                }
            }
            .setNeutralButton(android.R.string.cancel, null)
            .show()
    }

    // EDIT TEXT
    private fun openEditTagName() {
        // The tag editor receives the text currently shown in the tag row; its result returns
        // through onActivityResult under REQUEST_EDIT_TAG.
        val intent = Intent(this, EditProfileValuesGenericActivity::class.java)
        intent.putExtra("TYPE", EditMyProfileActivity.EditType.TagTracker)
        intent.putExtra("GENERIC_TEXT_EDIT", binding.sectionTag.preferenceSummary.text.toString())
        intent.putExtra("sbcode_group_or_list", sbcodeIoTDevice)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_EDIT_TAG)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for the tag request is handled; a cancelled edit changes nothing.
        if (requestCode == REQUEST_EDIT_TAG) {
            when (resultCode) {
                RESULT_OK -> handleEditResult(data)
            }
        }
    }

    private fun handleEditResult(data: Intent?) {
        // Returns early when the result has no CHANGE extra; the change only applies if a profile
        // is already loaded.
        val change = data?.getSerializableExtra("CHANGE") as UserProfile? ?: return
        profile?.let { p ->
            p.profilePicId = change.profilePicId ?: ""
            p.name = change.name ?: ""
            nameIotDevice = p.name
            binding.sectionTag.preferenceSummary.text = if (nameIotDevice.trim().lowercase() != GPS_TRACKER) nameIotDevice else p.sbcode
            showProgress("", false)
            val imageUrl = viewModel.signedUrl(p)
            val binding = ViewMarkerTrackerBinding.inflate(layoutInflater)
            val imageView: HexagonImageView = binding.profileImageMarker
            val boxIcon: RelativeLayout = binding.boxLayout
            val imageIcon: AppCompatImageView = binding.boxIconMarker
            val textView: AppCompatTextView = binding.tagMarker
            loadBitmap(imageUrl) { bitmap ->
                hideProgress()
                // Marks the profile as updated once the picture load finishes, successful or not,
                // so leaving the screen reports the change.
                updateRequested = true
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                    imageIcon.visibility = View.GONE
                } else {
                    imageIcon.visibility = View.VISIBLE
                }
                boxIcon.visibility = View.VISIBLE
                textView.text = nameIotDevice
                val markerView = viewToBitmap(boxIcon)
                markerBitmap = markerView
                val latLng = deviceLatLng
                // The marker icon is replaced only when a position is known and the profile has
                // loaded; otherwise only the cached bitmap changes.
                if (latLng != null && loadStatus == LoadStatus.Loaded) {
                    addOrUpdateMarker(
                        sbcodeIoTDevice, latLng, BitmapDescriptorFactory.fromBitmap(markerView),
                        computeMarkerScale(markerView, imageView), 0.98f
                    )
                }
            }
        }
    }

    private fun observeStatusText() {
        // Each emitted label is shown as the address text over the map.
        viewModel.sbcodeResult.observe(this) { label ->
            binding.mapContainer.addressText.text = label
        }
    }

    private fun observeProfile() {
        // On every emission: stores the profile, reveals the content, marks it Loaded, fills the
        // rows, picks map or thumbnail, and asks for geodata of its coordinates, even when they
        // are (0,0).
        viewModel.trackerProfile.observe(this) { m ->
            profile = m
            binding.boxItemsLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE
            loadStatus = LoadStatus.Loaded

            bindDeviceInfo(m)
            if (m.isIotDevice) showDeviceLocation(m) else showDeviceWithoutLocation(m)

            viewModel.getGeoFromCoordinates(m.latLng)
        }
    }

    //Observer for status Requests
    private fun observeStatusRequests() {
        // DELETE disables the profile, sets deleteRequested and shows the thumbnail layout; ADD
        // re-enables it and goes through the location path. Other states are ignored.
        viewModel.profileAction.observe(this) { status ->
            when (status) {
                ProfileViewModel.Action.ActionState.DELETE -> {
                    hideProgress()
                    profile?.let {
                        it.enabled = false
                        deleteRequested = true
                        showDeviceWithoutLocation(it)
                    }
                }

                ProfileViewModel.Action.ActionState.ADD -> {
                    hideProgress()
                    profile?.let {
                        it.enabled = true
                        showDeviceLocation(it)
                    }
                }

                else -> Unit
            }
        }
    }

    // OBSERVER ERRORS
    private fun observeErrors() {
        viewModel.requestError.observe(this) { error ->
            hideProgress()
            // Only these two request event values mark the load as Failed and show an error
            // dialog; any other error just hides the progress indicator.
            if (error.requestEventValue == 536870927 ||
                error.requestEventValue == 536870955
            ) {
                loadStatus = LoadStatus.Failed
                val message = buildErrorMessage(
                    this,
                    error.codeValue,
                    error.serverMessageValue,
                    error.payloadValue,
                    error.getRequestEventTypeValue() ?: 0
                )
                showErrorDialog(this, message, null, true)
            }
        }
    }

    private fun observeMapMarker() {
        // Updates from other devices are ignored; the position is stored even when no marker
        // bitmap exists yet.
        viewModel.trackerLocation.observe(this) { (sb, latLng) ->
            if (sbcodeIoTDevice != sb) return@observe
            deviceLatLng = latLng
            markerBitmap?.let {
                val icon = BitmapDescriptorFactory.fromBitmap(it)
                // Passing a null width means this call can only move an existing marker; a missing
                // marker is not created here.
                addOrUpdateMarker(sb, latLng, icon, null, 0.98f)
                if (followMyLocation) moveCameraTo(latLng)
            }
            // Geodata is requested for every accepted update, with or without a marker.
            viewModel.getGeoFromCoordinates(latLng)
        }
    }

    internal fun addOrUpdateMarker(
        sb: String,
        latLng: LatLng,
        icon: BitmapDescriptor?,
        width: Float?,
        height: Float?
    ) {
        // Does nothing before the map is ready or without an icon; an existing marker is updated
        // on the UI thread, which runs immediately if already there.
        if (!mapReady || icon == null) return
        if (marker != null) {
            runOnUiThread {
                marker?.setIcon(icon)
                marker?.setPosition(latLng)
            }
        } else {
            // Creating a marker needs both anchor fractions; e.g. width 0.3 and height 0.98 anchor
            // the icon 30% from the left and near its bottom.
            if (width == null || height == null) return
            val options = MarkerOptions()
                .position(latLng)
                .icon(icon)
                .draggable(false)
                .anchor(width, height)

            marker = mMap.addMarker(options)
            // The tag stores the device sbcode on the marker.
            marker?.tag = sb
        }
    }

    // MARK: UI HELPERS
    private fun setupActionBar() {
        // Replaces the title with a custom view on a transparent bar and makes the status bar
        // translucent.
        val actionBar = supportActionBar
        actionBar?.apply {
            setCustomView(createActionBarView())
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            setBackgroundDrawable(AppCompatResources.getDrawable(this@ProfileIoTDeviceActivity, android.R.color.transparent))
            show()
        }

        setStatusBarStyle()
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun setStatusBarStyle() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    private fun createActionBarView(): View {

        // Inflated without a parent; the non-null assertion throws if the layout lacks the back
        // button id.
        val customView = layoutInflater.inflate(R.layout.view_action_bar, null)
        val backButton: ImageButton = customView.findViewById<ImageButton>(R.id.ib_backpressed)!!

        backButton.apply {
            setImageDrawable(AppCompatResources.getDrawable(this@ProfileIoTDeviceActivity, R.drawable.arrow_back_24))
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        return customView
    }

    override fun onBackPressed() {
        // A delete result takes precedence over an update result; each flag is cleared before
        // finishing, and with neither set the default back handling runs.
        if (deleteRequested) {
            deleteRequested = false
            val intent = Intent()
            intent.putExtra("SBCODE_DEVICE_DELETE", sbcodeIoTDevice)
            setResult(RESULT_OK, intent)
            finish()
        } else if (updateRequested) {
            updateRequested = false
            val intent = Intent()
            intent.putExtra(EXTRA_INPUT_UPDATE_IOT_DEVICE, true)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun updateLocationButton(isUserLocation: Boolean) {
        val builder = MapIconBuilder.withContext(this)
        // True draws the primary-colored icon used while following the device; false draws the
        // black icon shown after follow mode was switched off.
        if (isUserLocation) {
            builder.withColor2(ThemeUtils.getColorPrimary(this))
            builder.withDrawableResource(R.drawable.ic_icon_disable_marker).tint2()
        } else {
            builder.withColorResource(R.color.black)
            builder.withDrawableResource(R.drawable.ic_icon_add_marker).tint2()
        }
        builder.applyToImageButton(binding.mapContainer.btnTracking)
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    internal fun centerOnMyLocation() {

        mMap.isMyLocationEnabled = true
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        viewModel.stopTracking()
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
            location?.let {
                myLatLng = LatLng(it.latitude, it.longitude)
                // Set just before the animation so the camera listeners keep the selected icon it
                // sets next.
                skipCameraIdle = true
                binding.mapContainer.btnMyLocation.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_my_location_select))
                moveCameraTo(myLatLng!!)
            }
        }
    }

    private fun loadBitmap(url: String, callback: (Bitmap?) -> Unit) {
        // Loads the URL as a center-cropped bitmap and reports it, or null on failure, through
        // BitmapTarget.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .centerCrop()
            .into(BitmapTarget(callback))
    }

    internal fun computeMarkerScale(bitmap: Bitmap, imageView: ImageView): Float {
        // Density cancels out, so the result is the view width over twice the bitmap width:
        // density 2, view 120px and bitmap 200px give 30dp / 100dp = 0.3.
        val density = resources.displayMetrics.density
        val imageWidth = imageView.width / density / 2
        val bitmapWidthDp = bitmap.width.toFloat() / density
        return imageWidth / bitmapWidthDp
    }

    internal fun viewToBitmap(view: View): Bitmap {
        // Measures with unspecified specs so the layout takes its natural size; a zero measured
        // size makes createBitmap throw IllegalArgumentException.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Laying out at the origin before drawing places children correctly on the canvas, since
        // the view is never attached to a window.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Adapts Glide's success and failure callbacks to a single lambda that gets the bitmap or
     * null.
     */
    private class BitmapTarget(private val fn: (Bitmap?) -> Unit) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            fn(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            fn(null)
        }

        /**
         * Holds no reference to the bitmap, so there is nothing to release when Glide clears the
         * target.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

}
