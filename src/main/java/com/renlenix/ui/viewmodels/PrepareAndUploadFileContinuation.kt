/*
 * Hands picked file URIs to the file-upload preparer, with completion reported through
 * PrepareAttachmentUploadCallback.
 */
package com.renlenix.ui.viewmodels

import android.net.Uri

suspend fun CollectionDriveViewModel.prepareAndUploadFileContinuation(uriList: List<Uri>) {
    prepareFileUploadToCloud.prepareAndUploadList(
        uris = uriList,
        listener = PrepareAttachmentUploadCallback(this)
    )
}
