/*
 * Wraps AccountApi's callback-based conference-details lookup as a cold Flow, so each collection
 * sends one request for the locator and emits what the callback delivers.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import callback.ResultCallback
import app.data.model.GetMultiConferenceDetailsData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class CallEvent @Inject constructor(private val repository: AccountApi) {

    suspend fun getMultiConferenceDetails(locator: String): Flow<GetMultiConferenceDetailsData> {


        return channelFlow {

            repository.getMultiConferenceDetails(
                locator = locator,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // trySend does not suspend, so the callback can call it; a null or
                        // differently typed result makes the cast throw.
                        trySend(result as GetMultiConferenceDetailsData)

                    }
                })

            awaitClose {}

        }
    }
}
