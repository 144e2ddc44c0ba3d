/*
 * Wraps the session API's callback-based company policy lookup in a flow that emits each callback
 * result as CompanyPolicyData until the collector cancels.
 */
package com.renlenix.domain.useCase.company

import api.SessionApi
import callback.ResultCallback
import app.policy.CompanyPolicyData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class GetCompanyPolicyUseCase @Inject constructor(
    private val repository: SessionApi
){
    suspend fun getCompanyPolicy(): Flow<CompanyPolicyData> = channelFlow {
        repository.getCompanyPolicy(
            callback = object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend does not suspend, so it can be called from the callback; a null or
                    // differently typed result makes the cast throw.
                    trySend(result as CompanyPolicyData)
                }
            }
        )
        // Keep the flow open until the collector stops
        awaitClose { }
    }
}
