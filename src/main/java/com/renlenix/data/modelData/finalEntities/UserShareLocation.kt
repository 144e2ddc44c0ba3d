/*
 * Maps received LocationUpdate messages into UserShareLocation records, copying the location
 * fields and rebuilding the nested user as a UserProfile. The record keeps most fields mutable and
 * adds alias properties that read and write the same backing fields, so a change made through
 * either name is seen through both.
 */
package com.renlenix.data.modelData.finalEntities

import app.messages.LocationUpdate

/**
 * Produces one record per update, in the same order, so an empty list gives an empty list.
 * metersPointer always starts as an empty string, and the fourth UserProfile argument is always
 * passed as null.
 */
fun List<LocationUpdate>.toUserShareLocations(): List<UserShareLocation>{
    return map {
        UserShareLocation(
            identifier = it.identifier,
            meters = it.meters,
            latitude  = it.latitude,
            longitude = it.longitude,
            timestamp = it.timestamp,
            user = UserProfile(
                it.user.sbCode,
                it.user.name,
                it.user.lastName,
                null,
                it.user.about,
                it.user.companyId,
                it.user.companyName,
                it.user.companyVisualId,
                it.user.profilePicId,
                it.user.status,
                it.user.profileHash,
                it.user.phoneKey,
                it.user.lastPhoneLogin,
                it.user.email,
                it.user.userType,
                it.user.altKey
            ),
            profilePicURL = it.profilePicUrl,
            email = it.email,
            expiry = it.expiry,
            reachable = it.isReachable,
            battery = it.battery,
            metersPointer = "",
            altitude = it.altitude
        )
    }
}

/**
 * Every property defaults to null, so an instance can also be built empty and filled in later
 * through the var fields.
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
) {
    // The names the list and map screens read the fields by.
    var identifierAlias get() = identifier; set(value) { identifier = value }
    var metersAlias get() = meters; set(value) { meters = value }
    var latitudeAlias get() = latitude; set(value) { latitude = value }
    var longitudeAlias get() = longitude; set(value) { longitude = value }
    var expiryAlias get() = expiry; set(value) { expiry = value }
    var reachableAlias get() = reachable; set(value) { reachable = value }
    var batteryAlias get() = battery; set(value) { battery = value }
    var metersPointerAlias get() = metersPointer; set(value) { metersPointer = value }
    /**
     * These two aliases are read-only because profilePicURL and email are val.
     */
    val profilePicURLAlias get() = profilePicURL
    val emailAlias get() = email
}
