/*
 * Declares suspend operations that register and upload attachments, each reporting its outcome to
 * a trailing ResultCallback instead of a return value.
 */
package api

import app.messages.MediaDetails
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

interface ItemSubmitApi {
    suspend fun registerAttachment(
        type: String,
        s3Id: String,
        tags: MediaDetails,
        callback: ResultCallback
    )
    suspend fun uploadAttachments(
        attachments: List<AttachmentRecord>,
        chatId: Int,
        callback: ResultCallback
    )
}
