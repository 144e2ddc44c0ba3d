/*
 * Runs the repository's checkOnPhoneLog query, which takes no arguments, and emits each callback
 * result as CheckOnPhoneLogData. Every collection repeats the query, and the flow ends only on
 * cancellation.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.CheckOnPhoneLogData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class CheckOnPhoneLogUseCase @Inject constructor(
    private val repository: AccountApi
) {

    suspend fun checkOnPhoneLog() : Flow<CheckOnPhoneLogData>{
        return channelFlow {
            repository.checkOnPhoneLog(object  : ResultCallback{
                override fun onResult(result: Any?) {
                    // The cast throws if the result is null or of another type, so nothing is sent
                    // for it.
                    trySend(result as CheckOnPhoneLogData)
                }


            })
            awaitClose {

            }
        }
    }
}
