package com.renlenix.ui.activities

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.SharedPreferences
import android.hardware.SensorEventListener
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.h_2
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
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
import com.renlenix.utils.GeoUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(), h_2,
    GoogleMap.q_2, MarkerListAdapter.MarkerListener,
    SharedPreferences.OnSharedPreferenceChangeListener, UserShareLocationAdapter.UserActionListener,
    GoogleMap.h_2, SensorEventListener {
    private var hasLocationPermission = false
    private var pendingMarker: Pair<String?, Boolean>? = null
    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel
    private var googleMap: GoogleMap? = null
    private var isMapLoaded = false

    private var userMarkers = HashMap<String, Marker?>()

    private var currentLatLng2: LatLng? = null

    private var currentUserSbcode: String? = null

    companion object {
        enum class ShareDuration {
            OneHour, ThreeHour, AllDay, Custom
        }

        enum class ShareTarget {
            ForMe, ForPointer
        }
    }

    private enum class ContactAction {
        Call, VideoCall
    }

    /**
     * Keys are collected during the scan and removed afterwards, because removing from a HashMap
     * while iterating its keys throws ConcurrentModificationException.
     */
    private fun removeStaleEntityMarkers(list: List<MarkerLocation>) {
        val markersToRemove = mutableListOf<String>()
        // An entity marker survives only if some entry in the list has the same locationName; an
        // empty list removes every entity marker.
        entityMarkers.keys.forEach { markerName ->
            val entityExists = list.stream()
                .parallel()
                .filter { it.locationName == markerName }
                .count() != 0L
            if (!entityExists) markersToRemove.add(markerName)
        }
        markersToRemove.forEach { name ->
            entityMarkers[name]?.n()
            entityMarkers.remove(name)
        }
    }

    /**
     * Same collect-then-remove pattern as for entity markers, so the map is never changed while
     * its keys are iterated.
     */
    private fun removeStaleUserMarkers(users: List<UserShareLocation>) {
        val keysToRemove = mutableListOf<String>()
        userMarkers.keys.forEach { key ->
            val userExists = users.stream().parallel().filter {
                (it.usersetting?.participantId ?: it.sbcode) == key
            }.count() != 0L

            if (!userExists) keysToRemove.add(key)
        }
        keysToRemove.forEach { key ->
            userMarkers[key]?.n()
            userMarkers.remove(key)
        }
    }

    private fun moveUserMarker(key: String, latLng: LatLng) {
        userMarkers[key]?.position = latLng
    }

    private var entityMarkers = HashMap<String, Marker?>()
    private var entitiesByKey = HashMap<String, InfoUserLLTrace>()

    /**
     * Nothing is added until the map is loaded and the icon is non-null; a locationName already
     * present moves the existing marker instead of adding a duplicate.
     */
    private fun addEntityMarker(
        rtc: MarkerLocation, latLng: LatLng, icon: BitmapDescriptor?, i: Float, j: Float
    ) {
        if (isMapLoaded) {
            if (icon != null) {
                if (entityMarkers.containsKey(rtc.locationName)) {
                    runOnUiThread { moveEntityMarker(rtc, latLng) }
                } else {
                    val marker = googleMap?.addMarker(
                        MarkerOptions().position(latLng).icon(icon).X1(false).Q1(i, j)
                    )
                    marker?.tag = rtc
                    entityMarkers[rtc.locationName!!] = marker
                }
            }
        }
    }

    private fun moveEntityMarker(marker: MarkerLocation, latLng: LatLng) {
        entityMarkers[marker.locationName]?.position = latLng
    }

    // Shows the distance to the current location and points the arrow at it while it is off screen
    private fun updateDirectionArrow(latLng: LatLng, list: List<LatLng>) {
        // Until a current location is known, the overlay is left untouched.
        currentLatLng2?.let { current ->
            val distance = GeoUtils.formatDistance(GeoUtils.distanceBetween(latLng, current).toString())
            binding.mapContent.directionOverlay.distanceValue.text = distance.first
            binding.mapContent.directionOverlay.distanceUnit.text = distance.second
            val bearing = GeoUtils.bearingBetween(latLng, current)
            // The bearing is taken relative to the camera bearing, so the arrow stays correct when
            // the map is rotated; a null map throws here.
            val angle = GeoUtils.normalizeAngle(bearing - googleMap?.cameraPosition?.bearing!!)
            val arrowPosition = GeoUtils.edgePosition(
                binding.mapContent.directionOverlay.overlayArea.width,
                binding.mapContent.directionOverlay.overlayArea.height,
                binding.mapContent.directionOverlay.distanceBox.width,
                binding.mapContent.directionOverlay.directionArrow.width,
                binding.mapContent.directionOverlay.directionArrow.height,
                angle
            )
            binding.mapContent.directionOverlay.directionArrow.x = arrowPosition.first.toFloat()
            binding.mapContent.directionOverlay.directionArrow.y = arrowPosition.second.toFloat()
            // The arrow is visible only while the current location lies outside the given polygon.
            if (!GeoUtils.isInsidePolygon(current, list)) {
                binding.mapContent.directionOverlay.directionArrow.visibility = View.VISIBLE
            } else {
                binding.mapContent.directionOverlay.directionArrow.visibility = View.GONE
            }
        }
    }

    private fun animateBottomMargin(layoutParams: RelativeLayout.LayoutParams, from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener {
            // The layout params are reassigned on every frame so each new margin triggers a layout
            // pass.
            layoutParams.bottomMargin = it.animatedValue as Int
            binding.bottomLayout.layoutParams = layoutParams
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
            // Zoom 19 hands over 3.0, zoom 15 hands over 5.0 and zoom 21 hands over 1.0; exactly
            // 18.0 or 20.0 match no branch, so no update happens at those levels.
            if (zoom > 18.0 && zoom < 20.0) {
                updateCircleVisibility(3.0, list)
            } else if (zoom < 18.0) {
                updateCircleVisibility(5.0, list)
            } else if (zoom > 20.0) {
                updateCircleVisibility(1.0, list)
            }
        }
    }

    private fun onCallClick(view: View) {
        // Compass tracking stops on every click, even when no camera move follows.
        stopCompassTracking()
        if (hasLocationPermission) {
            // The camera moves only with permission, an enabled provider and a known current
            // location.
            if (isLocationProviderEnabled()) {
                currentLatLng2?.let {
                    var id = viewModel.getUserInfo().sbcode
                    // The user's own sbcode is paired with true before the camera animates to the
                    // current location.
                    pendingMarker = Pair(id, true)
                    animateToLatLng(it, true)
                }
            }
        }
    }

    private fun onRequestClick(view: View) {
        // When the activity is not alive, a network error is shown instead of starting the share.
        if (ActivityOrFragmentsUtils.isAlive(this)) {
            currentUserSbcode?.let {
                showLoading(String(), false)
                var sbcode = viewModel.getUserInfo().sbcode
                // Throws if the user's own sbcode is null.
                viewModel.startSharing(it, sbcode!!)
            }

        } else showNetworkError()
    }

    private fun onMarkerInfoOptionClick(
        marker: Marker, sbcode: String?,
        dialog: AlertDialog, view: View?
    ) {
        // The marker's current position is read, so a marker moved by later updates is tracked
        // where it is now.
        val latLng = marker.position
        setTrackedContact(latLng, sbcode!!, false)
        dialog.dismiss()
    }

    private fun onShareClick(code: String?, dialog: AlertDialog, view: View?) {
        showOptionsDialog(code!!)
        dialog.dismiss()
    }

    private fun onMarkerClick(signUp: View) {
        val id = viewModel.getUserInfo().sbcode
        // The dialog opens only for the user's own marker; without one the click does nothing.
        val marker: Marker? = userMarkers[id]
        if (marker != null) {
            val dialogView: DialogOptionsUserLocationBinding =
                DialogOptionsUserLocationBinding.inflate(layoutInflater)
            val builder =
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            builder.setView(dialogView.root)
            val dialog: AlertDialog = builder.create()
            // Every option is hidden except tracking and a single trace toggle.
            dialogView.apply {
                showUserToMap.visibility = View.GONE
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
                viewProfileUser.visibility = View.GONE
                viewProfileCreatorMarker.visibility = View.GONE
                navigateTo.visibility = View.GONE
                removeMarker.visibility = View.GONE
                // Exactly one trace toggle remains: disable when an entry exists for this id,
                // activate otherwise.
                if (entitiesByKey.containsKey(id)) activateTraces.visibility = View.GONE
                else disableTraces.visibility = View.GONE
                trackingTo.setOnClickListener {
                    onMarkerInfoOptionClick(marker, id, dialog, it)
                }
                activateTraces.setOnClickListener {
                    onShareClick(id, dialog, it)
                }
                disableTraces.setOnClickListener {
                    onSearchConfirmed(id!!, dialog, it)
                }
            }
            dialog.show()
        }
    }
}
