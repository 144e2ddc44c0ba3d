package com.renlenix.data.modelData.finalEntities

import app.messages.LocationUpdate

/**
 * Produces one entry per update, in the same order; an empty list gives an empty list.
 */
fun toUserShareLocations(list: List<LocationUpdate>): List<UserShareLocation>{
    return list.map {
        // The fourth UserProfile argument is always null rather than a value from it.user, and
        // metersPointer is always "" rather than null.
        UserShareLocation(
            identifier = it.identifier,
            meters = it.meters,
            latitude  = it.latitude,
            longitude = it.longitude,
            timestamp = it.timestamp,
            user = UserProfile(
                it.user.userIdentifier,
                it.user.name,
                it.user.gender,
                null,
                it.user.avatarUrl,
                it.user.city,
                it.user.country,
                it.user.description,
                it.user.status,
                it.user.username,
                it.user.phone,
                it.user.nickname,
                it.user.language,
                it.user.email,
                it.user.visibility,
                it.user.birthDate
            ),
            profilePicURL = it.profilePicUrl,
            email = it.email,
            expiry = it.expiry,
            reachable = it.reachable,
            battery = it.battery,
            metersPointer = "",
            altitude = it.altitude
        )
    }
}

/**
 * Every field is nullable with a null default, so partial instances can be built with named
 * arguments.
 */
data class UserShareLocation(
    var identifier: String? = null,
    var meters: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var timestamp: String? = null,
    val user: UserProfile? = null,
    val profilePicURL: String? = null,
    val email: String? = null,
    var expiry: Long? = null,
    var reachable: Boolean? = null,
    var battery: String? = null,
    var metersPointer: String? = null,
    var altitude: String? = null
)
