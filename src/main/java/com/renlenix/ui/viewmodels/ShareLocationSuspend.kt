/*
 * Grants location access for a code, a duration and a position; HeaderFlowCollector handles each
 * result.
 */
package com.renlenix.ui.viewmodels

import com.google.android.gms.maps.model.LatLng

class ShareLocationSuspend(
    private val model : ChatV2ViewModel,
    private val sbcode: String,
    private val duration: String,
    private val location: LatLng
) {
    suspend fun invoke() {
        model.giveAccessToLLUseCase.giveAccessToLL(
            sbcode,
            duration.toInt(),
            true,
            LatLng(location.latitude, location.longitude),
            true
        ).collect(HeaderFlowCollector(model))
    }
}
