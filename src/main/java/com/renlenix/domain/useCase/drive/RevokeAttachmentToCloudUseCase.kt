/*
 * Turns the callback-based revokeAttachment call into a cold Flow, emitting each callback result
 * as is, nulls included.
 */
package com.renlenix.domain.useCase.drive

import api.SearchApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class RevokeAttachmentToCloudUseCase @Inject constructor(private val repository: SearchApi) {

    suspend fun revokeAttachmentToCloud(attachment: String): Flow<Any?> = channelFlow {
        repository.revokeAttachment(attachment, RevokeAttachmentCallback(this))
        // Holds the channel open for late callback results; nothing closes it, so the flow ends
        // only when the collector cancels.
        awaitClose {  }
    }

    private class RevokeAttachmentCallback(
        private val producerScope: ProducerScope<Any?>
    ) : ResultCallback {
        override fun onResult(result: Any?) {
            producerScope.trySend(result)
        }
    }

}
