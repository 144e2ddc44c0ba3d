/*
 * Lets the user pick a location on a Google map and returns it to the caller as an activity
 * result. The location can be the device's current fix, a point marked on the map, or an address
 * found by text search; the screen can also start a timed location share. onCreateActivity
 * inflates the layout, and init wires the view-model observers, the search box and the map
 * request. Once the map is ready, a permission dialog controls whether the last known fixes seed
 * the current location and one-second fused updates begin. Confirming a point sets
 * awaitingAddressSelection, so the next reverse-geocode value from the view model finishes the
 * activity with the address and LatLng. Sharing stores an expiry per sbCode in AppSettings, starts
 * LocationService if it is not running, and finishes with EXTRA_SHARE_LOCATION.
 */
package com.renlenix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.RequiresPermission
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.Address
import com.renlenix.database.AppSettings
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityLocationGoogleMapBinding
import com.renlenix.spotbroslib.databinding.MapTypeSheetBinding
import com.renlenix.ui.adapters.AddressAdapter
import com.renlenix.ui.viewmodels.LocationGoogleMapViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.ActivityOrFragmentsUtils.Companion.BooleanListener
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.GeoUtils
import com.renlenix.utils.GeoUtils.Companion.SharingDuration
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.location.LocationServiceHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import java.util.Locale
import java.util.ArrayList

/**
 * Implements OnMapReadyCallback so getMapAsync in initMap delivers the map to onMapReady. It also
 * implements the address adapter's click listener, so taps on search results come back to
 * onAddressClicked.
 */
