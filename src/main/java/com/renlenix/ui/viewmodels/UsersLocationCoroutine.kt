/*
 * Runs LoadUsersLocationSuspend with the given position and username on the IO dispatcher.
 */
package com.renlenix.ui.viewmodels

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun usersLocationCoroutine(
    mutLatLng: LatLng,
    vm: ChatV2ViewModel,
    sbUsername: String
) {
    // withContext suspends the caller until the load finishes.
    withContext(Dispatchers.IO) {
        LoadUsersLocationSuspend(mutLatLng, vm, sbUsername).invoke()
    }
}
