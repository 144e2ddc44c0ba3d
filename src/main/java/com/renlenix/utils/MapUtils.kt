package com.renlenix.utils

/**
 * Map helpers for the chat's location previews.
 */
object MapUtils {
    private const val STATIC_MAP_URL =
        "https://maps.googleapis.com/maps/api/staticmap?center=%1\$s&zoom=15&size=400x200&scale=2&markers=%1\$s"

    /**
     * The address of a static map image centred on, and marked at, an already URL-encoded
     * "lat,lng" location.
     */
    @JvmStatic
    fun getStaticMapUrl(encodedLocation: String): String {
        return String.format(STATIC_MAP_URL, encodedLocation)
    }
}
