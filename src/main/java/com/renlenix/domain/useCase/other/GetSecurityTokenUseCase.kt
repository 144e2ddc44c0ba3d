/*
 * Wraps ContentApi's callback-based security-token request as a Flow, so each collection sends a
 * new request and emits every callback result as GetSecurityTokenData.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import callback.ResultCallback
import app.model.GetSecurityTokenData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetSecurityTokenUseCase @Inject constructor(private val repository: ContentApi) {
    suspend fun getSecurityToken(): Flow<GetSecurityTokenData> {
        return channelFlow {
            repository.getSecurityToken(object : ResultCallback {
                override fun onResult(result: Any?) {
                    // The cast throws if the result is null or of any other type.
                    trySend(result as GetSecurityTokenData)
                }
            })
            // Suspends until the collector cancels; the flow never completes by itself.
            awaitClose()
        }
    }
}
