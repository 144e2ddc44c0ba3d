package com.renlenix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.hardware.SensorEventListener
import android.location.Location
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.gms.location.e_2
import com.google.android.gms.location.n_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.c_2
import com.google.android.gms.maps.h_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.j_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.CalendarDateTime
import com.renlenix.data.modelData.finalEntities.ImageMakeIconMarker
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.database.AppSettings
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ImagesMarkersBinding
import com.renlenix.spotbroslib.databinding.ImagesMarkersConfirmAddMapBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.location.LocationServiceHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(), h_2,
    c_2.q_2, UserShareLocationAdapter.UserActionListener, SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener,
    c_2.h_2, SensorEventListener {

    private var isCompassActive = false
    private var isFirstLoad = true
    private var currentLatLng: LatLng? = null
    private lateinit var binding: LocationRealTimeBinding
    private var fusedLocationClient: e_2? = null
    private var currentUserSbcode: String? = null
    private var isCameraFixed = false
    private var isFollowingUser = false

    private var isCameraAnimating = false

    private var pendingMarker: Pair<String, Boolean>? = null

    private var dialogTextView: TextView? = null

    private var searchResultsAdapter: MarkerListAdapter? = null

    private var cameraMoving = false
    private var currentLatLng2: LatLng? = null
    private var adapter: UserShareLocationAdapter? = null
    private var markers: MutableList<j_2> = ArrayList()
    private var entitiesByKey = hashMapOf<String, InfoUserLLTrace>()
    private var circlesByCode = hashMapOf<String, List<com.google.android.gms.maps.model.c_2>>()

    private var cameraTarget: LatLng? = null

    private var googleMap: c_2? = null
    private var mapFragment: SupportMapFragment? = null
    private var secondaryMapFragment: SupportMapFragment? = null
    private var selectedLatLng: LatLng? = null
    private var bottomSheetMap: c_2? = null

    private lateinit var viewModel: LocationRealTimeViewModel
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

    private var hasLocationPermission = false

    private var isCustomRange = false

    private var currentAddress: String = ""
    private var addressLines: List<String> = emptyList()

    companion object {
        enum class TargetType { ForMe, ForPointer }
        enum class TimeRange { OneHour, ThreeHour, AllDay, Custom }
    }

    private enum class ContactAction { Call, VideoCall }

    private fun setupSecondMap() {
        val mapFragmentAux =
            supportFragmentManager.findFragmentById(R.id.mapView2) as SupportMapFragment
        secondaryMapFragment = mapFragmentAux

        mapFragmentAux.e0(::onMapReadyCallback)

    }

    private fun onPlaceChosen(dialog: AlertDialog, lotItem: UserShareLocation) {

        dialog.dismiss()

        // With no user or no sbcode the dialog is only dismissed.
        lotItem.user?.sbcode?.let {
            this.removeMarker(it)
        }

    }

    @SuppressLint("MissingPermission")
    private fun onMyLocationClicked() {
        // Once a position is stored, later taps reuse it instead of asking for a new fix.
        if (currentLatLng2 == null) {
            if (ContextCompat.checkSelfPermission(RenleNixApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                // Without permission or an enabled provider the tap does nothing. A null last
                // location and a failed request are both ignored.
                if(isLocationProviderEnabled()) {
                    fusedLocationClient = n_2.a(this)
                    fusedLocationClient?.W()
                        ?.k { location: Location? ->
                            if (location != null) {
                                val latLng = LatLng(location.latitude, location.longitude)
                                currentLatLng2 = latLng
                                animateToLatLng(latLng, true)
                            }
                        }
                        ?.h { }
                }
            }
        }else{
            stopCompassTracking()
            pendingMarker = Pair(viewModel.currentUser.userCode, true)
            // Following mode keeps the selected icon through the move. The next onCameraIdle
            // clears the flag instead of restoring the default icon, and onCameraMoved skips the
            // reset while it is set.
            isFollowingUser = true
            binding.myLocationButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_my_location_select))
            animateToLatLng(currentLatLng2!!, true)
        }
    }

    private fun showSearchResults(results: List<ImageMakeIconMarker>) {

        val dialogBinding = ImagesMarkersBinding.inflate(layoutInflater)

        searchResultsAdapter = MarkerListAdapter(results, this, this)

        dialogBinding.rvMarkers.adapter = searchResultsAdapter

        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21).apply {
            setView(dialogBinding.root)
        }.create()

        dialog.show()

        dialogBinding.txtCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Kept in a field so the continue button can be reached after this method returns.
        dialogTextView = dialogBinding.txtContinue

        dialogBinding.txtContinue.setOnClickListener {

            // Continue acts only while the button is fully opaque; otherwise the dialog stays
            // open.
            if (it.alpha == 1f) {
                dialog.dismiss()
                showAddMarkerDialog()
            }

        }

    }

    private fun onMapReadyCallback(googleMap: c_2) {
        bottomSheetMap = googleMap

        isCameraAnimating = true
        // cameraTarget must be set before this map becomes ready, or the non-null assertion
        // throws.
        animateCamera(cameraTarget!!, 300, 16f, 0f)

        cameraMoving = true

        this.bottomSheetMap?.K {

            // Recentering runs only when cameraMoving is false. A missing main map view counts as
            // height 0, and a null or collapsed sheet state uses the collapsed margin.
            if (!cameraMoving) {
                val latLng = currentLatLng
                if (latLng != null) {
                    val otherMapHeight = this.mapFragment?.view?.height ?: 0
                    val sheetHeight =
                        if ((bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED) == BottomSheetBehavior.STATE_COLLAPSED) {
                            resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed)
                        } else resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded)
                    val centeredLatLng = viewModel.getCenteredCameraTarget(otherMapHeight, sheetHeight, bottomSheetMap, latLng)

                    // A null result leaves the camera where it is.
                    if(centeredLatLng != null)
                        moveCamera(centeredLatLng)
                }

            }

        }

    }

    private fun onAddMarkerClicked() {

        stopCompassTracking()

        val makiIcons = MapIconBuilder.getMakiIcons()

        showSearchResults(viewModel.buildMarkerIcons(makiIcons))

    }

    private fun showAddMarkerDialog() {

        val dialogBinding = ImagesMarkersConfirmAddMapBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious21).apply {
            setView(dialogBinding.root)
        }.create()

        dialog.show()

        dialogBinding.nameMarkerEditText.addTextChangedListener(EmptyTextWatcher(dialogBinding,this))

        dialogBinding.cancelText.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.continueText.setOnClickListener {

            onContinueAddMarker(this, dialog, dialogBinding, it)

        }

    }

    private fun copyLocationToClipboard() {

        // Example: address "Main St", B7 = 1.5, C7 = 2.5 and two address lines gives "Main St
        // (1.5,2.5) - " followed by the second line. The searching placeholder is never copied.
        var textToCopy = if(currentAddress == getString(R.string.looking_for_address))
            ""
        else
            "$currentAddress "

        val coordinates = selectedLatLng

        if (coordinates != null) {
            textToCopy += "(${coordinates.B7},${coordinates.C7}) - "
        }

        // The second line is appended only when there are exactly two lines.
        if (addressLines.isNotEmpty() && addressLines.size == 2) {
            textToCopy += addressLines[1]
        }

        val clipboard = RenleNixApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)

        showToast(R.string.copied_done)

    }

    private fun updateMarkers(users: List<UserShareLocation>) {

        // The adapter is created on the first non-empty list only. Empty lists before then leave
        // the list unset, and showDistanceLabel is decided once, at creation.
        if(this.adapter == null){

            if(users.isNotEmpty()) {

                this.adapter = UserShareLocationAdapter(users, this, this)
                this.adapter?.showDistanceLabel = hasLocationPermission && isLocationProviderEnabled()

                this.cameraTarget?.let { center ->

                    this.viewModel.setReferenceLocation(center)

                    this.adapter?.userLocation = center

                }

                binding.bottomSheet.usersRecyclerView.adapter = this.adapter

            }

        }else{

            // Later updates also pass the current search text length.
            this.adapter?.setUsers(users, binding.bottomSheet.searchEditText.text.toString().length)

        }

    }

    private fun onSearchStateChanged(it: Int) {
        if(it == 1) {

            if (isCompassActive) {
                stopCompassTracking()
            }

            // Entering state 1 replaces any pending marker with an empty code and false.
            pendingMarker = Pair("", false)

        }

    }
    // --- helpers ---

    private fun onContinueAddMarker(
        activity: LocationRealTimeActivity,
        dialog: AlertDialog,
        dialogBinding: ImagesMarkersConfirmAddMapBinding,
        it: View
    ) {
        // Taps are acted on only while the button is fully opaque.
        if (it.alpha == 1f) {

            // Map position under the centre of the pointer icon
            val centerPoint = activity.googleMap!!.q()
                .a(
                    Point(
                        activity.binding.pointIcon.x.toInt() + (activity.binding.pointIcon.width / 2),
                        activity.binding.pointIcon.y.toInt() + (activity.binding.pointIcon.height / 2)
                    )
                )

            val selectedMarker = activity.searchResultsAdapter?.getSelectedMarker()

            activity.showLoading("",false)

            dialog.dismiss()

            activity.viewModel.addMapMarker(centerPoint,selectedMarker,activity.currentUserSbcode,dialogBinding.nameMarkerEditText.text.toString())

        }

    }

    /** Removes a tracked share location from shared preferences and stops the background location service if no other locations remain. */
    private fun removeSavedLocation(key: String) {

        val currentJson = AppSettings.shareTimeLocation
        val gson = Gson()
        val prefs: MutableMap<String, Long>

        // With no stored JSON nothing happens. A key not in the map still rewrites the same map
        // unchanged.
        if (!currentJson.isNullOrEmpty()) {

            prefs = gson.fromJson(currentJson, object : TypeToken<HashMap<String, Long>>() {}.type)
            prefs.remove(key)

            if(prefs.isEmpty()){

                // An empty map is stored as an empty string rather than "{}", so the next call
                // skips parsing. Location updates are stopped only when this leaves no entries and
                // the service is running.
                AppSettings.shareTimeLocation = ""
                if (LocationGoogleMapActivity.isMyServiceRunning(LocationService::class.java)) {
                    LocationServiceHelper.stopLocationUpdates(this)
                }

            }else {
                AppSettings.shareTimeLocation = gson.toJson(prefs)
            }

        }

    }

    private fun onCameraIdle() {

        if (!isFollowingUser) {
            binding.myLocationButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))
        }else{
            isFollowingUser = false
        }

        updateBottomSheetMargin()

        // The first idle after loading animates once to cameraTarget, if it is set.
        if (isFirstLoad) {
            isFirstLoad = false

            cameraTarget?.let {
                animateToLatLng(it, false)
            }
        }

        // Complements onCameraMoved: when the camera is not fixed the area refreshes once on idle,
        // otherwise on every move.
        if (!isCameraFixed) {
            refreshVisibleArea()
        }

        updateClusterSpacing()

    }

    /** Removes all map markers, shapes, and entity tracking data for a specific user by share-time key. */
    private fun removeMarkersForKey(key: String) {

        // Iterating a separate list lets markers.remove run in the loop below without changing the
        // list being walked.
        val markersToRemove = markers.filter {
            // Keeps only markers whose i() value is a String equal to key; markers returning a
            // non-String or a different value are left on the map.
            !(it.i() !is String || it.i() != key)
        }.toList()

        // When no marker matches, the entries for key in entitiesByKey and circlesByCode are also
        // left in place.
        if (markersToRemove.isEmpty()) return

        entitiesByKey.remove(key)

        markersToRemove.forEach { marker ->
            marker.o()
            markers.remove(marker)
        }

        // Borrar las figuras asociadas a ese usuario, si existen
        circlesByCode[key]?.forEach { it.l() }
        circlesByCode.remove(key)

    }

    private fun onCameraMoved() {

        if (!isFollowingUser) {
            binding.myLocationButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_icon_my_location_btn))
        }

        if (isCameraFixed) {
            refreshVisibleArea()
        }

        adapter?.bearing = googleMap?.k()?.E7

    }

    private fun requestFilteredData(filterText: String, companyText: String, timeRange: TimeRange, startDate: CalendarDateTime?, endDate: CalendarDateTime?) {
        val hasInternet = ActivityOrFragmentsUtils.isNetworkAvailable(this)

        // When offline only the network error is shown and no request is made.
        if(hasInternet) {
            showLoading("",false)

            // Both dates are needed for a custom range. Otherwise only the time range is used and
            // the end is passed as null.
            if(startDate != null && endDate != null) {

                val filterTime = viewModel.getRangeTimestamp(timeRange, startDate)
                val companyTime = viewModel.getRangeTimestamp(timeRange, endDate)

                // The start must be strictly earlier than the end. Equal timestamps are rejected
                // with the toast.
                if (filterTime < companyTime) {

                    isCustomRange = true

                    viewModel.loadFilteredTraces(filterText,companyText,filterTime,companyTime.toString(),entitiesByKey)

                } else {
                    showToastMessage("LA FECHA DESDE TIENE QUE SER MENOS RECIENTE")
                }
            }else{
                val filterTime = viewModel.getRangeTimestamp(timeRange, null)

                isCustomRange = false

                viewModel.loadFilteredTraces(filterText,companyText,filterTime,null,entitiesByKey)
            }
        }else{
            this.showNetworkError()
        }

    }

    private fun loadBitmap(url: String, onBitmapReady: (Bitmap) -> Unit) {

        com.bumptech.glide.b_2.I(this)
            .w()
            .load(url)
            .o()
            .w1(MarkerBitmapTarget(onBitmapReady))

    }

}
