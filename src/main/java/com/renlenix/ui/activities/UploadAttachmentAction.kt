/*
 * When invoked, shows a progress dialog with the processing-attachment text, then asks the view
 * model to send the attachment for the chat in chatInfo.
 */
package com.renlenix.ui.activities

import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.spotbroslib.R

/**
 * Shows the processing dialog and sends the attachment for the chat.
 */
internal class UploadAttachmentAction(
    private val activity: ChatActivityV2,
    private val chatInfo: ChatDataInfo
) : () -> Unit {

    override fun invoke() {
        uploadAttachment()
    }

    private fun uploadAttachment() {
        // The dialog is shown first so that it is on screen before the send starts.
        activity.showProgressDialog(
            activity.getString(R.string.cloud_processing_attachment), false
        )
        activity.viewModel.sendAttachment(chatInfo.sbcodeChatOrGroupOrDistributionList)
    }
}
