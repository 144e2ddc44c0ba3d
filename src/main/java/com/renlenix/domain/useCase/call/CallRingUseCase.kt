/*
 * Wraps the repository's callRing callback in a Flow of PhoneCallProfileData for the given
 * receiver. Each collection places a new callRing request, and the flow runs until the collector
 * cancels it.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.PhoneCallProfileData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class CallRingUseCase @Inject constructor(
    private val repository: AccountApi
) {

    suspend fun callRing(receiver: String): Flow<PhoneCallProfileData> {
        return channelFlow {

            repository.callRing(receiver,object : ResultCallback{
                override fun onResult(result: Any?) {
                    // A null result, or one of another type, makes this cast throw instead of
                    // emitting.
                    trySend(result as PhoneCallProfileData)
                }


            })
            awaitClose {

            }

        }
    }
}
