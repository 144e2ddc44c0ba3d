package com.renlenix.ui.activities

import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.spotbroslib.R

/**
 * Shares the last known location for the chosen duration.
 */
internal class ShareLocationAction(
    private val activity: ChatActivityV2,
    private val chatInfo: ChatDataInfo,
    private val duration: Int
) : () -> Unit {
    override fun invoke() {
        shareLocation()
    }

    private fun shareLocation() {
        // Read once into a local so the null check also covers the value that is passed on.
        val lastKnownLocation = activity.lastKnownLatLng
        if (lastKnownLocation != null) {
            // The chat's own progress, which its sharing result dismisses.
            activity.showProgressMessage(
                activity.getString(R.string.cloud_processing_attachment), false
            )
            // The duration is sent as its decimal string, for example 3600000 becomes "3600000".
            activity.viewModel.shareLocationAttachment(
                chatInfo.sbcodeChatOrGroupOrDistributionList,
                duration.toString(),
                lastKnownLocation
            )
        }
    }
}
