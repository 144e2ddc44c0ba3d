package api

import com.google.android.gms.maps.model.LatLng
import callback.ResultCallback

interface LocationApi {
    suspend fun stopAccessToLL(sbcode: String, callback: ResultCallback)
    /**
     * position is a LatLng coordinate rather than a string, and the result goes to
     * callback.
     */
    suspend fun addLaceMarker(
        sbcode: String,
        identifier: String,
        name: String,
        collection: String,
        markerId: String,
        position: LatLng,
        callback: ResultCallback
    )

    /**
     * limit is an Int and from is a Long. to is the only nullable argument.
     */
    suspend fun getUserLLTrace(sbcode: String, sbcodeTrace: String, limit: Int, from: Long, to: String?, callback: ResultCallback)
    /**
     * position is the only coordinate here. mode and notify are plain flags.
     */
    suspend fun giveAccessToLL(
        sbcode: String,
        ttl: Int,
        mode: Boolean,
        position: LatLng,
        notify: Boolean,
        callback: ResultCallback
    )

    suspend fun getTrackerLocation(sbcode: String, callback: ResultCallback)
    suspend fun geoFromAddress(address: String, language: String, bounds: String, callback: ResultCallback)
    /**
     * limit is an Int and from is a Long in this call, and to may be null.
     */
    suspend fun getUsersLLTrace(sbcode: String, sbcodesTrace: List<String>, limit: Int, from: Long, to: String?, callback: ResultCallback)
    suspend fun getUsersLL(sbcode: String, position: LatLng, callback: ResultCallback)
    suspend fun geoFromCoordinates(position: LatLng, language: String, callback: ResultCallback)
    suspend fun removeLaceMarker(sbcode: String, identifier: String, callback: ResultCallback)
    suspend fun reportUserLocation(position: LatLng, battery: String, altitude: String, callback: ResultCallback)
}
