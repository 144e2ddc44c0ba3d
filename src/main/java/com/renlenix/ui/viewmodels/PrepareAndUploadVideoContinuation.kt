/*
 * Hands picked video URIs and the allowMultiple flag to the video preparer, with completion
 * reported through PrepareVideoUploadCallback.
 */
package com.renlenix.ui.viewmodels

import android.net.Uri

suspend fun CollectionDriveViewModel.prepareAndUploadVideoContinuation(
    uriList: List<Uri>,
    allowMultiple: Boolean
) {
    prepareVideoUploadToCloud.prepareAndUploadList(
        uriList,
        allowMultiple,
        PrepareVideoUploadCallback(this)
    )
}
