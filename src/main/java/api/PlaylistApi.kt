package api

import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

interface PlaylistApi {
    suspend fun readComments(
        messageId: String,
        direction: String,
        timestampFrom: String?,
        timestampTo: String?,
        commentNumber: Int,
        callback: ResultCallback
    )
    /**
     * metadata may be null, attachments and mentionIds may be empty lists, and date is a Long.
     */
    suspend fun commentMessage(
        messageId: String,
        text: String,
        attachments: List<AttachmentRecord>,
        uniqueId: String,
        date: Long,
        mentionIds: List<String>,
        metadata: SerializableModel?,
        callback: ResultCallback
    )
}
