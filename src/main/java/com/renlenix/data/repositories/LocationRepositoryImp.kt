/*
 * Adapts the callback-style location endpoints of ServiceApiClient.callbackApi to the LocationApi
 * interface, turning every response or ErrorResponse into a typed result object handed to a
 * ResultCallback. Most public methods start one request and pair it with a private success handler
 * and a private error handler. Success handlers check the response's runtime type and convert it
 * with the finalEntities mappers, while error handlers wrap ErrorData built from the
 * ErrorResponse. Trace responses are regrouped so that each position maps to its timestamps,
 * newest first. getUsersLLTrace chains trace requests one after another through fetchTraceStep,
 * sharing a list of pending codes and a list of collected traces, and reports once at the end or
 * at the first error.
 */
package com.renlenix.data.repositories

import api.LocationApi
import callback.ResultCallback
import com.google.android.gms.maps.model.LatLng
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.modelData.finalEntities.toAddressLocations
import com.renlenix.data.modelData.finalEntities.toGetUserLLTrace
import com.renlenix.data.modelData.finalEntities.toMarkerLocations
import com.renlenix.data.modelData.finalEntities.toUserShareLocations
import app.error.ErrorData
import com.renlenix.data.modelData.backendData.locationData.AddLaceMarkerData
import com.renlenix.data.modelData.backendData.locationData.GeoFromAddressData
import com.renlenix.data.modelData.backendData.locationData.GeoFromCoordinatesData
import com.renlenix.data.modelData.backendData.locationData.GetTrackerLocationData
import com.renlenix.data.modelData.backendData.locationData.GetUserLLTraceData
import com.renlenix.data.modelData.backendData.locationData.GetUsersLLData
import com.renlenix.data.modelData.backendData.locationData.GetUsersLLTraceData
import com.renlenix.data.modelData.backendData.locationData.GiveAccessToLLData
import com.renlenix.data.modelData.backendData.locationData.RemoveLaceMarkerData
import com.renlenix.data.modelData.backendData.locationData.ReportUserLocationData
import com.renlenix.data.modelData.backendData.locationData.StopAccessToLLData
import app.messages.Address3
import app.messages.ErrorResponse
import app.messages.MarkerList
import app.messages.MarkersMessage
import app.messages.ResultList
import app.messages.SearchResponse
import app.messages.TraceMessage
import app.messages.TrackerLocation

/**
 * The only instance state is the api client; every other value a call needs lives in locals and
 * lambdas, so calls share nothing else.
 */
