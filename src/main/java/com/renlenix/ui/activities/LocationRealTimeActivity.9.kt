package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.SharedPreferences
import android.hardware.SensorEventListener
import android.view.View
import android.widget.TextView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.DataPointUserTrace
import com.renlenix.data.modelData.finalEntities.ImageMakeIconMarker
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationRealTimeActivity : BaseActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, UserShareLocationAdapter.UserActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener, GoogleMap.h_2,
    SensorEventListener {

    private var mapReady = false
    private var isSharingLocation = false
    private var pendingMarker: Pair<String, Boolean>? = null
    private var dialogTextView: TextView? = null
    private var isCompassActive = false

    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel
    private var mMap: GoogleMap? = null
    private var currentLatLng: LatLng? = null
    private var adapter: UserShareLocationAdapter? = null
    /**
     * Keyed by trace id.
     */
    private var combinedState = HashMap<String, InfoUserLLTrace>()
    private var circlesByEntity = HashMap<String, List<Circle>>()
    /**
     * Keyed by the sbcode held in each marker's tag.
     */
    private var markersByUser = HashMap<String, Marker>()
    /**
     * Keyed by the MarkerLocation name.
     */
    private var markersByEntity = HashMap<String, Marker>()

    companion object {
        enum class TimeRange {
            OneHour,
            ThreeHour,
            AllDay,
            Custom
        }

        enum class TargetType {
            ForMe,
            ForPointer
        }
    }

    private enum class CallType {
        Call,
        VideoCall
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // Location lookup failures are ignored.
    private fun ignoreLocationError(it: Exception) {}

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun centerOnCoordinates(latitude: String, longitude: String) {
        centerMap(LatLng(latitude.toDouble(), longitude.toDouble()), true)
    }

    private fun onShareOptionsClicked(view: View) {
        ActivityOrFragmentsUtils.showShareOptions(this, isSharingLocation) { isSharingLocation = it }
    }

    private fun clearSearchText(view: View) {
        binding.bottomSheet.viewProfileCreatorMarker.text = ""
    }

    private fun showWorkInProgress(value: String) {
        // The value is ignored and the same message is always shown.
        showToast("Estamos trabajando en ello...")
    }

    private fun onMeClicked(view: View) {
        onOptionButtonClicked(TargetType.ForMe)
    }

    // Failures are ignored.
    private fun ignoreError(e: Exception) {}

    private fun onPointerClicked(view: View) {
        onOptionButtonClicked(TargetType.ForPointer)
    }

    private fun dismissBottomSheet(bottomSheet: com.google.android.material.bottomsheet.a_2, view: View) {
        bottomSheet.dismiss()
    }

    /**
     * Returning true consumes the click; returning false lets the map run its default marker
     * behaviour.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Without a map, the click is left to default handling.
        if (mMap == null) return false

        val binding = DialogOptionsUserLocationBinding.inflate(layoutInflater)

        // Entity markers carry a MarkerLocation tag, so key is null and no user marker matches.
        val key = marker.tag as? String
        val userMarker = markersByUser[key]
        val isEntityMarker = marker.tag is MarkerLocation
        val entityMarker = if(isEntityMarker) {
            val markerLocation = marker.tag as MarkerLocation
            markersByEntity[markerLocation.name]
        }else {
            null
        }

        if (userMarker != null) {
            // Only the exact marker instance stored for this sbcode is handled. Another marker
            // with the same tag gets default handling.
            if(userMarker != marker) return false
            // A user marker: its tag is the user's sbcode
            val sbcode = marker.tag as? String
            val user = sbcode?.let { adapter?.findUserBySbcode(it) }

            if (user != null) {
                // The current user's own entry is not consumed, so the map's default marker
                // handling runs.
                if (!viewModel.isCurrentUser(user)) {
                    showUserOptions(binding, user, false, marker)
                    return true
                }
                return false
            } else {
                // The user is not in the adapter list. Only the current user's own marker is
                // handled here, and with no known position the click is still consumed without
                // moving the map.
                val currentUserId = viewModel.currentUser.userId
                if(currentUserId == sbcode) {
                    currentLatLng?.let { lastLatLng ->
                        pendingMarker = Pair(
                            viewModel.currentUser.userId,
                            true,
                        )
                        centerMap(lastLatLng, true)
                    }
                    return true
                }else {
                    return false
                }
            }

        }else if(entityMarker != null) {
            if (entityMarker != marker) return false
            val tag = marker.tag as MarkerLocation
            // Entity markers must carry a non-null name, since a null one throws here. A name no
            // user in the adapter matches falls back to the map's default handling.
            adapter?.findUserByName(tag.name!!)?.let { item ->
                showUserOptions(binding, item, true, marker)
            } ?: return false
            return true
        }
        return false
    }

    override fun onMarkerSelected(item: ImageMakeIconMarker, position: Int) {
        dialogTextView?.apply {
            alpha = 1f
            setTextColor(ThemeUtils.getColorPrimary(this@LocationRealTimeActivity))
        }
    }

    override fun onUserSelected(item: UserShareLocation) {
        closeUserList()
        val longitude = item.longitude
        // Both coordinates are required. Otherwise the list is closed and the map does not move.
        if (longitude != null) {
            val latitude = item.latitude
            if (latitude != null) {
                // pendingMarker is set before centerMap, so it is already in place while centerMap
                // runs.
                pendingMarker = Pair(item.user?.sbcode ?: "", true)
                centerMap(LatLng(latitude.toDouble(), longitude.toDouble()), true)
            }
        }
    }

    private fun observeSelectedUser() {
        viewModel.readyState.observe(this) { isActive ->
            if (isActive) {
                hideProgress()
                selectedUserId?.let {
                    // With no fix yet, (0, 0) is passed so loadUserTrace always gets a position.
                    if (currentLatLng2 == null) {
                        currentLatLng2 = LatLng(0.0, 0.0)
                    }
                    viewModel.loadUserTrace(
                        it,
                        currentLatLng2
                    )
                }
            }
        }
    }

    private fun observeTraces() {
        viewModel.userTraces.observe(this) { traces ->
            traces.forEach { item ->
                if (item != null) {
                    hideProgress()
                    // An id already present is removed and passed to onUserRemoved before the new
                    // trace is stored, so each id keeps only its latest trace.
                    combinedState.containsKey(item.id).let{ exists ->
                        if (exists) {
                            combinedState.remove(item.id)
                            onUserRemoved(item.id)
                        }
                    }
                    combinedState[item.id] = item

                    // The trace is stored even when the trace map is absent. Only the drawing is
                    // skipped.
                    val mapTrace = mMapLLTrace
                    if (mapTrace != null) {
                        val paths = getPathsFromSet(item.points)
                        paths.forEachIndexed { index, pathPoints ->
                            val polyline = mapTrace.addPolyline(
                                PolylineOptions()
                                    .addAll(pathPoints)
                                    .Q2(20f)
                            )
                            polyline.p(false)
                            polyline.tag = item.id
                            polylines.add(polyline)

                            // The colour follows the path index. With five paths the colours are
                            // red, orange, green, green, green.
                            when (index) {
                                0 -> polyline.color = getColor(R.color.trace_red)
                                1 -> polyline.color = getColor(R.color.trace_orange)
                                else -> polyline.color = getColor(R.color.trace_green)
                            }
                        }

                        val circles =
                            item.dataPoints.map { (point, value) ->
                                mapTrace.addCircle(
                                    CircleOptions()
                                        .center(point)
                                        .I2(2f)
                                        .W1(
                                            getColor(R.color.white)
                                        )
                                        .E2(
                                            getColor(R.color.black)
                                        )
                                        .G2(4f)
                                        .radius(5.0)
                                ).apply {
                                    // Each circle carries its point and value as its tag.
                                    tag = DataPointUserTrace(point, value)
                                    n(true)
                                    u(false)
                                }
                            }
                        // This replaces any circle list held for this id; the previous list is no
                        // longer kept here.
                        circlesByEntity[item.id] = circles
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun observeLocations() {
        viewModel.locations.observe(this) { (listData, listGroup) ->
            if (trackingEnabled && isLocationActive()) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                fusedLocationClient?.W()?.k { location ->
                    if (location != null) {
                        // A null location leaves both currentLatLng and currentLatLng2 unchanged.
                        currentLatLng = LatLng(location.latitude, location.longitude)
                        currentLatLng2 = currentLatLng
                    }
                }
            }
            val userMarkers = viewModel.mergeLocations(
                listData,
                listGroup,
            )
            updateMapForItems(userMarkers)
            // The closest location is found before updateMarkers and then put at the front.
            // updateMapForItems and updateMarkers see the list without it, while addContactMarkers
            // and showRoutes see it first.
            val closest = findClosestLocation(userMarkers)
            updateMarkers(userMarkers)
            if (closest != null) {
                userMarkers.add(0, closest)
            }
            addContactMarkers(userMarkers)
            showRoutes(userMarkers)

            addGroupMarkers(listGroup)
            showGroups(listGroup)
        }
    }

}
