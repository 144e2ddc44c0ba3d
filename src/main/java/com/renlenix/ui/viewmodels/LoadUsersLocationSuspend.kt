/*
 * Requests users' locations around a point and feeds each emission to UsersLocationFlowCollector,
 * which posts it to the view model.
 */
package com.renlenix.ui.viewmodels

import com.google.android.gms.maps.model.LatLng

class LoadUsersLocationSuspend(private val location: LatLng?, private val model : ChatV2ViewModel, private val sbCode: String) {
    suspend fun invoke() {
        // A null location falls back to 0.0, 0.0.
        val sbLl = location ?: LatLng(0.0, 0.0)
        model.usersLocationUseCase.getUsersLL(sbCode, LatLng(sbLl.latitude, sbLl.longitude)).collect(
            UsersLocationFlowCollector(model)
        )
    }
}
