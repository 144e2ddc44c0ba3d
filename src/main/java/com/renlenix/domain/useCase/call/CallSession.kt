/*
 * Adapts AccountApi's callback-style phone-log fetch, which takes no arguments, to a Flow of
 * GetPhoneLogData.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.GetPhoneLogData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CallSession @Inject constructor(private val repository: AccountApi) {

    /**
     * Every collection makes a new getPhoneLog call, and every callback it gets is emitted.
     */
    suspend fun getPhoneLog(): Flow<GetPhoneLogData> {


        return channelFlow {

            repository.getPhoneLog(
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        trySend(result as GetPhoneLogData)

                    }
                })

            // Suspends until the collector cancels; ending the block earlier would close the
            // channel, and a later callback's trySend would be lost.
            awaitClose {}

        }
    }
}
