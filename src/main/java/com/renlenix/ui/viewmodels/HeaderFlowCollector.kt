/*
 * Forwards each access-data value from a flow into the view model's locationStarted live data as
 * its flag.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.backendData.locationData.GiveAccessToLLData
import kotlinx.coroutines.flow.FlowCollector

class HeaderFlowCollector(private val model: ChatV2ViewModel) :
    FlowCollector<GiveAccessToLLData> {
    override suspend fun emit(accessData: GiveAccessToLLData) {
        // postValue allows emitting from a background thread.
        model.locationStarted.postValue(accessData.flag)
    }
}
