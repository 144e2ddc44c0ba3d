/*
 * Runs the attachment list preparation for the selected message profile on the IO dispatcher, and
 * suspends the caller until PrepareAttachmentListCoroutine finishes building the adapter list.
 */
package com.renlenix.ui.viewmodels

import app.message.data.MessageProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prepareAttachmentsCoroutine(
    selectedMessageProfile: MessageProfileData,
    model: SBMailViewModel,
    attachmentSnapshots: List<String>
) {
    withContext(Dispatchers.IO) {
        PrepareAttachmentListCoroutine(selectedMessageProfile, model, attachmentSnapshots).prepareListAttachmentForAdapter()
    }
}
