package com.renlenix.ui.viewmodels

import android.app.AlertDialog
import android.graphics.Point
import android.location.Geocoder
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.error.ErrorData
import app.messages.LocationUpdate2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.renlenix.data.modelData.finalEntities.CalendarDateTime
import com.renlenix.data.modelData.finalEntities.DataPointUserTrace
import com.renlenix.data.modelData.finalEntities.ImageMakeIconMarker
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.database.UserSession
import com.renlenix.domain.useCase.location.AddLaceMarkerUseCase
import com.renlenix.domain.useCase.location.GetUserLLTraceUseCase
import com.renlenix.domain.useCase.location.GetUsersLLTraceUseCase
import com.renlenix.domain.useCase.location.GetUsersLLUseCase
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase
import com.renlenix.domain.useCase.location.RemoveLaceMarkerUseCase
import com.renlenix.domain.useCase.location.StopAccessToLLUseCase
import com.renlenix.ui.activities.LocationRealTimeActivity.Options.TargetType
import com.renlenix.ui.activities.LocationRealTimeActivity.Options.TimeRange
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Behind LocationRealTimeActivity: the users sharing their position with a chat and the chat's
 * markers (GET_USERS_LL), starting and stopping the own share (GIVE_ACCESS_TO_LL,
 * STOP_ACCESS_TO_LL), adding and removing markers (ADD/REMOVE_LACE_MARKER), and the traces of the
 * users for a time range (GET_USER_LL_TRACE). Refusals come out as [errorEvents] with the error
 * code of the request.
 */
