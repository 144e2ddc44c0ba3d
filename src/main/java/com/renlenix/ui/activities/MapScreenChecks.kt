package com.renlenix.ui.activities

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** The checks the map screens make before they ask for a map. */

/** True when Google Play services are installed and usable: the map and the fused location need them. */
fun Activity.checkPlayServices(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

/** True when the device has OpenGL ES 2.0, which the Maps API draws with. */
fun Activity.checkMapApi(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.deviceConfigurationInfo.reqGlEsVersion >= 0x20000
}

/** True when the device has location hardware or network location. */
fun Activity.checkLocationServices(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)
