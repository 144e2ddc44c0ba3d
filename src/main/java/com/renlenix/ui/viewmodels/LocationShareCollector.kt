package com.renlenix.ui.viewmodels

import app.location.LocationShareStatus
import kotlinx.coroutines.flow.FlowCollector

class LocationShareCollector(private val vm: ChatV2ViewModel) : FlowCollector<LocationShareStatus> {
    override suspend fun emit(k: LocationShareStatus) {
        // Only the error flag is kept; other status fields are dropped.
        vm.getErrorFlag().o(k.isError)
    }
}
