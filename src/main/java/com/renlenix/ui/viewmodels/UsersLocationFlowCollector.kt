package com.renlenix.ui.viewmodels

import locationdata.LocationUpdate
import kotlinx.coroutines.flow.FlowCollector

class UsersLocationFlowCollector(private val model: ChatV2ViewModel) : FlowCollector<LocationUpdate> {
    override suspend fun emit(value: LocationUpdate) {
        // Errored updates are dropped, so observers only receive user code and location pairs.
        if(value.getError()==null){
            model.locationsLiveData2.postValue(Pair(value.getUserCode(), value.getLocation()))
        }
    }
}
