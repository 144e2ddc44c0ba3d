/*
 * Clears the chat context by sending "/clear_context" as an ordinary message and forwarding every
 * emitted result to ClearContextResultCollector.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

suspend fun ChatV2ViewModel.clearContextCoroutine(
    chatId: String,
    selectedAttachment: List<AttachmentRecord>?,
    uniqueID: String,
    date: Long
) {
    val flow = sendMessageUseCase.sendMessage(
        chatId,
        "/clear_context",
        selectedAttachment.orEmpty(),
        uniqueID,
        date,
        hashMapOf(),
        null,
    )
    flow.collect(ClearContextResultCollector(this))
}