@HiltViewModel
class LocationRealTimeViewModel @Inject constructor(
    private val addLaceMarkerUseCase: AddLaceMarkerUseCase,
    private val removeLaceMarkerUseCase: RemoveLaceMarkerUseCase,
    private val getUsersLLUseCase: GetUsersLLUseCase,
    private val getUserLLTraceUseCase: GetUserLLTraceUseCase,
    private val getUsersLLTraceUseCase: GetUsersLLTraceUseCase,
    private val giveAccessToLLUseCase: GiveAccessToLLUseCase,
    private val stopAccessToLLUseCase: StopAccessToLLUseCase
) : ViewModel() {

    private val _readyState = MutableLiveData<Boolean>()
    private val _userTraces = MutableLiveData<List<InfoUserLLTrace?>>()
    private val _locations = MutableLiveData<Pair<List<UserShareLocation>, List<MarkerLocation>>>()
    private val shareResult = MutableLiveData<Pair<Boolean, String?>>()
    private val errorEvents = MutableLiveData<RequestErrorApiEvent?>()
    private val dialogEvents = MutableLiveData<Triple<String?, AlertDialog, ViewBinding>>()

    /** True each time a marker change went through: the screen reloads. */
    val readyState: LiveData<Boolean> get() = _readyState
    val userTraces: LiveData<List<InfoUserLLTrace?>> get() = _userTraces
    /** The users sharing with the chat, and the chat's markers. */
    val locations: LiveData<Pair<List<UserShareLocation>, List<MarkerLocation>>> get() = _locations

    /** The signed-in user. */
    val userSession: UserSession get() = UserSession.getInstance()
    val currentUser: UserSession get() = UserSession.getInstance()

    private var currentLocation: LatLng? = null
    private var myLocation: LatLng? = null
    private var locationSbcode: String? = null
    private var referenceLocation: LatLng? = null
    private var centerLocation: LatLng? = null
    private var filterTarget: TargetType = TargetType.ForMe

    private var loadJob: Job? = null

    init {
        MapIconBuilder.populateIconIds()
    }

    fun shareResult(): LiveData<Pair<Boolean, String?>> = shareResult

    fun errorEvents(): LiveData<RequestErrorApiEvent?> = errorEvents

    fun dialogEvents(): LiveData<Triple<String?, AlertDialog, ViewBinding>> = dialogEvents

    fun getUserInfo(): UserSession = UserSession.getInstance()

    fun getProfileImageUrl(): String? = UserSession.getInstance().avatarUrl

    fun isCurrentUser(user: UserShareLocation): Boolean {
        val own = userSession.sbcode
        return own != null && user.user?.sbcode == own
    }

    fun setCurrentLocation(latLng: LatLng) {
        currentLocation = latLng
    }

    fun setMyLocation(latLng: LatLng) {
        myLocation = latLng
    }

    fun setLocationSbcode(sbcode: String) {
        locationSbcode = sbcode
    }

    fun setReferenceLocation(latLng: LatLng) {
        referenceLocation = latLng
    }

    fun updateCenterLocation(latLng: LatLng) {
        centerLocation = latLng
    }

    fun setFilterTarget(type: TargetType) {
        filterTarget = type
    }

    /**
     * Shares the own position with the chat [sbcode] for [durationSeconds] (a decimal string) and
     * tells its members; once the server took it, [shareResult] answers that the share goes on
     * (not ended), and the screen stores until when.
     */
    fun startLocationSharing(sbcode: String, durationSeconds: String, location: LatLng) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = giveAccessToLLUseCase.giveAccessToLL(
                sbcode, durationSeconds.toInt(), true, LatLng(location.latitude, location.longitude), true
            ).first()
            val error = result.error
            if (error == null) {
                shareResult.postValue(Pair(false, sbcode))
            } else {
                errorEvents.postValue(errorEvent(error, GIVE_ACCESS_TO_LL_ERROR))
            }
        }
    }

    /**
     * Ends the own share with the chat [sbcode]; [shareResult] answers with whether it ended and
     * the user's own code [ownSbcode], whose marker then goes.
     */
    fun startSharing(sbcode: String, ownSbcode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = stopAccessToLLUseCase.stopAccessToLL(sbcode).first()
            shareResult.postValue(Pair(result.flag && !result.isError, ownSbcode))
        }
    }

    /** The own position changed (or the share ended): keep it and reload the chat's positions. */
    fun updateUserLocation(sbcode: String, location: LatLng?) {
        if (location != null) myLocation = location
        loadSharedLocations(sbcode, location)
    }

    /** Asks who shares with the chat [sbcode] and where, measured from [latLng] (0,0 when unknown). */
    fun loadSharedLocations(sbcode: String, latLng: LatLng?) {
        val from = latLng ?: LatLng(0.0, 0.0)
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val result = getUsersLLUseCase.getUsersLL(sbcode, LatLng(from.latitude, from.longitude)).first()
            val error = result.error
            if (error == null) {
                _locations.postValue(Pair(result.locations ?: emptyList(), result.markers ?: emptyList()))
            } else {
                errorEvents.postValue(errorEvent(error, GET_USERS_LL_ERROR))
            }
        }
    }

    /** Stops waiting for the chat's positions; the screen reloads them when it comes back. */
    fun stopUpdates() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * The users, then the chat's markers as list entries (marked by [LocationRealTimeActivity.TYPE_MARKER_ICON]
     * in email), each with its distance from the own position when that is known.
     */
    fun mergeLocations(listData: List<UserShareLocation>, listGroup: List<MarkerLocation>): MutableList<UserShareLocation> {
        val merged = listData.toMutableList()
        listGroup.forEach { marker ->
            val meters = myLocation?.let { me ->
                if (marker.latitude.isNullOrEmpty() || marker.longitude.isNullOrEmpty()) null
                else distanceMeters(me, LatLng(marker.latitude.toDouble(), marker.longitude.toDouble())).toString()
            }
            merged.add(
                UserShareLocation(
                    identifier = marker.name,
                    meters = meters,
                    latitude = marker.latitude,
                    longitude = marker.longitude,
                    email = com.renlenix.ui.activities.LocationRealTimeActivity.TYPE_MARKER_ICON
                )
            )
        }
        return merged
    }

    /**
     * A LOCATION_UPDATE for the chat: the user's row in the list moves to the new position. Returns
     * the moved row so the screen moves its marker, or null for the own position (the screen
     * draws that itself) and for a user not shown yet, for whom the list is reloaded.
     */
    fun handleLocationUpdate(
        data: LocationUpdate2,
        adapter: UserShareLocationAdapter?,
        currentUserSbcode: String?,
        userMarkers: HashMap<String, Marker?>,
        creatorMark: String,
        userIsMe: Boolean
    ): UserShareLocation? {
        val sbcode = data.user?.sbCode ?: return null
        val old = adapter?.findUserBySbcode(sbcode)
        if (old == null || (!userIsMe && !userMarkers.containsKey(sbcode))) {
            if (!userIsMe) currentUserSbcode?.let { loadSharedLocations(it, myLocation) }
            return null
        }
        val moved = old.copy(
            latitude = data.latitude,
            longitude = data.longitude,
            // Its distance, measured from the own position as the list measures it.
            meters = myLocation?.let { distanceMeters(it, LatLng(data.latitude.toDouble(), data.longitude.toDouble())).toString() } ?: old.meters,
            timestamp = data.timestamp,
            expiry = data.expiry,
            battery = data.battery ?: old.battery,
            altitude = data.altitude ?: old.altitude
        )
        viewModelScope.launch(Dispatchers.Main) { adapter.updateUser(old, moved, creatorMark) }
        return if (userIsMe) null else moved
    }

    /** Adds a marker named [name] with the picked icon at [latLng] to the chat [sbcode]. */
    fun addMapMarker(latLng: LatLng, selected: ImageMakeIconMarker?, sbcode: String?, name: String) {
        val chat = sbcode ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = addLaceMarkerUseCase.addLACEMarker(
                chat, "", name, MARKER_COLLECTION, selected?.name ?: "", LatLng(latLng.latitude, latLng.longitude)
            ).first()
            val error = result.error
            if (error == null) {
                _readyState.postValue(true)
            } else {
                errorEvents.postValue(errorEvent(error, ADD_LACE_MARKER_ERROR))
            }
        }
    }

    fun deleteMarker(sbcode: String, marker: MarkerLocation) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = removeLaceMarkerUseCase.removeLaceMarker(sbcode, marker.identifier ?: "").first()
            val error = result.error
            if (error == null) {
                _readyState.postValue(true)
            } else {
                errorEvents.postValue(errorEvent(error, REMOVE_LACE_MARKER_ERROR))
            }
        }
    }

    /** The icons a new marker can take, by name. */
    fun buildMarkerIcons(icons: Map<String, Int>): List<ImageMakeIconMarker> =
        icons.entries.sortedBy { it.key }.map { ImageMakeIconMarker(it.key, it.value) }

    /**
     * The start of [timeRange] in ms: an hour or three before now, today's midnight, or the picked
     * [date] for a custom range.
     */
    fun getRangeTimestamp(timeRange: TimeRange, date: CalendarDateTime?): Long {
        val calendar = Calendar.getInstance()
        when (timeRange) {
            TimeRange.OneHour -> calendar.add(Calendar.HOUR_OF_DAY, -1)
            TimeRange.ThreeHour -> calendar.add(Calendar.HOUR_OF_DAY, -3)
            TimeRange.AllDay -> {
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
            }
            TimeRange.Custom -> date?.let {
                calendar.set(it.year, it.month, it.day, it.hour, it.minute, it.second)
                calendar.set(Calendar.MILLISECOND, it.millisecond)
            }
        }
        return calendar.timeInMillis
    }

    /**
     * The trace of [userSbcode] in the chat [chatSbcode] from [from] (ms) up to [to] (ms, or now
     * when null). The traces already on the map are asked again for the same range, so all shown
     * traces cover the same time.
     */
    fun loadFilteredTraces(
        chatSbcode: String,
        userSbcode: String,
        from: Long,
        to: String?,
        entitiesByKey: HashMap<String, InfoUserLLTrace>
    ) {
        val others = entitiesByKey.keys.filter { it != userSbcode }
        viewModelScope.launch(Dispatchers.IO) {
            if (others.isEmpty()) {
                val result = getUserLLTraceUseCase.getUserLLTrace(chatSbcode, userSbcode, TRACE_LIMIT, from, to).first()
                val error = result.error
                if (error == null) {
                    _userTraces.postValue(listOf(result.trace))
                } else {
                    errorEvents.postValue(errorEvent(error, GET_USER_LL_TRACE_ERROR))
                }
            } else {
                val result = getUsersLLTraceUseCase.getUsersLLTrace(chatSbcode, listOf(userSbcode) + others, TRACE_LIMIT, from, to).first()
                val error = result.error
                if (error == null) {
                    _userTraces.postValue(result.traces ?: emptyList())
                } else {
                    errorEvents.postValue(errorEvent(error, GET_USER_LL_TRACE_ERROR))
                }
            }
        }
    }

    /** The times the user was at the trace point, newest first, as date and time. */
    fun getTraceInfo(dataPoint: DataPointUserTrace): List<String> {
        val format = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        return dataPoint.value.map { time -> time.toLongOrNull()?.let { format.format(Date(it)) } ?: time }
    }

    /**
     * The trace's points (newest first) as up to three consecutive paths, newest first, each
     * starting where the one before ended, so the screen colours them by age.
     */
    fun buildPaths(points: Set<LatLng>): List<List<LatLng>> {
        val list = points.toList()
        if (list.size < 2) return if (list.isEmpty()) emptyList() else listOf(list)
        val parts = minOf(TRACE_PATHS, list.size - 1)
        val step = (list.size - 1 + parts - 1) / parts
        val paths = mutableListOf<List<LatLng>>()
        var start = 0
        while (start < list.size - 1) {
            val end = minOf(start + step, list.size - 1)
            paths.add(list.subList(start, end + 1).toList())
            start = end
        }
        return paths
    }

    /**
     * Looks up the address of [latLng] on the device (Geocoder); it comes back in [dialogEvents]
     * with the dialog to show it in, or the coordinates when no address is known.
     */
    @Suppress("DEPRECATION")
    fun loadAddress(latLng: LatLng, dialog: AlertDialog, binding: ViewBinding) {
        viewModelScope.launch(Dispatchers.IO) {
            val address = try {
                Geocoder(dialog.context, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1)
                    ?.firstOrNull()?.getAddressLine(0)
            } catch (e: Exception) {
                null
            }
            dialogEvents.postValue(Triple(address ?: "${latLng.latitude}, ${latLng.longitude}", dialog, binding))
        }
    }

    /**
     * The map position under the point icon: its centre ([mode] 0) or its tip, the bottom middle
     * (any other mode), kept inside the map's height.
     */
    fun resolvePointLatLng(mode: Int, map: GoogleMap?, mapHeight: Int, iconPoint: View): LatLng? {
        val projection = map?.projection ?: return null
        val x = iconPoint.x.toInt() + iconPoint.width / 2
        val y = iconPoint.y.toInt() + if (mode == 0) iconPoint.height / 2 else iconPoint.height
        return projection.fromScreenLocation(Point(x, if (mapHeight > 0) minOf(y, mapHeight) else y))
    }

    /**
     * The camera target that shows [latLng] in the middle of the part of the map the bottom sheet
     * ([sheetHeight] px) leaves free; null without a map or before it has a height.
     */
    fun getCenteredCameraTarget(mapHeight: Int, sheetHeight: Int, map: GoogleMap?, latLng: LatLng): LatLng? {
        val projection = map?.projection ?: return null
        if (mapHeight <= 0) return null
        val point = projection.toScreenLocation(latLng)
        return projection.fromScreenLocation(Point(point.x, point.y + sheetHeight / 2))
    }

    private fun errorEvent(error: ErrorData, request: Int) =
        RequestErrorApiEvent(error.codeValue, error.messageText ?: "", error.payloadData, request)

    private fun distanceMeters(a: LatLng, b: LatLng): Float {
        val distance = FloatArray(1)
        android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, distance)
        return distance[0]
    }

    companion object {
        /** GiveAccessToLLErrorDefaultR. */
        const val GIVE_ACCESS_TO_LL_ERROR = 536871260
        /** GetUsersLLErrorDefaultR. */
        const val GET_USERS_LL_ERROR = 536871269
        /** AddLACEMarkerErrorDefaultR. */
        const val ADD_LACE_MARKER_ERROR = 536871272
        /** RemoveLACEMarkerErrorDefaultR. */
        const val REMOVE_LACE_MARKER_ERROR = 536871275
        /** GetUserLLTraceErrorDefaultR. */
        const val GET_USER_LL_TRACE_ERROR = 536871305
        /** The icon set the marker icons come from (MapIconBuilder's maki icons). */
        const val MARKER_COLLECTION = "maki"
        /** Most points one trace request asks for. */
        const val TRACE_LIMIT = 1000
        private const val TRACE_PATHS = 3
    }
}
