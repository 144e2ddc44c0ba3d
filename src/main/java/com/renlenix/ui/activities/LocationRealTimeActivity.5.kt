package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.SensorEventListener
import android.net.Uri
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.CalendarDateTime
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.spotbroslib.databinding.PopUpCustomDateBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(), GoogleMap.q_2, OnMapReadyCallback,
    UserShareLocationAdapter.UserActionListener, SharedPreferences.OnSharedPreferenceChangeListener,
    MarkerListAdapter.MarkerListener,
    SensorEventListener, GoogleMap.h_2 {

    private var currentUserSbcode: String? = null

    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel
    private var adapter: UserShareLocationAdapter? = null

    private enum class CallType { Call, VideoCall }

    /**
     * Keyed by location sbcode; removeMarkerBySbcode reads and removes entries by that key.
     */
    private var userMarkers = HashMap<String, Marker>()

    private var googleMap: GoogleMap? = null
    private var hasLocationPermission = false

    companion object Options {
        enum class TimeRange { OneHour, ThreeHour, AllDay, Custom }
        enum class TargetType { ForMe, ForPointer }
    }


    private fun onCallClick(item: UserShareLocation, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        // A null reachableAlias counts as not reachable. The dialog is dismissed whether or not a
        // call starts.
        if (item.reachableAlias == true) {
            val sbcode = item.user?.sbcode
            val name = item.user?.name + ' ' + item.user?.lastName
            if (sbcode != null) {
                activity.checkAndStartCall(sbcode, CallType.Call, name)
            }
        }
        dialog.dismiss()
    }

    @SuppressLint("MissingPermission")
    private fun updateMapForItems(items: List<UserShareLocation>) {
        // With no items, the own location is enabled only when permission is held and a provider
        // is on. The return skips the checks below.
        if (items.isEmpty()) {
            googleMap?.let {
                if (hasLocationPermission && isLocationProviderEnabled())
                    enableMyLocation(it)
            }
            return
        }

        // Only the first item is checked; the rest of the list doesn't affect whether the own
        // location is shown.
        val hasLoggedUser = items[0].user != null || items[0].identifierAlias != null

        // Both of the first two branches hide the my-location button. Own location is enabled only
        // with permission, an enabled provider and a first item with neither user nor identifier.
        if (!hasLocationPermission || !isLocationProviderEnabled()) {
            googleMap?.apply {
                I(false)
                r().o(false)
                binding.myLocationButton.visibility = View.GONE
            }
        } else if (hasLoggedUser) {
            googleMap?.apply {
                I(false)
                r().o(false)
                binding.myLocationButton.visibility = View.GONE
            }
        } else {
            googleMap?.let { enableMyLocation(it) }
        }
    }

    private fun onVideoCallClick(item: UserShareLocation, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        if (item.reachableAlias == true) {
            val sbcode = item.user?.sbcode
            val name = item.user?.name + ' ' + item.user?.lastName
            if (sbcode != null) {
                activity.checkAndStartCall(sbcode, CallType.VideoCall, name)
            }
        }
        dialog.dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyFilterMode(type: Options.TargetType) {
        val filter2Color = ThemeUtils.getColorPrimary(this)

        // Any value other than ForMe is handled as ForPointer. The selected option gets the 0.08
        // highlight, a white box and the primary color; the other gets 0 alpha, the filter
        // background and the info color.
        if (type == Options.TargetType.ForMe) {
            adapter?.setTypeFilter(Options.TargetType.ForMe)
            viewModel.setFilterTarget(Options.TargetType.ForMe)
            binding.bottomSheet.forMeHighlight.alpha = 0.08f
            binding.bottomSheet.forPointerHighlight.alpha = 0f
            binding.bottomSheet.forMeBox.setBackgroundColor(getColor(R.color.white))
            binding.bottomSheet.forPointerBox.setBackgroundColor(getColor(R.color.box_filter_background))
            val iconBuilder = MapIconBuilder.withContext(this)
                .withColor2(filter2Color)
                .withDrawableResource(R.drawable.ic_icon_filter_person)
                .tint2()
            iconBuilder.applyToImageView(binding.bottomSheet.forMeIcon)
            val iconBuilder3 = MapIconBuilder.withContext(this)
                .withColorResource(R.color.primary_info_color)
                .withDrawableResource(R.drawable.ic_icon_filter_pointer)
                .tint2()
            iconBuilder3.applyToImageView(binding.bottomSheet.forPointerIcon)
        } else {
            adapter?.setTypeFilter(Options.TargetType.ForPointer)
            viewModel.setFilterTarget(Options.TargetType.ForPointer)
            binding.bottomSheet.forMeHighlight.alpha = 0f
            binding.bottomSheet.forPointerHighlight.alpha = 0.08f
            binding.bottomSheet.forMeBox.setBackgroundColor(getColor(R.color.box_filter_background))
            binding.bottomSheet.forPointerBox.setBackgroundColor(getColor(R.color.white))
            val iconBuilder = MapIconBuilder.withContext(this)
                .withColorResource(R.color.primary_info_color)
                .withDrawableResource(R.drawable.ic_icon_filter_person)
                .tint2()
            iconBuilder.applyToImageView(binding.bottomSheet.forMeIcon)
            val iconBuilder2 = MapIconBuilder.withContext(this)
                .withColor2(filter2Color)
                .withDrawableResource(R.drawable.ic_icon_filter_pointer)
                .tint2()
            iconBuilder2.applyToImageView(binding.bottomSheet.forPointerIcon)
        }

        // Rows are sorted under the new filter first, then the whole list is redrawn.
        adapter?.sortAndRefresh()
        adapter?.notifyDataSetChanged()

    }

    private fun onViewProfileClick(item: UserShareLocation, iot: Boolean, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        val sbcode = item.user?.sbcode
        if (sbcode != null) {
            // iot items open the device profile; others open ProfileActivity with request code 18,
            // the same code onViewCreatorClick uses. Nothing opens without an sbcode.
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

        // Moving back one day makes the default range run from this time yesterday to now, 24
        // hours. The same calendar is then shared by all four pickers and by applyDateRange.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayDate = dateFormat.format(calendar.time)

        viewCustom.boxDateFrom.label.text = getString(R.string.txt_from) + ":"
        viewCustom.boxDateFrom.dateText.text = yesterdayDate
        viewCustom.boxDateFrom.timeText.text = currentTime
        viewCustom.boxDateTo.label.text = getString(R.string.txt_to) + ":"
        viewCustom.boxDateTo.dateText.text = currentDate
        viewCustom.boxDateTo.timeText.text = currentTime

        val activity = this
        viewCustom.boxDateFrom.dateButton.setOnClickListener {
            onDateClicked(activity, calendar, dateFormat, viewCustom, it)
        }

        viewCustom.boxDateFrom.timeButton.setOnClickListener {
            onTimeClicked(activity, calendar, timeFormat, viewCustom, it)
        }

        viewCustom.boxDateTo.dateButton.setOnClickListener {
            onDateClickedSecondary(activity, calendar, dateFormat, viewCustom, it)
        }

        viewCustom.boxDateTo.timeButton.setOnClickListener {
            onTimeClickedSecondary(activity, calendar, timeFormat, viewCustom, it)
        }

        viewCustom.btnApply.setOnClickListener {
            onDateRangeConfirmed(activity, calendar, dateFormat, timeFormat, viewCustom, chatSbcode, userSbcode, dialog, it)
        }

        dialog.show()
    }


    private fun onViewCreatorClick(creatorName: Ref.ObjectRef<String?>, dialog: AlertDialog, it: LocationRealTimeActivity, it2: View) {
        // The Ref is read when the button is clicked, so a value stored after the listener was set
        // is still seen. The dialog stays open when the Ref holds null.
        val creatorSbcode = creatorName.element
        if (creatorSbcode != null) {
            dialog.dismiss()
            val intent = Intent(it, ProfileActivity::class.java)
            intent.putExtra("intent.profile.extra.SBCODE", creatorSbcode)
            it.startActivityForResult(intent, 18)
            it.overridePendingTransition(
                R.anim.sb_activity_comes_in_from_right,
                R.anim.sb_activity_goes_to_left
            )
        }
    }



    // Opens the shared position in an external maps app
    private fun onNavigateClick(item: UserShareLocation, activity: LocationRealTimeActivity, dialog: AlertDialog, view: View) {
        val latitude = "${item.latitudeAlias},${item.longitudeAlias}"
        val uriString = URLEncoder.encode(latitude, "UTF-8")

        // The raw "lat,lng" pair goes in the geo path and the encoded pair in q. For example
        // "10.5,-3.25" becomes q=10.5%2C-3.25; z=16 sets the zoom.
        val navigationIntentUri = Uri.parse("geo:$latitude?q=$uriString&z=16")
        activity.startActivity(Intent(Intent.ACTION_VIEW, navigationIntentUri))
        dialog.dismiss()
    }


    private fun onTrackClick(activity: LocationRealTimeActivity, selectedMarker: Marker, item: UserShareLocation, dialog: AlertDialog, view: View) {
        val targetPosition = selectedMarker.position
        activity.setTrackedContact(
            targetPosition,
            item.user?.sbcode ?: "",
            false
        )
        dialog.dismiss()
    }

    private fun confirmRemoveMarker(dialog: AlertDialog, it: LocationRealTimeActivity, marker: Marker, it2: View) {
        dialog.dismiss()
        val sbcode = it.currentUserSbcode ?: return
        // The first dialog is already dismissed, so a missing current user or a non-MarkerLocation
        // f() ends the flow with no prompt.
        if (marker.f() !is MarkerLocation) return
        AlertDialog.Builder(it, R.style.AlertDialogCornerRodious2)
            .setTitle(R.string.txt_confirm_remove_marker)
            .setPositiveButton(R.string.dlg_continue_button) { di, which ->
                removeMarker(it, sbcode, marker, di, which)
            }
            .setNeutralButton(R.string.btn_cancel_response_yes) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun removeMarker(
        it: LocationRealTimeActivity,
        sbcode: String,
        marker: Marker,
        dialog: DialogInterface,
        which: Int,
    ) {
        // The loading state is shown before the delete request starts.
        it.showLoading("", false)
        // This cast depends on the MarkerLocation check made in confirmRemoveMarker before this
        // dialog was shown.
        it.viewModel.deleteMarker(sbcode, marker.f() as MarkerLocation)
    }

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
            viewCustom.boxDateFrom.dateText.text.toString(),
            viewCustom.boxDateFrom.timeText.text.toString(),
            viewCustom.boxDateTo.dateText.text.toString(),
            viewCustom.boxDateTo.timeText.text.toString(),
            chatSbcode, userSbcode
        )
        dialog.dismiss()
    }

    private fun removeMarkerBySbcode(activity: LocationRealTimeActivity, locationSbcode: String) {
        // The marker is read out before its entry is removed. The same key then clears the adapter
        // row and the other markers for that key.
        activity.userMarkers[locationSbcode]?.n()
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
        // parse throws ParseException when the start of the text doesn't match the format. The
        // texts come from the dialog fields, which were filled with these same format objects.
        val fromDate = dateFormat.parse(dateFrom)
        val fromTime = timeFormat.parse(timeFrom)
        val toDate = dateFormat.parse(dateTo)
        val toTime = timeFormat.parse(timeTo)

        // One calendar is reused for all four parses, so each read takes only the fields its
        // format supplies. Date fields come from the date parse, hour and minute from the time
        // parse. For example "14:30" gives hour 14 and minute 30.
        calendar.time = fromDate
        val fromDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so March is 2; it is passed to CalendarDateTime unchanged.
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

        val from = CalendarDateTime(fromYear, fromMonth, fromDay, fromHour, fromMinute, 0, 0)
        val to = CalendarDateTime(toYear, toMonth, toDay, toHour, toMinute, 0, 0)
        requestFilteredData(chatSbcode, userSbcode, Options.TimeRange.Custom, from, to)
    }

    private fun onActivateTracesClick(it: LocationRealTimeActivity, item: UserShareLocation, dialog: AlertDialog, v2: View) {
        val sb = item.user?.sbcode ?: ""
        // An empty sbcode is passed when the item has no user.
        it.showOptionsDialog(sb)
        dialog.dismiss()
    }
}
