package com.renlenix.ui.activities

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

import app.collection.data.PrepareAttachmentUploadToCloudData

internal class SubmitSelectionAction(
    private val activity: CollectionDriveActivity, 
    private val attachments: List<AttachmentRecord>,
    private val uploadData: PrepareAttachmentUploadToCloudData,
) : () -> Unit {
    /**
     * Only typeAttachment is read from uploadData. The attachment list is the one captured at
     * construction.
     */
    override operator fun invoke() {
        activity.viewModel.uploadAttachments(attachments, uploadData.typeAttachment)
    }
}
