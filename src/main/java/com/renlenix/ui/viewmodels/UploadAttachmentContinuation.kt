/*
 * Runs the upload use case on the given records and event code, suspending until its flow
 * completes.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

suspend fun CollectionDriveViewModel.uploadAttachmentContinuation(
    dataList: List<AttachmentRecord>,
    attachmentEventCode: Int
) {
    uploadAttachmentUseCase.uploadAttachment(
        dataList,
        attachmentEventCode
    ).collect(UploadAttachmentCollector(this))
}
