/*
 * Posts each stop-sharing result's isError flag to locationStopped, so observers learn whether
 * stopping failed.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.backendData.locationData.StopAccessToLLData
import kotlinx.coroutines.flow.FlowCollector

class LocationShareCollector(private val vm: ChatV2ViewModel) : FlowCollector<StopAccessToLLData> {
    override suspend fun emit(k: StopAccessToLLData) {
        vm.locationStopped.postValue(k.isError)
    }
}
