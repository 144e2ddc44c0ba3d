/*
 * Prepares and uploads the given URIs with the overwrite flag, and reports completion through an
 * UploadListenerAdapter bound to the same view model.
 */
package com.renlenix.ui.viewmodels

import android.net.Uri

class PrepareUploadCoroutine(
    private val model: CollectionDriveViewModel,
    private val uris: List<Uri>,
    private val overwrite: Boolean
) {

    suspend operator fun invoke() {
        model.prepareAudioUploadToCloud.prepareAndUploadList(uris, overwrite, UploadListenerAdapter(model))
    }


}
