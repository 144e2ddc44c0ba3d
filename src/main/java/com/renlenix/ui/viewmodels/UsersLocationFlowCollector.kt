package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.backendData.locationData.GetUsersLLData
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.ui.activities.LocationRealTimeActivity
import com.renlenix.utils.MapIconBuilder
import kotlinx.coroutines.flow.FlowCollector

class UsersLocationFlowCollector(private val model: ChatV2ViewModel) : FlowCollector<GetUsersLLData> {
    override suspend fun emit(value: GetUsersLLData) {
        // Errored updates are dropped, so observers only receive the users and the markers.
        if(value.error==null){
            model.locationsLiveData2.postValue(Pair(value.locations, value.markers?.map { it.toListEntry() }))
        }
    }

    /**
     * A marker as an entry of the chat's location list: marked by TYPE_MARKER_ICON in email, with
     * its icon's drawable id where the list reads the picture.
     */
    private fun MarkerLocation.toListEntry(): UserShareLocation = UserShareLocation(
        identifier = name,
        latitude = latitude,
        longitude = longitude,
        profilePicURL = MapIconBuilder.getIconId(markerId)?.toString(),
        email = LocationRealTimeActivity.TYPE_MARKER_ICON
    )
}
