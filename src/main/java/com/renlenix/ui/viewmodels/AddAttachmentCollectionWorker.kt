/*
 * Sends one attachment id to the cloud add-to-collection use case and collects what it emits.
 */
package com.renlenix.ui.viewmodels

suspend fun SBMailViewModel.addAttachmentCollectionWorker(attachmentId : String?, attempTagId: String)
{
    val addAttachmentActionList = mutableListOf<String>()

    // Null becomes an empty string, so the list always has exactly one entry.
    addAttachmentActionList.add(attachmentId ?: "")


    addAttachmentUseCase
        .addAttachmentToCollectionFromCloud(
            addAttachmentActionList,null
            ,attempTagId)
        .collect(com.renlenix.ui.viewmodels.AttachmentCollector(this))
}
