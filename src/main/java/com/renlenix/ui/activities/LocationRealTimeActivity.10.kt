package com.renlenix.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.os.SystemClock
import android.view.View
import com.google.android.gms.maps.c_2
import com.google.android.gms.maps.h_2
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.database.AppSettings
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.CustomTitleAlertDialogBinding
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.spotbroslib.databinding.PopUpCustomDateBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.math.abs

@AndroidEntryPoint
class LocationRealTimeActivity : BaseActivity(), h_2, c_2.q_2, UserShareLocationAdapter.UserActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener, MarkerListAdapter.MarkerListener,
    c_2.h_2, SensorEventListener {
    // ================== View Model ==================
    private lateinit var viewModel: LocationRealTimeViewModel

    private lateinit var binding: LocationRealTimeBinding

    // ================== Map ==================
    private var map: c_2? = null

    private var currentLatLng: LatLng? = null

    private var locationCallback: com.google.android.gms.location.e_2? = null

    // ================== Markers / Pins ==================
    private var markers: MutableList<com.google.android.gms.maps.model.j_2> = ArrayList()

    private var userMarkers: HashMap<String, com.google.android.gms.maps.model.h_2> = HashMap()

    private var userBitmaps: HashMap<String, Bitmap> = HashMap()

    private fun observeMarkerUpdates() {
        viewModel.shareResult().observe(this) { (success, code) ->
            handleShareResult(success, code)
        }
    }

    /**
     * Success clears the shared marker for the code. Failure runs the sharing setup again from
     * stored state.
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
     * Returns early if either the sbcode or the code is null. A code with no marker still updates
     * the view model, which here receives currentLatLng even when it is null.
     */
    private fun removeUserMarkerIfNeeded(code: String?) {
        val sbcode = currentUserSbcode ?: return
        val safeCode = code ?: return

        onUserUpdated(sbcode)

        // Update UI marker
        userMarkers[safeCode]?.n()

        userMarkers.remove(safeCode)

        // Update ViewModel
        viewModel.updateUserLocation(
            sbcode = sbcode,
            location = currentLatLng
        )
    }

    /**
     * Does nothing unless both the sbcode and the duration are set. The expiration is saved and
     * the service started even when no location is known yet, but the view model update and camera
     * move are skipped.
     */
    private fun startLocationSharing() {
        val sbcode = currentUserSbcode ?: return
        val duration = shareDurationMillis ?: return

        // Stored as JSON: sbcode -> elapsed realtime at which sharing ends
        val stored = AppSettings.getShareExpirations()
        val gson = Gson()
        // A missing or empty setting starts a fresh map. Otherwise the stored map is kept and only
        // this sbcode's entry is replaced, so other users' expirations survive.
        if (stored.isNullOrEmpty()) {
            val expirations = HashMap<String, Long>()
            // Expiry uses elapsed realtime, so it counts from boot and is comparable only within
            // the same boot. For example, 1,000,000 ms since boot plus a duration of 3,600,000
            // stores 4,600,000.
            expirations[sbcode] = SystemClock.elapsedRealtime() + duration
            AppSettings.setShareExpirations(gson.toJson(expirations))
        } else {
            val expirations: HashMap<String, Long> =
                gson.fromJson(stored, object : TypeToken<HashMap<String, Long>>() {}.type)
            expirations[sbcode] = SystemClock.elapsedRealtime() + duration
            AppSettings.setShareExpirations(gson.toJson(expirations))
        }

        // Starts the service only if it is not already running, so repeated shares reuse one
        // service.
        if (!LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
            startLocationService()
        }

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
                    536871260, 536871272 -> handleInsertMarkerError(code, serverMessage, payload)

                    536871275 -> handleDeleteMarkerError(code, serverMessage, payload)

                    536871305 -> handleGetMarkerViaImageError(code, serverMessage, payload)

                    536871269 -> handleFetchUserPinsError(code, serverMessage, payload)
                }
            }
        }
    }

    private fun handleGetMarkerViaImageError(code: Int, serverMessage: String?, payload: String?) {
        hideProgress()
        // Code 0 gets a fixed message. Other codes use the server-derived message, and the two
        // paths pass different dismissDialog values.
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
        // This needs an exact match of the server text, so any change in wording falls through to
        // the generic message. dismissDialog is true only for this case.
        val isDefaultError = code == 17 && serverMessage == "Only group admins or the marker creator can remove a marker"
        val message = if (isDefaultError) {
            getString(R.string.remove_lace_marker_error_default)
        } else {
            DialogUtils.getErrorMessage(this, code, serverMessage, payload)
        }
        DialogUtils.showMessage(this, message, onOkListener = null, dismissDialog = isDefaultError)

    }

    private fun observeDialogs() {
        viewModel.dialogEvents().observe(this) { (title, dialog, binding) ->
            when (binding) {

                is DialogOptionsUserLocationBinding -> showLocationDialog(binding, title, dialog)

                is CustomTitleAlertDialogBinding -> {
                    showStopInfo(title, null, null)
                    binding.titleText.text = title
                    dialog.setCustomTitle(binding.root)
                }
            }
        }
    }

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
        // Throws if no calendar is passed. The same applies to the other three pickers.
        showDatePicker(calendar!!, dateFormat, viewCustom.startDateTime.txtDate)
    }

    private fun onStartTimeClick(calendar: Calendar?, timeFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        showTimePicker(calendar!!, timeFormat, viewCustom.startDateTime.txtTime)
    }

    private fun onEndDateClick(calendar: Calendar?, dateFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        showDatePicker(calendar!!, dateFormat, viewCustom.endDateTime.txtDate)
    }

    private fun onEndTimeClick(calendar: Calendar?, timeFormat: SimpleDateFormat, viewCustom: PopUpCustomDateBinding, view: View) {
        showTimePicker(calendar!!, timeFormat, viewCustom.endDateTime.txtTime)
    }

    // ================== Dialog / click handlers ==================
    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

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
        binding.contentLayout.shareInfoLayout.txtExpiryTime.text = getString(R.string.txt_expirytimeReport, expiry)
    }

    private fun onMapTypeClick(view: View) {
        showMapTypeSheet()
    }

    private fun onOptionsClick(view: View) {
        ActivityOrFragmentsUtils.showOptionsDialog(this, isAdminOfGroup, ::onOptionSelected)
    }

    // failures are ignored
    private fun onLocationFailure(exception: Exception) {
    }

    // ================== Preferences / State ==================
    private var currentUserSbcode: String? = null
    private var isSharingLocation: Boolean = false
    private var shareDurationMillis: Int? = null
    private var isAdminOfGroup: Boolean = false
    private var isFollowingLocation: Boolean = false
    private var isMapReady: Boolean = false

    private fun showNetworkError() {
        showToast(
            getString(
                R.string
                .error_check_internet_connection
            ))
    }

    /**
     * Maps a negative bearing into the 0–360 range, for example -90 becomes 270 and -360 becomes
     * 0. Inputs below -360 stay negative, for example -400 becomes -40.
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

    /**
     * Required by SensorEventListener. Accuracy changes need no handling here.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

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
        VideoCall,
    }

}
