package com.renlenix.data.modelData.finalEntities

import com.google.android.gms.maps.model.LatLng

/**
 * A GPS tracker's profile as TrackerRepositoryImp builds it (constructor order is the order it
 * passes the values in), read by the IoT device profile screen. enabled starts as isIotDevice and
 * the screen flips it when the device is removed or added again.
 */
data class TrackerProfile(
    val sbcode: String,
    var name: String,
    var profilePicId: String?,
    val about: String?,
    val companyId: String?,
    val companyName: String?,
    val isLeftMember: Boolean,
    val location: String?,
    /** The device is in the user's contacts, that is, it is one of the user's trackers */
    val isIotDevice: Boolean,
    /** The device's account is suspended: it can be added without the device password */
    val isProtected: Boolean,
    val isGroupMember: Boolean,
    val isAdmin: Boolean,
    val isLocalUser: Boolean,
    val userType: String?,
    val isMute: Boolean,
    val isTeamAdmin: Boolean,
    val isTeamMember: Boolean,
    /** The name the user gave the device, or "null" when none was given */
    val customName: String?,
    val latLng: LatLng,
) {
    var enabled: Boolean = isIotDevice

    val deviceId: String
        get() = sbcode

    val deviceName: String
        get() = name
}
