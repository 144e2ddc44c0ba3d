/*
 * Exposes AccountApi.getPhoneCall for one call id as a cold Flow of GetPhoneCallData, requesting
 * again on every collection and emitting each callback result.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.GetPhoneCallData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CallRecord @Inject constructor(private val repository: AccountApi) {

    suspend fun getPhoneCall(callId: String): Flow<GetPhoneCallData> {


        return channelFlow {

            repository.getPhoneCall(
                callId = callId,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // If the channel buffer is full, trySend fails and this result is dropped
                        // instead of waited on.
                        trySend(result as GetPhoneCallData)

                    }
                })

            awaitClose {}

        }
    }
}
