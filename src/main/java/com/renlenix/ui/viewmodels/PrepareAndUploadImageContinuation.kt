/*
 * Hands picked image URIs and the allowMultiple flag to the image preparer, with completion
 * reported through PrepareImageUploadCallback.
 */
package com.renlenix.ui.viewmodels

import android.net.Uri

suspend fun CollectionDriveViewModel.prepareAndUploadImageContinuation(
    uriList: List<Uri>,
    allowMultiple: Boolean
) {
    prepareImageUploadToCloud.prepareAndUploadList(
        uriList,
        allowMultiple,
        PrepareImageUploadCallback(this)
    )
}
