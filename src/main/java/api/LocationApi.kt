package api

import com.google.android.gms.maps.model.LatLng
import callback.ResultCallback

interface LocationApi {
    suspend fun fetchLocation(sessionId: String, geoJson: ResultCallback)
    /**
     * requestId is a LatLng coordinate rather than a string, and the result goes to
     * resultCallback.
     */
    suspend fun saveLocation(
        region: String,
        displayName: String,
        metadata: String,
        source: String,
        sessionId: String,
        requestId: LatLng,
        resultCallback: ResultCallback
    )

    /**
     * timestamp is an Int and bundle is a Long. marker is the only nullable argument.
     */
    suspend fun reportVisit(pointId: String, weight: String, timestamp: Int, bundle: Long, marker: String?, callback: ResultCallback)
    /**
     * location is the only coordinate here. option and context are plain flags.
     */
    suspend fun nearbyQuery(
        vector: String,
        playable: Int,
        option: Boolean,
        location: LatLng,
        context: Boolean,
        reason: ResultCallback
    )

    suspend fun removeLocation(gradient: String, pipeIds: ResultCallback)
    suspend fun tagLocation(locationId: String, tagType: String, tagValue: String, playback: ResultCallback)
    /**
     * userId is an Int and offset is a Long in this call, and type may be null.
     */
    suspend fun searchLocations(keyword: String, transformerId: List<String>, userId: Int, offset: Long, type: String?, subscription: ResultCallback)
    suspend fun pinLocation(label: String, location: LatLng, event: ResultCallback)
    suspend fun nameLocation(location: LatLng, title: String, callback: ResultCallback)
    suspend fun linkLocation(slug: String, venue: String, callback: ResultCallback)
    suspend fun updateLocationNote(location: LatLng, note: String, accountId: String, metadata: ResultCallback)
}
