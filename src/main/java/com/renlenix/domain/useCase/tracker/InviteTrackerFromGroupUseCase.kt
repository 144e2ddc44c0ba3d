/*
 * Turns the callback-based invite of a tracker into groups into a Flow: collecting it calls
 * TrackerSource.inviteTrackerFromGroup with the tracker code and group list, and each callback
 * result is emitted as InviteUsersToGroupData.
 */
package com.renlenix.domain.useCase.tracker

import api.TrackerSource
import app.result.InviteUsersToGroupData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

class InviteTrackerFromGroupUseCase @Inject constructor(private val repository: TrackerSource) {
    suspend fun inviteTrackerFromGroup(sbcodeTracker: String, groups: List<String>) =
        channelFlow<InviteUsersToGroupData> {
            repository.inviteTrackerFromGroup(sbcodeTracker, groups, object : ResultCallback {
                override fun onResult(result: Any?) {
                    // A null or differently typed result throws ClassCastException inside the
                    // callback rather than reaching the collector.
                    trySend(result as InviteUsersToGroupData)
                }
            })
            awaitClose {

            }
        }
}
