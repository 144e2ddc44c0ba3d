package com.renlenix.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.SensorEventListener
import android.location.Location
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.d_2
import com.google.android.gms.location.e_2
import com.google.android.gms.location.n_2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlenix.base.ThemeUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.spotbroslib.databinding.MapTypeSheetBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.fragments.dialog.DatePickerFragment
import com.renlenix.ui.fragments.dialog.TimePickerFragment
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar

@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(),
    OnMapReadyCallback, GoogleMap.q_2,
    UserShareLocationAdapter.UserActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener, GoogleMap.h_2, SensorEventListener {

    /** Location client created in requestLastLocation */
    private var fusedLocationClient: e_2? = null

    private var cameraMoving = false

    /** Width of the map container, read when the views are set up */
    private var mapWidth: Int? = null

    /** Map position last resolved under the point icon */
    private var pointLatLng: LatLng? = null

    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel

    /** Google Map instance */
    private var googleMap: GoogleMap? = null

    /** Map fragment reference for pixel conversions */
    private var mapFragment: SupportMapFragment? = null

    /** Current user LatLng */
    private var currentLatLng: LatLng? = null

    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

    companion object {
        enum class TargetType {
            ForMe,
            ForPointer
        }
        enum class TimeRange {
            OneHour,
            ThreeHour,
            AllDay,
            Custom
        }
    }

    private enum class CallType { Call, VideoCall }

    private fun setupViews() {
        
        // === Bottom Sheet (Single Behavior) ===
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheet)?.apply {
            b(BottomSheetBehavior.STATE_EXPANDED)
        }
        // Raising translationZ draws the sheet above sibling views with lower elevation.
        binding.bottomSheet.bottomSheet.translationZ = 16f
        // Before the first layout pass a view's width is 0, so mapWidth is 0 if this runs before
        // layout.
        mapWidth = binding.bottomSheet.mapContainer.width

        binding.bottomSheet.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // onTextChanged runs before afterTextChanged, so full alpha is set on every edit
                // and afterTextChanged then dims both views back to 0.5 when the text is empty.
                binding.bottomSheet.searchInput.alpha = 1f
                binding.bottomSheet.clearSearchButton.alpha = 1f
                // When userAdapter or its filter is null, no filtering happens.
                userAdapter?.filter?.filter(s)

                MapIconBuilder.withContext(this@LocationRealTimeActivity)
                    .withColorResource(R.color.primary_text_color)
                    .withDrawableResource(R.drawable.ic_close)
                    .tint2()
                    .applyToImageView(binding.bottomSheet.clearSearchButton)
            }

            override fun afterTextChanged(s: Editable?) {
                // This reads the field's current text, not the Editable argument.
                if (binding.bottomSheet.searchInput.text.toString().isEmpty()) {
                    binding.bottomSheet.searchInput.alpha = 0.5f
                    binding.bottomSheet.clearSearchButton.alpha = 0.5f

                    MapIconBuilder.withContext(this@LocationRealTimeActivity)
                        .withColor2(ThemeUtils.getColorPrimary(this@LocationRealTimeActivity))
                        .withDrawableResource(R.drawable.ic_close)
                        .tint2()
                        .applyToImageView(binding.bottomSheet.clearSearchButton)
                    binding.bottomSheet.searchClearIcon.visibility = View.VISIBLE
                    // Emptying the field unpins the camera, so the next typed character pins it
                    // again.
                    cameraFixed = false

                } else {
                    // Only the first character after an empty field pins the camera and hides the
                    // icon. Later keystrokes find cameraFixed already true and skip this.
                    if (!cameraFixed) {
                        cameraFixed = true
                        binding.bottomSheet.searchClearIcon.visibility = View.GONE
                    }
                }
            }
        })

        binding.bottomSheet.clearSearchButton.setOnClickListener {
            clearSearchText()
        }

        bottomSheetBehavior?.d0(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(btnSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The liveTracking flag makes repeated EXPANDED callbacks apply the margin
                        // only once per state change.
                        if (liveTracking) {
                            liveTracking = false
                            onTimeRangeChanged(resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed))
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // The margin is updated and the keyboard hidden only on the first
                        // COLLAPSED callback after leaving live tracking.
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

        binding.bottomSheet.myLocationButton.setOnClickListener {
            onMeClicked()
        }

        binding.bottomSheet.typeMapButton.setOnClickListener {
            onPointerClicked()
        }

        setupProfileSection()
    }

    private fun onSearchConfirmed(targetId: String?, dialog: AlertDialog) {
        // A null targetId throws here, before the dialog is dismissed, so callers must pass a
        // non-null id.
        onTargetConfirmed(targetId!!)
        
        // Close the dialog
        dialog.dismiss()
    }

    /**
     * With location permission and an enabled provider, stores the device's last known
     * position once it arrives; otherwise sets the current position to (0, 0).
     */
    private fun requestLastLocation() {
        // Only the fine location permission is checked, so with coarse permission alone the (0, 0)
        // fallback is used.
        val hasFinePermission = d_2.a(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (hasFinePermission && isLocationProviderEnabled()) {
            // Once a position is stored, later calls create no new client and request nothing.
            if (currentLatLng == null) {
                fusedLocationClient = n_2.a(this)
                fusedLocationClient!!.W()
                    .k { loc: Location? ->
                        loc?.let { currentLatLng = LatLng(it.latitude, it.longitude) }
                    }
                    .h { ignoreFailure(it) }
            }
        } else {
            // The fallback ensures this branch always leaves currentLatLng non-null.
            currentLatLng = LatLng(0.0, 0.0)
        }
    }

    /** Shows a bottom sheet to select different map types (Normal, Satellite, Terrain) */
    private fun showMapTypeSheet() {
        // Create the bottom sheet dialog
        val sheet = BottomSheetDialog(this)

        // Inflate the XML using ViewBinding
        val binding: MapTypeSheetBinding = MapTypeSheetBinding.inflate(layoutInflater)
        // The sheet is shown before the map check, so it opens even when no map exists yet.
        sheet.setContentView(binding.root)
        sheet.show()

        // Without a map the sheet stays without selection and listeners
        val map = googleMap ?: return

        // Highlight the currently selected map type to match UI state on open
        when (map.m()) {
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
        if (map.v()) {
            binding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            binding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
        }

        /*** Selection Logic ***/

        // Default (Normal) Map
        binding.boxDefault.setOnClickListener {
            // Tapping the current type does nothing, so updateLocationButton runs only on an
            // actual change.
            if (map.m() != GoogleMap.MAP_TYPE_NORMAL) {
                map.F(GoogleMap.MAP_TYPE_NORMAL)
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
            if (map.m() != GoogleMap.MAP_TYPE_SATELLITE) {
                map.F(GoogleMap.MAP_TYPE_SATELLITE)
                // Update UI: Highlight satellite, reset others
                binding.iconSatellite.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtSatellite.setTextColor(ThemeUtils.getColorPrimary(this))
                binding.iconDefault.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtDefault.setTextColor(this.getColor(R.color.primary_info_color))
                binding.iconTerrain.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtTerrain.setTextColor(this.getColor(R.color.primary_info_color))
                // Only satellite passes true. Normal and terrain both pass false.
                updateLocationButton(true)
            }
        }

        // Terrain Map
        binding.boxTerrain.setOnClickListener {
            if (map.m() != GoogleMap.MAP_TYPE_TERRAIN) {
                map.F(GoogleMap.MAP_TYPE_TERRAIN)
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
            // The state is read from the map on each tap rather than kept in a local flag, so the
            // icon follows the map.
            val isCurrentlyTraffic = map.v()
            
            if (isCurrentlyTraffic) {
                // It is ON, turn it OFF
                map.u(false)
                binding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
                binding.txtTraffic.setTextColor(this.getColor(R.color.primary_info_color))
            } else {
                // It is OFF, turn it ON
                map.u(true)
                binding.iconTraffic.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
                binding.txtTraffic.setTextColor(ThemeUtils.getColorPrimary(this))
            }
        }

        // Close Icon
        binding.closeIcon.setOnClickListener {
            sheet.dismiss()
        }
    }
    
    /** Opens the date picker fragment */
    private fun showDatePicker(calendar: Calendar, sdf: SimpleDateFormat, textView: TextView) {
        // The tag identifies this fragment in supportFragmentManager.
        DatePickerFragment(DateSetListener(calendar, sdf, textView)).H0(
            supportFragmentManager, "datePicker"
        )
    }
    
    /** Opens the time picker fragment */
    private fun showTimePicker(calendar: Calendar, sdf: SimpleDateFormat, textView: TextView) {
        // The tag identifies this fragment in supportFragmentManager.
        TimePickerFragment(TimeSetListener(calendar, sdf, textView)).H0(
            supportFragmentManager, "timePicker"
        )
    }
    
    /** Computes the bitmap scale so the icon spans half of the view width */
    private fun computeIconScale(bmp: Bitmap, mapView: ImageView): Float {
        // The density cancels, so this equals targetPx / bmp.width. For example, a 1080 px view
        // and a 270 px bitmap give 540 / 270 = 2.0. A 0-width bitmap gives Infinity, or NaN when
        // the view width is also 0.
        val targetPx = mapView.width / 2f               // 50 % of view width
        val density = resources.displayMetrics.density
        return (targetPx / density) / (bmp.width / density)
    }
    
    private var currentAddress = ""
    private var addressLines: List<String> = emptyList()
    private var selectedLatLng: LatLng? = null
    
    /**
     * Stores the given values; a null argument leaves the stored value unchanged.
     *
     * @param address    The address text.
     * @param lines      The address lines.
     * @param location   The selected location.
     */
    private fun applyFilters(address: String?, lines: List<String>?, location: LatLng?) {
        // Only null is ignored. An empty string or empty list still replaces the stored value.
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
        // With no fragment or fragment view, the height passed to the resolver is 0.
        val mapHeight = mapFragment?.view?.height ?: 0
        pointLatLng = viewModel.resolvePointLatLng(mode, googleMap, mapHeight, binding.iconPoint)
        // This clears the flag before the camera animation starts.
        cameraMoving = false
        // This throws if the resolver returns null or googleMap is still null.
        animateCamera(pointLatLng!!, 300, googleMap!!.k().C7, googleMap!!.k().E7)
    }
}
