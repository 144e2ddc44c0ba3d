/*
 * Bridges AccountApi.phoneValidationPull to a cold Flow: each collection sends the phone key and
 * channel type once and emits every PhoneValidationPullData the callback reports.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.PhoneValidationPullData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CallStatus @Inject constructor(private val repository: AccountApi) {

    suspend fun phoneValidationPull(
        phoneKey: String,
        channelType: String
    ): Flow<PhoneValidationPullData> {


        return channelFlow {

            repository.phoneValidationPull(
                phoneKey = phoneKey,
                channelType = channelType,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // A result that is null or not PhoneValidationPullData makes this cast
                        // throw inside the callback.
                        trySend(result as PhoneValidationPullData)

                    }
                })

            awaitClose {}

        }
    }
}
