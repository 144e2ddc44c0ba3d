/*
 * Runs sendMessageWorker on the main dispatcher with every argument passed through unchanged. The
 * worker's collection of the send results therefore runs there, and this call returns only after
 * it completes.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatV2ViewModel.sendMessageLauncher(
    text: String,
    attachments: List<AttachmentRecord>,
    chatSbCode: String,
    uniqueId: String,
    timestamp: Long,
    userData: SerializableModel?
)
{
    withContext(Dispatchers.Main)
    {
        sendMessageWorker(
            text = text,
            attachments = attachments,
            chatSbCode = chatSbCode,
            uniqueId = uniqueId,
            timestamp = timestamp,
            userData = userData
        )
    }
}