@AndroidEntryPoint
class LocationGoogleMapActivity : LocationGoogleMapActivityBase(),
    OnMapReadyCallback,
    AddressAdapter.OnAddressClickListener {
    /**
     * Assigned first in onCreateActivity. Every later step reads views through it, including
     * createActionBarView, which hides the confirm-marker row.
     */
    private lateinit var binding: ActivityLocationGoogleMapBinding

    /**
     * Source of the addresses, searchResults, shareStatus and events LiveData observed in init. It
     * also takes the search and reverse-geocode requests issued by this screen.
     */
    private lateinit var viewModel: LocationGoogleMapViewModel

    /**
     * Assigned only in onMapReady, so it must not be read before the map callback has run. The
     * map-dependent listeners are registered inside onMapReady for this reason.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Set by initMap from the base-class check. The map fragment is only asked for the map when
     * this and hasMapApi are both true.
     */
    private var hasPlayServices = false
    private var hasMapApi = false
    private var mapFragment: SupportMapFragment? = null
    /**
     * Set to true in onMapReady. updateMarker and the location callback do nothing while it is
     * false.
     */
    private var isMapReady = false

    /**
     * Null means no marker is placed. onMapClicked zooms in only on the first placement,
     * onAddPointClick toggles between placing and removing it, and confirmLocation compares its
     * position with the confirmed point.
     */
    private var marker: Marker? = null ///Marker of the map

    private var locationRequest: LocationRequest? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Kept as a field so onDestroy can unregister the same callback object that
     * requestLocationUpdates passed to the fused client.
     */
    private var locationCallback: LocationCallback? = null

    private var locationManager: LocationManager? = null

    /**
     * Updated together with currentLocation in updateCurrentLocation and null until the first fix.
     * While it is null, the my-location button, the use-current-location action and sharing do
     * nothing.
     */
    private var currentLatLng: LatLng? = null

    /**
     * Used as the reference point when the view model sorts addresses. Address lists that arrive
     * before the first fix are ignored.
     */
    private var currentLocation: Location? = null

    /**
     * Icon bitmap for the map marker. If the drawable conversion yields null, updateMarker adds no
     * marker.
     */
    private var markerBitmap: Bitmap? = null
    private var addressAdapter: AddressAdapter? = null
    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    /**
     * Read from the "sbcode" extra; it is empty when extras exist without that key and null when
     * there are no extras. startSharing sends a share request only when it is non-null, and
     * observeShareStatus uses it as the key of the stored expiry.
     */
    private var sbCode: String? = null
    /**
     * Written by startSharing before the request is sent and read back in observeShareStatus to
     * compute the expiry once the server confirms.
     */
    private var shareDurationMillis: Int? = null

    /**
     * Routes the next searchResults value. When true, the value finishes the activity as the
     * chosen address; when false, it only fills the marker's address label.
     */
    private var awaitingAddressSelection = false
    /**
     * Point returned by finishWithResult. If it is null, finishWithResult sets no result and does
     * not finish.
     */
    private var selectedLatLng: LatLng? = null

    //Localization
    private var hasLocationPermission = false
    /**
     * Starts true. The first camera idle after centering on the device clears it, and from then on
     * any camera move restores the plain my-location icon.
     */
    private var isFollowingMyLocation = true
    /**
     * Taken from EXTRA_ENABLED_SHARE_LOCATION with a default of true. It only controls whether the
     * share button (locationTime) is shown.
     */
    private var isShareLocationEnabled: Boolean = true

    /**
     * binding must exist before setupActionBar, because createActionBarView hides views through
     * it. viewModel must exist before init, because readIntentExtras passes the language to it.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityLocationGoogleMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[LocationGoogleMapViewModel::class.java]
        setupActionBar()
        setupStatusBar()
        init()
    }

    override fun onResume() {
        // Recomputed on every resume, so returning from the settings screen or a permission prompt
        // refreshes the flag. It is true only when both fine and coarse location are granted.
        hasLocationPermission =
            ContextCompat.checkSelfPermission(
                RenleNixApplication.appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        RenleNixApplication.appContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

        super.onResume()
    }

    override fun onDestroy() {
        // Unregisters the updates started in requestLocationUpdates. If permission was never
        // granted, no callback exists and nothing is removed.
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first closes whichever search overlay is open; it leaves the activity only when
        // neither the suggestion scroll view nor the address list is visible. Clearing the text
        // fires the text watcher, which can re-show the suggestion overlay, so the two visibility
        // calls at the end restore the map controls last.
        if (binding.scrollview.visibility == View.VISIBLE || binding.recyclerAddress.visibility == View.VISIBLE) {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            addressAdapter?.clearAddresses() ///clear all addresses in adapter class
            binding.txtSearch.setText("") ///clear text in search field
            binding.txtSearch.clearFocus() ///clear focus for animation
            imm.hideSoftInputFromWindow(binding.txtSearch.windowToken, 0)
            setSearchResultsVisible(false)
            setAddressListVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    /* ------------------------------------------------------------------- */
    /*  Observers                                                          */
    /* ------------------------------------------------------------------- */

    private fun observeAddresses() {
        // The adapter is created from the first non-empty list that arrives after a fix exists.
        // Later lists, including empty ones, replace its contents, always re-sorted against
        // currentLocation. Any list that arrives while currentLocation is null is dropped.
        viewModel.addresses.observe(this) { list ->
            if (addressAdapter == null) {
                // 🔹 يتم إنشاء الـ Adapter وفرز العناوين أول مرة فقط
                if (list.isNotEmpty()) {
                    currentLocation?.let {
                        val sorted =
                            viewModel.sortAddresses(list, it) as MutableList<Address>
                        addressAdapter =
                            AddressAdapter(sorted, this@LocationGoogleMapActivity)
                        binding.recyclerAddress.adapter = addressAdapter
                    }
                }
            } else {
                // 🔹 عند تحديث العناوين، يعاد الفرز هنا
                currentLocation?.let {
                    val sorted =
                        viewModel.sortAddresses(list, it) as MutableList<Address>
                    addressAdapter!!.replaceAddresses(sorted)
                }
            }
        }
    }

    private fun observeSearchResults() {
        // A value that arrives after confirmLocation started a lookup ends the activity with that
        // address. Any other value is a reverse-geocode of the marker and is only shown in
        // txtAddressMarker, which confirmLocation later reuses.
        viewModel.searchResults.observe(this) { address ->
            if (awaitingAddressSelection) {
                hideProgress()
                awaitingAddressSelection = false
                finishWithResult(address)
            } else {
                binding.txtAddressMarker.text = address
            }
        }
    }

    private fun observeShareStatus() {
        // Only a true status continues, and only if startSharing has stored both sbCode and the
        // duration.
        viewModel.shareStatus.observe(this) { shared ->
            if (!shared!!) return@observe
            val code = sbCode ?: return@observe
            val dur = shareDurationMillis ?: return@observe
            // store the expiry time of the share for this code
            val existing = AppSettings.getShareTimeLocation()
            val gson = Gson()
            val mapType = object : TypeToken<HashMap<String, Long>>() {}.type
            val mapTime = if (existing.isNullOrEmpty())
                HashMap<String, Long>()
            else gson.fromJson<HashMap<String, Long>>(existing, mapType)
            mapTime[code] = SystemClock.elapsedRealtime() + dur
            AppSettings.setShareTimeLocation(gson.toJson(mapTime))

            if (!isServiceRunning(LocationService::class.java)) {
                ensureLocationService()
            }

            hideProgress()
            returnShareResult()
        }
    }

    private fun observeEvents() {
        // Handles three error kinds and ignores other event values. An address-search failure does
        // not show a dialog; it puts a single row holding the typed text into the list.
        viewModel.events.observe(this) { event ->
            if (event != null) {
                val code = event.codeValue
                val serverMessage = event.serverMessageValue
                val payloadMessage = event.payloadValue

                when (event.requestEventValue) {
                    LocationGoogleMapViewModel.GIVE_ACCESS_TO_LL_ERROR -> {
                        hideProgress()
                        DialogUtils.showMessageDialog(
                            this@LocationGoogleMapActivity,
                            DialogUtils.getErrorMessage(
                                this@LocationGoogleMapActivity,
                                code,
                                serverMessage,
                                payloadMessage
                            ),
                            null,
                            true
                        )
                    }

                    LocationGoogleMapViewModel.GEO_FROM_ADDRESS_ERROR -> {
                        hideProgress()
                        var addressList: MutableList<Address> = ArrayList()
                        val search = binding.txtSearch.text.toString()
                        // Placeholder row built from the query text with coordinates 0.0, 0.0 and
                        // "-" in the sixth field. If the user taps it, onAddressClicked receives
                        // those coordinates.
                        addressList.add(Address(search, 0.0, 0.0, "", "", "-", "", ""))
                        if (addressAdapter != null) {
                            addressAdapter!!.replaceAddresses(addressList)
                        } else {
                            addressAdapter =
                                AddressAdapter(addressList, this@LocationGoogleMapActivity)
                            binding.recyclerAddress.adapter = addressAdapter
                        }
                    }

                    LocationGoogleMapViewModel.GEO_FROM_COORDINATES_ERROR -> {
                        DialogUtils.showMessageDialog(
                            this@LocationGoogleMapActivity,
                            DialogUtils.getErrorMessage(
                                this@LocationGoogleMapActivity,
                                code,
                                serverMessage,
                                payloadMessage
                            ),
                            null,
                            true
                        )
                    }
                }
            }
        }
    }

    /* ------------------------------------------------------------------- */
    /*  Initializations                                                    */
    /* ------------------------------------------------------------------- */

    private fun init() {
        // readIntentExtras runs first so the share flag and sbCode are known before any UI reacts.
        // The animations are loaded before any map listener can start them, and setupAddressList
        // gives the RecyclerView its layout manager before an adapter can be attached. The
        // observers are registered last.
        readIntentExtras()
        setupSearchListeners()
        loadMarkerBitmap()
        setupAnimations()
        initMap()
        setupAddressList()
        observeAddresses()
        observeSearchResults()
        observeShareStatus()
        observeEvents()
    }

    /**
     * Passes the permission flag as last refreshed in onResume. The service is started only when
     * the running-service scan does not find it.
     */
    private fun ensureLocationService() {
        if (!isServiceRunning(LocationService::class.java)
        ) {
            LocationServiceHelper.start(this, hasLocationPermission)
        }
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            // Replaces the title area with the custom view built below and shows the action bar
            // flat, with zero elevation.
            customView = createActionBarView()
            setHomeButtonEnabled(false)
            setDisplayShowCustomEnabled(true)
            elevation = 0f
            show()
        }
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView(): View {
        val actionBarView =
            layoutInflater.inflate(R.layout.view_action_bar, null)
        // The !! asserts that view_action_bar contains both a title and an ib_backpressed view.
        val actionBarTitle = actionBarView.findViewById<TextView>(R.id.title)!!
        actionBarTitle.text = getString(R.string.send_location_title)
        val backButton = actionBarView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        backButton.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.arrow_back_24
            )
        )
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener {
            // The toolbar arrow follows the same path as the system back button, so it also closes
            // open search overlays first.
            onBackArrowClick(it)
        }
        // The confirm-marker row and its separator start hidden; they become visible once a marker
        // is placed.
        binding.addPointMap.visibility = View.GONE
        binding.viewSeparatorAddPointMap.visibility = View.GONE
        return actionBarView
    }

    private fun onBackArrowClick(view: View?) {
        onBackPressed()
    }

    private fun setupStatusBar() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    private fun readIntentExtras() {
        intent.extras?.let { bundle ->
            sbCode = bundle.getString("sbcode", "")
            isShareLocationEnabled = bundle.getBoolean(EXTRA_ENABLED_SHARE_LOCATION, true)
            binding.locationTime.visibility = if (isShareLocationEnabled) View.VISIBLE else View.GONE

        }
        // Set language in the ViewModel
        val language = Locale.getDefault().language.uppercase(Locale.getDefault())
        viewModel.setLanguage(language)


    }

    private fun loadMarkerBitmap() {
        markerBitmap = BitmapUtils.drawableToBitmap(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_marker_map
            )
        )
    }

    private fun setupAnimations() {
        // Fade-in uses the platform medium duration and fade-out the short one. fillAfter keeps
        // the end alpha after each animation finishes.
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in).apply {
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            fillAfter = true
        }
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out).apply {
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            fillAfter = true
        }
    }

    private fun setupAddressList() {
        // Vertical, non-reversed list built on the application context. It must be set before
        // observeAddresses attaches an adapter.
        val linearLayoutManager = LinearLayoutManager(
            RenleNixApplication.appContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerAddress.layoutManager = linearLayoutManager
    }

    private fun initMap() {
        // The map is requested only when both checks pass; otherwise onMapReady never runs and
        // none of the map listeners are registered. The fused client is created either way.
        hasPlayServices = checkPlayServices()
        if (hasPlayServices) {
            hasMapApi = checkMapApi()
            if (hasMapApi) {
                mapFragment = supportFragmentManager
                    .findFragmentById(R.id.mapView) as SupportMapFragment
                mapFragment?.getMapAsync(this)
            }
        }
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Listeners are registered before the permission flow, so map taps work even while the dialog
     * is open. Declining the dialog or cancelling the system prompt finishes the activity.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        setupListeners()
        mMap.uiSettings.isCompassEnabled = true
        mMap.uiSettings.isMapToolbarEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false

        isMapReady = true
        locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        ActivityOrFragmentsUtils.showLocationPermissionDialog(this, hasLocationPermission, object :
            BooleanListener {
            override fun onResult(result: Boolean) {
                if (result) {
                    ///request permission
                    PermissionUtils.requestForegroundLocation(this@LocationGoogleMapActivity, object :
                        PermissionUtils.LocationCallback() {
                        @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
                        override fun onGranted() {
                            // Shows "-" as the accuracy until the first fix arrives, when
                            // updateCurrentLocation replaces it.
                            binding.txtAccuracy.text = getString(
                                R.string.send_my_current_location_about,
                                "-"
                            )
                            if (isLocationEnabled()) {
                                // Seeds the position from the GPS last-known fix, then replaces it
                                // with the network fix when LocationServiceHelper.isBetterLocation
                                // prefers it. The camera moves only if one of the two fixes
                                // existed; live updates start in both cases.
                                val lastGpsLocation =
                                    locationManager?.getLastKnownLocation("gps")
                                val lastNetLocation =
                                    locationManager?.getLastKnownLocation("network")
                                mMap.isMyLocationEnabled = true
                                /// قم بتعيين الموقع الأول
                                lastGpsLocation?.let { updateCurrentLocation(it) }
                                /// قم بمقارنة الموقع باستخدام الـ network
                                if (lastNetLocation != null && LocationServiceHelper.isBetterLocation(
                                        lastNetLocation,
                                        lastGpsLocation
                                    )
                                ) {
                                    updateCurrentLocation(lastNetLocation)
                                }
                                currentLatLng?.let { moveToLocation(it) }
                                startLocationUpdates()
                            } else {
                                // When both providers are off, no updates are started and the map
                                // shows no current position.
                                showLocationDisabledDialog()
                            }
                        }

                        override fun onCancel() {
                            finish()
                        }
                    })
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * True when either the GPS or the network provider is on, and false while locationManager is
     * still null.
     */
    private fun isLocationEnabled(): Boolean {
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
    }

    private fun showLocationDisabledDialog() {
        // The dialog cannot be dismissed by tapping outside it. The positive button opens system
        // location settings and finishes this screen; the neutral button only closes the dialog
        // and leaves the map without a position.
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { dialog, which ->
                openLocationSettings(dialog, which)
            }
            .setNeutralButton(R.string.btn_cancel) { dialog, which ->
                dismissDialog(dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Finishes right after launching settings, so the user returns to the caller rather than to
     * this map.
     */
    private fun openLocationSettings(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
        finish()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    private fun startLocationUpdates() {
        ///create locationCallback to track location if changed.
        locationCallback = object : LocationCallback() {
            // Each fix updates only the stored position and the accuracy text; the camera is not
            // moved. Null fixes and fixes that arrive before the map is ready are skipped.
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation
                if (isMapReady) {
                    location?.let {
                        updateCurrentLocation(it)
                    }
                }
            }
        }
        // The callback must be assigned before this call, because requestLocationUpdates
        // dereferences it with !!.
        requestLocationUpdates()
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    private fun requestLocationUpdates() {
        // Asks for high-accuracy fixes every 1,000 ms, with the minimum interval and maximum
        // batching delay both at 1,000 ms, so fixes arrive one by one. setWaitForAccurateLocation
        // lets the first fix wait for better accuracy.
        locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            1_000L
        ) // كل 1 ثانية
            .setWaitForAccurateLocation(true)
            .setMinUpdateIntervalMillis(1_000L)
            .setMaxUpdateDelayMillis(1_000L)
            .build()
        // Only fine location is checked again here before registering. Updates are delivered on
        // the calling thread's looper, which here is the main thread.
        if (ContextCompat.checkSelfPermission(
                RenleNixApplication.appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient!!.requestLocationUpdates(
                locationRequest!!, locationCallback!!, Looper.myLooper()
            )
        }
    }

    private fun setupSearchListeners() {
        binding.boxSearch.setOnClickListener { onSearchClick(it) }
        binding.txtSearch.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(
                v,
                hasFocus
            )
        }

        // Clearing the text goes through the TextWatcher below, which handles the visibility
        // change.
        binding.iconRemoveSearch.setOnClickListener { clearSearchText(it) }

        binding.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // لا حاجة لأي عمل هنا حالياً
            }

            // Every change restores full opacity and the primary-text tint on the clear icon.
            // Non-empty text without "/" opens the address list and starts a search, for example
            // "Par" leads to search("Par", "EN"). Text that contains "/" triggers nothing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtSearch.alpha = 1f
                binding.iconRemoveSearch.alpha = 1f
                val builder = MapIconBuilder.withContext(this@LocationGoogleMapActivity)
                    .withColorResource(R.color.primary_text_color)
                    .withDrawableResource(R.drawable.ic_close)
                    .tint2()
                builder.applyToImageView(binding.iconRemoveSearch)
                if (s.isNotEmpty()) {
                    if (!s.contains("/")) {
                        setAddressListVisible(true)
                        val language = Locale.getDefault().language.uppercase(Locale.getDefault())
                        viewModel.search(
                            s.toString(),
                            language
                        )
                    }
                } else {
                    // Text that becomes empty through deletion (before > 0) goes back from the
                    // address list to the suggestion overlay. Text that starts empty does not
                    // change the overlays.
                    if (before > 0) {
                        setAddressListVisible(false)
                        setSearchResultsVisible(true)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // An empty field is dimmed to half opacity, and the clear icon is re-tinted with
                // the theme's primary color.
                if (binding.txtSearch.text.toString().isEmpty()) {
                    binding.txtSearch.alpha = 0.5f
                    binding.iconRemoveSearch.alpha = 0.5f
                    val builder = MapIconBuilder.withContext(this@LocationGoogleMapActivity)
                        .withColor2(ThemeUtils.getColorPrimary(this@LocationGoogleMapActivity))
                        .withDrawableResource(R.drawable.ic_close)
                        .tint2()
                    builder.applyToImageView(binding.iconRemoveSearch)
                }
            }
        })
    }

    private fun onSearchClick(view: View?) {
        // A tap on the box opens the keyboard and the suggestion overlay only when the field is
        // empty. If text is present, the tap does nothing here.
        if (binding.txtSearch.text.toString().isEmpty()) {
            showKeyboard()
            setSearchResultsVisible(true)
        }
    }

    private fun showKeyboard() {
        binding.txtSearch.requestFocus()
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.txtSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun onSearchFocusChanged(v: View?, hasFocus: Boolean) {
        // Gaining focus with an empty field shows the suggestions. Losing focus always hides them,
        // which is how clearFocus closes that overlay in onBackPressed and onAddressClicked.
        if (hasFocus) {
            if (binding.txtSearch.text.toString().isEmpty()) {
                setSearchResultsVisible(true)
            }
        } else {
            setSearchResultsVisible(false)
        }
    }

    private fun clearSearchText(view: View?) {
        binding.txtSearch.setText("")
    }

    private fun setSearchResultsVisible(visible: Boolean) {
        // Showing suggestions hides the map and all its controls, and hiding them restores those
        // controls. The address list is left as it is.
        binding.scrollview.visibility = if (visible) View.VISIBLE else View.GONE
        binding.boxMapView.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnAddMarker.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnMyLocation.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnTypeMap.visibility = if (visible) View.GONE else View.VISIBLE
        binding.boxLocation.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Like setSearchResultsVisible, but for the address list; it also always hides the suggestion
     * scroll view, so the two overlays never show together.
     */
    private fun setAddressListVisible(visible: Boolean) {
        binding.recyclerAddress.visibility = if (visible) View.VISIBLE else View.GONE
        binding.boxMapView.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnAddMarker.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnMyLocation.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnTypeMap.visibility = if (visible) View.GONE else View.VISIBLE
        binding.boxLocation.visibility = if (visible) View.GONE else View.VISIBLE
        binding.scrollview.visibility = View.GONE
    }

    /* ------------------------------------------------------------------- */
    /*  Map + Location helpers                                             */
    /* ------------------------------------------------------------------- */

    private fun updateCurrentLocation(location: Location) {
        // Accuracy is shown as whole meters by truncation, for example 12.7 is shown as "12".
        val latLng = LatLng(location.latitude, location.longitude)

        currentLocation = location
        currentLatLng = latLng

        binding.txtAccuracy.text = getString(
            R.string.send_my_current_location_about,
            currentLocation?.accuracy?.toInt() ?: ""
        )
    }

    private fun onMyLocationClick(view: View) {
        // Before the first fix this does nothing. Otherwise it sets the following mode, shows the
        // selected icon, and centers the camera.
        currentLatLng?.let {
            isFollowingMyLocation = true
            binding.btnMyLocation.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_my_location_select
                )
            )
            moveToLocation(it)
        }
    }

    private fun onCameraMove() {
        // While following mode is on, the selected icon is kept. Once onCameraIdle has cleared the
        // flag, any pan switches back to the plain icon.
        if (!isFollowingMyLocation) {
            binding.btnMyLocation.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_icon_my_location_btn
                )
            )
        }
    }

    private fun onCameraIdle() {
        // The first idle after onMyLocationClick (or while the flag is still at its initial true)
        // only ends following mode. Every later idle shows the plain icon.
        if (!isFollowingMyLocation) {
            binding.btnMyLocation.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_icon_my_location_btn
                )
            )
        } else {
            // the first idle after centering on my location only ends the following mode
            isFollowingMyLocation = false
        }
    }

    private fun moveToLocation(target: LatLng) {
        // The zoom never goes below 16 when centering. For example, a map at zoom 12 animates to
        // 16, while one at 18 keeps 18 and only pans.
        val zoom = mMap.cameraPosition.zoom
        val update =
            if (zoom < 16f) CameraUpdateFactory.newLatLngZoom(target, 16f) else CameraUpdateFactory.newLatLng(target)
        mMap.animateCamera(update)
    }

    /* ------------------------------------------------------------------- */
    /*  Marker management                                                  */
    /* ------------------------------------------------------------------- */
    private fun onMapClicked(point: LatLng) {
        // Zooms in only when the first marker is placed; later taps only move it. The confirm row
        // fades in once, and updateLocation asks for the address that observeSearchResults will
        // write into the label.
        if (marker == null) {
            animateZoom(point, true)
        }
        updateMarker(point)
        if (binding.addPointMap.visibility != View.VISIBLE) {
            binding.addPointMap.startAnimation(fadeInAnimation)
            binding.addPointMap.visibility = View.VISIBLE
            binding.viewSeparatorAddPointMap.visibility = View.VISIBLE
        }
        viewModel.updateLocation(point)
    }

    private fun updateMarker(point: LatLng) {
        // Nothing happens before the map is ready. An existing marker is moved in place; the first
        // placement also switches the add button to its remove-style icon and creates a draggable
        // marker, unless markerBitmap is null.
        if (isMapReady) {
            if (marker != null) {
                marker!!.position = point
            } else {
                val markerIconBuilder = MapIconBuilder.withContext(this@LocationGoogleMapActivity)
                    .withColor2(ThemeUtils.getColorPrimary(this@LocationGoogleMapActivity))
                    .withDrawableResource(R.drawable.ic_icon_disable_marker)
                    .tint2()
                (markerIconBuilder.applyToImageButton(binding.btnAddMarker))
                markerBitmap?.let {
                    marker = mMap.addMarker(
                        MarkerOptions()
                            .position(point)
                            .draggable(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(it))
                    )
                }
            }
        }
    }

    private fun animateZoom(point: LatLng, isZoomIn: Boolean) {
        // Changes zoom by two levels around the point over 250 ms. For example, zoom 14 becomes 16
        // when zooming in and 12 when zooming out.
        val currentZoom = mMap.cameraPosition.zoom
        val zoomDelta = 2
        val newZoom = if (isZoomIn) currentZoom + zoomDelta else currentZoom - zoomDelta

        mMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(point, newZoom),
            250,
            null
        )
    }

    /* ------------------------------------------------------------------- */
    /*  Listeners                                                          */
    /* ------------------------------------------------------------------- */

    @SuppressLint("InflateParams")
    private fun setupListeners() {
        // Called only from onMapReady, so these buttons have no listeners until the map exists.
        mMap.setOnMapClickListener { point -> onMapClicked(point) }
        binding.currentLocation.setOnClickListener { onUseCurrentLocation(it) }

        binding.locationTime.setOnClickListener { onShareLocationClick(it) }
        binding.addPointMap.setOnClickListener { onUseMarkerLocation(it) }
        binding.btnTypeMap.setOnClickListener { onMapTypeClick(it) }
        binding.btnMyLocation.setOnClickListener { onMyLocationClick(it) }

        mMap.setOnCameraMoveListener { onCameraMove() }
        mMap.setOnCameraIdleListener { onCameraIdle() }
        mMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(draggedMarker: Marker) {}
            override fun onMarkerDrag(draggedMarker: Marker) {}
            // A drag end clears the label before the new lookup, so confirmLocation cannot return
            // a stale address for the moved marker.
            override fun onMarkerDragEnd(draggedMarker: Marker) {
                binding.txtAddressMarker.text = ""
                viewModel.updateLocation(draggedMarker.position)
            }
        })

        binding.btnAddMarker.setOnClickListener { onAddPointClick(it) }
    }

    /**
     * Acts as a toggle. Without a marker, it places one at the screen center, shows the confirm
     * row, zooms in by two levels and requests that point's address. With a marker, it restores
     * the add icon, removes the marker, fades out the confirm row and zooms out by two levels.
     */
    private fun onAddPointClick(view: View?) {
        val cameraTarget = mMap.cameraPosition.target // ← يعطي موقع مركز الشاشة

        if (marker == null) {
            updateMarker(cameraTarget)
            if (binding.addPointMap.visibility != View.VISIBLE) {
                binding.addPointMap.startAnimation(fadeInAnimation)
                binding.addPointMap.visibility = View.VISIBLE
                binding.viewSeparatorAddPointMap.visibility = View.VISIBLE
            }
            animateZoom(cameraTarget, true)
            viewModel.updateLocation(cameraTarget)
        } else {
            val markerIconBuilder = MapIconBuilder.withContext(this@LocationGoogleMapActivity)
                .withColorResource(R.color.black)
                .withDrawableResource(R.drawable.ic_icon_add_marker)
                .tint2()
            markerIconBuilder.applyToImageButton(binding.btnAddMarker)

            marker?.remove()
            marker = null
            binding.addPointMap.startAnimation(fadeOutAnimation)
            binding.addPointMap.visibility = View.GONE
            binding.viewSeparatorAddPointMap.visibility = View.GONE
            animateZoom(cameraTarget, false)
        }
    }

    /**
     * Confirms the current device location.
     */
    private fun onUseCurrentLocation(v: View) {
        // Does nothing until the first fix has set currentLatLng.
        currentLatLng?.let { confirmLocation(it) }
    }

    /**
     * Confirms the position of the marker.
     */
    private fun onUseMarkerLocation(v: View) {
        // The position is copied into a new LatLng with the same coordinates, so the equality test
        // in confirmLocation still matches the marker and the loaded label can be reused.
        marker?.let {
            confirmLocation(LatLng(it.position.latitude, it.position.longitude))
        }
    }

    private fun showMapTypeSheet() {
        // The sheet is shown first and then marks the current map type and traffic state. A type
        // other than normal, satellite or terrain leaves no type item marked. Each item handler
        // changes the map directly, and the sheet stays open until its close icon is tapped.
        val dialog = BottomSheetDialog(this)
        val sheet = MapTypeSheetBinding.inflate(layoutInflater)
        dialog.setContentView(sheet.root)
        dialog.show()

        // highlight current type
        when (mMap.mapType) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                sheet.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheet.txtDefault.setTextColor(ThemeUtils.getColorPrimary(this))
            }

            GoogleMap.MAP_TYPE_SATELLITE -> {
                sheet.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheet.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))
            }

            GoogleMap.MAP_TYPE_TERRAIN -> {
                sheet.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                sheet.txtTerrain.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }

        // traffic state
        if (mMap.isTrafficEnabled) {
            sheet.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            sheet.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
        }

        // listeners
        sheet.boxDefault.setOnClickListener { onNormalMapTypeClick(sheet, it) }
        sheet.boxSatellite.setOnClickListener { onSatelliteMapTypeClick(sheet, it) }
        sheet.boxTerrain.setOnClickListener { onTerrainMapTypeClick(sheet, it) }
        sheet.boxShowTraffic.setOnClickListener { onTrafficToggleClick(sheet, it) }
        sheet.closeIcon.setOnClickListener { dismissSheet(dialog, it) }
    }

    private fun onNormalMapTypeClick(sheetBinding: MapTypeSheetBinding, view: View?) {
        // Each type handler sets the map type, marks its own item, and resets the other two items,
        // so exactly one type item is marked after a tap.
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        sheetBinding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
        sheetBinding.txtDefault.setTextColor(ThemeUtils.getColorPrimary(this))

        // Reset others to standard background
        sheetBinding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
        sheetBinding.txtSatellite.setTextColor(getColor(R.color.primary_info_color))

        sheetBinding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
        sheetBinding.txtTerrain.setTextColor(getColor(R.color.primary_info_color))
    }

    private fun onSatelliteMapTypeClick(sheetBinding: MapTypeSheetBinding, view: View?) {
        mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
        // Set background for Satellite item
        sheetBinding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
        sheetBinding.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))

        // Reset others
        sheetBinding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
        sheetBinding.txtDefault.setTextColor(getColor(R.color.primary_info_color))

        sheetBinding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
        sheetBinding.txtTerrain.setTextColor(getColor(R.color.primary_info_color))
    }

    private fun onTerrainMapTypeClick(sheetBinding: MapTypeSheetBinding, view: View?) {
        mMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
        // Set background for Terrain item
        sheetBinding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
        sheetBinding.txtTerrain.setTextColor(ThemeUtils.getColorPrimary(this))

        // Reset others
        sheetBinding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
        sheetBinding.txtDefault.setTextColor(getColor(R.color.primary_info_color))

        sheetBinding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
        sheetBinding.txtSatellite.setTextColor(getColor(R.color.primary_info_color))
    }

    private fun onTrafficToggleClick(sheetBinding: MapTypeSheetBinding, view: View?) {
        // Toggle Traffic state and update UI
        if (mMap.isTrafficEnabled) {
            // If already enabled, disable it and reset item background
            sheetBinding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
            sheetBinding.txtTraffic.setTextColor(getColor(R.color.primary_info_color))
        } else {
            // If disabled, enable it and set item background
            sheetBinding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            sheetBinding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
        }
        mMap.isTrafficEnabled =
            !mMap.isTrafficEnabled // Toggle the actual map setting
    }

    private fun onMapTypeClick(view: View?) {
        showMapTypeSheet()
    }

    private fun dismissSheet(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
    }

    private fun onShareLocationClick(v: View) {
        // Sharing also goes through the permission dialog. A negative answer does nothing here,
        // and the user stays on the map.
        ActivityOrFragmentsUtils.showLocationPermissionDialog(this, hasLocationPermission, object :
            BooleanListener {
            override fun onResult(result: Boolean) {
                if (result) {
                    GeoUtils.showShareLocationDialog(
                        this@LocationGoogleMapActivity,
                        object : GeoUtils.Companion.SharingDurationListener {
                            override fun onDurationSelected(value: SharingDuration) {
                                // Maps each dialog choice to a millisecond duration; any other
                                // SharingDuration value starts nothing.
                                when (value) {
                                    SharingDuration.TwentyFourHours -> startSharing(DURATION_24_HOURS)
                                    SharingDuration.EightHours -> startSharing(DURATION_8_HOURS)
                                    SharingDuration.OneHour -> startSharing(DURATION_1_HOUR)
                                    SharingDuration.FifteenMinutes -> startSharing(DURATION_15_MINUTES)
                                    else -> Unit
                                }
                            }
                        })
                }
            }
        })
    }


    private fun startSharing(durationMillis: Int) {
        // Without network it shows a dialog and stops before the progress indicator appears.
        if (!ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            showNoConnectionDialog()
            return
        }
        showProgressDialog("", false)
        sbCode?.let { code ->
            shareDurationMillis =
                durationMillis ///Save token time in global variable which on true response will save value on AppSettings
            // The server receives seconds as text, for example DURATION_1_HOUR 3,600,000 ms is
            // sent as "3600". The millisecond value is kept for the expiry stored in
            // observeShareStatus.
            val durationSeconds = durationMillis / 1000

            // Without a fix, the progress indicator is hidden again and no request is sent.
            currentLatLng?.let { viewModel.shareLocation(code, durationSeconds.toString(), it) } ?: hideProgress()
        }
    }

    /* ------------------------------------------------------------------- */
    /*  Return & cleanup                                                   */
    /* ------------------------------------------------------------------- */

    /**
     * Called when the user confirms a location.
     */
    private fun confirmLocation(point: LatLng) {
        // The flag is set before any lookup, so the next searchResults value is treated as the
        // final answer instead of a label update.
        awaitingAddressSelection = true
        selectedLatLng = point
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            // If the marker's address label is already filled and the point is the marker's, it is
            // returned at once without another lookup. With no network, only the coordinates are
            // returned.
            val hasAddressLoaded = binding.txtAddressMarker.text.toString().isNotEmpty() &&
                    point == marker?.position
            if (!hasAddressLoaded) {
                viewModel.updateLocation(point)
                showProgressDialog("", false)
            } else {
                finishWithResult(binding.txtAddressMarker.text.toString())
            }
        } else {
            finishWithResult(null)
        }
    }

    private fun finishWithResult(address: String?) {
        // Both branches return the LatLng under EXTRA_LOCATION. The address is added under
        // EXTRA_NAME_ADDRESS_TO_LATLNG only when it is non-null.
        if (address != null) {
            selectedLatLng?.let { point ->
                val intent = Intent()
                intent.putExtra(EXTRA_NAME_ADDRESS_TO_LATLNG, address)
                intent.putExtra(EXTRA_LOCATION, point)
                setResult(RESULT_OK, intent)
                finish()
            }
        } else {
            selectedLatLng?.let { point ->
                val intent = Intent()
                intent.putExtra(EXTRA_LOCATION, point)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Reports only that sharing started; no location or code is put in the result.
     */
    private fun returnShareResult() {
        val result = Intent().apply {
            putExtra(EXTRA_SHARE_LOCATION, true)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /* ------------------------------------------------------------------- */
    /*  Address list listener                                              */
    /* ------------------------------------------------------------------- */
    override fun onAddressClicked(address: Address) {
        // This runs the same cleanup as the back press. After the list is hidden, clearing the
        // text makes the watcher re-show the suggestion overlay, and clearing focus hides it again
        // when the field was focused.
        addressAdapter?.clearAddresses() ///clear all addresses in adapter class
        setAddressListVisible(false) ///to make recyclerview gone
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        binding.txtSearch.setText("") ///clear text in search field
        binding.txtSearch.clearFocus() ///clear focus for animation
        inputMethodManager.hideSoftInputFromWindow(
            binding.txtSearch.windowToken,
            0
        ) ///hide keyboard from screen
        // The map is centered on the picked address (at zoom 16 or more) and the marker is moved
        // there. updateLocation then refreshes the label through observeSearchResults.
        val selectedLocation = LatLng(address.latitude, address.longitude)
        moveToLocation(selectedLocation)
        updateMarker(selectedLocation)
        if (binding.addPointMap.visibility != View.VISIBLE) {
            binding.addPointMap.startAnimation(fadeInAnimation)
            binding.addPointMap.visibility = View.VISIBLE
            binding.viewSeparatorAddPointMap.visibility = View.VISIBLE
        }
        viewModel.updateLocation(selectedLocation)
    }

    companion object {
        /**
         * These keys are shared with callers: the three result extras are read by whoever started
         * this screen, and EXTRA_ENABLED_SHARE_LOCATION is read from the starting intent.
         */
        const val EXTRA_NAME_ADDRESS_TO_LATLNG = "name_address_to_latlng"
        const val EXTRA_LOCATION = "location"
        const val EXTRA_SHARE_LOCATION = "intent_share_location"
        const val EXTRA_ENABLED_SHARE_LOCATION = "intent_enabled_share_location"
        /**
         * Durations in milliseconds. startSharing divides them by 1000 to send seconds, and
         * observeShareStatus adds them to elapsedRealtime for the stored expiry.
         */
        const val DURATION_15_MINUTES = 900000
        const val DURATION_1_HOUR = 3600000
        const val DURATION_8_HOURS = 28800000
        const val DURATION_24_HOURS = 86400000

        /**
         * Check if the service is running
         *
         * @param serviceClass The class of the service
         */
        fun isServiceRunning(serviceClass: Class<*>): Boolean {
            // Compares the given class's fully qualified name against every running service the
            // ActivityManager reports, with Int.MAX_VALUE as the list limit. It returns true on
            // the first match. On recent Android versions getRunningServices reports only the
            // caller's own services, which covers LocationService.
            val manager =
                RenleNixApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }
}
