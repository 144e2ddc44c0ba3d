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
