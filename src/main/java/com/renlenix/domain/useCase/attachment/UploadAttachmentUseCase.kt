/*
 * Turns the callback-based uploadAttachments call into a Flow that emits each result the
 * repository reports, unchanged and possibly null. Each collection starts a new upload, and the
 * flow ends only when it is cancelled.
 */
package com.renlenix.domain.useCase.attachment

import api.ItemSubmitApi
import callback.ResultCallback
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class UploadAttachmentUseCase @Inject constructor(
    private val repository: ItemSubmitApi
) {

    suspend fun uploadAttachment(attachments: List<AttachmentRecord>, index: Int): Flow<Any?> {
        return channelFlow {

            repository.uploadAttachments(attachments, index,object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend does not suspend, so it can run inside the plain callback.
                    trySend(result)
                }
            })
            awaitClose {

            }

        }
    }
}
