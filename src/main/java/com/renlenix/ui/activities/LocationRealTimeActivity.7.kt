package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.DialogActivateTracesBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.GeoUtils
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import kotlin.streams.toList

@AndroidEntryPoint
class LocationRealTimeActivity : BaseActivity(), com.google.android.gms.maps.h_2, GoogleMap.q_2,
    MarkerListAdapter.Listener, SharedPreferences.OnSharedPreferenceChangeListener,
    UserShareLocationAdapter.Listener, GoogleMap.h_2, SensorEventListener {

        companion object Options {
            private const val MARKER_ICON_SCALE_HEIGHT = 0.98f
            private const val CAMERA_MOVE_THROTTLE_MS = 500L
            private const val COMPASS_BEARING_THRESHOLD = 30f

            enum class TimeRange {
                OneHour, ThreeHour, AllDay, Custom
            }

            enum class TargetType {
                ForMe, ForPointer
            }
        }

        private enum class CallType { Call, VideoCall }

        private lateinit var binding: LocationRealTimeBinding
        private lateinit var viewModel: LocationRealTimeViewModel
        private var mapFragment: SupportMapFragment? = null
        private var googleMap: GoogleMap? = null
        private var currentLocation: Location? = null
        private var currentLatLng: LatLng? = null
        private var cameraTarget: LatLng? = null
        private var initialLatLng: LatLng? = null
        private var pendingMarker: Pair<String /*sbcode*/, Boolean>? = null
        private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

        private var currentUserSbcode: String? = null
        private var groupActionBarTitle: String=""
        private var isAdminOfGroup=false
        private var isMapInitialized = false

        // Orientation / compass
        private var rotationMatrix = FloatArray(9)
        private var orientationAngles = FloatArray(3)
        private val accelerometerValues = FloatArray(3)
        private val magnetometerValues = FloatArray(3)
        private var isCompassActive = false
        private var compassBearing = 0f
        private var lastCameraMoveTime = 0L
        private var sensorManager: SensorManager? = null
        private var hasLocationPermission=false

        private fun stopCompassTracking() {
            binding.rotationButton.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.ic_compass_off)
            )
            // The point icon is shown again once compass tracking stops.
            isCompassActive = false
            sensorManager?.unregisterListener(this)
            binding.pointIcon.visibility = View.VISIBLE
        }


        private fun showOptionsDialog(sbcodePerson: String) {
            val dialogBind = DialogActivateTracesBinding.inflate(layoutInflater)
            val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setView(dialogBind.root)
                .create()

            // The click listeners are only set when currentUserSbcode is non-null. Otherwise the
            // dialog still shows, but none of its options reacts.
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
                // The options dialog is dismissed before the date range dialog opens, so the two
                // never show together.
                dialogBind.customHourBox.setOnClickListener {
                    dialog.dismiss()
                    showDateRangeDialog(idGroup, sbcodePerson)
                }
            }

            dialog.show()
        }



        /**
         * currentLocation and currentLatLng are always updated together, so they describe the same
         * fix.
         */
        private fun setCurrentLocation(locationEntity: Location) {
            val latLng = LatLng(locationEntity.latitude, locationEntity.longitude)
            currentLocation = locationEntity
            currentLatLng = latLng
        }


        @SuppressLint("InflateParams")
        private fun addGroupMarkers(locations: List<MarkerLocation>) {
            // Each marker inflates its own view, because every view is drawn into a separate
            // bitmap.
            locations.forEach { markerLocation ->
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView: View = inflater.inflate(R.layout.view_marker_v2, null)
                    ?: return@forEach

                val commerceIcon = rowView.findViewById<ImageView>(R.id.profileImageMarker)
                val background = rowView.findViewById<RelativeLayout>(R.id.boxMarker)
                val boxIcon = rowView.findViewById<ImageView>(R.id.boxIconMarker)
                val tag = rowView.findViewById<TextView>(R.id.tagMarker)

                val resId = MapIconBuilder.getMakiIconById(markerLocation.markerIdValue)
                commerceIcon.setImageResource(resId)
                tag.text = markerLocation.locationName

                val layoutBitmap = renderViewToBitmap(background) ?: return@forEach
                // After renderViewToBitmap has laid out the view, background.width and height
                // equal its measured size, so the bitmap keeps the size it was drawn at.
                val adjustedBitmap = Bitmap.createScaledBitmap(
                    layoutBitmap, background.width, background.height, false
                )

                val calculatedScale = computeIconScale(adjustedBitmap, boxIcon)

                val descriptor = BitmapDescriptorFactory.fromBitmap(adjustedBitmap)
                // latitudeValue and longitudeValue must be non-null. A null throws here and stops
                // the markers that are still left in the list.
                addEntityMarker(
                    markerLocation,
                    LatLng(
                        markerLocation.latitudeValue!!.toDouble(),
                        markerLocation.longitudeValue!!.toDouble()
                    ),
                    descriptor,
                    calculatedScale,
                    MARKER_ICON_SCALE_HEIGHT
                )
            }


        }

        private fun updateCameraBearing() {
            SensorManager.getRotationMatrix(
                rotationMatrix, null, accelerometerValues, magnetometerValues
            )

            SensorManager.getOrientation(rotationMatrix, orientationAngles)
            val azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()

            // The orientation is computed on every sensor reading, but the camera is only touched
            // while the compass is active. getOrientation gives the azimuth in radians, so it is
            // converted to degrees before normalizing.
            if (!isCompassActive) return

            val position = googleMap?.cameraPosition

            val newBearing = normalizeBearing(azimuth)
            // For example, a stored bearing of 10 and a new bearing of 45 give a difference of 35,
            // which is over the 30 degree threshold and so may move the camera.
            val bearingDifference = abs(compassBearing - newBearing)

            // Without a camera position or a current location, nothing moves and compassBearing
            // keeps its old value.
            if (position != null && currentLatLng != null && bearingDifference > COMPASS_BEARING_THRESHOLD) {
                val now = System.currentTimeMillis()
                // The camera moves at most once per 500 ms, however often the sensors report.
                if (now - lastCameraMoveTime > CAMERA_MOVE_THROTTLE_MS) {
                    val updatedCamera = CameraPosition.Builder()
                        .target(currentLatLng!!)
                        .zoom(position.zoom)
                        .bearing(newBearing)
                        .tilt(googleMap!!.cameraPosition.tilt)
                        .build()

                    googleMap?.j0()
                    googleMap?.g(
                        CameraUpdateFactory.newCameraPosition(updatedCamera)
                    )
                    lastCameraMoveTime = now
                }
                // The bearing is stored even when the throttle skipped the move. A later reading
                // must then differ by more than 30 degrees from this new value to move the camera.
                compassBearing = newBearing
            }
        }


        @SuppressLint("InflateParams")
        private fun addContactMarkers(userMarkers: List<UserShareLocation>) {
            val sessionParticipants = viewModel.userSession

            userMarkers.forEach { markerInfo ->
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // Only the exact userType "GPS_TRACKER" gets the tracker layout. A null user falls
                // through to the user layout.
                val layoutRes = if (markerInfo.user?.userType == "GPS_TRACKER") {
                    R.layout.view_marker_tracker
                } else {
                    R.layout.view_marker_user
                }
                val rowView: View = inflater.inflate(layoutRes, null)

                val profileImage = rowView.findViewById<ImageView>(R.id.profileImageMarker)
                val boxIconMarker = rowView.findViewById<ImageView>(R.id.boxIconMarker)
                val layout = rowView.findViewById<RelativeLayout>(R.id.boxMarker)
                val nameMarker = rowView.findViewById<TextView>(R.id.tagMarker)

                val imageUrl = markerInfo.profilePicURLAlias ?: ""

                // MarkerBitmapCallback receives every view of the row, so the marker can be built
                // once the image is loaded. A null alias is passed as an empty string.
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


        private fun renderViewToBitmap(viewLayout: View): Bitmap {
            // UNSPECIFIED lets the view take its natural size. layout() must run before draw(), or
            // the view draws with no size. Bitmap.createBitmap throws if the measured width or
            // height is zero.
            viewLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val bitmap = Bitmap.createBitmap(
                viewLayout.measuredWidth,
                viewLayout.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewLayout.layout(0, 0, viewLayout.measuredWidth, viewLayout.measuredHeight)
            viewLayout.draw(canvas)
            return bitmap
        }


        private fun getPaddedVisibleLatLngs(
            k: com.google.android.gms.maps.k_2
        ): List<LatLng> {
            val paddedLatLngs = mutableListOf<LatLng>()

            // Returns an empty list while the map fragment or its view does not exist yet.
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

            // bottomPadding keeps the area under the bottom sheet out of the visible region.
            return GeoUtils.getVisibleLatLngs(k, parentWidth, parentHeight, bottomPadding)
        }

        @SuppressLint("MissingPermission")
        private fun takeFirstMatchingContact(markers: MutableList<UserShareLocation>): UserShareLocation? {
            val currentSession = viewModel.userSession
            val matcher = MarkerIdMatcher(currentSession.userId)
            // toList keeps the list order, so the first match is the earliest one in markers, even
            // though the stream is parallel.
            val matchingMarkers = markers.stream().parallel()
                .filter { matcher(it) }
                .toList()
            // Only the first matching entry is removed from the caller's list. With no match, null
            // is returned and the list is left unchanged.
            val omittedMarker = matchingMarkers.takeIf { it.isNotEmpty() }?.get(0)?.also { markers.remove(it) }


            if (omittedMarker != null) {
                // A null expiryAlias is passed to the formatter as an empty string.
                val expireTime = ActivityOrFragmentsUtils
                    .formatRelativeTime(omittedMarker.expiryAlias?.toString() ?: "", this, false, true)
                binding.bottomSheet.shareInfo.expiryText.text =
                    getString(R.string.txt_expirytimeReport, expireTime)

                binding.bottomSheet.shareInfo.activeShareView.visibility = View.VISIBLE

                binding.bottomSheet.shareInfo.inactiveShareView.visibility = View.INVISIBLE
                binding.bottomSheet.shareInfo.expiryText.visibility = View.VISIBLE
            } else {
                googleMap?.let { map ->
                    if (hasLocationPermission && isLocationProviderEnabled()) {
                        map.I(true)
                        map.r().o(true)
                        binding.myLocationButton.visibility=View.VISIBLE

                    } else {
                        map.I(false)
                        binding.myLocationButton.visibility=View.GONE
                    }
                    map.r().o(false)
                }
                    binding.bottomSheet.shareInfo.activeShareView.visibility= View.INVISIBLE
                    // When the screen was opened with the intent_go_profile_iot flag, the inactive
                    // view stays hidden, as readIntentExtras set it.
                    if(!isMapInitialized) {
                        binding.bottomSheet.shareInfo.inactiveShareView.visibility=View.VISIBLE
                    }
                    binding.bottomSheet.shareInfo.expiryText.visibility=View.INVISIBLE
            }

            return omittedMarker
        }

        private fun openIotDeviceProfile(userData: UserProfile) {
            val intent = Intent(this, ProfileIoTDeviceActivity::class.java)
            intent.putExtra("intent_iot_device",userData)
            startActivity(intent)
            // overridePendingTransition applies to the activity that was just started, so it has
            // to follow startActivity.
            overridePendingTransition(R.anim.sb_activity_comes_in_from_right,R.anim.sb_activity_goes_to_left)
        }

        private fun setTrackedContact(
            locationCenter: LatLng,
            sbcode: String,
            isMap: Boolean
        ) {
            animateToLatLng(locationCenter, true)
            // A pending marker is only recorded when the call does not come from the map itself.
            if(!isMap){
                pendingMarker = Pair(sbcode,true)
            }

        }
        private fun readIntentExtras() {
            intent.extras?.let { bundle ->


                currentUserSbcode = bundle.getString("intent_get_sbcode_group_or_contact", "")
                groupActionBarTitle=bundle.getString("intent_get_name_group_or_contact", "")
                isAdminOfGroup=bundle.getBoolean("intent_admin_group_or_contact", false)

                // A missing latitude or longitude becomes 0.0.
                val lat = bundle.getDouble("intent_get_latitude", 0.0)
                val lng = bundle.getDouble("intent_get_longitude", 0.0)
                val latMove = bundle.getString("intent_get_latitude_move", "")
                val lgnMove = bundle.getString("intent_get_longitude_move", "")
                initialLatLng = LatLng(lat, lng)

                // The move coordinates are used only when both are present. For example, "40.4"
                // and "-3.7" give LatLng(40.4, -3.7). A non-numeric string throws
                // NumberFormatException.
                cameraTarget=if (latMove!!.isNotEmpty() && lgnMove!!.isNotEmpty()) {
                    LatLng(latMove.toDouble(), lgnMove.toDouble())
                } else initialLatLng

                // pendingMarker is always set here, even when the intent has no tracked sbcode.
                pendingMarker = Pair(bundle.getString("intent_get_sbcode_track", "") ?: "", true)

                // isMapInitialized comes from the intent_go_profile_iot extra. When it is true,
                // the add-marker button and the inactive share view are hidden.
                isMapInitialized=bundle.getBoolean("intent_go_profile_iot", false)

                if(isMapInitialized) {
                    binding.addMarkerButton.visibility=View.GONE

                    binding.bottomSheet.shareInfo.inactiveShareView.visibility=View.INVISIBLE
                }
            }
        }



}