class LocationRepositoryImp(
    private val api: ServiceApiClient
) : LocationApi {

    /**
     * Both constants are Int, and MAX_RANGE at one billion stays below Int.MAX_VALUE, so it fits
     * the Int parameter without overflow.
     */
    companion object {
        /**
         * This is passed as the range argument of searchNearby in getUsersLL.
         */
        const val MAX_RANGE = 1_000_000_000
        /**
         * This is passed as the count argument of searchNearby in getUsersLL.
         */
        const val PAGE_SIZE = 250
    }

    override suspend fun stopAccessToLL(sbcode: String, callback: ResultCallback) {
        // Radius 0, no coordinates and a true final flag distinguish this from giveAccessToLL, which
        // uses the same endpoint.
        api.callbackApi.shareLocation(
            sbcode,
            0,
            false,
            null,
            null,
            true,
            { response ->
                onWatchEnabled(callback, response)
            },
            { error ->
                onWatchError(callback, error)
            }
        )
    }

    override suspend fun addLaceMarker(
        sbcode: String,
        identifier: String,
        name: String,
        collection: String,
        markerId: String,
        position: LatLng,
        callback: ResultCallback
    ) {
        // Coordinates travel as Double.toString text, for example 48.85 becomes "48.85", but a
        // very small value such as 0.0001 comes out as "1.0E-4".
        api.callbackApi.saveLocation(
            sbcode,
            identifier,
            name,
            collection,
            markerId,
            position.latitude.toString(),
            position.longitude.toString(),
            { response ->
                onMarkersResponse(callback, response)
            },
            { error ->
                onLookupError(callback, error)
            }
        )
    }

    override suspend fun getUserLLTrace(
        sbcode: String,
        sbcodeTrace: String,
        limit: Int,
        from: Long,
        to: String?,
        callback: ResultCallback
    ) {
        // sbcodeTrace is captured by the response lambda so the InfoUserLLTrace built from the
        // answer carries that code rather than sbcode.
        api.callbackApi.getLocationTrace(
            sbcode,
            sbcodeTrace,
            limit,
            from,
            to,
            { response ->
                onTraceResponse(sbcodeTrace, callback, response)
            },
            { error ->
                onTraceError(callback, error)
            }
        )
    }

    override suspend fun giveAccessToLL(
        sbcode: String,
        ttl: Int,
        mode: Boolean,
        position: LatLng,
        notify: Boolean,
        callback: ResultCallback
    ) {
        // ttl, mode and notify are passed through unchanged, in the order shareLocation takes
        // them; only the position is split into two strings.
        api.callbackApi.shareLocation(
            sbcode,
            ttl,
            mode,
            position.latitude.toString(),
            position.longitude.toString(),
            notify,
            { response ->
                onSubscribed(callback, response)
            },
            { error ->
                onSubscribeError(callback, error)
            }
        )
    }

    override suspend fun getTrackerLocation(sbcode: String, callback: ResultCallback) {
        // The response is read as a TrackerLocation; any other response type gives the callback
        // null.
        api.callbackApi.getLocation(
            sbcode,
            { response ->
                onLocationResponse(callback, response)
            },
            { error ->
                onLocationFailure(callback, error)
            }
        )
    }

    override suspend fun geoFromAddress(
        address: String,
        language: String,
        bounds: String,
        callback: ResultCallback
    ) {
        // The three strings go to the endpoint exactly as given, and a ResultList answer becomes
        // GeoFromAddressData holding its converted results.
        api.callbackApi.geoFromAddress(
            address,
            language,
            bounds,
            { response ->
                onResultsResponse(callback, response)
            },
            { error ->
                onResultsError(callback, error)
            }
        )
    }

    override suspend fun getUsersLLTrace(
        primarySbcode: String,
        chainCodes: List<String>,
        limit: Int,
        from: Long,
        to: String?,
        callback: ResultCallback
    ) {
        // The chain is walked on a list of its own; each step drops the code it fetched.
        val chainSbcodes = chainCodes.toMutableList()
        // Each chain collects into a list of its own, so no other chain touches its result.
        val traces = mutableListOf<InfoUserLLTrace?>()
        // An empty chain makes no request at all; it goes straight to an error result.
        if (chainSbcodes.isNotEmpty()) {
            // Only the first code is requested here; each later code is requested from inside the
            // previous step's success lambda, so requests run strictly one at a time in chainCodes
            // order.
            fetchTraceStep(
                primarySbcode, chainSbcodes[0], limit, from, to,
                chainSbcodes, traces, callback
            )
        } else {
            // The error uses code 0 with a fixed message, and the trace list is null, matching the
            // shape of a failed chain step.
            callback.onResult(GetUsersLLTraceData(null, ErrorData(0, "list empty")))
        }
    }

    override suspend fun getUsersLL(sbcode: String, position: LatLng, callback: ResultCallback) {
        // One request returns both nearby user locations and markers, and both are converted into
        // the same GetUsersLLData.
        api.callbackApi.searchNearby(
            sbcode,
            position.latitude.toString(),
            position.longitude.toString(),
            MAX_RANGE,
            PAGE_SIZE,
            { response ->
                onRoutesResponse(callback, response)
            },
            { error ->
                onRoutesError(callback, error)
            }
        )
    }

    override suspend fun geoFromCoordinates(position: LatLng, language: String, callback: ResultCallback) {
        // The success handler reads only the address field of an Address3 response.
        api.callbackApi.getAddress(
            position.latitude.toString(),
            position.longitude.toString(),
            language,
            { response ->
                onAddressResponse(callback, response)
            },
            { error ->
                onAddressError(callback, error)
            }
        )
    }

    override suspend fun removeLaceMarker(sbcode: String, identifier: String, callback: ResultCallback) {
        // A MarkerList answer is converted with the same toMarkerLocations mapper that
        // addLaceMarker uses.
        api.callbackApi.removeMarker(
            sbcode,
            identifier,
            { response ->
                onNearbyMarkersResponse(callback, response)
            },
            { error ->
                onNearbyMarkersError(callback, error)
            }
        )
    }

    override suspend fun reportUserLocation(
        position: LatLng,
        battery: String,
        altitude: String,
        callback: ResultCallback
    ) {
        // battery and altitude are sent as the caller's strings without any checks; success does
        // not depend on the response body.
        api.callbackApi.reportUserLocation(
            position.latitude.toString(),
            position.longitude.toString(),
            battery,
            altitude,
            { response ->
                onAccessGiven(callback, response)
            },
            { error ->
                onAccessError(callback, error)
            }
        )
    }

    /**
     * Every error handler below builds ErrorData via fromError and wraps it in the same result
     * type its success handler uses, so a caller always gets one type per operation. The success
     * side may instead pass null when the response has an unexpected type.
     */
    private fun onWatchError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(StopAccessToLLData(false, errorData))
    }

    /**
     * Any response counts as success; its content is never read.
     */
    private fun onWatchEnabled(callback: ResultCallback, response: Any?) {
        callback.onResult(StopAccessToLLData(true))
    }

    private fun onTraceError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(GetUserLLTraceData(null, errorData))
    }

    /**
     * Turns a TraceMessage into an InfoUserLLTrace that maps each position to the timestamps seen
     * there. Any other response type makes the callback receive null rather than an error.
     */
    private fun onTraceResponse(sbcodeTrace: String, callback: ResultCallback, response: Any?) {
        var result: GetUserLLTraceData? = null
        if (response is TraceMessage) {
            // Pairs are sorted by their time string ascending and then reversed, giving newest
            // first by text order. For example, "11:00", "10:00" and "09:00" end up in that order.
            val traceMap = toGetUserLLTrace(response).trace.toList()
                .sortedWith(ValueComparatorOne())
                .reversed()
            // mutableSetOf keeps insertion order, so positions appear in the order of their newest
            // timestamp and a repeated position is kept once.
            val uniqueDates = mutableSetOf<LatLng>()
            val shareLocations: HashMap<LatLng, MutableList<String>> = hashMapOf()
            // Example: ("11:00", A), ("10:00", A), ("09:00", B) give uniqueDates {A, B} and
            // shareLocations A to [11:00, 10:00] and B to [09:00]. Each list stays newest first
            // because the input was already sorted.
            for ((time, date) in traceMap) {
                uniqueDates.add(date)
                if (shareLocations.containsKey(date)) {
                    val updatedList = shareLocations[date]!!
                    updatedList.add(time)
                    shareLocations[date] = updatedList
                } else {
                    shareLocations[date] = mutableListOf(time)
                }
            }
            val type = InfoUserLLTrace(sbcodeTrace, uniqueDates, shareLocations)
            result = GetUserLLTraceData(type)
        }
        callback.onResult(result)
    }

    private fun onMarkersResponse(callback: ResultCallback, response: Any?) {
        var result: AddLaceMarkerData? = null
        if (response is MarkersMessage) {
            val locations = response.markers.toMarkerLocations()
            result = AddLaceMarkerData(locations)
        }
        callback.onResult(result)
    }

    private fun onLookupError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(AddLaceMarkerData(null, errorData))
    }

    private fun onResultsResponse(callback: ResultCallback, response: Any?) {
        var result: GeoFromAddressData? = null
        if (response is ResultList) {
            val locations = response.results.toAddressLocations()
            result = GeoFromAddressData(locations)
        }
        callback.onResult(result)
    }

    private fun onResultsError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(GeoFromAddressData(null, errorData))
    }

    private fun onAddressResponse(callback: ResultCallback, response: Any?) {
        var result: GeoFromCoordinatesData? = null
        // Only the address string is kept; the position that was sent is not echoed back.
        if (response is Address3) {
            result = GeoFromCoordinatesData(response.address)
        }
        callback.onResult(result)
    }

    private fun onAddressError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(GeoFromCoordinatesData("", errorData))
    }

    private fun onLocationResponse(callback: ResultCallback, response: Any?) {
        var result: GetTrackerLocationData? = null
        if (response is TrackerLocation) {
            val latLl = LatLng(
                response.latitude.toDouble(),
                response.longitude.toDouble()
            )
            // If the tracker profile has no code, !! throws NullPointerException inside the
            // response lambda and the callback is not reached.
            result = GetTrackerLocationData(
                response.trackerProfile.sbCode!!,
                latLl,
                response.timestamp
            )
        }
        callback.onResult(result)
    }

    private fun onLocationFailure(callback: ResultCallback, error: ErrorResponse) {
        // The error result carries an empty code, position (0, 0) and an empty timestamp. Since
        // (0, 0) is a real coordinate, the error field is what tells a failure apart.
        val latLl = LatLng(0.0, 0.0)
        val errorData = ErrorData().fromError(error)
        callback.onResult(GetTrackerLocationData("", latLl, "", errorData))
    }

    private fun onRoutesResponse(callback: ResultCallback, response: Any?) {
        var result: GetUsersLLData? = null
        if (response is SearchResponse) {
            val locations = response.results.toUserShareLocations()
            // Users come from results and markers from markers, converted separately; the two
            // lists are not merged.
            result = GetUsersLLData(locations, response.markers.toMarkerLocations())
        }
        callback.onResult(result)
    }

    private fun onRoutesError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(GetUsersLLData(null, null, errorData))
    }

    private fun onNearbyMarkersResponse(callback: ResultCallback, response: Any?) {
        var result: RemoveLaceMarkerData? = null
        if (response is MarkerList) {
            val markers = response.markers.toMarkerLocations()
            result = RemoveLaceMarkerData(markers)
        }
        callback.onResult(result)
    }

    private fun onNearbyMarkersError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(RemoveLaceMarkerData(null, errorData))
    }

    /**
     * Like onWatchEnabled, this treats any response as success without reading it.
     */
    private fun onSubscribed(callback: ResultCallback, response: Any?) {
        callback.onResult(GiveAccessToLLData(true))
    }

    private fun onSubscribeError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(GiveAccessToLLData(false, errorData))
    }

    /**
     * The result reports only that the request succeeded; nothing from the response is kept.
     */
    private fun onAccessGiven(callback: ResultCallback, response: Any?) {
        callback.onResult(ReportUserLocationData(true))
    }

    private fun onAccessError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(ReportUserLocationData(false, errorData))
    }

    /**
     * Orders pairs only by their String first element using compareValues, which compares text
     * character by character and ignores the LatLng. For example, "10:00" sorts before "9:00"
     * because '1' comes before '9'.
     */
    class ValueComparatorOne : Comparator<Pair<String, LatLng>> {
        override fun compare(lhs: Pair<String, LatLng>, rhs: Pair<String, LatLng>): Int {
            return compareValues(lhs.first, rhs.first)
        }
    }

    /**
     * Gives the same ordering as ValueComparatorOne; fetchTraceStep sorts with this one.
     */
    class ValueComparatorTwo : Comparator<Pair<String, LatLng>> {
        override fun compare(lhs: Pair<String, LatLng>, rhs: Pair<String, LatLng>): Int {
            return compareValues(lhs.first, rhs.first)
        }
    }

    // Fetches the trace of each code in turn and reports all collected traces once the list is exhausted
    private fun fetchTraceStep(
        primarySbcode: String,
        currentSbcode: String,
        limit: Int,
        from: Long,
        to: String?,
        remaining: MutableList<String>,
        traces: MutableList<InfoUserLLTrace?>,
        callback: ResultCallback
    ) {
        // The first argument stays primarySbcode on every step, while the second moves along the
        // chain.
        api.callbackApi.getLocationTrace(
            primarySbcode,
            currentSbcode,
            limit,
            from,
            to,
            { response ->
                if (response is TraceMessage) {
                    // This is the same sort and grouping as onTraceResponse, but the result is
                    // labelled with currentSbcode.
                    val traceMap = toGetUserLLTrace(response).trace.toList()
                        .sortedWith(ValueComparatorTwo())
                        .reversed()
                    val uniqueDates = mutableSetOf<LatLng>()
                    val shareLocations: HashMap<LatLng, MutableList<String>> = hashMapOf()
                    for ((time, date) in traceMap) {
                        uniqueDates.add(date)
                        if (shareLocations.containsKey(date)) {
                            val updatedList = shareLocations[date]!!
                            updatedList.add(time)
                            shareLocations[date] = updatedList
                        } else {
                            shareLocations[date] = mutableListOf(time)
                        }
                    }
                    val trace = GetUserLLTraceData(InfoUserLLTrace(currentSbcode, uniqueDates, shareLocations))
                    // The list ends up holding one trace per code in chain order; for chainCodes
                    // [a, b, c] it holds the traces of a, b and c in that order.
                    traces.add(trace.trace)
                    // This drops the code just fetched from the caller's own list, so after a full
                    // chain the list passed to getUsersLLTrace is empty. The next step always uses
                    // the new first entry.
                    remaining.removeAt(0)
                    // The recursive call runs from inside a response lambda, so each step waits
                    // for the previous answer rather than nesting while it is still on the stack.
                    if (remaining.isNotEmpty()) {
                        fetchTraceStep(
                            primarySbcode, remaining[0], limit, from, to,
                            remaining, traces, callback
                        )
                    } else {
                        // This is reached only after the last code succeeds, and the whole list
                        // goes out in one GetUsersLLTraceData.
                        callback.onResult(GetUsersLLTraceData(traces))
                    }
                }
            },
            { error ->
                onTraceChainError(callback, error)
            }
        )
    }

    /**
     * An error at any step ends the chain: no further code is requested, and traces gathered so
     * far are not delivered, only the error.
     */
    private fun onTraceChainError(callback: ResultCallback, error: ErrorResponse) {
        val errorData = ErrorData().fromError(error)
        callback.onResult(GetUsersLLTraceData(null, errorData))
    }
}
