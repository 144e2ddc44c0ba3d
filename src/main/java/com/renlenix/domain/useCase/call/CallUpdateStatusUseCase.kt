/*
 * Sends callId and status through callUpdateStatus and exposes each callback result as
 * CallUpdateStatusData in a Flow. Collecting again repeats the update request, and the flow stays
 * open until cancelled.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.CallUpdateStatusData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class CallUpdateStatusUseCase @Inject constructor(
    private val repository: AccountApi
) {

    suspend fun callUpdateStatus(callId: String, status: String): Flow<CallUpdateStatusData> {
        return channelFlow {

            repository.callUpdateStatus(callId,status,object : ResultCallback{
                override fun onResult(result: Any?) {
                    // Only a CallUpdateStatusData result is emitted; null or any other type throws
                    // from the cast.
                    trySend(result as CallUpdateStatusData)
                }


            })
            awaitClose {

            }

        }
    }
}
