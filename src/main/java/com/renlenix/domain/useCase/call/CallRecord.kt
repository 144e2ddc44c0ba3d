package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.GetPhoneCallData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CallRecord @Inject constructor(private val repository: AccountApi) {

    suspend fun getPhoneCall(lrn: String): Flow<GetPhoneCallData> {


        return channelFlow {

            repository.verifyAccount(
                lrn = lrn,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // trySend never suspends. If the collector has already cancelled, the
                        // value is dropped silently.
                        trySend(result as GetPhoneCallData)

                    }
                })

            // This flow never completes on its own. Only cancellation ends it.
            awaitClose {}

        }
    }
}
