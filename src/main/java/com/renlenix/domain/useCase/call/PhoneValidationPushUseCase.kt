/*
 * Turns the account API's callback-based phone validation push into a cold flow, so each
 * collection sends a new request.
 */
package com.renlenix.domain.useCase.call

import api.AccountApi
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class PhoneValidationPushUseCase @Inject constructor(private val repository: AccountApi) {
    suspend fun phoneValidationPush(phoneKey:String,phoneToken: String): Flow<Any?> =
        channelFlow {
            repository.phoneValidationPush(phoneKey,phoneToken){
                // Each callback value passes through untyped, null included, since elements are
                // Any?.
                trySend(it)
            }
            awaitClose()
        }
}
