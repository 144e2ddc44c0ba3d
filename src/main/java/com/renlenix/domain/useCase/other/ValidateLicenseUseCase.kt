/*
 * Calls ContentApi.refreshContent each time the Flow is collected, and emits every callback result
 * cast to ValidateLicenseData.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import callback.ResultCallback
import app.model.ValidateLicenseData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ValidateLicenseUseCase @Inject constructor(private val repository: ContentApi) {
    suspend fun validateLicense(): Flow<ValidateLicenseData> {
        return channelFlow {
            repository.refreshContent(object : ResultCallback {
                override fun onResult(result: Any?) {
                    // Throws on a null result or one of another type.
                    trySend(result as ValidateLicenseData)
                }
            })
            // Suspends until the collector cancels, so the flow stays open after the first result
            // arrives.
            awaitClose()
        }
    }
}
