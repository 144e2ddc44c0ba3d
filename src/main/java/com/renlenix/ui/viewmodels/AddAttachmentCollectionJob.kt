/*
 * Moves the attachment-to-collection work onto the IO dispatcher, suspending the caller until the
 * worker finishes.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SBMailViewModel.addAttachmentCollectionJob(
    attachmentId: String?,
    collectionId: String
){
    withContext(Dispatchers.IO) {
        addAttachmentCollectionWorker(attachmentId, collectionId)
    }
}
