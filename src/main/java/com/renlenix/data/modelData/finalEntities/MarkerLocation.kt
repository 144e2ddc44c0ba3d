package com.renlenix.data.modelData.finalEntities

/**
 * Latitude and longitude are strings that may be null or empty, so check them before parsing.
 */
data class MarkerLocation(
    val identifier: String? = "",
    val name: String? = "",
    val creator: String? = "",
    val collection: String? = "",
    val markerId: String? = "",
    val latitude: String? = "",
    val longitude: String? = ""
)

/** The markers of a server reply as the app's MarkerLocation records; a null list gives none. */
fun List<app.messages.MapMarker>?.toMarkerLocations(): List<MarkerLocation> {
    return this.orEmpty().map {
        MarkerLocation(
            identifier = it.identifier,
            name = it.name,
            creator = it.creator,
            collection = it.collection,
            markerId = it.markerId,
            latitude = it.latitude,
            longitude = it.longitude
        )
    }
}
