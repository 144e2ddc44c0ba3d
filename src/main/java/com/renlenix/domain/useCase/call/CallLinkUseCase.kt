/*
 * Turns AccountApi's callback-based createMeetWebRoom into a cold Flow: each collection sends one
 * room-creation request with these fields and emits every result the callback returns.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.CreateMeetWebRoomData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CallLinkUseCase @Inject constructor(private val repository: AccountApi) {

    suspend fun createMeetWebRoom(
        name: String,
        description: String,
        ttl: String?,
        locator: String?
    ): Flow<CreateMeetWebRoomData> {


        return channelFlow {

            repository.createMeetWebRoom(
                name = name,
                description = description,
                ttl = ttl,
                locator = locator,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        trySend(result as CreateMeetWebRoomData)
                    }
                })

            // Keeps the channel open for the later callback, so the flow never completes by itself
            // and ends only when the collector cancels.
            awaitClose {}

        }
    }
}
